/*
 * Stores video study progress per course in an SQLite table named progressTable, in a database
 * named after the stored user mail. Study info and node lists are turned into JSON text with Gson
 * on write, and the study info is parsed back on read. Rows are matched by courseName for update,
 * delete and lookup, or by an isOffline string for bulk queries and deletes. Each method takes its
 * own database handle from the helper and closes it at the end of the call.
 */
package cc.jalnotra.hncz.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cc.jalnotra.hncz.application.MyApplication;
import cc.jalnotra.hncz.data.Node;
import cc.jalnotra.hncz.data.UserStudyInfoList;
import cc.jalnotra.hncz.db.BaseDBHelper;
import cc.jalnotra.hncz.db.LightDBHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class VedioProgressDao {

    /**
     * Created only when LightDBHelper returns a user mail, which also names the database.
     */
    private BaseDBHelper helper;

    /**
     * Schema of progressTable: userStudyDataInfo and nodeList hold JSON text, and nodePosition is
     * the column findPosition reads as an int.
     */
    String sqlProgressInfo = "create table progressTable(_id integer primary key autoincrement,userId varchar(50), courseName varchar(50), nodePosition varchar(200), userStudyDataInfo varchar(200),nodeList varchar(50), isOffline varchar(50) )";

    public VedioProgressDao(Context context) {
        if (LightDBHelper.getUserMail(MyApplication.getContext()) != null)
            helper = new BaseDBHelper(context, LightDBHelper.getUserMail(context));
    }

    /**
     * Always adds a new row, even when the course already has one; isExite lets callers check
     * first. nodePosition is not written here.
     */
    public void insertVedioProgress(String userId, String courseName, UserStudyInfoList userStudyDataInfo, List<Node> nodeList, String isOffline) {
        Gson gson = new Gson();
        String userstudydatainfo = gson.toJson(userStudyDataInfo);
        String nodelist = gson.toJson(nodeList);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The row is committed only if setTransactionSuccessful is reached; otherwise
        // endTransaction in the finally block rolls it back.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("userId", userId);
            values.put("courseName", courseName);

            values.put("userStudyDataInfo", userstudydatainfo);
            values.put("nodeList", nodelist);
            values.put("isOffline", isOffline);
            db.insert("progressTable", null, values);
            db.setTransactionSuccessful();
            Log.e("insertVedioProgress", courseName + "::" + nodelist + ":" + isOffline);
        } finally {
            db.endTransaction();
        }

        db.close();
    }

    public void updateVedioProgress(String courseName, UserStudyInfoList userStudyDataInfo, List<Node> nodeList, String isOffline) {
        Gson gson = new Gson();
        String userstudydatainfo = gson.toJson(userStudyDataInfo);
        String nodelist = gson.toJson(nodeList);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("userStudyDataInfo", userstudydatainfo);
            values.put("nodeList", nodelist);
            values.put("isOffline", isOffline);
            // Changes every row whose courseName matches, whatever its userId; if no row matches,
            // nothing changes and nothing is inserted.
            db.update("progressTable", values, "courseName=?", new String[]{courseName});
            db.setTransactionSuccessful();
            Log.e("updateVedioProgress", courseName + "::" + nodelist + ":" + isOffline);
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * 删除
     */
    public void deleteofflineInfo(String isOffline) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes every row carrying this flag, across all courses.
        db.delete("progressTable", "isOffline=?", new String[]{isOffline});
        Log.e("多视频deleteofflineInfo", "");
        db.close();
    }

    /**
     * 删除
     */
    public void deleteDownInfoByName(String courseId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The courseId argument is compared with the courseName column.
        db.delete("progressTable", "courseName=?", new String[]{courseId});
        db.close();
    }

    /**
     * 查询课程的学习信息
     */
    public UserStudyInfoList findCourseInfo(String courseId) {
        String courseinfo = "";
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("progressTable", new String[]{"userStudyDataInfo"}, "courseName=?", new String[]{courseId}, null, null, null);
        // Only the first matching row is read. With no match, courseinfo stays empty and Gson
        // returns null for empty input, so callers get null.
        if (cursor.moveToNext()) {
            courseinfo = cursor.getString(0);
        }
        db.close();
        cursor.close();
        Gson gson = new Gson();
        UserStudyInfoList courseListInfo = gson.fromJson(courseinfo, UserStudyInfoList.class);
        return courseListInfo;
    }


    /**
     * 按离线标记查询课程列表
     */
    public ArrayList<List<String>> findCourselist(String isOffline) {
        ArrayList<List<String>> results = new ArrayList<>();

        SQLiteDatabase db = helper.getReadableDatabase();
        // Each inner list holds three strings in this order: course name, study info JSON, node
        // list JSON.
        Cursor cursor = db.query("progressTable", new String[]{"courseName", "userStudyDataInfo", "nodeList"}, "isOffline=?", new String[]{isOffline}, null, null, null);
        while (cursor.moveToNext()) {
            ArrayList<String> result = new ArrayList<>();
            result.add(cursor.getString(0));
            result.add(cursor.getString(1));
            result.add(cursor.getString(2));
            results.add(result);
        }
        db.close();
        cursor.close();
        return results;
    }


    /**
     * 获得进度
     */
    public int findPosition(String courseName) {
        // -1 is returned when no row matches the course.
        int nodePosition = -1;
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("progressTable", new String[]{"nodePosition"}, "courseName=?", new String[]{courseName}, null, null, null);
        if (cursor.moveToNext()) {
            nodePosition = cursor.getInt(0);
        }
        db.close();
        cursor.close();
        Log.e("findPosition", courseName + ":" + nodePosition);
        return nodePosition;
    }


    /**
     * 根据courseName 查询是否存在
     */
    public boolean isExite(String courseName) {
        boolean isExite = false;
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("progressTable", new String[]{"userId"}, "courseName=?", new String[]{courseName}, null, null, null);
        if (cursor.moveToNext()) {
            String userId = cursor.getString(0);
            // A matching row counts only if its userId is not null, so a row inserted with a null
            // userId is reported as absent.
            if (userId != null)
                isExite = true;
        }
        db.close();
        cursor.close();
        return isExite;
    }


}
