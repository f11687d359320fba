package cc.jalnotra.hncz.data;

/**
 * Only the type of a CommectActivity field; the InsertComment reply itself is read as text.
 */
public class CommentbackInfo {
}
