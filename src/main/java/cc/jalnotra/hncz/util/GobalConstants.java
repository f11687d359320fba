/*
 * Groups app-wide constants in nested classes: server addresses and channel names, update and
 * preference keys, remote method names, course origin and rank codes, screen size codes, and a few
 * mutable static fields that act as shared global state. The final String fields are compile-time
 * constants, so their values are inlined into callers when those are compiled, and changing one
 * needs the callers rebuilt.
 */
package cc.jalnotra.hncz.util;

public class GobalConstants {

    public static class URL {
        /**
         * Ends with a slash, and DEFAULTPREFIX appends its relative path directly after it.
         */
        public static final String URLHEAD = "http://learning.example/";
        public static final String UPDATEURL = "http://updates.example:8080/update/android/hncz.txt";
        public static final String DEFAULTPREFIX = URLHEAD + "ipad/default.aspx";
        public static final String ABOUTUS = "http://portal.example/article/padarticle.aspx?id=484";
        public static final String HELPURL = "http://portal.example/article/padarticle.aspx?id=514";
        /**
         * Platform number is kept as text, not as an int.
         */
        public static final String PlatformNo = "1";
        /**
         * Channel names are stored as literal Chinese text, so editing them changes every string
         * comparison that uses them.
         */
        public static final String NEWCOURSECHANNEL = "最新课程";
        public static final String NEWARTICLECHANNEL = "首页轮播";
    }

    public static class Version {
        /**
         * Key names whose values equal their field names.
         */
        public static final String note = "note";
        public static final String url = "url";
    }

    public static class UserInfo {
        /**
         * Mutable, not final: these shared login values start empty and are overwritten at runtime
         * by whatever code assigns them.
         */
        public static String userId = "";
        public static String userPw = "";
    }

    public static class IntentFilterAction {
        /**
         * Action string; a sender and its intent filter must use the same value to match.
         */
        public static final String UPDATEVERSION = "updateversion";

    }

    public static class MyCourseType {
        /**
         * Byte codes 0 to 2; all is 0 and is not a bit mask, so codes are compared by equality.
         */
        public static final byte all = 0;
        public static final byte unfinish = 1;
        public static final byte finish = 2;
    }

    public static class ScreenSize {

        /**
         * Consecutive codes 0 to 5 in declaration order, with NORMALSIZE at 2.
         */
        public static final int SIZE21 = 0;
        public static final int SIZE32 = 1;
        public static final int NORMALSIZE = 2;
        public static final int SIZE31 = 3;
        public static final int SIZE41 = 4;
        public static final int SIZE61 = 5;

    }

    public static class sharedPreference {
        /**
         * sharedpreference name
         */
        public final static String sharedpreference_name = "jy365";
        /**
         * 屏幕尺寸
         */
        public final static String KEY_SCREENSIZE = "screensize";
        /**
         * 记住密码
         */
        public final static String KEY_USERISREMEMEBERPW = "userisrememeberpw";
        /**
         * 自动登录
         */
        public final static String KEY_USERISAUTOLOGIN = "userisautologin";

        /**
         * 用户类型
         */
        public final static String KEY_USER_TYPE = "user_type";
        /**
         * Each value is the field name after KEY_ in lowercase, e.g. KEY_USERMAIL gives
         * "usermail".
         */
        public final static String KEY_USERPASSWORD = "userpassword";
        public final static String KEY_USERMAIL = "usermail";
        public final static String KEY_IMEI = "imei";
    }

