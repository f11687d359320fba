/*
 * Holds one course record for the course list, covering catalogue details, playback position,
 * purchase state and local download progress, and is Serializable. Two fields exist for both the
 * course number and the course name, and some getters choose between them: getCourseNumber and
 * getCourse_Number prefer opposite fields, while getCourse_Name prefers CourseName. Download sizes
 * and paths, the selection flag and the database id are changed through plain setters and are not
 * derived from one another.
 */
package ebook;

import java.io.Serializable;

/**
 * 我的课程对应表
 */
public class MyClassListInfo implements Serializable {
	
	/**
	 * Held fixed at 1, so serialized instances stay readable after compatible field additions;
	 * changing a field's type still breaks deserialization of data written earlier.
	 */
	private static final long serialVersionUID = 1L;
	/** IndexID **/
	private int index;
	/** 课程索引 **/
	private String Course_Number;
	/** 课程名称 **/
	private String Course_Name;
	/** 课程名称(兼容写法) **/
	private String CourseName;
	/** 课程类型 **/
	private int Course_Type;
	/** 学时 **/
	private String Credit_hour;
	/** 课程创建日期 **/
	private String Course_CreateDate;
	/** 课程学分 **/
	private String CourseCredit;
	/** 课程开始时间 **/
	private String BeginTime;
	/** 课程结束时间 **/
	private String EndTime;
	/** 课程进度 完成的章节**/
	private String currentProgress;
	/** 当前播放到那个章节 **/
	private String LastLocation;
	/** 最后播放章节的IndexID **/
	private String LastNodeID;
	/** 讲师姓名 **/
	private String Teachername;
	/** 课程描述 **/
	private String DESCRIPTION;
	/** 视频持续时间 **/
	private String Duration;
	/** 课程离线下载地址 **/
	private String DOWNLOAD_URL;
	/** 课程离线下载地址2(低分辨率) **/
	private String DOWNLOAD_URL_LOW;
	/** 课程在线观看地址 **/
	private String ONLINE_URL;
	/** 关联课程号 **/
	private String RelateCourse;
	/** 在线课程ID **/
	private String ChannelID;
	/** 课程图片地址 **/
	private String Course_img = "";
	/** 是否已购买 **/
	private int IsBuy;
	/** 课程价格 **/
	private String CoursePrice;
	
	/** 课程类型 **/
	private String CourseType;
	/** 数据库列id **/
	private Long _id;

	/**
	 * Set only through setHaveDown; neither constructor assigns it, so it starts as null.
	 */
	private String haveDown;
	/**
	 * Leaves every field at its default except Course_img, whose initializer makes it an empty
	 * string rather than null.
	 */
	public MyClassListInfo() {

	}

