/*
 * Creates files and directories under the external storage root captured at construction, and
 * copies an InputStream into a new file there. writeToSDPATHFromInput chains createDir and
 * createFile with the same prefix. Because createFile is given path + fileName, path must end with
 * a separator for the file to land inside the new directory.
 */
package ebook;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	
	/**
	 * The root ends with a slash, so names passed in should not start with one.
	 */
	private String SDPATH;
	
	/**
	 * 文件工具类
	 */
	public FileUtils(){
		//得到当前外部存储设备的目录
	   SDPATH=Environment.getExternalStorageDirectory()+"/";	
	}
	
	public String getSDPATH() {
		return SDPATH;
	}

	/**
	 * 在SD卡上创建文件
	 *
	 * @throws IOException
	 */
	public File createFile(String fileName) throws IOException {

		File file = new File(SDPATH + fileName);

		// If the file already exists it is left as is, since the boolean result is ignored; a
		// missing parent directory makes this throw IOException.
		file.createNewFile();

		return file;
	}

	/**
	 * 在SD卡上创建目录
	 *
	 * @param fileName
	 */
	public File createDir(String fileName) throws IOException {

		File dir = new File(SDPATH + fileName);

		// mkdir creates only the last path level; if a parent is missing it returns false, which
		// is ignored.
		dir.mkdir();

		return dir;
	}

	/**
	 * 判断文件是否存在
	 *
	 * @param fileName
	 * @return
	 */
	public boolean isExist(String fileName) {

		File file = new File(SDPATH + fileName);

		return file.exists();
	}

	/**
	 * 从InputStream中读取数据，写入到sd卡中
	 *
	 * @param path
	 *            目录信息
	 * @param fileName
	 *            文件名称
	 * @param input
	 * @return File 写入的文件
	 */
	public File writeToSDPATHFromInput(String path, String fileName, InputStream
			input) {
		File file = null;
		OutputStream output = null;
		// Reads input to its end but never closes it; closing input is left to the caller.
		try {
			//在指定的文件系统上创建目录
			createDir(path);
			//在SD卡上创建文件
			file = createFile(path + fileName);
			//创建文件输出流
			output = new FileOutputStream(file);
			byte buffer[] = new byte[1024];
			int len;
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the partial file is deleted and null is returned, so a non-null
			// result means the copy loop reached end of stream.
			if (file != null) {
				file.delete();
			}
			file = null;
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return file;
	}

}
