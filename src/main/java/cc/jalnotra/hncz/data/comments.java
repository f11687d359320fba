package cc.jalnotra.hncz.data;

import java.util.List;

/**
 * The comment list reply {"comments":[...]}; each entry is a CommentsBeanX.
 */
public class comments {

    /**
     * A top-level comment with its replies (CommentLists.comments).
     */
    public static class CommentsBeanX extends CommentsBean {
        private List<CommentsBean> commentsBeanList;

        public List<CommentsBean> getCommentsBeanList() {
            return commentsBeanList;
        }

        public void setCommentsBeanList(List<CommentsBean> commentsBeanList) {
            this.commentsBeanList = commentsBeanList;
        }
    }
}
