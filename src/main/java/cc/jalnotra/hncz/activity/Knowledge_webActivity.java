package cc.jalnotra.hncz.activity;

/**
 * 知识地图详情：Knowledge_Channel_Activity 传入的 "title" 与 "url" 用 WebPage 显示。
 */
public class Knowledge_webActivity extends WebPage {
}