    // 接口方法名
    public class Method {
        /**
         * Method is an inner class, but its constant String fields can still be read as
         * GobalConstants.Method.name without an instance; each value is a method name as text.
         */
        public static final String getTrainningClass = "getTrainningClass";
        public static final String ValidateUser = "ValidateUser";
        public static final String GetCommList = "GetCommList";
        public static final String getArticleInfoList = "getArticleInfoList";
        public static final String getUserArticleInfoList = "getUserArticleInfoList";
        public static final String getRankInfoList = "getRankInfoList";
        public static final String getCourseInfoList = "getCourseInfoList";
        public static final String getCourseInfoListRand = "getCourseInfoListRand";
        public static final String getUserCourseInfo = "getUserCourseInfo";
        public static final String getChannelInfoList = "getChannelInfoList";
        public static final String getBookInfoList = "getBookInfoList";
        public static final String GetIntelligentGuidance = "GetIntelligentGuidance";
        public static final String getBookChapterInfoList = "getBookChapterInfoList";
        public static final String getNoticeInfoList = "getNoticeInfoList";
        public static final String getUserNoticeInfoList = "getUserNoticeInfoList";
        public static final String getNoticeInfoContent = "getNoticeInfoContent";
        public static final String GetClassExamList = "GetClassExamList";
        public static final String GetExamList = "GetExamList";
        public static final String GetExam = "GetExam";
        public static final String getArticleInfoContent = "getArticleInfoContent";
        public static final String getArticleChannelInfoList = "getArticleChannelInfoList";
        public static final String SetUserPassword = "SetUserPassword";
        /**
         * Field name and value differ: the value is CreateAccount, without the get prefix.
         */
        public static final String getCreateAccount = "CreateAccount";
        public static final String getBookSort = "getBookSort";
        public static final String GetQuestionNaires = "GetQuestionNaires";
        public static final String GetQuestionNaireQuestions = "GetQuestionNaireQuestions";
        public static final String InsertQuestionNaireResults = "InsertQuestionNaireResults";
        public static final String GetUserSignList = "GetUserSignList";
        public static final String SyncUserStudyData = "SyncUserStudyData";
        public static final String CheckLoginStatus = "CheckLoginStatus";
        public static final String UpdateUserCourse = "UpdateUserCourse";
        public static final String UpdateLoginStatus = "UpdateLoginStatus";
        public static final String UpdateTrainningStudentdown = "UpdateTrainningStudentdown";
        public static final String UpdateTrainningStudentup = "UpdateTrainningStudentup";
        public static final String UploadTimeNode = "UploadTimeNode";
        public static final String GetTC_ClassRequiredCourseList = "GetTC_ClassRequiredCourseList";
        public static final String GetTC_ClassELECourseList = "GetTC_ClassELECourseList";
        public static final String GetTC_ClassCourseList = "GetTC_ClassCourseList";
        public static final String GetTC_ArticleList = "GetTC_ArticleList";
        public static final String GetTC_ClassCourse = "GetTC_ClassCourse";
        public static final String GetPreViewClass = "GetPreViewClass";
    }

    public static class Coursefrom {
        /**
         * Values equal their field names.
         */
        public static final String HOMECOURSE = "HOMECOURSE";
        public static final String HOMEMYCOURSE = "HOMEMYCOURSE";
        public static final String COURSELIBRARY = "COURSELIBRARY";
        public static final String MYCOURSEFINISH = "MYCOURSEFINISH";
        public static final String MYCOURSEUNFINISH = "MYCOURSEUNFINISH";
        public static final String MYCOURSEALL = "MYCOURSEALL";
    }

    // 对应首页排名分类
    public static class Ranktype {
        /**
         * Int codes for ranking categories; Course has the same value as studyrank, 3, so equality
         * checks cannot tell them apart, and no code is 4.
         */
        public static final int scorerank = 1;
        public static final int coursewarerank = 2;
        public static final int studyrank = 3;
        public static final int Course = 3;
        public static final int Stocks = 5;
    }

    /**
     * 下载标志：true 开始下载，false 停止下载
     */
    public static class FLAG {
        /**
         * Mutable process-wide flag that starts as true; any code can change it by plain
         * assignment.
         */
        public static boolean downFlag = true;
    }

    /**
     * Same host as URLHEAD, without its trailing slash.
     */
    public static final String downURLHEAD = "http://learning.example";
}
