/*
 * Registers an account keyed by an 11-digit mobile number, in two steps. The check button
 * validates the number and password, then starts CheckThread with an empty code to request one.
 * The register button also requires a four-digit code and a network connection, then starts
 * CheckThread with that code. CheckThread stores the number and password through LightDBHelper,
 * calls GetCreateAccount.connect() off the UI thread, and posts the result with the code to
 * mHandler. mHandler turns each result code into a toast or, on a successful registration, opens
 * MainActivity.
 */
package cc.jalnotra.hncz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.appinterface.GetCreateAccount;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.util.NetworkStatus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends Activity {
	private EditText username;
	private EditText password;
	private EditText checkText;
	private Button checkButton;
	private Button registerButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_register);
		this.username = (EditText) this.findViewById(R.id.username_text);
		this.password = (EditText) this.findViewById(R.id.password_text);
		this.checkText = (EditText) this
				.findViewById(R.id.checking_text);
		this.checkButton = (Button) this.findViewById(R.id.checkButton);
		this.registerButton = (Button) this.findViewById(R.id.register_bt);
		checkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (password.getText() == null
						|| password.getText().toString().equals("")
						|| username.getText() == null
						|| username.getText().toString().equals("")) {
					Toast.makeText(RegisterActivity.this, "请完善注册信息",
							Toast.LENGTH_SHORT).show();
				} else {
					boolean isPhone = checkPhone(username.getText().toString());
					// The returned count is the number of CJK ideographs in the password; any
					// value above zero rejects it.
					int i = checkPasswrod(password.getText().toString());
					if (isPhone) {
						if (i > 0) {
							Toast.makeText(RegisterActivity.this, "密码不能使用汉字",
									Toast.LENGTH_SHORT).show();
						} else {
							// The empty third argument marks this as the code-request step, and
							// mHandler uses it to show the waiting toast instead of opening
							// MainActivity. Unlike the register button, this path does not check
							// the network first.
							new CheckThread(username.getText().toString(),
									password.getText().toString(), "").start();
						}
					} else {
						Toast.makeText(RegisterActivity.this, "请输入正确的手机号",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		registerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (password.getText() == null
						|| password.getText().toString().equals("")
						|| username.getText() == null
						|| username.getText().toString().equals("")
						|| checkText.getText() == null
						|| checkText.getText().toString().equals("")) {
					Toast.makeText(RegisterActivity.this, "请完善注册信息",
							Toast.LENGTH_LONG).show();
				} else {
					boolean isPhone = checkPhone(username.getText().toString());
					int i = checkPasswrod(password.getText().toString());
					boolean isCheck = checkCheck(checkText.getText().toString());
					if (isPhone) {
						if (isCheck) {
							if (i > 0) {
								Toast.makeText(RegisterActivity.this,
										"密码不能使用汉字", Toast.LENGTH_SHORT).show();
							} else {
								// A positive value from getNetWorkStatus is treated as connected;
								// zero or less shows the no_network string instead.
								if (NetworkStatus
										.getNetWorkStatus(RegisterActivity.this) > 0) {
									new CheckThread(username.getText()
											.toString(), password.getText()
											.toString(), checkText.getText()
											.toString()).start();
								} else {
									Toast.makeText(RegisterActivity.this,
											getString(R.string.no_network),
											Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							Toast.makeText(RegisterActivity.this, "请输入正确的注册码",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(RegisterActivity.this, "请输入正确的手机号",
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
	}

	/**
	 * The pattern accepts exactly 11 digits that start with 1, so "12345678901" matches while
	 * "22345678901" and a 12-digit number do not; the text is read from the username field itself.
	 */
	private boolean checkPhone(String phones) {
		String regExp = "^1[0-9]{10}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(username.getText().toString());
		return m.find();
	}

	/**
	 * matches() requires the whole input to fit the pattern, so "1234" passes and "12345" or
	 * "12a4" fail.
	 */
	private boolean checkCheck(String check) {
		Pattern pattern = Pattern.compile("[0-9]{4}");
		return pattern.matcher(check).matches();
	}

	/**
	 * The pattern has no capture groups, so groupCount() is 0 and each match adds exactly 1; for
	 * "ab中文" the result is 2.
	 */
	private int checkPasswrod(String password) {
		int count = 0;
		String regEx = "[\\u4e00-\\u9fa5]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(password);
		while (m.find()) {
			for (int i = 0; i <= m.groupCount(); i++) {
				count = count + 1;
			}
		}
		return count;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_register, menu);
		return true;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates it, which is the main
	 * thread here, so handleMessage can show toasts and start activities.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Bundle b = msg.getData();
				String result = b.getString("result");
				String smgcode = b.getString("smgcode");
				// "1" is success, "2" means the number is already registered, "0" is a general
				// failure, and "3" is a wrong code; any other value shows nothing.
				if (result.equals("1")) {
					
					// An empty code means the check button sent this request, so success only
					// means a code is on its way and the user stays on this screen.
					if (smgcode.equals("")) {
						Toast.makeText(RegisterActivity.this, "等待验证码！",
								Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent();
						intent.setClass(RegisterActivity.this, MainActivity.class);
						startActivity(intent);
						RegisterActivity.this.finish();
					}
				} else if (result.equals("2")) {
					Toast.makeText(RegisterActivity.this, "该手机号已经注册过！", Toast.LENGTH_SHORT).show();
				} else if (result.equals("0")) {
					Toast.makeText(RegisterActivity.this, "注册失败！", Toast.LENGTH_SHORT).show();
				} else if (result.equals("3")) {
					Toast.makeText(RegisterActivity.this, "验证码错误！", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		};
	};

	// Thread
	class CheckThread extends Thread {
		private String MobileNo;
		private String PWD;
		private String SmgCode;

		public CheckThread(String MobileNo, String PWD, String SmgCode) {
			// The constructor runs on the main thread before start, so the number and password are
			// stored before the server answers, whatever the outcome.
			LightDBHelper.setUserMail(RegisterActivity.this, MobileNo);
			LightDBHelper.setUserPassword(RegisterActivity.this, PWD);
			this.MobileNo = MobileNo;
			this.PWD = PWD;
			this.SmgCode = SmgCode;
		}

		@Override
		public void run() {
			// The blocking connect call runs on this worker thread, and its result reaches the UI
			// only through mHandler.
			String result = new GetCreateAccount(MobileNo, PWD, SmgCode).connect();
			Message message = mHandler.obtainMessage();
			message.what = 1;
			// getData creates the message's Bundle if it has none, so the strings put here are the
			// ones that handleMessage reads back.
			Bundle b = message.getData();
			b.putString("result", result);
			b.putString("smgcode", SmgCode);
			mHandler.sendMessage(message);
			super.run();
		}
	}
}
