package cc.jalnotra.hncz.data;

/**
 * A book of getBookInfoList. Bookimg is a path on the book host, starting with "/".
 */
public class BookInfo {
    private int BookNameID;
    private String BookName;
    private String Bookimg;

    public int getBookNameID() {
        return BookNameID;
    }

    public String getBookName() {
        return BookName;
    }

    public String getBookimg() {
        return Bookimg;
    }
}
