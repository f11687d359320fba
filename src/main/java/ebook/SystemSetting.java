/*
 * Resolves the external storage root and builds folders under it; each Get method creates
 * <root>/<folder>/<sub> one level at a time and returns the subfolder's absolute path.
 */
package ebook;

import android.os.Environment;

import java.io.File;

public class SystemSetting {
	
	public static String getSDCardPath(){
		File sdDir = null;
	  	// Both branches yield the same root, so a storage root path is returned whether or not
	  	// storage is mounted.
	  	if(isSDcardExist()){
	  		sdDir = Environment.getExternalStorageDirectory();//获取跟目录
	  	}
	  	if (sdDir == null) {
	  		sdDir = Environment.getExternalStorageDirectory();
	  	}
	  	return sdDir.toString();
   }
   
	public static boolean isSDcardExist(){
	  	boolean issdcardExist=false;
	  	// Only MEDIA_MOUNTED counts; read-only and other states give false.
	  	issdcardExist=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	  	return issdcardExist;
    }

	public static String GetSXHZVideo(){
		String SXHZVideo = "SXHZVideo";
		SXHZVideo = getSDCardPath() + "/" + SXHZVideo;
		File video = new File(SXHZVideo);
		// mkdir creates one level only, so the parent is made before its video subfolder; the path
		// is returned whether or not either mkdir succeeded.
		if (!video.exists()) {
			video.mkdir();
		}
		SXHZVideo = SXHZVideo +"/video";
		File videoF = new File(SXHZVideo);
		if (!videoF.exists()) {
			videoF.mkdir();
		}
		return videoF.getAbsolutePath();
	}
	
	/**
	 * Shares the CqDownVideo parent with GetCqDownImage and GetCqDownTxt, which differ only in
	 * their image and txt subfolder.
	 */
	public static String GetCqDownVideo(){
		String CqDownVideo = "CqDownVideo";
		CqDownVideo = getSDCardPath() + "/" + CqDownVideo;
		File video = new File(CqDownVideo);
		if (!video.exists()) {
			video.mkdir();
		}
		CqDownVideo = CqDownVideo +"/video";
		File videoF = new File(CqDownVideo);
		if (!videoF.exists()) {
			videoF.mkdir();
		}
		return videoF.getAbsolutePath();
	}
	
	public static String GetCqDownImage(){
		String CqDownVideo = "CqDownVideo";
		CqDownVideo = getSDCardPath() + "/" + CqDownVideo;
		File video = new File(CqDownVideo);
		if (!video.exists()) {
			video.mkdir();
		}
		CqDownVideo = CqDownVideo +"/image";
		File videoF = new File(CqDownVideo);
		if (!videoF.exists()) {
			videoF.mkdir();
		}
		return videoF.getAbsolutePath();
	}
	
	public static String GetCqDownTxt(){
		String CqDownVideo = "CqDownVideo";
		CqDownVideo = getSDCardPath() + "/" + CqDownVideo;
		File video = new File(CqDownVideo);
		if (!video.exists()) {
			video.mkdir();
		}
		CqDownVideo = CqDownVideo +"/txt";
		File videoF = new File(CqDownVideo);
		if (!videoF.exists()) {
			videoF.mkdir();
		}
		return videoF.getAbsolutePath();
	}
	
}
