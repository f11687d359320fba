/*
 * Shows web content in a WebView in one of two ways. When a "url" extra is present, that address
 * is loaded directly. When a "noticeConfirm" extra is present, a worker thread fetches notice HTML
 * by the id in the int extra "content" and loads it as inline data. The title depends on which
 * extras are set. The back key walks the WebView history before leaving the screen, and the
 * WebView is paused and resumed along with the activity.
 */
package cc.jalnotra.hncz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.appinterface.GetNoticeInfoContent;
import cc.jalnotra.hncz.data.NoticeInfo;

public class HtmlActivity extends BaseActivity {

	WebView mWebView;
	ImageView palycourseback_bt;
	private TextView title;
	private NoticeInfo mNoticeInfo;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewpage);
		mWebView = (WebView) findViewById(R.id.webview);
		title = (TextView) findViewById(R.id.pc_title);
		title.setText("通知公告");
		palycourseback_bt = (ImageView) findViewById(R.id.palycourseback_bt);
		palycourseback_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HtmlActivity.this.finish();
			}
		});

		mWebView.requestFocus();
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings setting = mWebView.getSettings();
		setting.setJavaScriptEnabled(true); 
		setting.setSupportZoom(true);
		//设置缩放
		setting.setBuiltInZoomControls(true);
		setting.setPluginState(WebSettings.PluginState.ON);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Cached copies are used whenever they exist, even if expired, and the network is used
		// only when nothing is cached.
		setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// GBK is the default for pages loaded by URL. Inline notice HTML switches this to UTF-8
		// later.
		setting.setDefaultTextEncodingName("gbk");
		mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-tw) AppleWebKit/533.16 (KHTML, like Gecko) Version/5.0 Safari/533.16");
		mWebView.setWebChromeClient(new WebChromeClient()); 

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in the same view and returning true keeps navigation inside the
				// app.
				view.loadUrl(url);
				return true;
			}
		});
		if(getIntent()!=null&&(getIntent().getStringExtra("url"))!=null){
			Log.i("notice", "url=="+url);
			// The address is kept in the url field as well as loaded.
			url = getIntent().getStringExtra("url");
			mWebView.loadUrl(url);
			title.setText("新闻资讯");
		}
		// If both "url" and "notice" are present, this title replaces "新闻资讯", because it is set
		// later.
		if(getIntent()!=null&&(getIntent().getStringExtra("notice"))!=null){
			title.setText("通知公告");
		}
		
		if(getIntent()!=null&&(getIntent().getStringExtra("noticeConfirm"))!=null){
			// A missing "content" extra gives notice id 0. The thread's Handler is created here on
			// the main thread.
			new getNoticeContentThread(getIntent().getIntExtra("content", 0)).start();
		}

	}

	String url;

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed only while the WebView has history. Otherwise default handling runs,
		// which closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			result = true; 
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	protected void onPause() {
		super.onPause();
		if (mWebView != null) {
			mWebView.onPause();
		}
	}

	protected void onResume() {
		super.onResume();
		if (mWebView != null) {
			mWebView.onResume();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}
	
	class getNoticeContentThread extends Thread{
		private int noticeId;
		private Handler handler;
		
		public getNoticeContentThread(int noticeId){
			this.noticeId = noticeId;
			handler = new Handler();
		}
		
		@Override
		public void run() {
			final String noticeInfo = new GetNoticeInfoContent(noticeId).connect();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if(noticeInfo!=null){
						mWebView.getSettings().setJavaScriptEnabled(true);
						mWebView.getSettings().setDefaultTextEncodingName("utf-8");
						// With a null base URL, relative links in the notice have no origin to
						// resolve against. The HTML is rendered as UTF-8 text.
						mWebView.loadDataWithBaseURL(null,noticeInfo, "text/html","utf-8", null);
					}
				}
			});
			// This thread was made without a Runnable target, so Thread.run does nothing here.
			super.run();
		}
	}
}
