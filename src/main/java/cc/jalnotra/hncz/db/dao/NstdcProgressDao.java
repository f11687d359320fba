/*
 * Local store for per-course progress rows in nstdcProgressTable of the current user's database,
 * with add, update, existence check, lookup by offline flag, and delete by course number or by
 * offline flag. Each method gets a database from the shared BaseDBHelper and closes it before
 * returning. The helper is built only when a user mail is stored, because the mail picks the
 * database file. Updates, deletes and the existence check match rows by Course_Number alone, not
 * by userId.
 */
package cc.jalnotra.hncz.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cc.jalnotra.hncz.application.MyApplication;
import cc.jalnotra.hncz.db.BaseDBHelper;
import cc.jalnotra.hncz.db.LightDBHelper;

import java.util.HashMap;

/**
 * 课程进度的本地保存
 */
public class NstdcProgressDao {
	private BaseDBHelper helper;
	String nstdcProgress="create table nstdcProgressTable(_id integer primary key autoincrement,userId varchar(50), Course_Number varchar(50)，progress varchar(50)，uptime varchar(50)，isOffline varchar(50))";

	public NstdcProgressDao(Context context) {
		// If no mail is stored, helper is left null.
		if(LightDBHelper.getUserMail(MyApplication.getContext())!=null){
			helper = new BaseDBHelper(context,LightDBHelper.getUserMail(context));
		}
	}
	public void addNstdcProgress(String userId,String Course_Number,String uptime,String isOffline) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The insert runs inside a transaction. endTransaction in the finally block commits only
		// if setTransactionSuccessful was reached; otherwise it rolls the transaction back.
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			// Writes userId, Course_Number, uptime and isOffline; the progress column is not part
			// of this insert.
			values.put("userId", userId);
			values.put("Course_Number", Course_Number);
			values.put("uptime", uptime);
			values.put("isOffline", isOffline);
			db.insert(BaseDBHelper.NSTDCPROGRESS_TABLE, null, values);
			db.setTransactionSuccessful();
			Log.e("添加单视频进度",Course_Number+"::"+uptime+":"+isOffline);
		} finally {
			db.endTransaction();
			
		}
		db.close();
		Log.e("insertVedioProgress", "");
	}
	
	
	//按课程编号删除
public void deleteProgressfoByName(String courseId){
		
		SQLiteDatabase db = helper.getWritableDatabase();
		// Removes every row for that course number, whatever its userId.
		db.delete(BaseDBHelper.NSTDCPROGRESS_TABLE,"Course_Number=?", new String[] { courseId });
		db.close();
	}

/**按 isOffline 查询课程编号及其 uptime
 * @param isOffline
 * @return
 */
public HashMap<String,String> findCourseNum(String isOffline) {
	HashMap<String,String> nstdcCourseMap=new HashMap<String,String>();
	SQLiteDatabase db = helper.getReadableDatabase();
	// Selects Course_Number and uptime for rows whose isOffline text equals the given string
	// exactly.
	Cursor cursor = db.query(BaseDBHelper.NSTDCPROGRESS_TABLE,new String[]{"Course_Number","uptime"},"isOffline=?",new String []{isOffline},null,null,null);
	while(cursor.moveToNext()){
		String Course_Number=cursor.getString(0);
		String uptime=cursor.getString(1);
		// Keyed by course number, so when two rows share a course the one read later replaces the
		// earlier. For example, rows (C1,"10") then (C1,"20") leave C1 mapped to "20".
		nstdcCourseMap.put(Course_Number, uptime);
	}
	db.close();
	cursor.close();
	return nstdcCourseMap;
}

/**
 * @param isOffline
 * 按 isOffline 删除进度记录
 */
public void deleteofflineInfo(String isOffline){
	SQLiteDatabase db = helper.getWritableDatabase();
	// Deletes every row carrying this isOffline value in one statement.
	db.delete(BaseDBHelper.NSTDCPROGRESS_TABLE,"isOffline=?", new String[] { isOffline });
	Log.e("单视频deleteofflineInfo","");
	
	db.close();
}

/**
 * @param Course_Number
 * @return
 * 查询 判断该课程的进度记录是否已存在
 */
public boolean isExite(String Course_Number) {
	boolean isExite=false;
	SQLiteDatabase db = helper.getReadableDatabase();
	Cursor cursor = db.query(BaseDBHelper.NSTDCPROGRESS_TABLE,new String[]{"userId"},"Course_Number=?",new String []{Course_Number},null,null,null);
	// Only the first matching row is checked, and it counts as present only when its userId is
	// non-null, so a row stored with a null userId reads as absent.
	if(cursor.moveToNext()){
		String userId=cursor.getString(0);
		if(userId!=null){
			isExite=true;
		}
	}
	db.close();
	cursor.close();
	return isExite;
}

/**
 * @param Course_Number
 * @param uptime
 * @param isOffline
 * 更新进度记录
 */
public void updateProgress(String Course_Number,String uptime,String isOffline) {
	SQLiteDatabase db=helper.getWritableDatabase();
	ContentValues cv = new ContentValues();
    cv.put("uptime", uptime);
    cv.put("isOffline", isOffline);
    // Changes only uptime and isOffline on every row with this course number; if no row matches,
    // nothing is inserted.
    db.update(BaseDBHelper.NSTDCPROGRESS_TABLE, cv, "Course_Number=?", new String[]{Course_Number});
    db.close();
    Log.e("更新单视频进度",Course_Number+"::"+uptime+":"+isOffline);
}

}
