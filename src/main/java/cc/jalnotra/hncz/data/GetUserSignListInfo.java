/*
 * Serializable holder of three strings: a user id, a user name and a creation date, each read and
 * written through its own accessor. No serialVersionUID is declared, so Java derives one from the
 * class shape, and a change to the fields stops earlier serialized copies from loading.
 */
package cc.jalnotra.hncz.data;

import java.io.Serializable;

public class GetUserSignListInfo implements Serializable{
    private String UserId;
    private String user_name;
    private String createDate;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Each field prints inside single quotes, so an unset value shows as the text null, e.g.
     * UserId='null'.
     */
    @Override
    public String toString() {
        return "GetUserSignListInfo{" +
                "UserId='" + UserId + '\'' +
                ", user_name='" + user_name + '\'' +
                ", createDate='" + createDate + '\'' +
                '}';
    }
}
