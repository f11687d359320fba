/*
 * Base web screen for the app's detail pages. onCreate sets the title from the intent, sets up a
 * JavaScript-enabled WebView that fits the page to the screen, and loads getUrl(). Subclasses
 * override getUrl() to build their own address. The back key first walks the WebView history
 * before closing the screen.
 */
package cc.jalnotra.hncz.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;

/**
 * 网页界面：标题取 "showName"、"name" 或 "title"，WebView 加载 getUrl()（默认为 "url"）。
 */
public class WebPage extends BaseActivity {
    /**
     * Protected so subclasses can reach the WebView after super.onCreate has set it up.
     */
    protected WebView mWebView;
    private TextView web_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webviewpage);
        web_title = (TextView) findViewById(R.id.web_title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Together with the overview mode, the wide viewport zooms pages out to the screen width.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // 链接在本页内打开
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl keeps every tapped link in this WebView instead of
                // handing it to a browser.
                view.loadUrl(url);
                return true;
            }
        });
        // Title lookup order is "showName", then "name", then "title". The first non-null value
        // wins, and "新闻资讯" is used when none is set.
        String title = getIntent().getStringExtra("showName");
        if (title == null) {
            title = getIntent().getStringExtra("name");
        }
        if (title == null) {
            title = getIntent().getStringExtra("title");
        }
        web_title.setText(title != null ? title : "新闻资讯");
        String url = getUrl();
        // A null address, for example a missing extra, leaves the page blank instead of calling
        // loadUrl.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Hook for subclasses; it is called once, near the end of onCreate, after the views are ready.
     */
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history while there is any. After that it falls through to the
        // default handling, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
