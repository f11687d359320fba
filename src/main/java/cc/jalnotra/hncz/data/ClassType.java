package cc.jalnotra.hncz.data;

/**
 * A feedback type from CommentType; typeid is sent back with AddComment.
 */
public class ClassType {
    private String typeid;
    private String typename;

    public String getTypeid() {
        return typeid;
    }

    public String getTypename() {
        return typename;
    }
}
