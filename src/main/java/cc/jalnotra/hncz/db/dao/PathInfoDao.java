/*
 * Reads and writes PathInfo rows in the pathInfo table of the database that VideoInfoBaseHandler
 * opens. It offers insert, update by id, delete by id, list all, and four single-row lookups: by
 * course id, by id, by course and user, and by the highest id for a course and user. Each lookup
 * maps the same seven columns onto a fresh PathInfo and returns that object even when no row
 * matches, so a miss yields default field values rather than null. Cursors are closed after
 * reading, while the database objects from the handler are not closed here.
 */
package cc.jalnotra.hncz.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cc.jalnotra.hncz.data.PathInfo;
import cc.jalnotra.hncz.db.VideoInfoBaseHandler;

import java.util.ArrayList;
import java.util.List;

public class PathInfoDao {
	VideoInfoBaseHandler db;

	public PathInfoDao(Context c) {
		// Creates the handler that every query in this DAO goes through.
		if(db==null){
			db=new VideoInfoBaseHandler(c);
		}
	}

	public void addPathInfo(PathInfo pathInfo) {
		SQLiteDatabase sd=db.getWritableDatabase();
		// Values bind by position, so their order must match the column order of pathInfo; null
		// fills the table's first column.
		String sql="insert into pathInfo values(null,?,?,?,?,?,?)";
		sd.execSQL(sql, new Object[]{pathInfo.getPathName(),pathInfo.getCourseName(),pathInfo.getCourseId(),pathInfo.getTimeNode(),pathInfo.getUserId(),pathInfo.getState()});	
		
	}

	public void update(PathInfo pathInfo) {
		SQLiteDatabase sqldb = db.getWritableDatabase();
		// Matches on getId, so the PathInfo must carry the id of an existing row; if none matches,
		// nothing changes. State is bound first to match its place in the SET clause.
		String sql = "update pathInfo set state=?,pathName=?,courseName=?,courseId=?,timeNode=?,userId=? where id=?";
		sqldb.execSQL(sql, new Object[] {pathInfo.getState(), pathInfo.getPathName(), pathInfo.getCourseName(),pathInfo.getCourseId(), pathInfo.getTimeNode(),pathInfo.getUserId(),pathInfo.getId()});
		
	}

	public void delPathInfo(Integer id) {
		SQLiteDatabase sd=db.getWritableDatabase();
		String sql="delete from pathInfo where id=?";
		// Removes the row with that id; an id that does not exist deletes nothing.
		sd.execSQL(sql, new Object[]{id});
		
	}

	public List<PathInfo> listPathInfo() {
		List<PathInfo> listemp =new ArrayList<PathInfo>();
		SQLiteDatabase sd=db.getReadableDatabase();
		// There is no selection or order clause, so every row comes back in SQLite's default
		// order.
		Cursor c=sd.query("pathInfo", new String[]{"id","pathName","courseName","courseId","timeNode","userId","state"}, null, null, null, null, null);
		while(c.moveToNext()){
			PathInfo pathInfo=new PathInfo();
			// Columns are looked up by name, so the mapping does not depend on their order in the
			// projection.
			pathInfo.setId(c.getInt(c.getColumnIndex("id")));
			pathInfo.setPathName(c.getString(c.getColumnIndex("pathName")));
			pathInfo.setCourseName(c.getString(c.getColumnIndex("courseName")));
			pathInfo.setCourseId(c.getString(c.getColumnIndex("courseId")));
			pathInfo.setTimeNode(c.getString(c.getColumnIndex("timeNode")));
			pathInfo.setUserId(c.getString(c.getColumnIndex("userId")));
			pathInfo.setState(c.getInt(c.getColumnIndex("state")));
			listemp.add(pathInfo);
		}
		c.close();
		return listemp;
	}

