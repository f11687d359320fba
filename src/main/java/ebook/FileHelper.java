/*
 * Downloads course videos and book files over HTTP into app storage directories, and reports
 * progress by updating byte counts on the passed info objects while the copy loop runs.
 * downloadCourseFile also mirrors progress into the public static FileHelperCourseInfo list, which
 * is shared across calls. It then writes a per-course .myclass file and prunes finished entries
 * from that list. The two course downloads check their target paths against the storage directory
 * with checkInsideDir before writing. Every download releases its streams and connection in
 * finally through closeQuietly, and sendMsg posts a bare what-code to an Android Handler.
 */
package ebook;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cc.jalnotra.hncz.data.CourseInfo;
import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.data.UserCourseInfo;
import cc.jalnotra.hncz.util.SystemSetting;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FileHelper {
	private Context context;

	/**
	 * Holds CourseInfo progress entries matched by course name: downloadCourseFile appends one per
	 * call and removes those whose current size equals their total size. Elements are cast to
	 * CourseInfo, so any other type added here makes those loops throw ClassCastException.
	 */
	public static List<Object> FileHelperCourseInfo = new ArrayList<Object>();

	/**
	 * Resolves both paths canonically, following .. and symlinks, and throws unless the file lies
	 * strictly under dir. For example, dir /v with path /v/../x resolves to /x and is rejected;
	 * dir itself is also rejected because of the appended separator.
	 */
	private static void checkInsideDir(File dir, String path) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String filePath = new File(path).getCanonicalPath();
		if (!filePath.startsWith(dirPath + File.separator)) {
			throw new IOException("Invalid file path: " + path);
		}
	}

	/**
	 * Sends a new Message carrying only what = flag; handler must be non-null.
	 */
	public static void sendMsg(int flag, Handler handler) {
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}

	/**
	 * Used in finally blocks: null is ignored and a failing close is only logged, so cleanup never
	 * masks the original exception.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 课程下载文件
	 */
	public static void downloadUserCourseFile(Context context, UserCourseInfo lUserCourseInfo,
			String fileExpansion, boolean isOpen) {
		// 创建输入流,输出流
		HttpURLConnection lConn = null;
		InputStream input = null;
		FileOutputStream out = null;
		File partFile = null;
		// Streams the URL into a temporary name made of the course number plus the extension with
		// its dot removed, so course 12 with .mp4 gives 12mp4. It then renames that to 12.mp4. Any
		// exception deletes the partial file and leaves LocalFilePath unchanged.
		try {
			URL lUrl = new URL(lUserCourseInfo.getDOWNLOAD_URL());

			lConn = (HttpURLConnection) lUrl.openConnection();
			// Asking for identity encoding stops the server from compressing the body, so the
			// content length matches the bytes actually read.
			lConn.setRequestProperty("Accept-Encoding", "identity");
			lConn.connect();
			// Is -1 when the server sends no Content-Length, and that value is stored as the total
			// unchanged.
			int totalSize = lConn.getContentLength();
			lUserCourseInfo.setTotalSize(totalSize);
			input = lConn.getInputStream();
			// 临时保存路径，下载完成后再重命名为带后缀名的文件
			String mp4Path = SystemSetting.GetSXHZVideo() + "/"
					+ lUserCourseInfo.getCourseNumber()
					+ fileExpansion.replace(".", "");
			File videoDir = new File(SystemSetting.GetSXHZVideo());
			checkInsideDir(videoDir, mp4Path);
			checkInsideDir(videoDir, SystemSetting.GetSXHZVideo() + "/"
					+ lUserCourseInfo.getCourseNumber() + fileExpansion);
			out = new FileOutputStream(mp4Path);
			partFile = new File(mp4Path);
			int downloaded = 0;
			byte[] b = new byte[1024 * 10];
			int l = 0;
			// Progress is stored after every read of up to 10 KB, so CurrentSize grows toward
			// TotalSize during the copy.
			while ((l = input.read(b)) != -1) {
				downloaded += l;
				lUserCourseInfo.setCurrentSize(downloaded);
				out.write(b, 0, l);
			}
			// Closing before the rename makes sure all bytes are written; the finally block closes
			// the streams again through closeQuietly.
			out.flush();
			out.close();
			input.close();
			lConn.disconnect();
			File oldFile = new File(mp4Path);
			if (!oldFile.exists()) {
				try {
					oldFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			File newFile = new File(SystemSetting.GetSXHZVideo() + "/"
					+ lUserCourseInfo.getCourseNumber() + fileExpansion);
			// 将文件重命名
			if (oldFile.renameTo(newFile)) {
				mp4Path = SystemSetting.GetSXHZVideo() + "/"
						+ lUserCourseInfo.getCourseNumber() + fileExpansion;
			}
			// Holds the final name when the rename succeeded, otherwise the temporary name, which
			// still contains the downloaded bytes.
			lUserCourseInfo.setLocalFilePath(mp4Path);
		} catch (Exception e) {
			e.printStackTrace();
			// Out is closed before the delete so the partial file is no longer held open.
			closeQuietly(out);
			if (partFile != null) {
				partFile.delete();
			}
		} finally {
			closeQuietly(out);
			closeQuietly(input);
			if (lConn != null) {
				lConn.disconnect();
			}
		}
	}

	/**
	 * 课程下载文件
	 */
	public static MyClassListInfo downloadCourseFile(Context context,
			MyClassListInfo lCourseInfo) {
		// The course's ONLINE_URL is appended to this fixed prefix, so ONLINE_URL must be a path
		// on that host.
		String downAuthoHeadUrl = "http://test.example";
		if (lCourseInfo != null) {
			// 判断课程在线地址Online_url是否为空
			String url = lCourseInfo.getONLINE_URL();
			// A null or empty online URL skips everything below, including the .myclass write and
			// the list cleanup.
			if (url != null && !url.equals("")) {
				// 创建输入流,输出流
				HttpURLConnection lConn = null;
				InputStream input = null;
				FileOutputStream out = null;
				try {
					CourseInfo courseInfo = new CourseInfo();// 将course封装成course_info
					courseInfo.setCourse_Name(lCourseInfo.getCourse_Name());
					courseInfo.setCurrentSize(0);
					courseInfo.setCourse_Number("");
					courseInfo.setLocalFilePath("");
					courseInfo.setTotalSize(0);
					courseInfo.setCourse_img(lCourseInfo.getCourse_img());
					Log.i("course_img_url=", lCourseInfo.getCourse_img());
					// The entry is added before connecting and starts with a total of 0.
					FileHelperCourseInfo.add(courseInfo);
					URL lUrl = new URL(downAuthoHeadUrl + url);
					lConn = (HttpURLConnection) lUrl.openConnection();
					lConn.setRequestProperty("Accept-Encoding", "identity");
					lConn.connect();
					// Every list entry with the same course name gets totalSize added rather than
					// assigned. A fresh entry therefore ends at totalSize, but if an older entry
					// with that name is still present, two 500-byte downloads leave it at 1000.
					int totalSize = lConn.getContentLength();// 文件大小

					// 下载数据前将去的FileHelperCourseInfo中与课程名相同的对象,并设置它的TotalSize
					for (int k = 0; k < FileHelperCourseInfo.size(); k++) {
						if (((CourseInfo) FileHelperCourseInfo.get(k))
								.getCourse_Name().equals(
										lCourseInfo.getCourse_Name())) {
							((CourseInfo) FileHelperCourseInfo.get(k))
									.setTotalSize(((CourseInfo) FileHelperCourseInfo
											.get(k)).getTotalSize()
											+ totalSize);
						}

					}
					lCourseInfo.setTotalSize(totalSize);

					input = lConn.getInputStream();
					File destDir = new File(SystemSetting.GetCqDownVideo()
							+ "/单视频");// 设置保存文件路径
					if (!destDir.exists()) {// 目录不存在则创建它
						destDir.mkdirs();
					}
					// 视频文件保存路径，后缀名为.mp4
					String mp4Path = SystemSetting.GetCqDownVideo() + "/单视频/"
							+ lCourseInfo.getCourse_Name() + ".mp4";
					// Checked before opening the file, so a course name containing / or .. that
					// would leave destDir aborts with IOException.
					checkInsideDir(destDir, mp4Path);
					out = new FileOutputStream(mp4Path);
					int downloaded = 0;// 已下载的文件大小
					byte[] b = new byte[1024 * 10];// 每次缓存10kb
					int l = 0;// 设置每一次读取的文件流的大小
					// Each chunk sets the passed object and every same-name list entry to the same
					// running total.
					while ((l = input.read(b)) != -1) {
						out.write(b, 0, l);
						downloaded += l;
						lCourseInfo.setCurrentSize(downloaded);
						// 下载的同时将去的FileHelperCourseInfo中与课程名相同的对象,并设置它的CurrentSize
						for (int k = 0; k < FileHelperCourseInfo.size(); k++) {
							if (((CourseInfo) FileHelperCourseInfo.get(k))
									.getCourse_Name().equals(
											lCourseInfo.getCourse_Name())) {
								((CourseInfo) FileHelperCourseInfo.get(k))
										.setCurrentSize(downloaded);
							}

						}
					}
					out.flush();
					out.close();
					input.close();
					lConn.disconnect();
					File oldFile = new File(mp4Path);
					if (!oldFile.exists()) {
						try {
							oldFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
					File newFile = new File(SystemSetting.GetCqDownVideo()
							+ "/单视频/" + lCourseInfo.getCourse_Name() + ".mp4");
					// 将文件重命名
					if (oldFile.renameTo(newFile)) {
						mp4Path = SystemSetting.GetCqDownVideo() + "/单视频/"
								+ lCourseInfo.getCourse_Name() + ".mp4";
					}
					lCourseInfo.setLocalFilePath(mp4Path);
				} catch (Exception e) {
					// Failures are only logged; the finally block below still runs the .myclass
					// write and the list pruning.
					e.printStackTrace();
				} finally {
					closeQuietly(out);
					closeQuietly(input);
					if (lConn != null) {
						lConn.disconnect();
					}
					// 下载结束后写入myclass文件
					MyClassListInfo myClassListInfo = null;
					List<MyClassListInfo> myClassListInfo2 = null;
					if (myClassListInfo2 != null && myClassListInfo2.size() > 0) {
						myClassListInfo = myClassListInfo2.get(0);
					}
					// The .myclass files sit under DownLoadCourseInfo, one per course name, and
					// are written whether or not the download succeeded.
					File fileDir = new File(SystemSetting.GetCqDownVideo()
							+ "/DownLoadCourseInfo");
					if (!fileDir.exists()) {// 文件夹不存在则创建它
						fileDir.mkdirs();
					}
					// DownLoadCourseInfo/课程名称.myclass
					String path = SystemSetting.GetCqDownVideo()
							+ "/DownLoadCourseInfo/" + lCourseInfo.getCourse_Name()
							+ ".myclass";
					File file = new File(path);
					ObjectOutputStream oos = null;
					try {
						checkInsideDir(fileDir, path);
						// 判断文件是否存在，不存在就将其创建
						if (!file.exists()) {
							file.createNewFile();
						}
						// Opening a FileOutputStream truncates any existing file; when no object
						// is written, the file holds only the object stream header.
						oos = new ObjectOutputStream(new FileOutputStream(file));
						if (myClassListInfo != null) {
							oos.writeObject(myClassListInfo);
						}
						oos.flush();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (oos != null) {
							try {
								oos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					// Removes entries whose current size equals their total; the q-- undoes the
					// index advance after remove so the element that shifted into slot q is still
					// checked.
					for (int q = 0; q < FileHelperCourseInfo.size(); q++) {
						if (((CourseInfo) FileHelperCourseInfo.get(q)).getCurrentSize() == ((CourseInfo) FileHelperCourseInfo
								.get(q)).getTotalSize()) {
							FileHelperCourseInfo.remove(q);
							q--;
						}
					}
				}
			}
		}
		// Results reach the caller only through lCourseInfo's sizes and LocalFilePath and through
		// the shared list.
		return null;

	}

	/**
	 * 书籍下载文件
	 */
	public static String downloadbookFile(Context context, String url, String fileExpansion) {
		// 创建输入流,输出流
		HttpURLConnection lConn = null;
		InputStream input = null;
		FileOutputStream out = null;
		// Saves the body to GetCqDownTxt()/fileExpansion, so fileExpansion serves as the whole
		// file name. Returns the saved path, or null when any step throws.
		try {
			URL lUrl = new URL(url);
			System.out.println("lUrl=" + lUrl);
			lConn = (HttpURLConnection) lUrl.openConnection();
			lConn.setRequestProperty("Accept-Encoding", "identity");
			lConn.connect();
			lConn.getContentLength();

			input = lConn.getInputStream();

			// 书籍保存路径
			String bookPath = SystemSetting.GetCqDownTxt() + "/" + fileExpansion;
			System.out.println("mp4Path:" + bookPath);
			if (lUrl != null) {
				out = new FileOutputStream(bookPath);
				int downloaded = 0;// 已下载的文件大小
				byte[] b = new byte[1024 * 10];// 每次缓存10kb
				int l = 0;// 设置每一次读取的文件流的大小
				while ((l = input.read(b)) != -1) {
					downloaded += l;
					out.write(b, 0, l);
				}
				out.flush();
				out.close();
				input.close();
				lConn.disconnect();
				File oldFile = new File(bookPath);
				if (!oldFile.exists()) {
					try {
						oldFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
				File newFile = new File(SystemSetting.GetCqDownTxt() + "/" + lUrl + fileExpansion);
				// 将文件重命名
				if (oldFile.renameTo(newFile)) {
					bookPath = SystemSetting.GetCqDownTxt() + "/" + lUrl + fileExpansion;
				}
				// Returns the renamed path if renameTo succeeded, otherwise the original save
				// path.
				return bookPath;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The finally block still runs after this return and closes the streams and the
			// connection.
			return null;
		} finally {
			closeQuietly(out);
			closeQuietly(input);
			if (lConn != null) {
				lConn.disconnect();
			}
		}

		return null;
	}

}
