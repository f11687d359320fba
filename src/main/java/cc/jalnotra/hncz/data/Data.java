/*
 * Mutable holder for two int ids and a name string; both ints read 0 and the name reads null until
 * the matching setter runs, since the no-argument constructor sets nothing.
 */
package cc.jalnotra.hncz.data;

public class Data {
    private int BookTypeID;
    private int ParentID;
    private String bookTypeName;

    public  Data(){

    }

    public int getBookTypeID() {
        return BookTypeID;
    }

    public void setBookTypeID(int bookTypeID) {
        BookTypeID = bookTypeID;
    }

    public int getParentID() {
        return ParentID;
    }

    public void setParentID(int parentID) {
        ParentID = parentID;
    }

    public String getBookTypeName() {
        return bookTypeName;
    }

    public void setBookTypeName(String bookTypeName) {
        this.bookTypeName = bookTypeName;
    }
}
