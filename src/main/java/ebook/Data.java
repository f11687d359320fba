/*
 * Holds one book category record, made of its type ID, the ID of its parent type and its name,
 * with a plain getter and setter for each.
 */
package ebook;

public class Data {
    private int BookTypeID;
    private int ParentID;
    private String bookTypeName;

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
