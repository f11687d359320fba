/*
 * Describes one course entry together with its local download data: catalog fields, the last
 * studied node and position, online and download addresses, a local file path, and two size
 * counters. It is Serializable with a fixed serialVersionUID, and every field is a primitive or a
 * string, so default Java serialization writes the whole object. Every value is stored as set, and
 * nothing is computed from the fields.
 */
package cc.jalnotra.hncz.data;

import java.io.Serializable;

public class UserCourseInfo implements Serializable {
    /**
     * Fixed at 1L, so Java compares this number instead of a hash of the class shape. When an
     * older serialized copy is read, fields added since then come back as defaults and fields
     * since removed are ignored.
     */
    private static final long serialVersionUID = 1L;

    /**
     * index defaults to 0 and is only stored and returned here; nothing keeps it unique or in
     * range.
     */
    private int index;
    private String CourseNumber; //课程编号
    private String ChannelID; //课程父ID
    private String RelateCourse; //关联课程
    private String ExamString;
    private String CourseName; //课程名称
    private int CourseType; //课程类型
    /**
     * Credit, the times, progress, duration and last location are all strings. Arithmetic on them
     * needs the caller to parse them, and a null means the value was never set.
     */
    private String CourseCredit; //学时
    private String BeginTime; //开始时间
    private String EndTime; //结束时间
    private String currentProgress; //当前进度
    private String LastNodeid; //上次学习章节id
    private String LastLocation; //上次学习位置
    private String Teachername; //老师名称
    private String DESCRIPTION; //课程简介

    private String Duration; //课程播放时长
    private String DOWNLOAD_URL; //课程下载地址
    private String DOWNLOAD_URL_LOW; //课程低分辨率下载地址
    private String ONLINE_URL; //网站地址
    private String localFilePath;   //本地地址
    /**
     * These are longs, so sizes past int's limit of 2,147,483,647 still fit. Nothing here keeps
     * currentSize at or below totalSize. Both start at 0, so a ratio of the two has a zero
     * denominator until totalSize is set.
     */
    private long totalSize;   //总大小
    private long currentSize;   //当前已下载大小


    /**
     * Package-private: only code in cc.jalnotra.hncz.data can call it directly.
     */
    UserCourseInfo() {
    }

    public String getChannelID() {
        return ChannelID;
    }

    public void setChannelID(String channelID) {
        ChannelID = channelID;
    }

    public String getRelateCourse() {
        return RelateCourse;
    }

    public void setRelateCourse(String relateCourse) {
        RelateCourse = relateCourse;
    }

    public String getExamString() {
        return ExamString;
    }

    public void setExamString(String examString) {
        ExamString = examString;
    }

    public String getDOWNLOAD_URL_LOW() {
        return DOWNLOAD_URL_LOW;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the assignment
     * reaches the field. A parameter spelled exactly like the field would leave the field
     * unchanged.
     */
    public void setDOWNLOAD_URL_LOW(String dOWNLOAD_URL_LOW) {
        DOWNLOAD_URL_LOW = dOWNLOAD_URL_LOW;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getCourseNumber() {
        return CourseNumber;
    }

    public void setCourseNumber(String courseNumber) {
        CourseNumber = courseNumber;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public int getCourseType() {
        return CourseType;
    }

    public void setCourseType(int courseType) {
        CourseType = courseType;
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

    public String getLastNodeid() {
        return LastNodeid;
    }

    public void setLastNodeid(String lastNodeid) {
        LastNodeid = lastNodeid;
    }

    public String getLastLocation() {
        return LastLocation;
    }

    public void setLastLocation(String lastLocation) {
        LastLocation = lastLocation;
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

    public void setDESCRIPTION(String dESCRIPTION) {
        DESCRIPTION = dESCRIPTION;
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

    public void setDOWNLOAD_URL(String dOWNLOAD_URL) {
        DOWNLOAD_URL = dOWNLOAD_URL;
    }

    public String getONLINE_URL() {
        return ONLINE_URL;
    }

    public void setONLINE_URL(String oNLINE_URL) {
        ONLINE_URL = oNLINE_URL;
    }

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
}
