/*
 * Downloads course videos, e-book text files and cover images over HTTP into folders supplied by
 * SystemSetting, and reports progress through shared static state. FileHelperCourseInfo holds one
 * CourseInfo row per running download, matched by course name. hashMap holds per-course pause
 * flags, which the pausable copy loops poll together with GobalConstants.FLAG.downFlag. The
 * node-list downloads write one mp4 per node into a folder named after the course; at the last
 * node they call SaveDownCourseInfo, which serializes the course's MyClassListInfo and
 * UserStudyInfoList into DownLoadCourseInfo, and they create a CourseName.txt marker file. Every
 * FileOutputStream here is opened only after its path has passed checkInDir, and the class ends
 * with stream helpers and external-storage folder getters.
 */
package cc.jalnotra.hncz.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cc.jalnotra.hncz.appinterface.GetUserCosureInfo;
import cc.jalnotra.hncz.data.ArticleInfo;
import cc.jalnotra.hncz.data.CourseInfo;
import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.data.Node;
import cc.jalnotra.hncz.data.UserCourseInfo;
import cc.jalnotra.hncz.data.UserStudyInfoList;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.db.dao.VideoHaveDownDB;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.qbusict.cupboard.CupboardFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 文件助手
 *
 */
public class FileHelper {
    /**
     * Chunk size used only by copy; the download loops use their own 1024- or 10240-byte arrays.
     */
    private final static int BUFFER_SIZE = 4096;
    private Context context;
    /**
     * Pause flags keyed by course name; true holds that course's copy loop in its one-second
     * sleep. The loops read the flag with hashMap.get and unbox it, so the key must be present
     * while a pausable download runs; both pausable downloads put false for their course before
     * starting.
     */
    public static  HashMap<String, Boolean> hashMap = new HashMap<String, Boolean>();
    // 正在下载的课程进度列表
    public static List<Object> FileHelperCourseInfo = new ArrayList<Object>();
    /**
     * Each node-list download adds its UserStudyInfoList here, tagged with the course name, so
     * SaveDownCourseInfo can look it up by that tag. Nothing in this class removes entries.
     */
    public static List<UserStudyInfoList> FileUserStudyInfoList = new ArrayList<UserStudyInfoList>();
   
    /**
     * Posts a fresh Message whose only payload is what = flag; it is handled later on the thread
     * that owns the handler, which must be non-null.
     */
    public static void sendMsg(int flag,Handler handler) {
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }

    /**
     * Both sides are resolved to canonical form, so ".." segments and symbolic links are followed
     * before comparing. A separator is appended to the base so that a sibling such as "/sd/v2" is
     * not accepted for "/sd/v". Example: dir "/sd/v" and path "/sd/v/../x.mp4" give "/sd/x.mp4",
     * which does not start with "/sd/v/", so IOException is thrown. A path equal to the folder
     * itself is also rejected, because "/sd/v" lacks the trailing separator.
     */
    private static void checkInDir(String dir, String path) throws IOException {
        String base = new File(dir + "/").getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        if (!new File(path).getCanonicalPath().startsWith(base)) {
            throw new IOException("Path is outside " + dir + ": " + path);
        }
    }
    

