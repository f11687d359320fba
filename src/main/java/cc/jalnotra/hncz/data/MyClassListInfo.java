/*
 * Bean with many string, int and long fields that is both Serializable and mapped to a database
 * row through Cupboard's Column annotation. Several values can arrive under two spellings, and
 * getCourseNumber, getCourse_Number, getCourse_Name and getCredit_hour choose between such pairs
 * by null checks instead of returning one field. State is set all at once by the 30-argument
 * constructor or field by field through setters; the no-argument constructor leaves every
 * reference null except ClickCount, which starts as "0".
 */
package cc.jalnotra.hncz.data;

import java.io.Serializable;

import nl.qbusict.cupboard.annotation.Column;

public class MyClassListInfo implements Serializable{
    /**
     * Fixed at 1, so Java does not derive a new value from the field list; older serialized copies
     * still load after fields are added, with new fields left at their defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, so it can hold null, unlike the primitive index, IsBuy and size fields; neither
     * constructor assigns it.
     */
    private Long _id;
    // "index" is an SQL keyword, which Android's insert does not quote
    @Column("indexNo")
    private int index;
    /**
     * Initialised to "0" rather than null before either constructor body runs, and neither
     * constructor changes it, so a new object reports "0" until setClickCount runs.
     */
    private String ClickCount="0";

    public String getClickCount() {
        return ClickCount;
    }

    public void setClickCount(String clickCount) {
        ClickCount = clickCount;
    }


    /**
     * selectIdentifier is otherwise assigned only by the last argument of the full constructor.
     */
    public String getselectIdentifier() {
        return selectIdentifier;
    }

    public void setselectIdentifier(String selectIdentifier) {
        this.selectIdentifier = selectIdentifier;
    }

    /**
     * The full constructor has no parameter for haveDown, so after it runs this field stays null
     * until setHaveDown is called.
     */
    public String getHaveDown() {
        return haveDown;
    }

