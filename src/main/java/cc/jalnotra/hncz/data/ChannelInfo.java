/*
 * Channel record with an id, a name, a status flag and three optional ArticleInfo slots. The
 * parent is kept in two fields, Parent_id and Parent_ID, each starting at -10, which the getters
 * treat as unset. Each getter prefers the field written by the other setter and falls back to its
 * own, so a parent set through either setter is returned by both getters.
 */
package cc.jalnotra.hncz.data;

public class ChannelInfo {

    private int Channel_id; // 频道ID
    private String Channel_name; // 频道名称
    private int status; // 精品课程标志
    private int Parent_id = -10;
    private int Parent_ID = -10;

    private ArticleInfo firstArticleInfo;
    private ArticleInfo secondArticleInfo;
    private ArticleInfo thirdArticleInfo;

    /**
     * Package-private no-arg constructor, usable only within cc.jalnotra.hncz.data or by reflection.
     */
    ChannelInfo() {
    }

    /**
     * Leaves status at 0, both parent fields at -10 and the article slots null.
     */
    public ChannelInfo(int channel_id, String channel_name) {
        Channel_id = channel_id;
        Channel_name = channel_name;
    }

    public ArticleInfo getFirstArticleInfo() {
        return firstArticleInfo;
    }

    public void setFirstArticleInfo(ArticleInfo firstArticleInfo) {
        this.firstArticleInfo = firstArticleInfo;
    }

    public ArticleInfo getSecondArticleInfo() {
        return secondArticleInfo;
    }

    public void setSecondArticleInfo(ArticleInfo secondArticleInfo) {
        this.secondArticleInfo = secondArticleInfo;
    }

    public ArticleInfo getThirdArticleInfo() {
        return thirdArticleInfo;
    }

    public void setThirdArticleInfo(ArticleInfo thirdArticleInfo) {
        this.thirdArticleInfo = thirdArticleInfo;
    }

    public int getChannel_id() {
        return Channel_id;
    }

    public void setChannel_id(int channel_id) {
        Channel_id = channel_id;
    }

    public String getChannel_name() {
        return Channel_name;
    }

    public void setChannel_name(String channel_name) {
        Channel_name = channel_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getParent_ID() {
        // Example: after only setParent_id(5), Parent_id is 5, so this returns 5; if
        // setParent_ID(7) is also called, this still returns 5 while getParent_id returns 7.
        return this.Parent_id != -10 ? this.Parent_id : this.Parent_ID;
    }

    public void setParent_ID(int parent_ID) {
        this.Parent_ID = parent_ID;
    }

    public int getParent_id() {
        return this.Parent_ID != -10 ? this.Parent_ID : this.Parent_id;
    }

    public void setParent_id(int parent_id) {
        this.Parent_id = parent_id;
    }

}
