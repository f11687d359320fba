package cc.jalnotra.hncz.activity;

/**
 * 广播/通知列表：与 ZiXunFengLeiActivity 相同，按 "id" 栏目分页列出文章（"" 为全部栏目）。
 */
public class BroadCastInfoActivity extends ZiXunFengLeiActivity {
}
