/*
 * Runs on its own thread and streams the update APK from the given URL into the SD card root,
 * under the URL's last path segment. It reports only by setting the NotifyHandler's fields. It
 * sets the file path and expected total first, then the running byte count after each chunk, and
 * finally the real total on success. Nothing here posts messages; the handler's status comes from
 * whoever reads these values.
 */
package cc.jalnotra.hncz.handler;

import android.content.Context;

import cc.jalnotra.hncz.util.SystemSetting;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK named by the update check to the SD card root, keeping the lengths in the
 * NotifyHandler up to date. Any failure sets the downloaded length to -1.
 */
public class DownloadThread extends Thread {

	private NotifyHandler mNotifyHandler;
	private String mUrl;

	/**
	 * The context argument is not kept.
	 */
	public DownloadThread(Context context, NotifyHandler pNotifyHandler, String url) {
		this.mNotifyHandler = pNotifyHandler;
		this.mUrl = url;
	}

	@Override
	public void run() {
		HttpURLConnection lConn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			// For example, a URL ending in ".../app/new.apk" is saved as "<sdcard>/new.apk".
			String path = SystemSetting.getSDCardPath() + "/" + mUrl.substring(mUrl.lastIndexOf('/') + 1);
			lConn = (HttpURLConnection) new URL(mUrl).openConnection();
			// Asks for the raw body so that Content-Length matches the bytes actually read.
			lConn.setRequestProperty("Accept-Encoding", "identity");
			if (lConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + lConn.getResponseCode());
			}
			// Without a Content-Length the progress stays at 0 until the end.
			long length = lConn.getContentLength();
			mNotifyHandler.setFilePath(path);
			// With no known size the total becomes Long.MAX_VALUE, so the percentage computes to 0
			// and never divides by zero.
			mNotifyHandler.setFilelength(length > 0 ? length : Long.MAX_VALUE);
			in = lConn.getInputStream();
			out = new FileOutputStream(path);
			long done = 0;
			int l;
			byte[] b = new byte[8192];
			while ((l = in.read(b)) != -1) {
				out.write(b, 0, l);
				done += l;
				mNotifyHandler.setDownloadFileLength(done);
			}
			out.close();
			in.close();
			lConn.disconnect();
			// Zero bytes, or fewer than announced, counts as failure. For example, 500000 of
			// 800000 bytes throws, and the handler then sees -1.
			if (done == 0 || (length > 0 && done < length)) {
				throw new IOException("incomplete download " + done + "/" + length);
			}
			// Setting the total to the byte count makes done/total exactly 100%, even when the
			// size was unknown.
			mNotifyHandler.setFilelength(done);
		} catch (Exception e) {
			e.printStackTrace();
			mNotifyHandler.setDownloadFileLength(-1);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			if (lConn != null) {
				lConn.disconnect();
			}
		}
	}
}