	/**
	 * Matches on courseId only, across all users. If several rows share the course, only the first
	 * one returned is used; if none match, the fresh PathInfo comes back with default values.
	 */
	public PathInfo findPathInfoByName(String courseId) {
		PathInfo pathInfo = new PathInfo();
		SQLiteDatabase sd=db.getReadableDatabase();
		Cursor c=sd.query("pathInfo",new String[]{"id","pathName","courseName","courseId","timeNode","userId","state"},"courseId=?", new String[]{courseId}, null, null, null);
		if(c.moveToNext()){
			pathInfo.setId(c.getInt(c.getColumnIndex("id")));
			pathInfo.setPathName(c.getString(c.getColumnIndex("pathName")));
			pathInfo.setCourseName(c.getString(c.getColumnIndex("courseName")));
			pathInfo.setCourseId(c.getString(c.getColumnIndex("courseId")));
			pathInfo.setTimeNode(c.getString(c.getColumnIndex("timeNode")));
			pathInfo.setUserId(c.getString(c.getColumnIndex("userId")));
			pathInfo.setState(c.getInt(c.getColumnIndex("state")));
		}
		c.close();
		return pathInfo;
	}

	public PathInfo findPathInfoById(Integer infoId) {
		PathInfo pathInfo = new PathInfo();
		SQLiteDatabase sd=db.getReadableDatabase();
		// The Integer is turned into text for the selection argument, so a null infoId throws
		// here.
		Cursor c=sd.query("pathInfo",new String[]{"id","pathName","courseName","courseId","timeNode","userId","state"},"id=?", new String[]{infoId.toString()}, null, null, null);
		if(c.moveToNext()){
			pathInfo.setId(c.getInt(c.getColumnIndex("id")));
			pathInfo.setPathName(c.getString(c.getColumnIndex("pathName")));
			pathInfo.setCourseName(c.getString(c.getColumnIndex("courseName")));
			pathInfo.setCourseId(c.getString(c.getColumnIndex("courseId")));
			pathInfo.setTimeNode(c.getString(c.getColumnIndex("timeNode")));
			pathInfo.setUserId(c.getString(c.getColumnIndex("userId")));
			pathInfo.setState(c.getInt(c.getColumnIndex("state")));
		}
		c.close();
		return pathInfo;
	}
	public PathInfo find_Id_Name(String courseId , String userId) {
		PathInfo pathInfo = new PathInfo();
		SQLiteDatabase sd=db.getReadableDatabase();
		// Filters on both courseId and userId. String.valueOf turns a null argument into the text
		// "null", so a null id searches for that literal value.
		Cursor c=sd.rawQuery("select * from pathInfo where courseId=? and userId=?", new String[]{String.valueOf(courseId),String.valueOf(userId)});
		if(c.moveToNext()){
			pathInfo.setId(c.getInt(c.getColumnIndex("id")));
			pathInfo.setPathName(c.getString(c.getColumnIndex("pathName")));
			pathInfo.setCourseName(c.getString(c.getColumnIndex("courseName")));
			pathInfo.setCourseId(c.getString(c.getColumnIndex("courseId")));
			pathInfo.setTimeNode(c.getString(c.getColumnIndex("timeNode")));
			pathInfo.setUserId(c.getString(c.getColumnIndex("userId")));
			pathInfo.setState(c.getInt(c.getColumnIndex("state")));
		}
		c.close();
		return pathInfo;
	}

/*	
 * 同一课程和用户有多条记录时，取 id 最大的一条
 * */
	
	public PathInfo find_MaxID(String courseId , String userId) {
		PathInfo pathInfo = new PathInfo();
		SQLiteDatabase sd=db.getReadableDatabase();
		// The subquery finds the largest id for this course and user, and the outer query loads
		// that row; for example, rows with ids 3 and 7 for the same pair return row 7. SQLite
		// ignores case in table and column names, so pathinfo, courseid and userid refer to the
		// same table and columns. If no row matches, max(id) is NULL and id=NULL matches nothing,
		// so an empty PathInfo is returned.
		Cursor c=sd.rawQuery("select * from pathInfo where id=(select max(id) from pathinfo where courseid=? and userid=?)", new String[]{String.valueOf(courseId),String.valueOf(userId)});
		if(c.moveToNext()){
			pathInfo.setId(c.getInt(c.getColumnIndex("id")));
			pathInfo.setPathName(c.getString(c.getColumnIndex("pathName")));
			pathInfo.setCourseName(c.getString(c.getColumnIndex("courseName")));
			pathInfo.setCourseId(c.getString(c.getColumnIndex("courseId")));
			pathInfo.setTimeNode(c.getString(c.getColumnIndex("timeNode")));
			pathInfo.setUserId(c.getString(c.getColumnIndex("userId")));
			pathInfo.setState(c.getInt(c.getColumnIndex("state")));
		}
		c.close();
		return pathInfo;
	}
}
