/*
 * Creates files and directories under the external storage root and copies an InputStream into a
 * new file there. Each FileUtils captures the root once at construction as SDPATH, which ends in a
 * slash, and every path argument is appended to it as given. writeToSDPATHFromInput chains
 * createDir, createFile and a 1024-byte buffered copy.
 */
package cc.jalnotra.hncz.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	
	private String SDPATH;

	public String getSDPATH() {
		return SDPATH;
	}

	public FileUtils() {
		// 得到当前外部存储设备的目录
		SDPATH = Environment.getExternalStorageDirectory() + "/";
	}
	/** 
     * 在SD卡上创建文件 
     *  
     * @throws IOException 
     */  
    public File createFile(String fileName) throws IOException {  
        File file = new File(SDPATH + fileName);
        // The boolean from createNewFile is ignored, so an existing file is returned unchanged
        // instead of failing.
        file.createNewFile(); 
        return file;  
    }  
  
    /** 
     * 在SD卡上创建目录 
     *  
     * @param dirName 
     */  
    public File createDir(String dirName) throws IOException {  
        File dir = new File(SDPATH + dirName);  
        // mkdir makes only the last level; if a parent is missing the directory is not created and
        // no error is raised.
        dir.mkdir();  
        return dir;  
    }  
  
    /** 
     * 判断SD卡上的文件是否存在 
     */  
    public boolean isExist(String fileName) {  
        File file = new File(SDPATH + fileName);  
        return file.exists();  
    }  
  
    /** 
     * 将一个InputStream里面的数据写入到SD卡中 
     */  
    public File writeToSDPATHFromInput(String path, String fileName, InputStream input) {  
        File file = null;  
        OutputStream output = null;  
        try {  
            createDir(path);  
            // path must end with a separator for fileName to land inside the new directory, e.g.
            // "a/" plus "b.mp4".
            file = createFile(path + fileName);  
            output = new FileOutputStream(file);  
            byte[] buffer = new byte[1024];  
            int length;  
            while ((length = input.read(buffer)) != -1) {  
                output.write(buffer, 0, length);  
            }  
        } catch (Exception e) {  
            // On failure the partly written file is deleted and null is returned.
            // The input stream is left open for the caller.
            e.printStackTrace();  
            if (file != null) {  
                file.delete();  
                file = null;  
            }  
        } finally {  
            try {  
                if (output != null) {  
                    output.close();  
                }  
            } catch (IOException e) {  
                e.printStackTrace();  
            }  
        }  
        return file;  
    } 
}
