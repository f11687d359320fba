/*
 * Resolves folders on external storage and creates them on demand. Each Get method builds
 * root/base/sub, calls mkdir first on the base folder and then on the sub folder when either is
 * missing, and returns the sub folder's absolute path. Only the video folder under CqDownVideo is
 * prefixed with UserSign.
 */
package cc.jalnotra.hncz.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class SystemSetting {
	public static String UserSign = "";// 用户标志
	
	
	public static String getSDCardPath() {
		File sdDir = null;
		boolean sdCardExist = SystemSetting.isSDcardExist();
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		// Empty when storage is not mounted, so the Get methods then build paths from "/", e.g.
		// "/CqDownVideo/image".
		return sdDir == null ? "" : sdDir.toString();

	}

	public static boolean isSDcardExist() {
		if (Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}

	public static String GetSXHZVideo() {
		String SXHZVideo = "SXHZVideo";
		SXHZVideo = getSDCardPath() + "/" + SXHZVideo;
		File f1 = new File(SXHZVideo);
		if (!f1.exists()) {
			// The mkdir result is ignored, and the path is returned even if creation failed.
			f1.mkdir();
		}
		SXHZVideo = SXHZVideo + "/video";
		File f2 = new File(SXHZVideo);
		if (!f2.exists()) {
			f2.mkdir();
		}
		return f2.getAbsolutePath();
	}

	public static String GetCqDownVideo() {
		// UserSign is read on each call, so changing it switches to another base folder, e.g. "u1"
		// gives "u1CqDownVideo".
		String CqDownVideo = SystemSetting.UserSign+"CqDownVideo";
		
		CqDownVideo = getSDCardPath() + "/" + CqDownVideo;
		File f1 = new File(CqDownVideo);
		if (!f1.exists()) {
			f1.mkdir();
		}
		CqDownVideo = CqDownVideo + "/video";
		File f2 = new File(CqDownVideo);
		if (!f2.exists()) {
			f2.mkdir();
		}
		Log.i("GetCqDownVideo", f2.getAbsolutePath());
		return f2.getAbsolutePath();
	}

	public static String GetCqDownImage() {
		String CqDownVideo = "CqDownVideo";
		CqDownVideo = getSDCardPath() + "/" + CqDownVideo;
		File f1 = new File(CqDownVideo);
		if (!f1.exists()) {
			f1.mkdir();
		}
		CqDownVideo = CqDownVideo + "/image";
		File f2 = new File(CqDownVideo);
		if (!f2.exists()) {
			f2.mkdir();
		}
		return f2.getAbsolutePath();
	}

	public static String GetCqDownTxt() {
		String CqDownVideo = "CqDownVideo";
		CqDownVideo = getSDCardPath() + "/" + CqDownVideo;
		File f1 = new File(CqDownVideo);
		if (!f1.exists()) {
			f1.mkdir();
		}
		CqDownVideo = CqDownVideo + "/txt";
		File f2 = new File(CqDownVideo);
		if (!f2.exists()) {
			f2.mkdir();
		}
		return f2.getAbsolutePath();
	}
}
