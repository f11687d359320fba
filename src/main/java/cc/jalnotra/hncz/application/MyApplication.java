/*
 * Android Application subclass that holds process-wide state in memory. That state is a static
 * application Context, a static current User and Profile, a remember-password flag, a traffic-fee
 * ignore flag and the user type, plus setters for cached course, article, channel and credit data.
 * Android calls onCreate once per process before any activity starts. It registers crash
 * reporting, stores the context for getContext and configures the shared ImageLoader. Everything
 * here lives only as long as the process, so a restarted process begins again from the field
 * defaults.
 */
package cc.jalnotra.hncz.application;

import android.app.Application;
import android.content.Context;

import cc.jalnotra.hncz.data.ArticleInfo;
import cc.jalnotra.hncz.data.ChannelInfo;
import cc.jalnotra.hncz.data.CourseInfo;
import cc.jalnotra.hncz.data.Profile;
import cc.jalnotra.hncz.data.User;
import cc.jalnotra.hncz.data.UserCourseInfo;

import com.iflytek.cloud.SpeechSynthesizer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class MyApplication extends Application {

    /**
     * Static so any class can reach the application context through getContext without holding the
     * Application; it stays null until onCreate assigns it.
     */
    private static Context context;
    //true：用户登录成功之后进行记住密码操作，反之亦然
    public static boolean remerberPwFlag = true;
    //是否忽略流量费用
    private boolean cachedIgnore = false;

    private String User_type;

    /**
     * 设置是否忽略流量费用
     */
    public void ignoreflowfee(boolean ignore) {
        // Kept only in this field, so a new process starts again from false; nothing here saves
        // it.
        this.cachedIgnore = ignore;
    }

    /**
     * 是否忽略流量费用
     */
    public boolean getIgnoreflowfee() {
        return this.cachedIgnore;
    }

    public void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3)//设置线程的优先级
                .denyCacheImageMultipleSizesInMemory()//防止缓存多个尺寸的图片
                .discCacheFileNameGenerator(new Md5FileNameGenerator())//使用md5对url进行加密命名，默认使用HasHCodeFileNameGenerator
                .tasksProcessingOrder(QueueProcessingType.LIFO)//使用LIFO(后进先出的顺序)加载图片
                .writeDebugLogs().build();
        // getInstance returns one shared loader, so this configuration applies to every image load
        // in the process.
        ImageLoader.getInstance().init(config);
    }


    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    public String getUser_type() {
        return User_type;
    }

    public void setUser_type(String user_type) {
        User_type = user_type;
    }

    public SpeechSynthesizer mTts;
    /**
     * 课程的id
     */
    public int cid;
    //全局的当前用户

    public static User myUser;

    /**
     * Static and shared by the whole process; null until some code assigns it, and gone when the
     * process ends.
     */
    public static Profile profile;


    //用户当前的学分情况
    private String needCredit;
    private String totalCredit;

    //所有的课程信息
    private List<CourseInfo> mCourseInfoList;
    //已选课程列表信息mStudyInfoList
    private List<UserCourseInfo> mALLUserCourseInfo;
    //已完成课程列表信息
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

    /**
     * Both channelID and infoState start at 0; they are boxed Integers, so a caller passing null
     * to a setter stores null.
     */
    private Integer channelID = 0;
    public void setInfoState(Integer infoState) {
        this.infoState = infoState;
    }

    private Integer infoState = 0;//当前读取资讯列表的状态

    public void setChannelID(Integer channelID) {
        this.channelID = channelID;
    }

    public void setUserCourseInfo(UserCourseInfo userCourseInfo) {
        this.userCourseInfo = userCourseInfo;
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


    public void setNumber(int number) {
        this.number = number;
    }

    public void setmCourseChannelList(List<ChannelInfo> mCourseChannelList) {
        this.mCourseChannelList = mCourseChannelList;
    }

    public void setmArticleInfoList(List<ArticleInfo> mArticleInfoList) {
        this.mArticleInfoList = mArticleInfoList;
    }

    public void setmALLUserCourseInfo(List<UserCourseInfo> mALLUserCourseInfo) {
        this.mALLUserCourseInfo = mALLUserCourseInfo;
    }

    public void setmUserCourseInfoList(List<UserCourseInfo> mUserCourseInfoList) {
        this.mUserCourseInfoList = mUserCourseInfoList;
    }

    public void setNeedCredit(String needCredit) {
        this.needCredit = needCredit;
    }

    public void setTotalCredit(String totalCredit) {
        this.totalCredit = totalCredit;
    }

    public void setmCourseInfoList(List<CourseInfo> mCourseInfoList) {
        this.mCourseInfoList = mCourseInfoList;
    }

    @Override
    public void onCreate() {
        // super.onCreate must be called first; crash reporting is then registered before the
        // remaining steps, so it is already active if any of them throws.
        super.onCreate();
        /***** Bugly 初始化 *****/
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Assigned before the image loader setup and before any later code that calls getContext.
        context = getApplicationContext();
        initImageLoader(context);
        initImageLoader(getApplicationContext());
        // These setter calls dispatch virtually: when the running application is
        // UserAllInfoApplication, which overrides every setter called here, each value goes into
        // that subclass's own same-named field instead of this class's.
        setNeedCredit(needCredit);
        setTotalCredit(totalCredit);
        setmCourseInfoList(mCourseInfoList);
        setmALLUserCourseInfo(mALLUserCourseInfo);
        setmUserCourseInfoList(mUserCourseInfoList);
        setmArticleInfoList(mArticleInfoList);
        setmCourseChannelList(mCourseChannelList);
        setNumber(number);
        setUserid(userid);
        setUserid(User_type);
        setSelectIndexList(selectIndexList);
        setUserCourseInfo(userCourseInfo);
        setChannelID(channelID);
        setInfoState(infoState);
    }
}
