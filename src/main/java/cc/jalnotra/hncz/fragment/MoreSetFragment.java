/*
 * Builds the settings screen, which shows the installed version name, returns to the more tab,
 * shows an about dialog, checks for updates and logs out. The update check fetches a "version;url"
 * reply on a worker thread, then posts back to the main thread to compare it with the installed
 * version and offer a download. Logout asks for confirmation, reports status "0" to the server on
 * a background thread, and swaps this activity for LoginActivity.
 */
package cc.jalnotra.hncz.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.LoginActivity;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.appinterface.CheckVersion;
import cc.jalnotra.hncz.appinterface.UpdateLoginStatus;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.handler.DownloadThread;
import cc.jalnotra.hncz.handler.NotifyHandler;
import cc.jalnotra.hncz.handler.NotifyThread;
import cc.jalnotra.hncz.util.FileHelper;

/**
 * 设置界面的Fragment
 */
public class MoreSetFragment extends Fragment {
	private View view;
	private TextView vison;
	private LinearLayout aboutUsLL, demoUPLL,exitApp;

	private ImageView backIV;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached and reused when the view is recreated, but initData still
		// runs every time, so lookups and listeners are bound again on the same view.
		if (view == null) {
			view = inflater.inflate(R.layout.moreset, null);
		}
		initData();

		return view;
	}

	public void initData() {
		vison = (TextView) view.findViewById(R.id.vison);
		try {
			String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
			vison.setText("软件版本 : " + versionName);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		backIV = (ImageView) view.findViewById(R.id.pcBackIv);
		backIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((MainActivity) getActivity()).goMoreTab();
			}
		});
		aboutUsLL = (LinearLayout) view.findViewById(R.id.MoreSetAboutUs);
		aboutUsLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showDialog();

			}
		});
		
		demoUPLL = (LinearLayout) view.findViewById(R.id.MoreSetUP);
		demoUPLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A new thread is started on every tap; because it is constructed here on the main
				// thread, its Handler posts back to the UI thread.
				new CheckVersionThread().start();

			}
		});
		exitApp = (LinearLayout) view.findViewById(R.id.exitProcess);
		exitApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showExitDialog();
			}
		});

	}

	/* 软件更新 */
	class CheckVersionThread extends Thread {
		/**
		 * Field initializers run in the constructor, on the main thread, so this Handler binds to
		 * the main looper and lets run() hand the dialog work back from the worker thread.
		 */
		private Handler handler = new Handler();
		String result;
		String version;
		String url;

		@Override
		public void run() {

			CheckVersion lCheckVersion = new CheckVersion();

			result = lCheckVersion.connect();
			Log.i("up", "upresult" + result);
			// For example, "2.3;path/app.apk" gives version "2.3" and that url; a null, empty or
			// single-part reply leaves version null, which ends in the up-to-date toast.
			if (result != null && !result.equals("")) {
				String[] versionAndUrl = result.split(";");
				if (versionAndUrl.length > 1) {
					version = versionAndUrl[0];
					url = versionAndUrl[1];
				}
			}

			handler.post(new Runnable() {
				@Override
				public void run() {
					String versionName = null;
					try {
						versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;

					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					// The dialog appears only when compareVersion gives a positive result for the
					// server version against the installed one; every other case, including a
					// failed fetch, shows the up-to-date toast.
					if (version != null && CheckVersion.compareVersion(version, versionName) > 0) {
						final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
						alertDialog.setTitle(getString(R.string.version_release));
						alertDialog.setButton(getString(R.string.update_now), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// 启动通知
								NotifyHandler lNotifyHandler = new NotifyHandler(getActivity());
								// Message 0 is sent before either thread starts, and the download
								// and notify threads are given the same handler.
								FileHelper.sendMsg(0, lNotifyHandler);
								// 启动下载
								new DownloadThread(getActivity(), lNotifyHandler, url).start();
								new NotifyThread(getActivity(), lNotifyHandler).start();
								alertDialog.cancel();
							}
						});
						alertDialog.setButton2(getString(R.string.remind_me_later), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								alertDialog.cancel();
							}
						});
						alertDialog.show();
					} else {
						Toast.makeText(getActivity(), "当前已经是最新版本", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

	};

	public void showDialog(){
		try {
			new AlertDialog.Builder(getActivity()).setTitle("关于我们").setMessage(R.string.app_name).setPositiveButton("确定", null).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void showExitDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
		builder.setTitle("是否退出？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The status request runs in the background while this activity finishes and
				// LoginActivity starts, so the login screen does not wait for the server.
				new updateLoginThread().start();
				getActivity().finish();
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	class updateLoginThread extends Thread{
		private Activity activity = getActivity();// taken on the UI thread: the fragment leaves the finished activity while the request runs
		@Override
		public void run() {
			  // Spaces are stripped from the reply, so " 1 " counts as "1", and only that reply
			  // finishes the captured activity.
			  String result= new UpdateLoginStatus(LightDBHelper.getUserMail(activity),"0",LightDBHelper.getImei(activity)).connect().replace(" ", "");
			  if(result.equals("1")){
				  activity.finish();
			  }
			super.run();
		}
	}
}
