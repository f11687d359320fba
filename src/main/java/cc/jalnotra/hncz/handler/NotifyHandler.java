/*
 * A Handler bound to the main looper, so notifications and the install Intent run on the UI thread
 * whichever thread sends the message. Another thread writes the volatile lengths and path.
 * handleMessage reads them when a status message arrives and rebuilds one notification under a
 * fixed id, so each status replaces the previous one. It keeps only the application context, so it
 * does not hold the creating activity.
 */
package cc.jalnotra.hncz.handler;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cc.jalnotra.hn.R;

import java.io.File;

/**
 * Shows the download of the new APK as a notification. DownloadThread sets the lengths and
 * NotifyThread reads them and posts the status: 0 waiting, 1 progress, 2 done (the APK is then
 * opened for install), -1 failed. downloadFileLength is -1 after a failure.
 */
public class NotifyHandler extends Handler {
	/**
	 * Channel used from Android O on; it is created with low importance, so progress updates make
	 * no sound.
	 */
	private static final String CHANNEL_ID = "update";
	private static final int NOTIFY_ID = 1;

	private Context mContext;
	private NotificationManager mManager;
	/**
	 * Must be set above zero before a status-1 message, because the percentage divides by it.
	 */
	private volatile long filelength = 0;
	private volatile long downloadFileLength = 0;
	private volatile String filePath;

	public NotifyHandler(Context context) {
		super(Looper.getMainLooper());
		mContext = context.getApplicationContext();
		mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist only from API 26; older versions use the builder without a
		// channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		}
	}

	public long getFilelength() {
		return filelength;
	}

	public void setFilelength(long filelength) {
		this.filelength = filelength;
	}

	public long getDownloadFileLength() {
		return downloadFileLength;
	}

	public void setDownloadFileLength(long downloadFileLength) {
		this.downloadFileLength = downloadFileLength;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public void handleMessage(Message msg) {
		Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? new Notification.Builder(mContext, CHANNEL_ID) : new Notification.Builder(mContext);
		builder.setContentTitle(mContext.getString(R.string.app_name));
		switch (msg.what) {
		case 0:
			builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentText("等待下载")
					.setProgress(100, 0, true).setOngoing(true);
			break;
		case 1:
			// Integer percentage: for example, 300000 of 1200000 bytes gives 25. With the total at
			// Long.MAX_VALUE it stays 0.
			int percent = (int) (downloadFileLength * 100 / filelength);
			builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentText("正在下载 " + percent + "%")
					.setProgress(100, percent, false).setOngoing(true);
			break;
		case 2:
			builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
					.setContentText(mContext.getString(R.string.downloaded)).setAutoCancel(true);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Points at the saved APK; filePath must have been set before a status-2 message.
			intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
			// Needed because an activity is started from the application context rather than from
			// an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
			break;
		// Any other value, including -1, shows the failure text, and the user can swipe the
		// notification away.
		default:
			builder.setSmallIcon(android.R.drawable.stat_notify_error).setContentText("下载失败")
					.setAutoCancel(true);
			break;
		}
		mManager.notify(NOTIFY_ID, builder.build());
	}
}
