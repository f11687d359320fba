package cc.jalnotra.hncz.activity;

/**
 * 学习总结详情：SummaryActivity 传入的 "url"（总结的 Content 地址）用 WebPage 打开。
 */
public class SummaryWebacyivity extends WebPage {
}
