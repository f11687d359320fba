/*
 * Application subclass that keeps its own copies of MyApplication's cached state, overriding the
 * parent's setters for it and adding getters, so other code can read back credits, course and
 * article lists, channel and selection state. It also hands out background download threads:
 * getDownThread and getDownAloneThread each build a new, unstarted Thread subclass that runs one
 * FileHelper download, and the caller must call start on it. onCreate first runs MyApplication's
 * setup, whose setter and initImageLoader calls land in this class's overrides. It then registers
 * PgyCrashManager and repeats its own setup.
 */
package cc.jalnotra.hncz.application;

import android.content.Context;

import cc.jalnotra.hncz.data.ArticleInfo;
import cc.jalnotra.hncz.data.ChannelInfo;
import cc.jalnotra.hncz.data.CourseInfo;
import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.data.UserCourseInfo;
import cc.jalnotra.hncz.data.UserStudyInfoList;
import cc.jalnotra.hncz.util.FileHelper;

import com.iflytek.cloud.SpeechSynthesizer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pgyersdk.crash.PgyCrashManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class UserAllInfoApplication extends MyApplication {

    private static final String NAME = "UserAllInfoApplication";

    /**
     * 课程的id
     */
    public int cid;
  
    /**
     * Hides MyApplication's mTts and cid rather than sharing them: code holding a MyApplication
     * reference sees the parent's field, code holding this type sees this one.
     */
    public SpeechSynthesizer mTts;
    //用户当前的学分情况
    private String needCredit;
    /**
     * These fields, down to infoState, share names with MyApplication's private fields but are
     * separate storage; the overriding getters and setters below read and write only these copies.
     */
    private String totalCredit;

    //所有的课程信息LIKE
    private List<CourseInfo> mCourseInfoList;
    //已选课程列表信息mStudyInfoList LIKE
    private List<UserCourseInfo> mALLUserCourseInfo;
    //已完成课程列表信息LIKE
    private List<UserCourseInfo> mUserCourseInfoList;
    //所有学习类文章手机端
    private List<ArticleInfo> mArticleInfoList;
    //课程分类
    private List<ChannelInfo> mCourseChannelList;
    //课程状态
    private int number = 0;

    private String userid;
    private String username;
    private List selectIndexList;

    //记录用户选择的课程信息
    private UserCourseInfo userCourseInfo;

    private Integer channelID = 0;

    private Integer infoState = 0;

    //下载线程
    private Thread downThread;

    //单文件下载
    private Thread downAloneThread;

    /**
     * Each call builds a fresh thread and replaces the stored reference; it is not started here. A
     * Thread can be started only once, so every new download needs a new call.
     */
    public Thread getDownAloneThread(Context context, MyClassListInfo myClassListInfo) {
        downAloneThread = new DownThreadAlone(context, myClassListInfo);
        return downAloneThread;
    }

    /**
     * Overrides MyApplication's with the same settings: priority 3, MD5 disc names, LIFO order.
     */
    public void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3)//设置线程的优先级
                .denyCacheImageMultipleSizesInMemory()//防止缓存多个尺寸的图片
                .discCacheFileNameGenerator(new Md5FileNameGenerator())//使用md5对url进行加密命名，默认使用HasHCodeFileNameGenerator
                .tasksProcessingOrder(QueueProcessingType.LIFO)//使用LIFO(后进先出的顺序)加载图片
                .writeDebugLogs().build();
        ImageLoader.getInstance().init(config);
    }


    @Override
    public void onCreate() {
        // Runs MyApplication.onCreate first, which sets the static context and, through virtual
        // dispatch, already calls this class's initImageLoader and setters.
        super.onCreate();
        /***** Bugly 初始化 *****/
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // 蒲公英崩溃统计
        PgyCrashManager.register(this);
        initImageLoader(getApplicationContext());
        setNeedCredit(needCredit);
        setTotalCredit(totalCredit);
        setmCourseInfoList(mCourseInfoList);
        setmALLUserCourseInfo(mALLUserCourseInfo);
        setmUserCourseInfoList(mUserCourseInfoList);
        setmArticleInfoList(mArticleInfoList);
        setmCourseChannelList(mCourseChannelList);
        setNumber(number);
        setUserid(userid);
        setSelectIndexList(selectIndexList);
        setUserCourseInfo(userCourseInfo);
        setChannelID(channelID);
        setInfoState(infoState);

    }

    //后台下载
    public Thread getDownThread(Context context, UserStudyInfoList userStudyInfoList, String type) {
        // Same contract as getDownAloneThread: a new unstarted thread each call, replacing
        // downThread; type is passed on to FileHelper as the extra argument.
        downThread = new DownThread(context, userStudyInfoList, type);
        return downThread;
    }

    /**
     * Inner, non-static class, so each instance also holds a reference to the enclosing
     * application; the given context is kept until the thread object is released.
     */
    class DownThread extends Thread {
        private Context context;
        private UserStudyInfoList userStudyInfoList;
        private String extra = null;

        public DownThread(Context context, UserStudyInfoList userStudyInfoList, String extra) {
            this.context = context;
            this.userStudyInfoList = userStudyInfoList;
            this.extra = extra;
        }

        @Override
        public void run() {
            // Runs on this worker thread, not the caller's. super.run afterwards finds no Runnable
            // target, since none was passed to the constructor, and returns at once.
            FileHelper.downloadUserCourseFile(context, userStudyInfoList, extra);
            super.run();
        }
    }

    class DownThreadAlone extends Thread {
        private Context context;
        private MyClassListInfo myClassListInfo;

        public DownThreadAlone(Context context, MyClassListInfo myClassListInfo) {
            this.context = context;
            this.myClassListInfo = myClassListInfo;
        }

        @Override
        public void run() {
            // Same pattern as DownThread: one FileHelper.downloadCourseFile call on the worker
            // thread, then a super.run with no target.
            FileHelper.downloadCourseFile(context, myClassListInfo);
            super.run();
        }
    }

    /**
     * Only replaces the stored reference; it does not start, stop or interrupt either the old or
     * the new thread.
     */
    public void setDownThread(Thread downThread) {
        this.downThread = downThread;
    }

    /**
     * infoState and channelID default to 0 here, so these getters return 0 rather than null before
     * any setter runs.
     */
    public Integer getInfoState() {
        return infoState;
    }

    public void setInfoState(Integer infoState) {
        this.infoState = infoState;
    }

    public Integer getChannelID() {
        return channelID;
    }

    public void setChannelID(Integer channelID) {
        this.channelID = channelID;
    }

    public UserCourseInfo getUserCourseInfo() {
        return userCourseInfo;
    }

    public void setUserCourseInfo(UserCourseInfo userCourseInfo) {
        this.userCourseInfo = userCourseInfo;
    }

    /**
     * Raw List: element types are not checked, so callers must cast elements themselves.
     */
    public List getSelectIndexList() {
        return selectIndexList;
    }

    public void setSelectIndexList(List selectIndexList) {
        this.selectIndexList = selectIndexList;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<ChannelInfo> getmCourseChannelList() {
        return mCourseChannelList;
    }

    public void setmCourseChannelList(List<ChannelInfo> mCourseChannelList) {
        this.mCourseChannelList = mCourseChannelList;
    }

    public List<ArticleInfo> getmArticleInfoList() {
        return mArticleInfoList;
    }

    public void setmArticleInfoList(List<ArticleInfo> mArticleInfoList) {
        this.mArticleInfoList = mArticleInfoList;
    }

    public List<UserCourseInfo> getmALLUserCourseInfo() {
        return mALLUserCourseInfo;
    }

    public void setmALLUserCourseInfo(List<UserCourseInfo> mALLUserCourseInfo) {
        this.mALLUserCourseInfo = mALLUserCourseInfo;
    }

    public List<UserCourseInfo> getmUserCourseInfoList() {
        return mUserCourseInfoList;
    }

    public void setmUserCourseInfoList(List<UserCourseInfo> mUserCourseInfoList) {
        this.mUserCourseInfoList = mUserCourseInfoList;
    }

    public String getNeedCredit() {
        return needCredit;
    }

    public void setNeedCredit(String needCredit) {
        this.needCredit = needCredit;
    }

    public String getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(String totalCredit) {
        this.totalCredit = totalCredit;
    }

    public List<CourseInfo> getmCourseInfoList() {
        return mCourseInfoList;
    }

    public void setmCourseInfoList(List<CourseInfo> mCourseInfoList) {
        this.mCourseInfoList = mCourseInfoList;
    }
}
