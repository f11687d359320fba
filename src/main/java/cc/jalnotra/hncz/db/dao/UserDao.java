/*
 * Stores and reads User rows (uid, userId, password) in the user table of the VideoInfoBaseHandler
 * database, with insert, delete by uid, list all, and lookup by uid or by userId. The two lookups
 * behave differently on a miss: findUserById returns null, while findUserByName returns a User
 * with default fields, so callers must check each one in its own way.
 */
package cc.jalnotra.hncz.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cc.jalnotra.hncz.data.User;
import cc.jalnotra.hncz.db.VideoInfoBaseHandler;

import java.util.ArrayList;
import java.util.List;

public class UserDao {
	VideoInfoBaseHandler db;

	public UserDao(Context c) {
		db = new VideoInfoBaseHandler(c);
	}

	public void addUser(User user) {
		SQLiteDatabase sd=db.getWritableDatabase();
		// Values bind by position: null for the table's first column, then userId and password in
		// the table's column order.
		String sql="insert into user values(null,?,?)";
		sd.execSQL(sql, new Object[]{user.getUserid(),user.getPassword()});		
	}

	/**
	 * Deletes by the numeric uid, not by the userId string.
	 */
	public void delUser(Integer id) {
		SQLiteDatabase sd=db.getWritableDatabase();
		String sql="delete from user where uid=?";
		sd.execSQL(sql, new Object[]{id});		
	}

	/**
	 * Returned as a raw List, so callers cast its elements to User.
	 */
	public List listUser() {
		List listUser =new ArrayList<User>();
		SQLiteDatabase sd=db.getReadableDatabase();
		Cursor c = sd.query("user", new String[]{"uid","userId","password"}, null, null, null, null, null);
		while(c.moveToNext()){
			User user=new User();
			user.setUid(c.getInt(c.getColumnIndex("uid")));
			user.setUserid(c.getString(c.getColumnIndex("userId")));
			user.setPassword(c.getString(c.getColumnIndex("password")));
			listUser.add(user);
		}
		c.close();
		return listUser;
	}

	public User findUserById(Integer infoId) {
		// Stays null unless a row matches, which is the miss signal for this lookup.
		User user = null;
		SQLiteDatabase sd=db.getReadableDatabase();
		Cursor c = sd.query("user", new String[]{"uid","userId","password"}, "uid=?", new String[]{infoId.toString()}, null, null, null);
		if(c.moveToNext()){
			user=new User();
			user.setUid(c.getInt(c.getColumnIndex("uid")));
			user.setUserid(c.getString(c.getColumnIndex("userId")));
			user.setPassword(c.getString(c.getColumnIndex("password")));
		}
		c.close();
		return user;
	}

	public User findUserByName(String userId) {
		User user=new User();
		SQLiteDatabase sd=db.getReadableDatabase();
		// If several rows share a userId, only the first one returned is used.
		Cursor c = sd.query("user", new String[]{"uid","userId","password"}, "userId=?", new String[]{userId}, null, null, null);
		if(c.moveToNext()){
			user.setUid(c.getInt(c.getColumnIndex("uid")));
			user.setUserid(c.getString(c.getColumnIndex("userId")));
			user.setPassword(c.getString(c.getColumnIndex("password")));
		}
		c.close();
		return user;
	}

}
