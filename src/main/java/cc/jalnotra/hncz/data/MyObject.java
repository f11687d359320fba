/*
 * Wraps a channel as a tree-list node. It copies the id, parent id and name once at construction.
 * It adds display state: whether the node is a group, whether it is open, a depth level and an
 * account value.
 */
package cc.jalnotra.hncz.data;

/**
 * A channel as a node of the tree list (util/TreeData). A node starts open, because TreeData
 * lists every descendant at first.
 */
public class MyObject {
    private int id;
    private int parentID;
    private String text;
    /**
     * Stays false until setGroup marks the node.
     */
    private boolean group = false;
    private boolean open = true;
    /**
     * Starts at 0; setLevel sets the real depth.
     */
    private int level = 0;
    private int account = 0;

    /**
     * Reads the three values once, so later changes to the ChannelInfo do not reach this node.
     */
    public MyObject(ChannelInfo channelInfo) {
        this.id = channelInfo.getChannel_id();
        this.parentID = channelInfo.getParent_ID();
        this.text = channelInfo.getChannel_name();
    }

    public int getId() {
        return id;
    }

    public int getParentID() {
        return parentID;
    }

    public String getText() {
        return text;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getAccount() {
        return account;
    }

    public void setAccount(int account) {
        this.account = account;
    }
}
