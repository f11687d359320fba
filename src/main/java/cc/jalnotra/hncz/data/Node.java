package cc.jalnotra.hncz.data;

import java.io.Serializable;

/**
 * A part (node) of a multi-part course, kept in UserStudyInfoList.NodeList. Status is "", "I",
 * "S" or "C" (done); Time is the play position in seconds; Mp4 is the video path.
 * Every field is a String: the saved-progress reader accepts only java.lang and java.util types.
 */
public class Node implements Serializable {
    private static final long serialVersionUID = 1L;

    private String NodeID;
    private String Nodename;
    private String Status;
    private String Time;
    private String Date;
    private String Length;
    private String Mp4;
    private String HasDown;

    public String getNodeID() {
        return NodeID;
    }

    public void setNodeID(String nodeID) {
        NodeID = nodeID;
    }

    public String getNodename() {
        return Nodename;
    }

    public void setNodename(String nodename) {
        Nodename = nodename;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getLength() {
        return Length;
    }

    public void setLength(String length) {
        Length = length;
    }

    public String getMp4() {
        return Mp4;
    }

    public void setMp4(String mp4) {
        Mp4 = mp4;
    }

    public String getHasDown() {
        return HasDown;
    }

    public void setHasDown(String hasDown) {
        HasDown = hasDown;
    }
}
