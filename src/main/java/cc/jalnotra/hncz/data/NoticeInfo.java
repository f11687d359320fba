/*
 * Holds one notice as an int id and five strings, plus a separate readed string. The six-argument
 * constructor sets every field except readed, which stays null until setReaded runs. The
 * package-private no-argument constructor lets only code in this package, or reflection, build an
 * empty instance.
 */
package cc.jalnotra.hncz.data;

public class NoticeInfo {

    private String readed;

    public String getReaded() {        return readed;    }

    public void setReaded(String readed) {        this.readed = readed;    }

    /**
     * Primitive int, so it reads 0 rather than null when an instance comes from the no-argument
     * constructor.
     */
    private int Noticeid;
    private String Noticetitle;
    private String NoticeContent;
    private String Noticecreatedate;
    private String Noticeimg;
    private String NoticeAuthor;

    public int getNoticeid() {
        return Noticeid;
    }

    public void setNoticeid(int noticeid) {
        Noticeid = noticeid;
    }

    public String getNoticetitle() {
        return Noticetitle;
    }

    public void setNoticetitle(String noticetitle) {
        Noticetitle = noticetitle;
    }

    public String getNoticeContent() {
        return NoticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        NoticeContent = noticeContent;
    }

    public String getNoticecreatedate() {
        return Noticecreatedate;
    }

    public void setNoticecreatedate(String noticecreatedate) {
        Noticecreatedate = noticecreatedate;
    }

    public String getNoticeimg() {
        return Noticeimg;
    }

    public void setNoticeimg(String noticeimg) {
        Noticeimg = noticeimg;
    }

    public String getNoticeAuthor() {
        return NoticeAuthor;
    }

    public void setNoticeAuthor(String noticeAuthor) {
        NoticeAuthor = noticeAuthor;
    }


    /**
     * Assigns the six values in argument order; the five String parameters sit side by side, so
     * swapped arguments compile unnoticed.
     */
    public NoticeInfo(int noticeid, String noticetitle, String noticeContent, String noticecreatedate, String noticeimg, String noticeAuthor) {
        Noticeid = noticeid;
        Noticetitle = noticetitle;
        NoticeContent = noticeContent;
        Noticecreatedate = noticecreatedate;
        Noticeimg = noticeimg;
        NoticeAuthor = noticeAuthor;
    }

    /**
     * Lists readed last although it is declared first; unset strings print as 'null'.
     */
    @Override
    public String toString() {
        return "NoticeInfo{" +
                "Noticeid=" + Noticeid +
                ", Noticetitle='" + Noticetitle + '\'' +
                ", NoticeContent='" + NoticeContent + '\'' +
                ", Noticecreatedate='" + Noticecreatedate + '\'' +
                ", Noticeimg='" + Noticeimg + '\'' +
                ", NoticeAuthor='" + NoticeAuthor + '\'' +
                ", readed='" + readed + '\'' +
                '}';
    }

    /**
     * Package-private, so code outside cc.jalnotra.hncz.data has to use the six-argument
     * constructor.
     */
    NoticeInfo() {
    }
}
