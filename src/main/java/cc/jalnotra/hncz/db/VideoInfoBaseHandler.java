package cc.jalnotra.hncz.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Device-wide database (not per user) with the offline login cache and the downloaded-video play
 * positions. The column order fits the positional inserts of UserDao and PathInfoDao.
 */
public class VideoInfoBaseHandler extends SQLiteOpenHelper {

	public static final int DB_VERSION = 1;
	public static final String DB_NAME = "videoinfo.db";
	String sqlUser = "create table user(uid integer primary key autoincrement,userId varchar(50),password varchar(50))";
	String sqlPathInfo = "create table pathInfo(id integer primary key autoincrement,pathName varchar(200),courseName varchar(200),courseId varchar(50),timeNode varchar(50),userId varchar(50),state integer)";

	public VideoInfoBaseHandler(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sqlUser);
		db.execSQL(sqlPathInfo);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists user");
		db.execSQL("drop table if exists pathInfo");
		onCreate(db);
	}
}