    public void setHaveDown(String haveDown) {
        this.haveDown = haveDown;
    }


    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }


    public String getCourseType() {
        return CourseType;
    }

    public void setCourseType(String courseType) {
        CourseType = courseType;
    }

    /**
     * Prefers Course_Number and uses CourseNumber only when Course_Number is null; with
     * Course_Number "A1" and CourseNumber "B2" it returns "A1", while getCourse_Number checks the
     * same pair in the opposite order and returns "B2".
     */
    public String getCourseNumber() {
        return Course_Number==null?CourseNumber:Course_Number;
    }

    /**
     * Writes CourseNumber, which getCourseNumber returns only while Course_Number is null.
     */
    public void setCourseNumber(String courseNumber) {
        CourseNumber = courseNumber;
    }

    /**
     * Returns CourseName when it is non-null, else Course_Name; only null is tested, so an empty
     * CourseName still wins over a filled Course_Name.
     */
    public String getCourse_Name() {
        return CourseName!=null?CourseName:Course_Name;
    }
    /**
     * CourseType and Course_Type are separate fields with separate accessors, and no getter falls
     * back from one to the other.
     */
    private String CourseType;

    /**
     * Second spellings that the fallback getters weigh against CourseNumber and CourseName
     * declared further down.
     */
    private String Course_Number;
    private String Course_Name;
    private String Course_Type;

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public String getImageLocalPath() {
        return ImageLocalPath;
    }

    public void setImageLocalPath(String imageLocalPath) {
        ImageLocalPath = imageLocalPath;
    }

    /**
     * Returns Credit_hour, or CourseCredit when Credit_hour is null; e.g. Credit_hour null and
     * CourseCredit "2" gives "2", so setting Credit_hour to null makes this getter expose
     * CourseCredit.
     */
    public String getCredit_hour() {
        return Credit_hour==null?CourseCredit:Credit_hour;
    }

    public void setCredit_hour(String credit_hour) {
        Credit_hour = credit_hour;
    }


    public String getCourse_CreateDate() {
        return Course_CreateDate;
    }

    public void setCourse_CreateDate(String course_CreateDate) {
        Course_CreateDate = course_CreateDate;
    }

    /**
     * Returns CourseName as stored with no fallback, so it can be null while getCourse_Name
     * returns Course_Name.
     */
    public String getCourseName() {

        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    /**
     * Copies each argument straight into its field, with no checks or conversion. Many neighbours
     * share the String type, e.g. course_Number, course_Name and courseName, so swapped arguments
     * compile and land in the wrong fields. _id, CourseType and haveDown have no parameter and
     * stay null, and ClickCount keeps "0".
     */
    public MyClassListInfo(int index, String course_Number, String course_Name, String
            courseName, String course_Type, String credit_hour, String course_CreateDate, String
            courseCredit, String beginTime, String endTime, String currentProgress, String
            lastLocation, String lastNodeID, String teachername, String DESCRIPTION, String
            duration, String DOWNLOAD_URL, String DOWNLOAD_URL_LOW, String ONLINE_URL, String
            relateCourse, String channelID, String course_img, int isBuy, String coursePrice, long
            totalSize, long currentSize, String localFilePath, String imageLocalPath, String
            courseNumber,String selectIdentifier) {
        this.index = index;
        Course_Number = course_Number;
        Course_Name = course_Name;
        CourseName = courseName;
        Course_Type = course_Type;
        Credit_hour = credit_hour;
        Course_CreateDate = course_CreateDate;
        CourseCredit = courseCredit;
        BeginTime = beginTime;
        EndTime = endTime;
        this.currentProgress = currentProgress;
        LastLocation = lastLocation;
        LastNodeID = lastNodeID;
        Teachername = teachername;
        this.DESCRIPTION = DESCRIPTION;
        Duration = duration;
        this.DOWNLOAD_URL = DOWNLOAD_URL;
        this.DOWNLOAD_URL_LOW = DOWNLOAD_URL_LOW;
        this.ONLINE_URL = ONLINE_URL;
        RelateCourse = relateCourse;
        ChannelID = channelID;
        Course_img = course_img;
        IsBuy = isBuy;
        CoursePrice = coursePrice;
        this.totalSize = totalSize;
        this.currentSize = currentSize;
        this.localFilePath = localFilePath;
        ImageLocalPath = imageLocalPath;
        CourseNumber = courseNumber;
        this.selectIdentifier = selectIdentifier;
    }


    public MyClassListInfo() {
    }

    /**
     * Checks CourseNumber first and falls back to Course_Number only when CourseNumber is null,
     * the reverse of getCourseNumber.
     */
    public String getCourse_Number() {
        return CourseNumber!=null?CourseNumber:Course_Number;
    }

    /**
     * Writes Course_Number, which getCourse_Number returns only while CourseNumber is null.
     */
    public void setCourse_Number(String course_Number) {
        Course_Number = course_Number;
    }

    public void setCourse_Name(String course_Name) {
        Course_Name = course_Name;
    }

    public String getCourse_Type() {
        return Course_Type;
    }

    public void setCourse_Type(String course_Type) {
        Course_Type = course_Type;
    }

    public String getCourseCredit() {
        return CourseCredit;
    }

    public void setCourseCredit(String courseCredit) {
        CourseCredit = courseCredit;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(String currentProgress) {
        this.currentProgress = currentProgress;
    }

    public String getLastLocation() {
        return LastLocation;
    }

    public void setLastLocation(String lastLocation) {
        LastLocation = lastLocation;
    }

    public String getLastNodeID() {
        return LastNodeID;
    }

    public void setLastNodeID(String lastNodeID) {
        LastNodeID = lastNodeID;
    }

    public String getTeachername() {
        return Teachername;
    }

    public void setTeachername(String teachername) {
        Teachername = teachername;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getDOWNLOAD_URL() {
        return DOWNLOAD_URL;
    }

    public void setDOWNLOAD_URL(String DOWNLOAD_URL) {
        this.DOWNLOAD_URL = DOWNLOAD_URL;
    }

    public String getDOWNLOAD_URL_LOW() {
        return DOWNLOAD_URL_LOW;
    }

    public void setDOWNLOAD_URL_LOW(String DOWNLOAD_URL_LOW) {
        this.DOWNLOAD_URL_LOW = DOWNLOAD_URL_LOW;
    }

    public String getONLINE_URL() {
        return ONLINE_URL;
    }

    public void setONLINE_URL(String ONLINE_URL) {
        this.ONLINE_URL = ONLINE_URL;
    }

    public String getRelateCourse() {
        return RelateCourse;
    }

    public void setRelateCourse(String relateCourse) {
        RelateCourse = relateCourse;
    }

    public String getChannelID() {
        return ChannelID;
    }

    public void setChannelID(String channelID) {
        ChannelID = channelID;
    }

    public String getCourse_img() {
        return Course_img;
    }

    public void setCourse_img(String Course_img) {
        this.Course_img = Course_img;
    }

    /**
     * Plain int, 0 when never set; the class assigns no meaning to particular values.
     */
    public int getIsBuy() {
        return IsBuy;
    }

    public void setIsBuy(int isBuy) {
        IsBuy = isBuy;
    }

    public String getCoursePrice() {
        return CoursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        CoursePrice = coursePrice;
    }

    /**
     * Prints the stored fields rather than the fallback getters, so Course_Number can print as
     * null while getCourseNumber returns CourseNumber; ClickCount is not printed.
     */
    @Override
    public String toString() {
        return "MyClassListInfo{" +
                "_id=" + _id +
                ", index=" + index +
                ", Course_Number='" + Course_Number + '\'' +
                ", Course_Name='" + Course_Name + '\'' +
                ", CourseName='" + CourseName + '\'' +
                ", Course_Type='" + Course_Type + '\'' +
                ", Credit_hour='" + Credit_hour + '\'' +
                ", Course_CreateDate='" + Course_CreateDate + '\'' +
                ", CourseCredit='" + CourseCredit + '\'' +
                ", BeginTime='" + BeginTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", currentProgress='" + currentProgress + '\'' +
                ", LastLocation='" + LastLocation + '\'' +
                ", LastNodeID='" + LastNodeID + '\'' +
                ", Teachername='" + Teachername + '\'' +
                ", DESCRIPTION='" + DESCRIPTION + '\'' +
                ", Duration='" + Duration + '\'' +
                ", DOWNLOAD_URL='" + DOWNLOAD_URL + '\'' +
                ", DOWNLOAD_URL_LOW='" + DOWNLOAD_URL_LOW + '\'' +
                ", ONLINE_URL='" + ONLINE_URL + '\'' +
                ", RelateCourse='" + RelateCourse + '\'' +
                ", ChannelID='" + ChannelID + '\'' +
                ", Course_img='" + Course_img + '\'' +
                ", IsBuy=" + IsBuy +
                ", CoursePrice='" + CoursePrice + '\'' +
                ", totalSize=" + totalSize +
                ", currentSize=" + currentSize +
                ", localFilePath='" + localFilePath + '\'' +
                ", ImageLocalPath='" + ImageLocalPath + '\'' +
                ", CourseNumber='" + CourseNumber + '\'' +
                ", selectIdentifier='" + selectIdentifier + '\'' +
                ", haveDown='" + haveDown + '\'' +
                ", CourseType='" + CourseType + '\'' +
                '}';
    }

    private String Credit_hour;
    private String Course_CreateDate;

    private String CourseName;

    private String selectIdentifier;
    private String CourseCredit;
    private String BeginTime;
    private String EndTime;
    private String currentProgress;
    private String LastLocation;
    private String LastNodeID;
    private String Teachername;
    private String DESCRIPTION;
    private String Duration;
    private String DOWNLOAD_URL;
    private String DOWNLOAD_URL_LOW;
    private String ONLINE_URL;
    private String RelateCourse;
    private String ChannelID;
    private String Course_img;
    private int IsBuy;
    private String CoursePrice;
    private long totalSize;
    private long currentSize;
    private String localFilePath;
    private String ImageLocalPath;
    private String CourseNumber;
    private String haveDown;




}
