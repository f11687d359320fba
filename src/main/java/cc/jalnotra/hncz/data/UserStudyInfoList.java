/*
 * Serializable holder for one course's study record: course number, start time, current progress,
 * last location, last node ID and a list of Node entries, plus a database row id and two further
 * string fields. Values come in through the six-argument constructor or the setters and go out
 * through the getters, with no checks or conversion in between.
 */
package cc.jalnotra.hncz.data;

import java.io.Serializable;
import java.util.List;

public class UserStudyInfoList  implements Serializable{
	/**
	 * Fixed at 1, so serialized instances keep loading into this class as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private String ONLINE_URL;
	private String FileUserStudyInfoListFindID;
	
	public String getONLINE_URL() {
		return ONLINE_URL;
	}
	public void setONLINE_URL(String oNLINE_URL) {
		ONLINE_URL = oNLINE_URL;
	}
	public String getFileUserStudyInfoListFindID() {
		return FileUserStudyInfoListFindID;
	}
	public void setFileUserStudyInfoListFindID(String fileUserStudyInfoListFindID) {
		FileUserStudyInfoListFindID = fileUserStudyInfoListFindID;
	}

	/**
	 * Neither constructor sets this, so it stays null until set_id is called.
	 */
	private Long _id;//为数据库中数据id
	private String CourseNumber;

	public Long get_id() {
		return _id;
	}
	public void set_id(Long _id) {
		this._id = _id;
	}
	private String StartTime;
	private String CurrentProgress;
	private String LastLocation;
	private String LastNodeID;
	private List<Node> NodeList;
    public UserStudyInfoList() {
    }
    /**
     * Fills only the six progress fields, so _id, ONLINE_URL and FileUserStudyInfoListFindID
     * remain null.
     */
    public UserStudyInfoList(String courseNumber, String startTime,
			String currentProgress, String lastLocation,
			String lastNodeID, List<Node> nodeList) {
		super();
		CourseNumber = courseNumber;
		StartTime = startTime;
		CurrentProgress = currentProgress;
		LastLocation = lastLocation;
		LastNodeID = lastNodeID;
		NodeList = nodeList;
	}
	public String getCourseNumber() {
		return CourseNumber;
	}
	public void setCourseNumber(String courseNumber) {
		CourseNumber = courseNumber;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getCurrentProgress() {
		return CurrentProgress;
	}
	public void setCurrentProgress(String currentProgress) {
		CurrentProgress = currentProgress;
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
	public List<Node> getNodeList() {
		return NodeList;
	}
	/**
	 * Stores the caller's list reference without copying it, so later changes to that list show up
	 * through getNodeList.
	 */
	public void setNodeList(List<Node> nodeList) {
		NodeList = nodeList;
	}
}
