/*
 * Lists files under the app's external storage folders as maps with "name" and "path" keys, and
 * deletes file trees. Course video lookups start from SystemSetting.GetCqDownVideo plus a course
 * folder, and that call also creates the base folders; image lookups use a fixed folder under the
 * storage root. Each list method builds a new list, stores it in its field and returns it, so a
 * later call replaces the stored list instead of adding to it.
 */
package cc.jalnotra.hncz.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindFile {
	
	private List<HashMap<String, String>> confirmList;

	private List<HashMap<String, String>> mp4List;

	private List<HashMap<String, String>> imageList;

	public List<HashMap<String, String>> getConfirmFile() {
		confirmList = new ArrayList<HashMap<String, String>>();
		String confirmPath = SystemSetting.GetCqDownVideo();
		Log.i("confirmPath", confirmPath);
		File mfileList = new File(confirmPath);
		// listFiles returns null when the folder is missing or unreadable, and the list then stays
		// empty.
		File[] flies = mfileList.listFiles();

		if (flies != null) {
			// No type filter here: folders and files alike are listed.
			for (int i = 0; i < flies.length; i++) {
				File file = flies[i];
				HashMap<String, String> hash = new HashMap<String, String>();
				hash.put("name", file.getName());
				hash.put("path", file.getPath());
				confirmList.add(hash);

			}
		}

		return confirmList;
	}
	
	/**
	 * 获取Mp4文件路径
	 */
	public List<HashMap<String, String>> getMp4PathFromSD(String CourseName) {
		mp4List = new ArrayList<HashMap<String, String>>();
		String mp4Path = SystemSetting.GetCqDownVideo() + "/" + CourseName;
		Log.i("alonemp4Path", mp4Path);
		File mfile = new File(mp4Path);
		File[] files = mfile.listFiles();

		if (files != null && (files.length > 0)) 
		{
			for (int i = 0; i < files.length; i++) 
			{
				File file = files[i];
				Log.i("findFileUri",file.getName());
				if (checkIsMp4File(file.getPath())) 
				{
					HashMap<String, String> hash = new HashMap<String, String>();
					hash.put("name", file.getName());
					hash.put("path", file.getPath());
					// Repeats the path built from mp4Path and the file name, stored under its own
					// key.
					hash.put("couserPath", mp4Path + "/" + file.getName() );
					mp4List.add(hash);
				}
			}
		}

		return mp4List;
	}

	/**
	 * 判断是否是Mp4文件
	 * 
	 */
	private boolean checkIsMp4File(String fName) {
		boolean isMp4File = false;
		// Takes the text after the last dot, lowercased; a name with no dot yields the whole path.
		// Example: "/x/Lesson.MP4" gives "mp4" and matches.
		String end = fName.substring(fName.lastIndexOf(".") + 1,
				fName.length()).toLowerCase();
		if (end.equals("mp4")) {
			isMp4File = true;
		} else {
			isMp4File = false;
		}
		return isMp4File;
	}

	/**
	 * 获取Image文件路径
	 */
	public List<HashMap<String, String>> getimagePathFromSD() {
		imageList = new ArrayList<HashMap<String, String>>();
		// Fixed folder with no UserSign prefix, unlike GetCqDownVideo, and it is not created when
		// absent.
		String imagePath = Environment.getExternalStorageDirectory().toString()
				+ "/CqDownVideo/image";
		File mfile = new File(imagePath);
		File[] files = mfile.listFiles();
		if (files != null && (files.length > 0)) {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (checkIsImageFile(file.getPath())) {
					HashMap<String, String> hash = new HashMap<String, String>();
					hash.put("name", file.getName());
					hash.put("path", file.getPath());
					imageList.add(hash);
				}
			}
		}

		return imageList;
	}

	/**
	 * 判断是否是jpg文件
	 * 
	 */
	private boolean checkIsImageFile(String fName) {
		boolean isImageFile = false;
		String end = fName.substring(fName.lastIndexOf(".") + 1,
				fName.length()).toLowerCase();
		// Only .jpg matches; .jpeg and .png names are skipped.
		if (end.equals("jpg")) {
			isImageFile = true;
		} else {
			isImageFile = false;
		}
		return isImageFile;
	}

	/**
	 * 递归删除文件及文件夹
	 * 
	 * @param file
	 */
	public void RecursionDeleteFile(File file) {
		// Depth first: children are removed before their folder, because File.delete fails on a
		// non-empty directory. A path that is neither a file nor a directory, such as a missing
		// one, is left alone.
		if(file.isFile())
		{
			file.delete();
		}
		else if(file.isDirectory()){
			File[] childFile = file.listFiles();
			if(childFile == null || childFile.length == 0)
			{
				file.delete();
			}else
			{
				for(File files : childFile){
					RecursionDeleteFile(files);
				}
				file.delete();
			}
		}
	}
  
	
	
	/**
	 * 获取Mp4文件路径（不按扩展名过滤）
	 */
	public List<HashMap<String, String>> getMp4PathFromSD_jstForYK(String CourseName) {
		mp4List = new ArrayList<HashMap<String, String>>();
		String mp4Path = SystemSetting.GetCqDownVideo() + "/" + CourseName;
		Log.i("ykmp4Path", mp4Path);
		File mfile = new File(mp4Path);
		File[] files = mfile.listFiles();

		if (files != null && (files.length > 0)) 
		{
			for (int i = 0; i < files.length; i++) 
			{
				File file = files[i];
				Log.i("findFileUri",file.getName());
				// Every entry passes, so the list holds all files and subfolders of the course
				// folder.
				if (checkIsMp4File_noUse(file.getPath())) 
				{
					HashMap<String, String> hash = new HashMap<String, String>();
					hash.put("name", file.getName());
					hash.put("path", file.getPath());
					hash.put("couserPath", mp4Path + "/" + file.getName());
					mp4List.add(hash);
				}
			}
		}

		return mp4List;
	}
	
	
	/**
	 * 不判断扩展名，始终返回true
	 * 
	 */
	private boolean checkIsMp4File_noUse(String fName) {
		String end = fName.substring(fName.lastIndexOf(".") + 1,fName.length()).toLowerCase();
		if (end.equals("mp4")) {
		}
		return true;
	}
}
