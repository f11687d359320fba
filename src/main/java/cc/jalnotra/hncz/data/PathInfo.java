/*
 * Mutable holder for one stored play position of a downloaded video: row id, file path, course
 * name and id, time node, user id and state. Plain getters and setters let a row be filled field
 * by field from a query and read back field by field for a write.
 */
package cc.jalnotra.hncz.data;

/**
 * A row of the table pathInfo (VideoInfoBaseHandler): the play position of a downloaded video.
 * state is 0 when new, 1 once read and 2 once uploaded.
 */
public class PathInfo {
    private int id;
    private String pathName;
    private String courseName;
    private String courseId;
    /**
     * Kept as text, matching the varchar column timeNode of the pathInfo table.
     */
    private String timeNode;
    private String userId;
    /**
     * Only 0, 1 and 2 are given a meaning by the class comment; nothing here checks the value.
     */
    private int state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTimeNode() {
        return timeNode;
    }

    public void setTimeNode(String timeNode) {
        this.timeNode = timeNode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
