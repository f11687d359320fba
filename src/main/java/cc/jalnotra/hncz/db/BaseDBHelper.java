/*
 * Opens a per-user SQLite database and, on first open, creates its two progress tables,
 * progressTable and nstdcProgressTable.
 */
package cc.jalnotra.hncz.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDBHelper extends SQLiteOpenHelper {
	
	public static final String PROGRESS_TABLE = "progressTable";
	public static final String NSTDCPROGRESS_TABLE = "nstdcProgressTable";

	public static final int DB_VERSION = 1;
	public static final String DB_NAME = "_jyzx.db";
	/**
	 * Every column apart from the autoincrement _id key is declared as varchar, so progress values
	 * and flags are kept as text.
	 */
	String sqlProgressInfo="create table "+PROGRESS_TABLE+"(_id integer primary key autoincrement,userId varchar(50), courseName varchar(50), nodePosition varchar(200), userStudyDataInfo varchar(200),nodeList varchar(50),isOffline varchar(50) )";
	String nstdcProgress="create table "+NSTDCPROGRESS_TABLE+"(_id integer primary key autoincrement,userId varchar(50),Course_Number varchar(50),progress varchar(50),uptime varchar(50),isOffline varchar(50))";
	 
	public BaseDBHelper(Context context,String useID) {
		// The file name is the user id followed by DB_NAME; for example, user id "u1" gives
		// "u1_jyzx.db", so each user gets a separate database file.
		super(context, useID+DB_NAME, null, DB_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sqlProgressInfo);
		db.execSQL(nstdcProgress);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs both create statements again whenever the stored version differs from the requested
		// one. While DB_VERSION stays 1, an existing database never reaches this method.
		if(newVersion != oldVersion) {
			db.execSQL(sqlProgressInfo);
			db.execSQL(nstdcProgress);
		}
	}
}
