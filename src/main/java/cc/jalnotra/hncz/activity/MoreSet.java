/*
 * A settings screen whose rows close the screen, show an about dialog, check for a newer app
 * version, or log out. The version check runs CheckVersion on a background thread and posts the
 * result back through a Handler to the UI thread. There, the server version is compared with the
 * installed versionName, and the code either offers a download or shows a toast. Logging out
 * confirms first, then starts a thread that reports status "0" for the stored user, finishes this
 * screen and opens LoginActivity.
 */
package cc.jalnotra.hncz.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.appinterface.CheckVersion;
import cc.jalnotra.hncz.appinterface.UpdateLoginStatus;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.handler.DownloadThread;
import cc.jalnotra.hncz.handler.NotifyHandler;
import cc.jalnotra.hncz.handler.NotifyThread;
import cc.jalnotra.hncz.util.FileHelper;

public class MoreSet extends BaseActivity {
	private LinearLayout aboutUsLL;
	private LinearLayout demoUPLL;
	private ImageView backIV;
	private LinearLayout exitApp;
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initData, because initData looks views up in it by id.
		setContentView(R.layout.moreset);
		initData();
	}


	@Override
	public void initData() {
		backIV = (ImageView) findViewById(R.id.pcBackIv);
		backIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		aboutUsLL = (LinearLayout) findViewById(R.id.MoreSetAboutUs);
		aboutUsLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		
		demoUPLL = (LinearLayout) findViewById(R.id.MoreSetUP);
		demoUPLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap builds and starts a new thread, so several taps start several
				// independent checks.
				new CheckVersionThread().start();
			}
		});
		exitApp = (LinearLayout) findViewById(R.id.exitProcess);
		exitApp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showExitDialog();
			}
		});
	}
	
	
	
	
	
	// About info dialog
	public void showDialog() {

		try {
			// The message is the app name string resource. Any exception while building or showing
			// the dialog is printed and swallowed.
			new AlertDialog.Builder(this)
					.setTitle("信息")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(R.string.app_name)
					.setPositiveButton("确定", null).show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * The positive button logs out and switches to the login screen; the negative button only
	 * dismisses the dialog.
	 */
	protected void showExitDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("是否退出");

		// set the listener for positive button click event
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The status update runs on its own thread; this screen finishes and the
						// login screen opens without waiting for its reply.
						new updateLoginThread().start();
						finish();
						startActivity(new Intent(MoreSet.this, LoginActivity.class));
						
					}
				});

		// set the listener for negative button click event
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		// create and show the AlertDialog


		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}

	class updateLoginThread extends Thread {

		@Override
		public void run() {
			// Sends the stored user mail, the status "0" and the stored IMEI. Spaces are stripped
			// from the reply before comparing, so " 1 " counts as "1".
			String result = new UpdateLoginStatus(
					LightDBHelper
							.getUserMail(MoreSet.this), "0",
					LightDBHelper
							.getImei(MoreSet.this)).connect();

			if (result.replace(" ", "").equals("1")) {
				 finish();
			}
			super.run();
		}

	}
	
	class CheckVersionThread extends Thread{
		String result;
		String version;
		String url;
		/**
		 * The Handler is created when the thread object is constructed inside the click listener
		 * on the UI thread, so the posted Runnable runs on the UI thread, where dialogs and toasts
		 * can be shown.
		 */
		private Handler handler = new Handler();

		@Override
		public void run() {
			result = new CheckVersion().connect();
			Log.i("up", "upresult" + result);
			if (result != null && !result.equals("")) {
				String[] s = result.split(";");
				if (s.length > 1) {
					version = s[0];
					url = s[1];
				}
			}

			handler.post(new Runnable() {
				public void run() {
					String versionName = null;
					try {
						// If the package lookup fails, versionName stays null and is still passed
						// to compareVersion.
						PackageInfo packageInfo = getPackageManager()
								.getPackageInfo(getPackageName(), 0);
						versionName = packageInfo.versionName;
					} catch (PackageManager.NameNotFoundException e) {

						e.printStackTrace();
					}

					// The update prompt appears only when compareVersion returns a positive value;
					// every other case, including an unparsed reply, gets the toast.
					if (version != null && CheckVersion.compareVersion(version, versionName) > 0) {
						final AlertDialog alertDialog2 = new AlertDialog.Builder(
								MoreSet.this).create();
						alertDialog2
								.setTitle(getString(R.string.version_release));

						alertDialog2.setButton(getString(R.string.update_now),
								new android.content.DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// 下载APK
										NotifyHandler lNotifyHandler = new NotifyHandler(
												MoreSet.this);
										// The same NotifyHandler is shared by the initial message
										// 0, the download thread and the notify thread, so all
										// three report through one handler.
										FileHelper.sendMsg(0,
												lNotifyHandler);
										new DownloadThread(MoreSet.this,
												lNotifyHandler, url).start();
										new NotifyThread(MoreSet.this,
												lNotifyHandler).start();

										alertDialog2.cancel();
									}
								});
						// setButton2 fills the dialog's second button slot; it only closes the
						// dialog.
						alertDialog2.setButton2(getString(R.string.remind_me_later),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										alertDialog2.cancel();
									}
								});
						alertDialog2.show();
					} else {
						Toast.makeText(MoreSet.this, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		
	}

}
