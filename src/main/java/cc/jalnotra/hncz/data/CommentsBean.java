package cc.jalnotra.hncz.data;

/**
 * One class comment (Getjy_commentListBytcid), filled by hand from the reply's keys Id, ParentId,
 * UserId, user_name, createDate, title and content. ParentId is 0 for a question.
 */
public class CommentsBean {
    private String Id;
    private String ParentId;
    private String UserId;
    private String user_name;
    private String createDate;
    private String title;
    private String content;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public void setUserId(String userId) {
        UserId = userId;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
