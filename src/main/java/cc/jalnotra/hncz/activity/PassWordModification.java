/*
 * Lets the user change their password. The button first requires a non-empty user ID and new
 * password, then requires the old password to equal the one stored by LightDBHelper. Only then
 * does it build a URL-encoded form and run MyAsyncTask. The task POSTs the form and maps the reply
 * to 1, 0 or null. onPostExecute stores the new password locally on 1 and shows a toast for each
 * outcome.
 */
package cc.jalnotra.hncz.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.db.LightDBHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class PassWordModification extends BaseActivity {
	private Button backBtn;
	private Button btn;
	private EditText etUID;// 用户名
	private EditText oldPW;// 原密码
	private EditText etPW;// 密码
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settingpassword);

		backBtn = (Button) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		handler = new Handler();

		etUID = (EditText) findViewById(R.id.yksettingpasswordUserID);
		oldPW = (EditText) findViewById(R.id.yksettingpassword_oldPW);
		etPW = (EditText) findViewById(R.id.yksettingpasswordPW);
		btn = (Button) findViewById(R.id.yksettingpasswordBT);

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only the user ID and new password are checked for emptiness here; the old
				// password is checked in the next branch.
				if (etUID.getText().toString() == null
						|| etUID.getText().toString().equals("")
						|| etPW.getText().toString() == null
						|| etPW.getText().toString().equals("")) {
					Toast.makeText(PassWordModification.this,
							"用户名或密码不能为空", Toast.LENGTH_LONG).show();

				} else {
					// The old password is verified only against the locally stored value; it is
					// not part of the request sent to the server.
					if (oldPW.getText().toString().equals("")
							|| !oldPW.getText()
									.toString()
									.equals(LightDBHelper
											.getUsePassword(PassWordModification.this))) {
						Toast.makeText(PassWordModification.this, "旧密码验证错误",
								Toast.LENGTH_LONG).show();

					} else {
						String url = "http://learning.example/ipad/default.aspx?method=SetUserPassword";
						String form;
						try {
							// the values go in the POST body, not the URL, encoded so that characters like '&' stay inside them
							form = "UserID=" + URLEncoder.encode(etUID.getText().toString(), "UTF-8")
									+ "&Password=" + URLEncoder.encode(etPW.getText().toString(), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							// If UTF-8 encoding is unavailable, the click ends here with no
							// request and no message.
							return;
						}

						// Parameters are read by index in doInBackground: 0 is the URL, 1 is the
						// new password and 2 is the form body.
						new MyAsyncTask().execute(url, etPW.getText().toString(), form);

					}
				}

			}
		});

	}

	class MyAsyncTask extends AsyncTask<String, Void, Integer> {
		/**
		 * Kept on the task so onPostExecute can store it once the server confirms the change.
		 */
		private String newPassword;

		@Override
		protected Integer doInBackground(String... params) {
			newPassword = params[1];
			HttpURLConnection con = null;
			try {
				URL url = new URL(params[0]);
				con = (HttpURLConnection) url.openConnection();
				// Only the connect phase has a 10 second limit; no read timeout is set here.
				con.setConnectTimeout(10000);
				con.setRequestMethod("POST");
				// setDoOutput(true) lets getOutputStream send the form as the POST body. The body
				// is written after connect() and before the response code is read.
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				con.connect();
				con.getOutputStream().write(params[2].getBytes("UTF-8"));
				int code = con.getResponseCode();
				// Any status other than 200 leaves the try block without a return and ends at the
				// null return below.
				if (code == 200) {
					InputStream is = con.getInputStream();
					InputStreamReader r = new InputStreamReader(is);
					BufferedReader reader = new BufferedReader(r,
							16 * 1024);
					StringBuilder sb = new StringBuilder();
					try {
						String line;
						while ((line = reader.readLine()) != null) {
							sb.append(line);
						}
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					String result = sb.toString();
					// This is an exact string match: "{\"Result\": 1}", with a space, returns 0.
					if (result.equals("{\"Result\":1}")) {
						return 1;
					}
					else {
						return 0;
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (con != null) {
					con.disconnect();
				}
			}
			// Null is reached on a non-200 status or any thrown IOException, and means no usable
			// reply.
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (result != null) {
				if (result == 1) {
					// Storing the new password makes later old-password checks on this screen
					// compare against it.
					LightDBHelper.setUserPassword(PassWordModification.this,
							newPassword);
					Toast.makeText(PassWordModification.this, "修改成功", Toast.LENGTH_SHORT).show();
				}
				if (result == 0) {
					Toast.makeText(PassWordModification.this, "修改失败", Toast.LENGTH_SHORT).show();
				} else if(result != 1 && result != 0){
					Toast.makeText(PassWordModification.this, "用户名错误", Toast.LENGTH_SHORT).show();
				}
			} else {
				// A missing reply shows the same failure toast as a reply of 0.
				Toast.makeText(PassWordModification.this, "修改失败", Toast.LENGTH_SHORT).show();
			}

		}

	}
}
