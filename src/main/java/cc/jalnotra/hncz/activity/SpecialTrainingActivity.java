/*
 * Shows training classes in three tabs and lets the user sign up for a class or cancel a sign-up.
 * Each tab tap, pull-down and resume starts a getTrainClassThreads fetch for the current typeid.
 * The reply is posted back through handler and replaces mlist only if the tab has not changed in
 * the meantime. Sign-up and cancel arrive as TrainClassCallBack calls, and each runs a network
 * thread whose reply dismisses progressDialog, shows a toast or dialog and reloads the current
 * tab. handler and progressDialog are created in initView during onCreate, so both exist before
 * onResume starts the first fetch.
 */
package cc.jalnotra.hncz.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.adapter.TrainingCourseAdapter;
import cc.jalnotra.hncz.appinterface.GetTrainningClass;
import cc.jalnotra.hncz.appinterface.TrainingUpdateDown;
import cc.jalnotra.hncz.appinterface.TrainingUpdateUp;
import cc.jalnotra.hncz.data.TrainClassInfo;
import cc.jalnotra.hncz.db.LightDBHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialTrainingActivity extends BaseActivity implements TrainClassCallBack {

	private PullToRefreshListView plv;
	private TrainingCourseAdapter adapter;
	private ProgressDialog progressDialog;
	private Handler handler;
	/**
	 * Read and refilled only on the UI thread, in posted runnables and in SignUp; the fetch
	 * threads build their own lists and hand them over through handler.
	 */
	private List<TrainClassInfo> mlist = new ArrayList<TrainClassInfo>();
	private TrainClassInfo trainClassInfos;

	private TextView tv_Train_now, tv_Train_future, tv_Train_gone;

	private String UserID = "";
	AlertDialog showDlg, showSignCancelDlg;
	/**
	 * Current tab: 0 for the now tab, 1 for future, 2 for gone. It is sent with each class fetch
	 * and checked again when a reply arrives.
	 */
	private int typeid = 0;

	/**
	 * Row of the last sign-up tap. The class at that row is kept in trainClassInfos at tap time,
	 * and the sign-up dialog's confirm button opens that class even if mlist is reloaded.
	 */
	int selectPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_specialtrain);
		UserID = LightDBHelper.getUserMail(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the screen, using the tab that was selected when the screen
		// was left.
		new getTrainClassThreads(UserID, typeid).start();
	}

	private void initView() {
		ImageView back = (ImageView) findViewById(R.id.Train_back);
		tv_Train_now = (TextView) findViewById(R.id.tv_Train_now);
		tv_Train_future = (TextView) findViewById(R.id.tv_Train_future);
		tv_Train_gone = (TextView) findViewById(R.id.tv_Train_gone);
		// Runs before progressDialog exists, so its null check skips show() here; the dialog is
		// first shown by ProgressDialog.show further down.
		button1Backgroud();
		tv_Train_now.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets typeid before the thread is built, so the fetch asks for the tab just
				// chosen.
				button1Backgroud();
				new getTrainClassThreads(UserID, typeid).start();

			}
		});

		tv_Train_future.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				button2Backgroud();
				new getTrainClassThreads(UserID, typeid).start();
			}
		});
		tv_Train_gone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				button3Backgroud();
				new getTrainClassThreads(UserID, typeid).start();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		plv = (PullToRefreshListView) findViewById(R.id.specialTrain_plv);
		adapter = new TrainingCourseAdapter(this, this);
		plv.setAdapter(adapter);
		plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Reloads the current tab; the matching reply calls onRefreshComplete to close the
				// pull header.
				new getTrainClassThreads(UserID, typeid).start();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});

		// Indeterminate and not cancelable, so the back key cannot close it; it stays up until a
		// fetch or sign-up reply dismisses it.
		progressDialog = ProgressDialog.show(this, "", "Loading...", true, false);
		progressDialog.setCanceledOnTouchOutside(false);
		// Created on the UI thread, so runnables that the worker threads post through it run on
		// the UI thread.
		handler = new Handler();
	}

	/**
	 * Highlights the now tab and sets typeid to 0; button2Backgroud and button3Backgroud do the
	 * same for tabs 1 and 2. Each also shows progressDialog, which the next matching fetch reply
	 * dismisses.
	 */
	private void button1Backgroud() {
		tv_Train_now.setTextColor(getResources().getColor(R.color.titlebackground));
		tv_Train_now.setBackgroundResource(R.drawable.left_white_drawable);
		tv_Train_future.setBackgroundResource(R.drawable.middle_blue_drawable);
		tv_Train_future.setTextColor(Color.parseColor("#ffffff"));
		tv_Train_gone.setBackgroundResource(R.drawable.right_blue_drawable);
		tv_Train_gone.setTextColor(Color.parseColor("#ffffff"));
		typeid = 0;
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	private void button2Backgroud() {
		tv_Train_future.setTextColor(getResources().getColor(R.color.titlebackground));
		tv_Train_future.setBackgroundResource(R.drawable.middle_white_drawable);
		tv_Train_now.setBackgroundResource(R.drawable.left_blue_drawable);
		tv_Train_now.setTextColor(Color.parseColor("#ffffff"));
		tv_Train_gone.setBackgroundResource(R.drawable.right_blue_drawable);
		tv_Train_gone.setTextColor(Color.parseColor("#ffffff"));
		typeid = 1;
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	private void button3Backgroud() {
		tv_Train_gone.setTextColor(getResources().getColor(R.color.titlebackground));
		tv_Train_gone.setBackgroundResource(R.drawable.right_white_drawable);
		tv_Train_now.setBackgroundResource(R.drawable.left_blue_drawable);
		tv_Train_now.setTextColor(Color.parseColor("#ffffff"));
		tv_Train_future.setBackgroundResource(R.drawable.middle_blue_drawable);
		tv_Train_future.setTextColor(Color.parseColor("#ffffff"));
		typeid = 2;
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	/**
	 * Reuses one AlertDialog across calls. Its confirm button closes it and opens
	 * TrainingdetailsActivity with trainClassInfos, the class stored by the last SignUp call.
	 */
	public void showSigUpDialog(String title, String msg) {
		if (showDlg == null) {
			showDlg = new AlertDialog.Builder(this).create();
		}
		showDlg.setCancelable(false);
		showDlg.show();
		final Window window = showDlg.getWindow();
		// Set after show(), so this layout replaces the one the AlertDialog installs when it is
		// first shown; the listener below is bound again on every call.
		window.setContentView(R.layout.dialog_px);
		TextView dialog_content = (TextView) window.findViewById(R.id.dialog_Sig);
		dialog_content.setText(msg);
		Button btn_confim = (Button) window.findViewById(R.id.btn_confim);
		btn_confim.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showDlg.dismiss();
				Intent intent = new Intent(SpecialTrainingActivity.this, TrainingdetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", (Serializable) trainClassInfos);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * tcid is captured by the confirm listener, which is rebound on each call, so confirming
	 * cancels the class from the latest SignCancel.
	 */
	public void showSignCancelDialog(final String tcid) {
		if (showSignCancelDlg == null) {
			showSignCancelDlg = new AlertDialog.Builder(this).create();
		}
		showSignCancelDlg.setCancelable(false);
		showSignCancelDlg.show();
		final Window window = showSignCancelDlg.getWindow();
		window.setContentView(R.layout.dialog_sigcancel);
		Button btn_confim = (Button) window.findViewById(R.id.btn_confim);
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showSignCancelDlg.dismiss();
			}
		});
		btn_confim.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showSignCancelDlg.dismiss();
				// Shown before the thread starts; the cancel reply dismisses it.
				progressDialog.show();
				new downThreads(LightDBHelper.getUserMail(SpecialTrainingActivity.this), tcid).start();
			}
		});
	}

	/**
	 * Called through TrainClassCallBack; the adapter receives this activity as its second
	 * constructor argument. position indexes mlist, so it must match the list the adapter
	 * currently shows.
	 */
	@Override
	public void SignUp(String tcid, int position) {
		// 开始报名
		progressDialog.show();
		// Stored before the thread starts, because the dialog opened on the reply uses the class
		// at this position.
		selectPosition = position;
		// Throws IndexOutOfBoundsException if position is outside mlist, for example after a
		// reload has emptied the list.
		trainClassInfos = mlist.get(position);
		new upThreads(LightDBHelper.getUserMail(this), tcid).start();
	}

	/**
	 * Only asks for confirmation; the request itself is sent from the dialog's confirm button.
	 */
	@Override
	public void SignCancel(final String tcid) {
		// 取消报名
		showSignCancelDialog(tcid);
	}

	/**
	 * Cancels a sign-up, then reports the reply and reloads the current tab. If the reply is not
	 * valid JSON, result stays null and the toast shows a failure text.
	 */
	class downThreads extends Thread {
		private String userID;
		private String tcid;
		String result;
		String message;

		public downThreads(String userID, String tcid) {
			this.userID = userID;
			this.tcid = tcid;
		}

		@Override
		public void run() {
			// connect() runs on this worker thread; only the posted runnable below touches views.
			TrainingUpdateDown down = new TrainingUpdateDown(userID, tcid);
			String signdownresult = down.connect();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(signdownresult);
				result = jsonObject.optString("Result");
				message = jsonObject.optString("message");

			} catch (JSONException e) {
				e.printStackTrace();
				message = "取消报名失败";
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}

					if ("1".equals(result)) {
						Toast.makeText(SpecialTrainingActivity.this, "" + message, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SpecialTrainingActivity.this, "" + message, Toast.LENGTH_SHORT).show();
					}
					Log.i("abcd", "downThread里面调用  getTrainClassThreads");
					// downThreads has no typeid of its own, so this reads the activity's typeid
					// when the runnable runs and reloads the tab shown at that moment.
					new getTrainClassThreads(userID, typeid).start();
				}
			});
		}
	}

	/**
	 * Sends a sign-up request. On the UI thread it then dismisses progressDialog, toasts message,
	 * opens the sign-up dialog for either outcome and reloads the current tab. A reply that is not
	 * valid JSON leaves result null and sets a failure message.
	 */
	class upThreads extends Thread {
		private String userID;
		private String tcid;
		String result;
		String message;
		int position;

		public upThreads(String userID, String tcid) {
			this.userID = userID;
			this.tcid = tcid;
			this.position = position;
		}

		@Override
		public void run() {
			TrainingUpdateUp up = new TrainingUpdateUp(userID, tcid);
			String signresult = up.connect();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(signresult);
				result = jsonObject.optString("Result");
				message = jsonObject.optString("message");

			} catch (JSONException e) {
				e.printStackTrace();
				message = "报名失败";
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					if ("1".equals(result)) {
						Toast.makeText(SpecialTrainingActivity.this, "" + message, Toast.LENGTH_SHORT).show();
						showSigUpDialog("", message);
					} else {
						Toast.makeText(SpecialTrainingActivity.this, "" + message, Toast.LENGTH_SHORT).show();
						showSigUpDialog("dddd", message);
					}
					// As in downThreads, typeid here is the activity's field, read when the
					// runnable runs.
					new getTrainClassThreads(userID, typeid).start();
				}
			});
		}
	}

	// 网络请求
	class getTrainClassThreads extends Thread {
		/**
		 * Shadows the activity's typeid and holds the tab this request was made for.
		 */
		private int typeid;
		private String userID;
		private List<TrainClassInfo> trainingList;

		public getTrainClassThreads(String userID, int typeid) {
			this.userID = userID;
			this.typeid = typeid;
		}

		@Override
		public void run() {
			GetTrainningClass getTrainningClass = new GetTrainningClass(userID, typeid);
			// Runs on this worker thread; a null trainingList is handled in the posted runnable.
			trainingList = getTrainningClass.connect();

			handler.post(new Runnable() {

				@Override
				public void run() {
					// Drops a reply for a tab the user has since left. For example, a request for
					// tab 0 that is answered after switching to tab 1 is ignored, and
					// progressDialog stays up until the reply for tab 1 arrives.
					if (typeid != SpecialTrainingActivity.this.typeid) {
						return;
					}
					progressDialog.dismiss();
					// A null list still empties mlist; setData is then skipped and the adapter is
					// only notified.
					mlist.clear();
					if (trainingList != null) {
						mlist.addAll(trainingList);
						adapter.setData(mlist);
					}
					adapter.notifyDataSetChanged();
					// Ends the pull header whether the fetch came from a pull, a tab tap, onResume
					// or a sign-up reply.
					plv.onRefreshComplete();
				}
			});
		}
	}
}