	/**
	 * Copies each argument into its matching field; haveDown, CourseType and _id are not among
	 * them and stay null. The courseNumber argument fills CourseNumber while course_Number fills
	 * Course_Number, and course_img replaces the empty-string default, with null if null is
	 * passed.
	 */
	public MyClassListInfo(int index, String course_Number,
			String course_Name, String courseName, int course_Type,
			String credit_hour, String course_CreateDate,
			String courseCredit, String beginTime, String endTime,
			String currentProgress, String lastLocation,
			String lastNodeID, String teachername,
			String DESCRIPTION,String duration, String dOWNLOAD_URL,
			String dOWNLOAD_URL_LOW, String oNLINE_URL, String relateCourse,
			String channelID, String course_img, int isBuy, String coursePrice,
			long totalSize, long currentSize, String localFilePath,
			String imageLocalPath, String courseNumber, String selectIdentifier) {
		super();
		this.index = index;
		Course_Number = course_Number;
		Course_Name = course_Name;
		CourseName = courseName;
		Course_Type = course_Type;
		Credit_hour = credit_hour;
		Course_CreateDate = course_CreateDate;
		CourseCredit = courseCredit;
		this.BeginTime = beginTime;
		this.EndTime = endTime;
		this.currentProgress = currentProgress;
		this.LastLocation = lastLocation;
		LastNodeID = lastNodeID;
		Teachername = teachername;
		this.DESCRIPTION = DESCRIPTION;
		Duration = duration;
		DOWNLOAD_URL = dOWNLOAD_URL;
		DOWNLOAD_URL_LOW = dOWNLOAD_URL_LOW;
		ONLINE_URL = oNLINE_URL;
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

	public String getHaveDown() {
		return haveDown;
	}

	public void setHaveDown(String haveDown) {
		this.haveDown = haveDown;
	}

	/** 是否选中标识 **/
	private String selectIdentifier;

	/****************************
	 * 下载
	 *******************************/

	/** 文件总大小 **/
	private long totalSize;

	/** 当前下载大小 **/
	private long currentSize;

	/** 下载文件路径 **/
	private String localFilePath;

	/** 课程图片保存地址 **/
	private String ImageLocalPath;

	/**
	 * _id is a boxed Long and is null until set_id is called, so unboxing it to long before then
	 * throws NullPointerException.
	 */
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
	 * Returned as stored; the class sets it only through the long constructor and
	 * setSelectIdentifier.
	 */
	public String getSelectIdentifier() {
		return selectIdentifier;
	}

	public void setSelectIdentifier(String selectIdentifier) {
		this.selectIdentifier = selectIdentifier;
	}

	/**
	 * Prefers Course_Number and falls back to CourseNumber. With Course_Number "A1" and
	 * CourseNumber "B2" it returns "A1"; with Course_Number null it returns "B2"; with both null
	 * it returns null.
	 */
	public String getCourseNumber() {
		return Course_Number != null ? Course_Number: CourseNumber;
	}

	/**
	 * Writes CourseNumber, which getCourseNumber returns only while Course_Number is null, so this
	 * setter alone may not change what that getter reports.
	 */
	public void setCourseNumber(String courseNumber) {
		CourseNumber = courseNumber;
	}

	/** 课程索引(兼容写法) **/
	private String CourseNumber;

	/**
	 * Prefers CourseName, filled by setCourseName or the constructor's courseName argument, and
	 * falls back to Course_Name; setCourse_Name therefore has no effect on this result while
	 * CourseName is non-null.
	 */
	public String getCourse_Name() {
		return CourseName != null ? CourseName: Course_Name;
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

	/**
	 * Stored independently of totalSize; nothing in this class keeps currentSize at or below the
	 * total.
	 */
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

	public String getCredit_hour() {
		return Credit_hour;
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
	 * Returns CourseName as stored, without the Course_Name fallback that getCourse_Name applies.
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
	 * The reverse preference of getCourseNumber: CourseNumber first, then Course_Number. With the
	 * values "A1" and "B2" from above this returns "B2" while getCourseNumber returns "A1"; the
	 * two agree only when one field is null or both hold the same text.
	 */
	public String getCourse_Number() {
		return CourseNumber != null ? CourseNumber : Course_Number;
	}

	/**
	 * getCourse_Number reads this field only while CourseNumber is null.
	 */
	public void setCourse_Number(String course_Number) {
		Course_Number = course_Number;
	}

	public void setCourse_Name(String course_Name) {
		Course_Name = course_Name;
	}

	public int getCourse_Type() {
		return Course_Type;
	}

	public void setCourse_Type(int course_Type) {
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

	public String getDOWNLOAD_URL_LOW() {
		return DOWNLOAD_URL_LOW;
	}

	public void setDOWNLOAD_URL_LOW(String dOWNLOAD_URL_LOW) {
		DOWNLOAD_URL_LOW = dOWNLOAD_URL_LOW;
	}

	public String getONLINE_URL() {
		return ONLINE_URL;
	}

	public void setONLINE_URL(String oNLINE_URL) {
		ONLINE_URL = oNLINE_URL;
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

	public void setCourse_img(String course_img) {
		Course_img = course_img;
	}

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

}