	/**
	 * Streams DOWNLOAD_URL into a temporary file named by the course number plus the extension
	 * with its dots removed, then renames it to the real name. Example: course number "C12" and
	 * ".mp4" give "C12mp4", renamed to "C12.mp4". Total size comes from Content-Length, which is
	 * -1 when the server omits it. Any exception is printed and swallowed, and the local path is
	 * set only when the whole sequence completes.
	 */
	public static void downloadUserCourseFile(Context context,UserCourseInfo lUserCourseInfo,String fileExpansion,boolean isOpen){
        try {
            URL lUrl = new URL(lUserCourseInfo.getDOWNLOAD_URL());
            HttpURLConnection lConn = (HttpURLConnection) lUrl.openConnection(); 
           // Asking for identity encoding keeps the body uncompressed, so Content-Length matches
           // the number of bytes the loop counts.
           lConn.setRequestProperty("Accept-Encoding", "identity");   
            lConn.connect(); 
            int totalSize = lConn.getContentLength();
            lUserCourseInfo.setTotalSize(totalSize);
            InputStream input = lConn.getInputStream();   
            String mp4Path = SystemSetting.GetSXHZVideo() + "/" + lUserCourseInfo.getCourseNumber() + fileExpansion.replace(".", "");
            // Both the temporary and the final name are checked before the output file is opened,
            // so a course number such as "../x" is rejected by throwing into the catch.
            checkInDir(SystemSetting.GetSXHZVideo(), mp4Path);
            checkInDir(SystemSetting.GetSXHZVideo(), SystemSetting.GetSXHZVideo() + "/" + lUserCourseInfo.getCourseNumber() + fileExpansion);
            FileOutputStream out = new FileOutputStream(mp4Path);   
            int len = 0;   
            int l = 0;   
             byte[] b = new byte[1024];   
            // len is cumulative, so the current size on lUserCourseInfo always holds the total
            // bytes written so far.
            while ((l = input.read(b)) != -1) {
            	 len += l;
                 lUserCourseInfo.setCurrentSize(len);
                out.write(b, 0, l); 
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
        File newFile = new File(SystemSetting.GetSXHZVideo() + "/" + lUserCourseInfo.getCourseNumber() + fileExpansion);
        // renameTo reports failure by returning false, in which case the recorded local path stays
        // on the temporary, dot-less name.
        if(oldFile.renameTo(newFile)) {
        	mp4Path = SystemSetting.GetSXHZVideo() + "/" + lUserCourseInfo.getCourseNumber() + fileExpansion;
        }
       lUserCourseInfo.setLocalFilePath(mp4Path);
     } catch(Exception e) {
    	 e.printStackTrace();
   } 
	}
	  /**
     * 下载单视频
     * @param lCourseInfo
     */
	public static MyClassListInfo downloadCourseFile(Context context,MyClassListInfo lCourseInfo){
    	 // Both counters are declared outside the try so the finally can compare them. The save
    	 // there runs only when the bytes written equal Content-Length and are non-zero. Example:
    	 // a length of 5,000,000 with 5,000,000 written is saved, while a stop at 3,000,000 is
    	 // not; an unknown length of -1 never matches a positive count.
    	 int  totalSize_aloneVideo = 0;//定义存储单视频文件的总长度
    	 int downSize_aloneVideo=0;//记录单视频文件的当前下载长度
    	 // ONLINE_URL is appended to this prefix as it is, with no separator added between them.
    	 String downAuthoHeadUrl = "http://learning.example";
    	  // lCourseInfo must be non-null, because the pause flag is put before the null check
    	  // below.
    	  hashMap.put(lCourseInfo.getCourse_Name(), false);
          if(null != lCourseInfo) {
             String url = lCourseInfo.getONLINE_URL();
          	// A null or empty ONLINE_URL skips all work: no progress row is added and null is
          	// returned.
          	if( null != url && !url.equals("")) {
          		  try {
                      //创建保存下来的课程信息实例
                      CourseInfo courseInfo = new CourseInfo();
                      courseInfo.setCourse_Name(lCourseInfo.getCourse_Name());//课程名称
                      courseInfo.setCurrentSize(0);//当前下载的size
                      courseInfo.setCourse_Number(lCourseInfo.getCourse_Number());//课程ID
                      courseInfo.setLocalFilePath("");//课程的路径
                      courseInfo.setTotalSize(0);//课程的总空间
                      // The row is added before the connection opens, so the progress list shows
                      // it at 0 of 0 while connecting. If a step below throws, the row keeps
                      // whatever sizes it had reached.
                      FileHelperCourseInfo.add(courseInfo);
          			URL lUrl = new URL(downAuthoHeadUrl + url);
                      HttpURLConnection lConn = (HttpURLConnection) lUrl.openConnection();
                      lConn.setRequestProperty("Accept-Encoding", "identity");
                      lConn.connect(); 
                      int totalSize = lConn.getContentLength();
                      totalSize_aloneVideo = totalSize;
                     // The length is added to every row with this course name. The new row starts
                     // at 0, so it becomes the Content-Length, for example 0 + 5,000,000.
                     for(int k=0;k<FileHelperCourseInfo.size();k++){
                      	  if (((CourseInfo) FileHelperCourseInfo.get(k)).getCourse_Name().equals(
        							lCourseInfo.getCourse_Name())) {
        						((CourseInfo) FileHelperCourseInfo.get(k)).setTotalSize(((CourseInfo) FileHelperCourseInfo.get(k))
        								.getTotalSize() + totalSize);
        					}
                      	   
                      }
                      lCourseInfo.setTotalSize(totalSize);
                      InputStream input = lConn.getInputStream();
                      // Single videos share the "单视频" folder under the video directory, which is
                      // created on first use; each file is named after its course.
                      File destDir = new File(SystemSetting.GetCqDownVideo()+"/"+"单视频");
                      if (!destDir.exists()) {
                      	destDir.mkdirs();
                      }
                       String mp4Path = SystemSetting.GetCqDownVideo()+"/"+"单视频"+"/"+lCourseInfo.getCourse_Name() + ".mp4";
                       // Rejects a course name that would climb out of the folder, such as "../x",
                       // by throwing into the outer catch before any file is opened.
                       checkInDir(SystemSetting.GetCqDownVideo()+"/"+"单视频", mp4Path);
                      FileOutputStream out = new FileOutputStream(mp4Path);
                      int len = 0;
                      int l = 0;
                      byte[] b = new byte[1024];
                      try {
                      while ((l = input.read(b)) != -1) {
                       	  // While the pause flag for this course is true or downFlag ("pause all")
                       	  // is false, the chunk just read waits here, a second at a time; it is
                       	  // written once the download goes on.
                       	  while(hashMap.get(lCourseInfo.getCourse_Name()) || !GobalConstants.FLAG.downFlag){
                       		  // An interrupt ends the sleep with InterruptedException; the inner
                       		  // finally then closes both streams and the outer catch prints it.
                       		  Thread.sleep(1000);
                       	  }
                       	  {
                       		 // The chunk is written before the counters move, so currentSize never
                       		 // counts bytes that have not reached the file.
                       		 out.write(b, 0, l); 
                          	 len += l;
                          	 downSize_aloneVideo=len;//记录当前已下载的长度
                          	lCourseInfo.setCurrentSize(len);
                             // Every row with this course name gets the same cumulative count as
                             // lCourseInfo, which is what a progress display reading the shared
                             // list sees.
                             for(int k=0;k<FileHelperCourseInfo.size();k++){
                             	  if (((CourseInfo) FileHelperCourseInfo.get(k)).getCourse_Name().equals(
               							lCourseInfo.getCourse_Name())) {
               						((CourseInfo) FileHelperCourseInfo.get(k)).setCurrentSize(len);
               					}
                             	   
                             }
                       	  }                      	 
                          
                       }
                       out.flush();
                      } finally {
                      // Runs after a normal end, a failed read or write, or an interrupt, so the
                      // file and the connection are released in each case.
                      out.close();
                      input.close();
                      lConn.disconnect();
                      }

                  File oldFile = new File(mp4Path);
                  if (!oldFile.exists()) {
                  	try {
                  		oldFile.createNewFile();
                  	} catch (IOException e) {
                  		e.printStackTrace();
                  	}
                  }
                  File newFile = new File(SystemSetting.GetCqDownVideo()+"/"+"单视频"+"/"+lCourseInfo.getCourse_Name() + ".mp4");
                  if(oldFile.renameTo(newFile)) {
                  	mp4Path = SystemSetting.GetCqDownVideo()+"/"+"单视频"+"/"+lCourseInfo.getCourse_Name() + ".mp4";
                  }
                 // The path goes on both objects. Because the shared row now has a non-empty path,
                 // the removal test below does not match it.
                 lCourseInfo.setLocalFilePath(mp4Path);
                 courseInfo.setLocalFilePath(mp4Path);
                                  
               }catch (Exception e) {
                   e.printStackTrace();
                 }finally{
                   // This finally runs even after an exception, and the size check is what decides
                   // whether the course information is written.
                   if(downSize_aloneVideo==totalSize_aloneVideo&&downSize_aloneVideo!=0){//下载完成后保存课程信息
                  	   // Fetches the course record for the signed-in user's mail and course
                  	   // number; only the first result is kept.
                  	   List<MyClassListInfo> myClassListInfo = new GetUserCosureInfo(LightDBHelper.getUserMail(context), lCourseInfo.getCourse_Number()).connect();//配置连接传递的数据
                        MyClassListInfo info = null;
                        if(myClassListInfo!=null&&myClassListInfo.size()>0){
                       	 info = myClassListInfo.get(0);
                        }
                        File dirs=new File(SystemSetting.GetCqDownVideo()+  "/DownLoadCourseInfo");
               			if (!dirs.exists()) {
               				dirs.mkdirs();
               			}
               			String userMyClassPath = SystemSetting.GetCqDownVideo()+  "/DownLoadCourseInfo"+"/"
               					+ lCourseInfo.getCourse_Name() + ".myclass";
               			File myClassFile = new File(userMyClassPath);
               			ObjectOutputStream oos =null;
               			try {
               				// A rejected course name raises IOException, which the catch below
               				// prints, so only this save is skipped.
               				checkInDir(SystemSetting.GetCqDownVideo()+  "/DownLoadCourseInfo", userMyClassPath);
               				if (!myClassFile.exists()) {
               					myClassFile.createNewFile();
               				}                   			
               				// FileOutputStream truncates an existing file, so a newer save
               				// replaces the older one. When no record came back, the file holds
               				// only the serialization stream header.
               				FileOutputStream fos = new FileOutputStream(myClassFile);
               				oos = new ObjectOutputStream(fos);
               				if (null!=info) {
               					Log.i("SaveInfo", "------------------>"+info.getCourse_Name());
               					oos.writeObject(info);
               				}
                          oos.flush();
               			}  catch (IOException e) {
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
                        // Removes rows with this course name whose sizes match and whose path is
                        // still empty. The q-- keeps the index on the element that slid into the
                        // removed slot.
                        for(int q=0;q<FileHelperCourseInfo.size();q++){
                        	Log.i("removeCourse", "courseName:"+((CourseInfo) FileHelperCourseInfo.get(q)).getCourse_Name()+"--size:"+FileHelperCourseInfo.size()+"--position:"+q+"--currentSize="+((CourseInfo) FileHelperCourseInfo.get(q)).getCurrentProgress()+"--TotalSiaze:"+((CourseInfo) FileHelperCourseInfo.get(q)).getTotalSize());
                        	 // A finished file's row (it has its path) stays: CourseDownloadAdapter records it in pathInfo and removes it.
                        	 if(lCourseInfo.getCourse_Name().equals(((CourseInfo) FileHelperCourseInfo.get(q)).getCourse_Name())&&((CourseInfo) FileHelperCourseInfo.get(q)).getCurrentSize()==((CourseInfo) FileHelperCourseInfo.get(q)).getTotalSize()&&"".equals(((CourseInfo) FileHelperCourseInfo.get(q)).getLocalFilePath())){
                             	FileHelperCourseInfo.remove(q);
                             	q--;
                              }
                        	
                        } 
                  }

               }
          		
       
          	}
          
          }
                	
       // Null is the only value returned; callers read results from lCourseInfo and from
       // FileHelperCourseInfo.
       return null;
   }
    
    
    /**
     * Downloads every node of a study list one after another, with no pause support, into the
     * course-named folder as nodeID.mp4, and skips files that already exist. The progress row's
     * total grows node by node as each connection reports its length. After the last index, the
     * finally saves the course information and makes the marker file. The method returns null.
     */
    public static Node downloadSimpleUserCourseFile(Context context,
			UserStudyInfoList userStudyInfoList,String CourseName) {
		try {
			// An empty course name resolves to the video folder itself and is rejected, as is a
			// name like "..". In either case the method returns before anything is registered.
			checkInDir(SystemSetting.GetCqDownVideo(), SystemSetting.GetCqDownVideo() + "/" + CourseName);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		userStudyInfoList.setFileUserStudyInfoListFindID(CourseName);
		// Tagged and registered so that SaveDownCourseInfo can find this list again by course
		// name.
		FileUserStudyInfoList.add(userStudyInfoList);
		CourseInfo courseInfo = new CourseInfo();
		courseInfo.setCourse_Name(CourseName);//课程名称
        courseInfo.setCurrentSize(0);//当前下载的size
        courseInfo.setCourse_Number("");//课程ID
        courseInfo.setLocalFilePath("");//课程的路径 
        courseInfo.setTotalSize(0);//课程的总空间
        FileHelperCourseInfo.add(courseInfo);
    	int haveDown = 0;		

		List<Node> nodeList = new ArrayList<Node>();
		// A new list holding the same Node objects, so the setters below also change the nodes
		// inside userStudyInfoList.
		nodeList.addAll(userStudyInfoList.getNodeList());

		String url = null;
		// Snapshots of each node's mp4 address, name and time, taken as strings. The ""+
		// concatenation turns a null field into the text "null".
		String[] mp4Temp = new String[nodeList.size()];
		String[] titleTemp = new String[nodeList.size()];
		String[] timeTemp = new String[nodeList.size()];
		for (int j = 0; j < userStudyInfoList.getNodeList().size(); j++){
			url = new String(""+userStudyInfoList.getNodeList().get(j).getMp4());
			titleTemp[j] = new String(""+userStudyInfoList.getNodeList().get(j).getNodename());
			timeTemp[j] = new String(""+userStudyInfoList.getNodeList().get(j).getTime());
			mp4Temp[j] = url;
			Log.i("pc", "nodelistMP4=="+url);
			nodeList.get(j).setMp4(url);
			nodeList.get(j).setTime(titleTemp[j]);
			nodeList.get(j).setNodename(titleTemp[j]);
			nodeList.get(j).setNodeID(userStudyInfoList.getNodeList().get(j).getNodeID());
		}
		
		int Downsize=0;
		Log.i("down", "userStudyInfoList2=="+userStudyInfoList.getNodeList().size());
	   for(int i = 0; i< nodeList.size(); i++){
		   Log.i("down", "userStudyInfoList3=="+userStudyInfoList.getNodeList().size());
	    	Log.i("pc", "Downsize=="+Downsize+":"+((CourseInfo)FileHelperCourseInfo.get(0)).getTotalSize());
	    	   Log.i("pc", "getI=="+nodeList.get(i).toString());
	    	   Node node = nodeList.get(i);
	    	   // Both break exits happen before the try, so no later node is fetched and the
	    	   // last-index save in the finally does not run for this list.
	    	   if(null == node) {
	    		   break;
	    	   }
	    		url = node.getMp4();   
	    		// The snapshot address replaces the value read just above.
	    		url = mp4Temp[i];
	    		Log.i("pc", "downUrl=="+url); 		 		
	    		Log.i("down", "userStudyInfoList4=="+userStudyInfoList.getNodeList().size());
	    		  if( null == url || url.equals("")) { 
	    			  break;
	    		  }
	                     try {
	                    	   HttpURLConnection lConn =   (HttpURLConnection)(new URL(url).openConnection());
	                           lConn.setRequestProperty("Accept-Encoding", "identity");   
	                           lConn.connect();
	                           int totalSize = lConn.getContentLength();
	                           // Each node's Content-Length is added to the row as that node
	                           // connects. Example: nodes of 10 MB and 20 MB show a total of 10 MB
	                           // during the first and 30 MB once the second connects.
	                           for(int k=0;k<FileHelperCourseInfo.size();k++){
	                         	  if (((CourseInfo) FileHelperCourseInfo.get(k)).getCourse_Name().equals(
	           							CourseName)) {
	           						((CourseInfo) FileHelperCourseInfo.get(k)).setTotalSize(((CourseInfo) FileHelperCourseInfo.get(k))
	           								.getTotalSize() + totalSize);
	           					}
	                         	   
	                         }
	                           Log.i("down", "userStudyInfoList5=="+userStudyInfoList.getNodeList().size());
	           				InputStream input = lConn.getInputStream();
	           				File destDir = new File(SystemSetting.GetCqDownVideo()+"/"+CourseName);
	           				if (!destDir.exists()) {
	           					destDir.mkdirs();
	           				}
	                         String mp4Path = SystemSetting.GetCqDownVideo()+"/"+CourseName+"/"+node.getNodeID()+".mp4"; 
	                         Log.i("mp4Path", mp4Path);
	                         checkInDir(SystemSetting.GetCqDownVideo()+"/"+CourseName, SystemSetting.GetCqDownVideo()+"/"+CourseName+"/"+node.getNodeID()+".mp4");
	                         // An existing file is not downloaded again, but the node is still
	                         // marked and counted as downloaded below.
	                         if(!new File(mp4Path).exists()){
	                      
	                        Log.i("pc", "NodeFileCreate=="+mp4Path);                       
	                        FileOutputStream out = new FileOutputStream(mp4Path);   
	                        Log.i("down", "userStudyInfoList6=="+userStudyInfoList.getNodeList().size());
	                        int l = 0;   
	                        byte[] b = new byte[1024];   
	                       Log.i("yk", "filehelper:DownloadedBefore=="+Downsize); 
	               
	                        while ((l = input.read(b)) != -1) {
	                     	   if(Downsize==0){
	                     		   Log.i("yk", "filehelper:DownloadedWhile=="+Downsize); 
	               	       }
	               	             // Downsize accumulates across all nodes, and the displayed value
	               	             // divides it by the number of nodes left, counting the current
	               	             // one, using integer division. Example: three nodes and 6 MB read
	               	             // during node 0 show 2 MB. At the last node the divisor is 1, and
	               	             // because i stays below the list size the divisor is never zero.
	               	             Downsize += l;                                            
	                            out.write(b, 0, l); 
	               	              for(int k=0;k<FileHelperCourseInfo.size();k++){
	                              	  if (((CourseInfo) FileHelperCourseInfo.get(k)).getCourse_Name().equals(
	                								CourseName)) {
	                              		((CourseInfo) FileHelperCourseInfo.get(k)).setCurrentSize(Downsize/(nodeList.size()-i));
	                								}	                         	   
	                               }
	                           }   
	                            Log.i("down", "userStudyInfoList7=="+userStudyInfoList.getNodeList().size());

	                            Log.i("pc", "filehelper:DownloadedAfter=="+Downsize);

	                            out.flush();   
	                           out.close();   
	                           input.close();   
	                           lConn.disconnect();
	                         }  
	            		// The "已下载" label, the restored time and name, and the haveDown count
	            		// apply only when the node's try reached this point; this includes nodes
	            		// skipped because their file existed.
	            		nodeList.get(i).setHasDown("已下载");
	        			nodeList.get(i).setTime(timeTemp[i]);
	        			nodeList.get(i).setNodename(titleTemp[i]);
	        			haveDown++;
	                       // The marker file sits beside the course folder, not inside it.
	                       if( i== nodeList.size()-1){
	                    	   File confirmFileName = new File(SystemSetting.GetCqDownVideo()+"/"+CourseName+ ".txt");
	           				if (!confirmFileName.exists()) {
	           					confirmFileName.createNewFile();
	           				}
	                        	Log.i("pc", "confirmFileName="+confirmFileName.getName());
	               		}
	                       
	                   File oldFile = new File(mp4Path);
	                   if (!oldFile.exists()) {
	                   	try {
	                   		oldFile.createNewFile();
	                   	} catch (IOException e) {
	                   		e.printStackTrace();
	                   	}
	                   }
	                   File newFile = new File(SystemSetting.GetCqDownVideo()+"/"+CourseName+"/"+node.getNodeID()+".mp4");
	                   if(oldFile.renameTo(newFile)) {
	                   	String sourcePath = SystemSetting.GetCqDownVideo()+"/"+CourseName+"/"+node.getNodeID()+".mp4";
	                   }
	                  
	            }catch (Exception e) {
	                    e.printStackTrace();
	            }finally{
	                 	// The finally restores the time and name from the snapshots whatever
	                 	// happened to this node.
	                 	nodeList.get(i).setTime(timeTemp[i]);
	        			nodeList.get(i).setNodename(titleTemp[i]);
	        			if( i== nodeList.size()-1){
	        			// Runs once, at the last index. HaveDown is passed as "downloaded/total";
	        			// for example two of three nodes give "2/3". The marker is created again
	        			// here in case the try failed before making it.
	        			SaveDownCourseInfo(userStudyInfoList, context, CourseName,haveDown+"/"+nodeList.size(),nodeList);
	        			File confirmFileName = new File(SystemSetting.GetCqDownVideo()+"/"+CourseName+ ".txt");
	        				if (!confirmFileName.exists()) { try {
	        					confirmFileName.createNewFile();
	        				} catch (IOException e) {
	        					e.printStackTrace();
	        				}
	        				}
	        				Log.i("pc", "confirmFileName="+confirmFileName.getName());
	     				// Sets this course's rows to complete, so the removal loop that follows
	     				// matches them.
	     				for(int k=0;k<FileHelperCourseInfo.size();k++){
	                      	  if (((CourseInfo) FileHelperCourseInfo.get(k)).getCourse_Name().equals(
	        							CourseName)) {
	        						((CourseInfo) FileHelperCourseInfo.get(k)).setCurrentSize(((CourseInfo)FileHelperCourseInfo.get(k)).getTotalSize());
	        					}                        	   
	                      }
	        			
	        			for(int q=0;q<FileHelperCourseInfo.size();q++){
	        				if(((CourseInfo) FileHelperCourseInfo.get(q)).getCurrentSize()==((CourseInfo) FileHelperCourseInfo.get(q)).getTotalSize()){
	        					FileHelperCourseInfo.remove(q);
	        					}	                        	
                        } 
	        			}	
	        			
	                }
			}
		// Null is the only value returned; results are on the nodes and in the saved files.
		return null;
	}
    /**
     * Pausable version of the node-list download. A first pass connects to every node only to add
     * up the Content-Lengths, so the progress row has the whole course size before any body is
     * read. A second pass then downloads each missing node into the course-named folder and waits
     * while the course's pause flag or the global pause is set. After the last index it saves the
     * course information and the marker file and removes this course's finished rows. The method
     * returns null.
     */
    public static Node downloadUserCourseFile(Context context,
			UserStudyInfoList userStudyInfoList,String CourseName) {	
    	try {
    		checkInDir(SystemSetting.GetCqDownVideo(), SystemSetting.GetCqDownVideo() + "/" + CourseName);
    	} catch (IOException e) {
    		e.printStackTrace();
    		return null;
    	}
    	userStudyInfoList.setFileUserStudyInfoListFindID(CourseName);
		FileUserStudyInfoList.add(userStudyInfoList);	
		
		// Starts unpaused; other code sets this flag to true to hold the copy loop below.
		hashMap.put(CourseName, false);
		CourseInfo courseInfo = new CourseInfo();
		courseInfo.setCourse_Name(CourseName);//课程名称
        courseInfo.setCurrentSize(0);//当前下载的size
        courseInfo.setCourse_Number("");//课程ID
        courseInfo.setLocalFilePath("");//课程的路径 
        courseInfo.setTotalSize(0);//课程的总空间
        FileHelperCourseInfo.add(courseInfo);
    	int haveDown = 0;	

		List<Node> nodeList = new ArrayList<Node>();
		nodeList.addAll(userStudyInfoList.getNodeList());

		String url = null;
		String[] mp4Temp = new String[nodeList.size()];
		String[] titleTemp = new String[nodeList.size()];
		String[] timeTemp = new String[nodeList.size()];
		for (int j = 0; j < userStudyInfoList.getNodeList().size(); j++){
			url = new String(""+userStudyInfoList.getNodeList().get(j).getMp4());
			titleTemp[j] = new String(""+userStudyInfoList.getNodeList().get(j).getNodename());
			timeTemp[j] = new String(""+userStudyInfoList.getNodeList().get(j).getTime());
			mp4Temp[j] = url;
			Log.i("pc", "nodelistMP4=="+url);
			nodeList.get(j).setMp4(url);
			nodeList.get(j).setTime(titleTemp[j]);
			nodeList.get(j).setNodename(titleTemp[j]);
			nodeList.get(j).setNodeID(userStudyInfoList.getNodeList().get(j).getNodeID());
		}
		
		int Downsize=0;
		int aLLtotalSize=0;
		// Unknown lengths of -1 are added as they are. Example: 10,000,000 and 20,000,000 give
		// 30,000,000, but if the second reports -1 the sum is 9,999,999. A "null" address fails
		// with MalformedURLException, an IOException, and is left out.
		for(int o=0;o<nodeList.size();o++){
			  url = nodeList.get(o).getMp4();   
			  url = mp4Temp[o];
		      try { 	                    	   
		          HttpURLConnection lConnO =   (HttpURLConnection)(new URL(url).openConnection());
	              lConnO.setRequestProperty("Accept-Encoding", "identity");   
	              lConnO.connect();
	              aLLtotalSize+=lConnO.getContentLength();
	              lConnO.disconnect();	    			  
	         } catch (IOException e) {
			        // 获取不到大小的节点不计入总大小
		        } 
		   
		}
		// The total is set rather than added, so the row shows the whole course size from the
		// start.
		for(int k=0;k<FileHelperCourseInfo.size();k++){
         	  if (((CourseInfo) FileHelperCourseInfo.get(k)).getCourse_Name().equals(
						CourseName)) {
					((CourseInfo) FileHelperCourseInfo.get(k)).setTotalSize(aLLtotalSize);
				}                         	   
         }
		
	   for(int i = 0; i< nodeList.size(); i++){
		   Log.i("down", "userStudyInfoList3=="+userStudyInfoList.getNodeList().size());
	    	Log.i("pc", "Downsize=="+Downsize+":"+((CourseInfo)FileHelperCourseInfo.get(0)).getTotalSize());
	    	   Log.i("pc", "getI=="+nodeList.get(i).toString());
	    	   Node node = nodeList.get(i);
	    	   if(null == node) {
	    		   break;
	    	   }
	    		url = node.getMp4();   
	    		url = mp4Temp[i];
	    		Log.i("pc", "downUrl=="+url); 		 		
	    		Log.i("down", "userStudyInfoList4=="+userStudyInfoList.getNodeList().size());
	    		  if( null == url || url.equals("")) { 
	    			  break;
	    		  }
	                     try {
	                    	   HttpURLConnection lConn =   (HttpURLConnection)(new URL(url).openConnection());
	                           lConn.setRequestProperty("Accept-Encoding", "identity");   
	                           lConn.connect();
	                           lConn.getContentLength();
	                           // A node ID that would leave the course folder throws before the
	                           // body is read; the node then goes to the catch and is not counted.
	                           checkInDir(SystemSetting.GetCqDownVideo()+"/"+CourseName, SystemSetting.GetCqDownVideo()+"/"+CourseName+"/"+node.getNodeID()+".mp4");
	                           Log.i("down", "userStudyInfoList5=="+userStudyInfoList.getNodeList().size());
	           				InputStream input = lConn.getInputStream();
	           				File destDir = new File(SystemSetting.GetCqDownVideo()+"/"+CourseName);
	           				if (!destDir.exists()) {
	           					destDir.mkdirs();
	           				}
	                         String mp4Path = SystemSetting.GetCqDownVideo()+"/"+CourseName+"/"+node.getNodeID()+".mp4"; 
	                         // For an existing file the body is not read; its stream is closed and
	                         // the node is still counted. Its bytes never enter Downsize, so the
	                         // row's current size stays below the total until the last index sets
	                         // them equal.
	                         if(!new File(mp4Path).exists()){
	                      
	                        Log.i("pc", "NodeFileCreate=="+mp4Path);                       
	                        FileOutputStream out = new FileOutputStream(mp4Path);   
	                        Log.i("down", "userStudyInfoList6=="+userStudyInfoList.getNodeList().size());
	                        int l = 0;   
	                        byte[] b = new byte[1024];   
	                       Log.i("yk", "filehelper:DownloadedBefore=="+Downsize); 
	               
	                        try {
	                        while ((l = input.read(b)) != -1) {
	                        	 // While the pause flag (set false at the start) is true or downFlag
	                        	 // ("pause all") is false, the chunk just read waits here, polled once
	                        	 // a second, and is written once the download goes on.
	                        	 while(hashMap.get(CourseName) || !GobalConstants.FLAG.downFlag){
	                        		 Log.i("isdown_node", hashMap.get(CourseName)+CourseName);
	                        		  // An interrupt raises InterruptedException; the finally
	                        		  // closes this node's streams and the outer catch moves on to
	                        		  // the next node uncounted.
	                        		  Thread.sleep(1000);
	                        	  }
	                     	   if(Downsize==0){
	                     		   Log.i("yk", "filehelper:DownloadedWhile=="+Downsize); 
	               	       }
	               	             // Unlike downloadSimpleUserCourseFile, the row gets the plain
	               	             // cumulative count. Example: with nodes of 10 MB and 20 MB, the
	               	             // first one done plus 5 MB of the second shows 15 MB of 30 MB.
	               	             Downsize += l;                                            
	                            out.write(b, 0, l); 
	               	              for(int k=0;k<FileHelperCourseInfo.size();k++){
	                              	  if (((CourseInfo) FileHelperCourseInfo.get(k)).getCourse_Name().equals(
	                								CourseName)) {
	                              		((CourseInfo) FileHelperCourseInfo.get(k)).setCurrentSize(Downsize);
	                								}	                         	   
	                               }
	                           }   
	                            Log.i("down", "userStudyInfoList7=="+userStudyInfoList.getNodeList().size());

	                            Log.i("pc", "filehelper:DownloadedAfter=="+Downsize);

	                            out.flush();   
	                        } finally {
	                           // Closes the file and the connection after a normal end, a failed
	                           // read or write, or an interrupt.
	                           out.close();   
	                           input.close();   
	                           lConn.disconnect();
	                        }
	                         } else {
	                           input.close();
	                           lConn.disconnect();
	                         }  
	            		nodeList.get(i).setHasDown("已下载");
	        			nodeList.get(i).setTime(timeTemp[i]);
	        			nodeList.get(i).setNodename(titleTemp[i]);
	        			haveDown++;
	                       if( i== nodeList.size()-1){
	                    	   File confirmFileName = new File(SystemSetting.GetCqDownVideo()+"/"+CourseName+ ".txt");
	           				if (!confirmFileName.exists()) {
	           					confirmFileName.createNewFile();
	           				}
	                        	Log.i("pc", "confirmFileName="+confirmFileName.getName());
	               		}
	                       
	                   File oldFile = new File(mp4Path);
	                   if (!oldFile.exists()) {
	                   	try {
	                   		oldFile.createNewFile();
	                   	} catch (IOException e) {
	                   		e.printStackTrace();
	                   	}
	                   }
	                   File newFile = new File(SystemSetting.GetCqDownVideo()+"/"+CourseName+"/"+node.getNodeID()+".mp4");
	                   if(oldFile.renameTo(newFile)) {
	                   	String sourcePath = SystemSetting.GetCqDownVideo()+"/"+CourseName+"/"+node.getNodeID()+".mp4";
	                   }
	                  
	            }catch (Exception e) {
	                    e.printStackTrace();
	            }finally{
	                 	nodeList.get(i).setTime(timeTemp[i]);
	        			nodeList.get(i).setNodename(titleTemp[i]);
	        			if( i== nodeList.size()-1){
	        			// Runs once, at the last index, even when that node failed. HaveDown
	        			// counts the nodes that got through the try, such as "2/3".
	        			SaveDownCourseInfo(userStudyInfoList, context, CourseName,haveDown+"/"+nodeList.size(),nodeList);
	        			File confirmFileName = new File(SystemSetting.GetCqDownVideo()+"/"+CourseName+ ".txt");
	        				if (!confirmFileName.exists()) { try {
	        					confirmFileName.createNewFile();
	        				} catch (IOException e) {
	        					e.printStackTrace();
	        				}
	        				}
	        				Log.i("pc", "confirmFileName="+confirmFileName.getName());
	     				for(int k=0;k<FileHelperCourseInfo.size();k++){
	                      	  if (((CourseInfo) FileHelperCourseInfo.get(k)).getCourse_Name().equals(
	        							CourseName)) {
	        						((CourseInfo) FileHelperCourseInfo.get(k)).setCurrentSize(((CourseInfo)FileHelperCourseInfo.get(k)).getTotalSize());
	        					}                        	   
	                      }
	        			
	        			// Removes only rows of this course whose current size equals their total;
	        			// q-- keeps the index on the element that slid into the removed slot.
	        			for(int q=0;q<FileHelperCourseInfo.size();q++){
	        				if(CourseName.equals(((CourseInfo) FileHelperCourseInfo.get(q)).getCourse_Name())&&((CourseInfo) FileHelperCourseInfo.get(q)).getCurrentSize()==((CourseInfo) FileHelperCourseInfo.get(q)).getTotalSize()){
	        					FileHelperCourseInfo.remove(q);
	        					q--;
	        					}	                        	
                        } 
	        			}	
	                }
			}
		return null;
	}
  
    /**
     * 保存已下载课程的信息
     */ 
    public static void SaveDownCourseInfo(UserStudyInfoList userStudyInfoList,Context context,String CourseName,String HaveDown,List<Node> nodeList){
          // Writes two serialized files for a course into DownLoadCourseInfo: CourseName.myclass,
          // holding the fetched MyClassListInfo with its HaveDown text, and CourseName.studyinfo,
          // holding the UserStudyInfoList carrying the given node list.
          Log.i("pc", "downNodeListSize=="+userStudyInfoList.getNodeList().size()+"::"+nodeList.size());
          // The loop does not stop at a match, so the last registered list with this course tag
          // replaces the argument. If none matches, the argument is used. Each registered entry
          // must have a non-null tag.
          for(int i=0;i<FileUserStudyInfoList.size();i++){
        	  if(FileUserStudyInfoList.get(i).getFileUserStudyInfoListFindID().equals(CourseName)){
             	  userStudyInfoList = FileUserStudyInfoList.get(i);
                }
          }
      // The node list passed in, with its "已下载" marks, replaces the one on the chosen study list
      // before it is written.
      userStudyInfoList.setNodeList(nodeList);
  	  String courseNumber = userStudyInfoList.getCourseNumber();
 	  String userID = LightDBHelper.getUserMail(context);
 	  // Fetches the course record for the signed-in user's mail and the study list's course
 	  // number. Only the first result receives the HaveDown text.
 	  List<MyClassListInfo> myClassListInfo = new GetUserCosureInfo(userID,courseNumber).connect();
 	  MyClassListInfo classListInfo = null;
 	  if(myClassListInfo!=null&&myClassListInfo.size()>0){
 		  classListInfo = myClassListInfo.get(0);
 		  classListInfo.setHaveDown(HaveDown);
 	  }
   	File dirs=new File(SystemSetting.GetCqDownVideo()+  "/DownLoadCourseInfo");
	if (!dirs.exists()) {
		dirs.mkdirs();
	}	   	

		String userMyClassPath = SystemSetting.GetCqDownVideo()+  "/DownLoadCourseInfo"+"/"
				+ CourseName + ".myclass";
	    File myClassFile = new File(userMyClassPath);
		String userStudyInfoPath = SystemSetting.GetCqDownVideo()+  "/DownLoadCourseInfo"+"/"
				+ CourseName + ".studyinfo";
		File studyInfoFile = new File(userStudyInfoPath);
		// Both paths are checked before either file is created, so a rejected course name returns
		// without writing anything.
		try {
			checkInDir(SystemSetting.GetCqDownVideo()+  "/DownLoadCourseInfo", userMyClassPath);
			checkInDir(SystemSetting.GetCqDownVideo()+  "/DownLoadCourseInfo", userStudyInfoPath);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		ObjectOutputStream oos =null;
		try {
			if (!myClassFile.exists()) {
				myClassFile.createNewFile();
			}
			if (!studyInfoFile.exists()) {
				studyInfoFile.createNewFile();
			}
			// Opening the stream truncates the old file; when no record came back, only the stream
			// header is written.
			FileOutputStream fos = new FileOutputStream(myClassFile);
			oos = new ObjectOutputStream(fos);			
			if (null!=classListInfo) {
				oos.writeObject(classListInfo);
				Log.i("pc", "writeObjectHaveDown=="+classListInfo.getHaveDown());
			}
			oos.flush();
		}  catch (IOException e) {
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
        
		oos =null;
		// The second file is written in its own try, so a failure on the .myclass file does not
		// stop the .studyinfo file.
		try {
			FileOutputStream fos = new FileOutputStream(studyInfoFile);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(userStudyInfoList);
			oos.flush();
		} catch (FileNotFoundException e) {			
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}  


    }
  /**
   * 将单位课程视频下载历史纪录添加到数据库中
   * @param userStudyInfoList 单位课程对应的学习信息和下载信息的组合类别
   */
  public void SetVideoDownHistoryToDB(UserStudyInfoList userStudyInfoList,Context context){
	  String userId = LightDBHelper.getUserMail(context);
	  List<MyClassListInfo> Classlist = new GetUserCosureInfo(userId,userStudyInfoList.getCourseNumber()).connect();
	  if(Classlist!= null && Classlist.size() > 0 )//课程信息为空时提示下载失败
	  { 
	      MyClassListInfo myClassListInfo = Classlist.get(0);
		  VideoHaveDownDB videoHaveDownDB = new VideoHaveDownDB(context);
		  SQLiteDatabase db = videoHaveDownDB.getWritableDatabase();		  
		  try {
			  CupboardFactory.cupboard().withDatabase(db).put(myClassListInfo);
			  CupboardFactory.cupboard().withDatabase(db).put(userStudyInfoList);
		  } finally {
			  // Closing in the finally releases the database even when a put throws.
			  videoHaveDownDB.close();
		  }
		
	  }else{
		  Toast.makeText(context, "下载失败,获取课程信息为空", Toast.LENGTH_SHORT).show();
	  }
	
	  
  }
   
    /**
     * 下载封面图片
     * @param url
     * @return
     * @throws IOException
     */
    public static String downloadImage(String url,Object lObject) throws IOException {
    	CourseInfo lCourseInfo = null;
    	ArticleInfo articleInfo = null;
    	if( lObject instanceof CourseInfo) {
    		lCourseInfo = (CourseInfo) lObject;
    	}else if( lObject instanceof ArticleInfo) {
    		articleInfo = (ArticleInfo) lObject;
    	}
    	
    	String filePath = "";   	
    	String tempPath = null;
    	
        if (url == null) {
                return null;
        }
        DefaultHttpClient lClient = new DefaultHttpClient();
        try {
                HttpGet lHttpGet = new HttpGet(url);
                HttpResponse lRes = lClient.execute(lHttpGet);
                // Any status other than 200 writes nothing, and tempPath stays null.
                if (lRes.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        InputStream lIs = lRes.getEntity().getContent();                       
                        
                        if( articleInfo != null ) {
                        	filePath = SystemSetting.GetCqDownImage() + "/" + articleInfo.getArticleid() + ".jpg";
                        }else if( lCourseInfo != null ) {
                        	filePath = SystemSetting.GetCqDownImage() + "/" + lCourseInfo.getCourse_Number() + ".jpg";
                        }
                        
                        // An article ID or course number that would resolve outside the image
                        // folder throws here, before the file is opened.
                        checkInDir(SystemSetting.GetCqDownImage(), filePath);
                        File file = new File( filePath );
                		FileOutputStream out = new FileOutputStream(file);   
	                          int len = 0;   
	                           int l = 0;   
	                        byte[] b = new byte[1024];   
	                       try {
	                       while ((l = lIs.read(b)) != -1) {
	                    	   
	                                     out.write(b, 0, l); 
	                              len += l;                                            
	                       }   
	                     out.flush();   
	                       } finally {
	                     out.close();  
	                       }
	                     
	                     // The path is returned once the body was saved.
	                     if( len > 0 ) {
	                    	 tempPath = filePath;
	                     }   
                        
                }
        } catch (Exception e) {
                // Exceptions are printed rather than passed on; tempPath is assigned only as the
                // last step, so it is still null here.
                e.printStackTrace();
        } finally {
                // Shutting down the connection manager in the finally releases the client's
                // connections on every path.
                lClient.getConnectionManager().shutdown();
        }
        return tempPath;
}
    
    /**
     * Reads the stream to its end into memory and returns the bytes; the input stream is left open
     * for the caller to close.
     */
    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
}
    
    /**
     * Copies in 4096-byte reads until -1 and returns the byte count, leaving both streams open.
     * Example: 10,000 bytes, read in full chunks, come in as 4096 + 4096 + 1808, and 10,000 is
     * returned.
     */
    public static long copy(InputStream from, OutputStream to)
            throws IOException {
        byte[] buf = new byte[BUFFER_SIZE];
        long total = 0;
        while (true) {
            int r = from.read(buf);
            if (r == -1) {
                break;
            }
            to.write(buf, 0, r);
            total += r;
        }
        return total;
    }
    
    /**
     * Returns the avatar folder under external storage, with a trailing separator. setNoMediaPath
     * runs first and creates a ".nomedia" folder inside, which makes the avatar folder as its
     * parent; the check after it creates the folder only if it is still missing.
     */
    public static String getAvatarPath() {
        String folderPath = Environment
                    .getExternalStorageDirectory().toString() + File.separator
                    + "yunwuyu" + File.separator + "avatar" + File.separator;
        setNoMediaPath(folderPath);
        File folder = new File(folderPath);
        if (!folder.isDirectory()) {
                folder.mkdirs();
        }

        return folderPath;
}
    
    /**
     * Same pattern as the avatar folder but for temporary avatars, with its own ".nomedia"
     * subfolder.
     */
    public static String getTempAvatarPath() {
        String folderPath = Environment
                .getExternalStorageDirectory().toString() + File.separator
                + "yunwuyu" + File.separator + "tempavatar" + File.separator;
            setNoMediaPath(folderPath);
            File folder = new File(folderPath);
            if (!folder.isDirectory()) {
                folder.mkdirs();
            }
        return folderPath;
    }

    /**
     * Returns the data folder under external storage, with a trailing separator, and a ".nomedia"
     * subfolder is created inside it.
     */
    public static String getDataPath() {
        String folderPath = Environment
                    .getExternalStorageDirectory().toString() + File.separator
                    + "yunwuyu" + File.separator + "data" + File.separator;
        setNoMediaPath(folderPath);
        File folder = new File(folderPath);
        if (!folder.isDirectory()) {
                folder.mkdirs();
        }

        return folderPath;
}

    /**
     * Photo folder under external storage, created if missing; no ".nomedia" folder is made here.
     */
    public static String getPhotoPath() {
        String folderPath = Environment
                    .getExternalStorageDirectory().toString() + File.separator
                    + "yunwuyu" + File.separator + "photo" + File.separator;
        File folder = new File(folderPath);
        if (!folder.isDirectory()) {
                folder.mkdirs();
        }
        return folderPath;
    }

    /**
     * Log folder under external storage, created if missing, returned with a trailing separator.
     */
    public static String getLogPath() {
        String folderPath = Environment.getExternalStorageDirectory()
                    .toString()
                    + File.separator
                    + "yunwuyu"
                    + File.separator
                    + "log" + File.separator;
        File folder = new File(folderPath);
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        return folderPath;
    }

    /**
     * Image-data cache folder under external storage; mkdirs also creates the "cache" parent.
     */
    public static String getImageDataPath() {
        String folderPath = Environment.getExternalStorageDirectory()
                    .toString()
                    + File.separator
                    + "yunwuyu"
                    + File.separator
                    + "cache" + File.separator + "imagedata" + File.separator;
        File folder = new File(folderPath);
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        return folderPath;
    }

    /**
     * Appends ".nomedia/" directly, so the path must end with a separator. Example: ".../avatar/"
     * gives ".../avatar/.nomedia/", while ".../avatar" would give ".../avatar.nomedia/".
     */
    public static String setNoMediaPath(String path) {
        String folderPath = path + ".nomedia/";
        File folder = new File(folderPath);
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }

        return folderPath;
    }
    
    /**
     * 下载TXT格式的电子书
     * @param context
     * @param url
     * @param fileExpansion
     * @param isOpen
     */
	public static void downloadbookFile(Context context,String url,String fileExpansion,boolean isOpen){
        try {
            URL lUrl = new URL(url);
            System.out.println("lUrl="+lUrl);
            HttpURLConnection lConn = (HttpURLConnection) lUrl.openConnection(); 
           lConn.setRequestProperty("Accept-Encoding", "identity"); 
            lConn.connect(); 
            lConn.getContentLength();
            InputStream input = lConn.getInputStream();   
            String bookPath = SystemSetting.GetCqDownTxt()+"/"+lUrl + fileExpansion.replace(".", "");
            // The URL text becomes part of the path, so one whose ".." segments would resolve
            // outside the text folder is rejected here.
            checkInDir(SystemSetting.GetCqDownTxt(), bookPath);
            checkInDir(SystemSetting.GetCqDownTxt(), SystemSetting.GetCqDownTxt()+"/"+lUrl + fileExpansion);
            System.out.println("mp4Path:"+bookPath);
            // Needed because the URL text turns into nested subfolders that must exist before the
            // output file can be opened.
            new File(bookPath).getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(bookPath);   
            int len = 0;   
            int l = 0;   
             // A 10240-byte chunk, larger than the 1024 bytes used by the video loops.
             byte[] b = new byte[10240];   
            while ((l = input.read(b)) != -1) {
            	 len += l;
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
        File newFile = new File(SystemSetting.GetCqDownTxt()+"/"+lUrl + fileExpansion);
        if(oldFile.renameTo(newFile)) {
          String filePath = SystemSetting.GetCqDownTxt()+"/"+lUrl + fileExpansion;
        }
     } catch(Exception e) {
    	 e.printStackTrace();
   } 
	}
}
