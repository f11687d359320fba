package cc.jalnotra.hncz.data;

/**
 * A row of the offline login table user (VideoInfoBaseHandler). password stays null when no row
 * was found.
 */
public class User {
    private int uid;
    private String userid;
    private String password;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
