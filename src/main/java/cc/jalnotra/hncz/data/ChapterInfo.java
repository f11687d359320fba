package cc.jalnotra.hncz.data;

/**
 * A chapter of getBookChapterInfoList. DownloadUrl is the full URL of its text file, saved
 * locally under the name BookTitleID.
 */
public class ChapterInfo {
    private int BookTitleID;
    private String Title;
    private String DownloadUrl;

    public int getBookTitleID() {
        return BookTitleID;
    }

    public String getTitle() {
        return Title;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }
}
