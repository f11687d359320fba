/*
 * Shows a single notice in a WebView. onCreate configures the view with JavaScript on, no cache, a
 * wide viewport, overview mode and the largest text. It then reads the title and the "Noticeid"
 * int from the Intent, shows the title in the header, and loads a notice page URL built from the
 * id and the URL-encoded stored user mail. getNoticeContentThread fetches a notice as JSON, parses
 * it into NoticeInfo, and on the UI thread builds an HTML string from its title and unescaped
 * content, which it logs.
 */
package cc.jalnotra.hncz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.appinterface.GetNoticeInfoContent;
import cc.jalnotra.hncz.data.NoticeInfo;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.json.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 类描述：webview界面
 */
public class NoticeWebacyivity extends BaseActivity {
	private WebView mWebView = null;
	private ImageView imageView = null;
	private TextView title;
	private TextView web_title;
	String id;
	String witchPage;
    private int mNoticeId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webviewpage);
		imageView = (ImageView) findViewById(R.id.back);
		web_title = (TextView) findViewById(R.id.web_title);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		Intent intent = getIntent();
		intent.getStringExtra("url");
		String noticeTitle = intent.getStringExtra("title");
		// A missing extra defaults to 0, and the page is still requested with id=0.
		mNoticeId =intent.getIntExtra("Noticeid", 0);
		Log.e("ffffffff",""+mNoticeId);

		web_title.setText(noticeTitle);

		mWebView.loadUrl("http://learning.example/article/padnotice.aspx?id="
				+ mNoticeId+ "&UserId="
		+ Uri.encode(LightDBHelper.getUserMail(NoticeWebacyivity.this)));
		
		// The log line shows the mail unencoded, unlike the URL actually loaded.
		Log.e("fffffmNoticeId",mNoticeId+"        http://learning.example/article/padnotice.aspx?id="
				+ mNoticeId+ "&UserId="
				+ LightDBHelper.getUserMail(NoticeWebacyivity.this));
		
		    Log.e("mWebView", mWebView+"");
	  
	}
	

	class getNoticeContentThread extends Thread {
		private int noticeId;
		private Handler handler;

		public getNoticeContentThread(int noticeId) {
			this.noticeId = noticeId;
			// The Handler binds to the looper of whichever thread constructs this object, and that
			// is where the posted Runnable will run.
			handler = new Handler();
		}

		@Override
		public void run() {
		
			String result = new GetNoticeInfoContent(noticeId).connect();
			Log.e("result",result);

				Gson gson = GsonFactory.getGsonInstance();
				java.lang.reflect.Type type = new TypeToken<NoticeInfo>() {
				}.getType();

				// The shared Gson instance maps the JSON reply onto NoticeInfo.
				final NoticeInfo info = gson.fromJson(result, type);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(result!=null){
							String broadcastResult = "";
							String title = info.getNoticetitle();

							// The entities are replaced in a fixed order, with &amp; after &lt;
							// and &gt;. So "&amp;lt;" becomes "&lt;", not "<", and &quot; becomes
							// a backslash followed by a quote.
							broadcastResult = "<center><b><big>"
									+ title
									+ "</big> </b></center></p>"
									+ info
											.getNoticeContent()
											.replace("&lt;", "<")
											.replace("&quot;", "\\\"")
											.replace("&gt;", ">")
											.replace("&amp;", "&")
											.replace("&nbsp;", " ");

							// The built HTML is only written to the log.
							Log.e("broadcastResult", "after="
									+ broadcastResult);

						}
					}
				});
				super.run();
			}
		}
	}
