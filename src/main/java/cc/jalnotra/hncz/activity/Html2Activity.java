package cc.jalnotra.hncz.activity;

/**
 * 帮助页：与 HtmlActivity 相同，WebView 打开 "url"。
 */
public class Html2Activity extends HtmlActivity {
}
