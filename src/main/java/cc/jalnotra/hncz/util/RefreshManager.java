/*
 * Keeps a course download list's adapter refreshed while any item still lacks a local file path. A
 * singleton created when the class loads starts a background HandleThread; setRefreshData swaps in
 * the list and adapter and wakes that thread. The thread then posts notifyDataSetChanged to the
 * Handler about every half second until every item has a path, and afterwards waits for the next
 * setRefreshData call.
 */
package cc.jalnotra.hncz.util;

import android.os.Handler;

import cc.jalnotra.hncz.adapter.CourseDownloadAdapter;
import cc.jalnotra.hncz.data.CourseInfo;
import cc.jalnotra.hncz.data.UserCourseInfo;

import java.util.List;

public class RefreshManager {

    /**
     * Eager instance: loading the class runs the constructor, which starts the thread, and the
     * Handler is bound to the looper of the thread that loads the class, so posted refreshes run
     * there.
     */
    private static RefreshManager instance = new RefreshManager();

    private static List<Object> mDownloadList;

    private static CourseDownloadAdapter mCourseDownloadAdapter;

    private Handler handler = new Handler();

    private static HandleThread handleThread;

    private RefreshManager() {
        handleThread = new HandleThread();
        handleThread.start();
    }

    public static void setRefreshData(List<Object> datalist,
                                      CourseDownloadAdapter adapter) {
        RefreshManager.mDownloadList = datalist;
        RefreshManager.mCourseDownloadAdapter = adapter;
        // Locks the same object HandleThread waits on, because notify needs its monitor; if the
        // thread is sleeping rather than waiting, the new data is simply picked up on its next
        // pass.
        synchronized (handleThread) {
            handleThread.notify();
        }
    }


    private boolean needed() {
        for (int i = 0; i < mDownloadList.size(); i++) {
            Object lObject = mDownloadList.get(i);
            CourseInfo lCourseInfo = null;
            UserCourseInfo lUserCourseInfo = null;
            // Items of other types are skipped; for CourseInfo and UserCourseInfo, a null or empty
            // local path makes the list need refreshing.
            if (lObject instanceof CourseInfo) {
                lCourseInfo = (CourseInfo) lObject;
            } else if (lObject instanceof UserCourseInfo) {
                lUserCourseInfo = (UserCourseInfo) lObject;
            }
            if (lCourseInfo != null) {
                if (lCourseInfo.getLocalFilePath() == null
                        || lCourseInfo.getLocalFilePath().equals("")) {
                    return true;
                }
            } else if (lUserCourseInfo != null) {
                if (lUserCourseInfo.getLocalFilePath() == null
                        || lUserCourseInfo.getLocalFilePath().equals("")) {
                    return true;
                }
            }
        }
        return false;
    }

    class HandleThread extends Thread {

        public HandleThread() {

        }

        @Override
        public void run() {
            while (true) {
                try {
                    if (needed() && RefreshManager.mDownloadList.size() != 0) {
                        Thread.sleep(500);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCourseDownloadAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        // 没有未完成的下载时等待新的数据
                        synchronized (this) {
                            wait();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
