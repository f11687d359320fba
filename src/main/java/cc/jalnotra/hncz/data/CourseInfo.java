/*
 * Mutable course record combining catalog data from the 17-argument constructor with fields filled
 * later through setters, such as the low download URL, related course, exam text and local file
 * path. The constructor data covers number, name, type, credit hours, URLs, description, duration,
 * SCO_Count, teacher, image, exam id, score, selection identifier, progress and image path. Public
 * fields and the size pair carry per-instance download state: a list of file names, an isDownIng
 * flag and currentSize out of totalSize. Nothing in the class computes or checks values; it only
 * stores them.
 */
package cc.jalnotra.hncz.data;

import java.util.ArrayList;
import java.util.List;

public class CourseInfo {

    //构造函数
    public CourseInfo() {
        super();
    }

    //新的modle
    public CourseInfo(String course_Number, String course_Name, int course_Type, String credit_hour, String course_CreateDate, String DOWNLOAD_URL, String ONLINE_URL, String DESCRIPTION, String duration, int SCO_Count, String teachername, String course_img, String exam_id, Float score, String selectIdentifier, String currentProgress, String imageLocalPath) {
        // Arguments are assigned by position and many neighbouring parameters are Strings, so two
        // swapped arguments compile and land in the wrong fields. Fields not passed in keep their
        // defaults: null for the other strings, true for isDownIng, 1 for totalSize and pres, 0
        // for currentSize, and an empty courseNameList.
        super();
        Course_Number = course_Number;
        Course_Name = course_Name;
        Course_Type = course_Type;
        Credit_hour = credit_hour;
        Course_CreateDate = course_CreateDate;
        this.DOWNLOAD_URL = DOWNLOAD_URL;
        this.ONLINE_URL = ONLINE_URL;
        this.DESCRIPTION = DESCRIPTION;
        Duration = duration;
        this.SCO_Count = SCO_Count;
        Teachername = teachername;
        Course_img = course_img;
        Exam_id = exam_id;
        Score = score;
        this.selectIdentifier = selectIdentifier;
        this.currentProgress = currentProgress;
        this.imageLocalPath = imageLocalPath;
    }

    //课程所需要的信息
    private String Course_Number;
    private String Course_Name;
    private int Course_Type;
    private String Credit_hour;
    private String Course_CreateDate;
    private String DOWNLOAD_URL;
    private String ONLINE_URL;
    private String DESCRIPTION;
    //时长
    private String Duration;
    /**
     * Primitive, so an unset count reads as 0.
     */
    private int SCO_Count;
    private String Teachername;
    private String Course_img;
    //试卷id
    private String Exam_id;
    //随堂练习的id
    private String RelateCourse;
    //试卷试题
    private String ExamString;

    /**
     * Set only through its setter; the constructor leaves it null, so it is independent of
     * DOWNLOAD_URL.
     */
    private String DOWNLOAD_URL_LOW;

    /**
     * Boxed Float, so it may be null, for example after the no-argument constructor; unboxing a
     * null into a float throws NullPointerException.
     */
    private Float Score;
    //下载需要的标识
    private String selectIdentifier;
    private String currentProgress;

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

    public void setDOWNLOAD_URL_LOW(String DOWNLOAD_URL_LOW) {
        this.DOWNLOAD_URL_LOW = DOWNLOAD_URL_LOW;
    }

    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }

    /**
     * Declared after its accessors, but the 17-argument constructor already assigns it.
     */
    private String imageLocalPath;
    //本地的文件路径
    private String localFilePath;

    public int pres = 1;

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    //课程列表文件名
    public List<String> courseNameList = new ArrayList<String>();
    //判断文件是否正在下载
    public boolean isDownIng = true;

    /**
     * totalSize starts at 1, not 0: a ratio currentSize / totalSize taken before setTotalSize runs
     * gives 0 / 1 = 0 instead of throwing ArithmeticException from long division by zero.
     */
    private long totalSize = 1;
    private long currentSize;

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Passing 0 brings back that division by zero. Long division also truncates, so a percentage
     * is currentSize * 100 / totalSize: 1024 * 100 / 2048 = 50, while 1024 / 2048 alone is 0.
     */
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    /**
     * No check against totalSize, so currentSize may be stored larger than it.
     */
    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public String getSelectIdentifier() {
        return selectIdentifier;
    }

    public void setSelectIdentifier(String selectIdentifier) {
        this.selectIdentifier = selectIdentifier;
    }

    public String getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(String currentProgress) {
        this.currentProgress = currentProgress;
    }

    public String getDuration() {
        return Duration;
    }

    /**
     * Stored as text with no format check.
     */
    public void setDuration(String duration) {
        this.Duration = duration;
    }

    public String getCourse_Number() {
        return Course_Number;
    }

    public void setCourse_Number(String course_Number) {
        Course_Number = course_Number;
    }

    public String getCourse_Name() {
        return Course_Name;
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

    public String getDOWNLOAD_URL() {
        return DOWNLOAD_URL;
    }

    public void setDOWNLOAD_URL(String DOWNLOAD_URL) {
        this.DOWNLOAD_URL = DOWNLOAD_URL;
    }

    public String getONLINE_URL() {
        return ONLINE_URL;
    }

    public void setONLINE_URL(String ONLINE_URL) {
        this.ONLINE_URL = ONLINE_URL;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public int getSCO_Count() {
        return SCO_Count;
    }

    public void setSCO_Count(int SCO_Count) {
        this.SCO_Count = SCO_Count;
    }

    public String getTeachername() {
        return Teachername;
    }

    public void setTeachername(String teachername) {
        this.Teachername = teachername;
    }

    public String getCourse_img() {
        return Course_img;
    }

    public void setCourse_img(String course_img) {
        this.Course_img = course_img;
    }

    public String getExam_id() {
        return Exam_id;
    }

    public void setExam_id(String Exam_id) {
        this.Exam_id = Exam_id;
    }

    public Float getScore() {
        return Score;
    }

    public void setScore(Float score) {
        Score = score;
    }
}
