/*
 * Mutable record for one article with an integer id and channel number, and title, content,
 * creation date, image and author as strings. It also holds a local path for the image, and every
 * field has a plain getter and setter. Its constructor is package-private, so instances come from
 * code in this package or from reflection; ChannelInfo keeps three references of this type.
 */
package cc.jalnotra.hncz.data;

public class ArticleInfo {

    /**
     * Articleid and Articlechannel are primitive ints, so an unset value reads as 0, never null.
     */
    private int Articleid;
    private String Articletitle;
    private String articleContent;
    private int Articlechannel;
    private String Articlecreatedate;
    private String Articleimg;
    private String ArticleAuthor;

    /**
     * Nothing in this class sets it; it stays null until setImageLocalPath is called.
     */
    private String imageLocalPath;

    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }

    /**
     * Package-private: only classes in cc.jalnotra.hncz.data, or reflection, can create instances.
     */
    ArticleInfo() {
    }

    public int getArticleid() {
        return Articleid;
    }

    public void setArticleid(int articleid) {
        Articleid = articleid;
    }

    public String getArticletitle() {
        return Articletitle;
    }

    public void setArticletitle(String articletitle) {
        Articletitle = articletitle;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public int getArticlechannel() {
        return Articlechannel;
    }

    public void setArticlechannel(int articlechannel) {
        Articlechannel = articlechannel;
    }

    public String getArticlecreatedate() {
        return Articlecreatedate;
    }

    public void setArticlecreatedate(String articlecreatedate) {
        Articlecreatedate = articlecreatedate;
    }

    public String getArticleimg() {
        return Articleimg;
    }

    public void setArticleimg(String articleimg) {
        Articleimg = articleimg;
    }

    public String getArticleAuthor() {
        return ArticleAuthor;
    }

    public void setArticleAuthor(String articleAuthor) {
        ArticleAuthor = articleAuthor;
    }

    @Override
    public String toString() {
        // Includes every field, the full article content among them, so the result can be as long
        // as the content.
        return "ArticleInfo{" +
                "Articleid=" + Articleid +
                ", Articletitle='" + Articletitle + '\'' +
                ", articleContent='" + articleContent + '\'' +
                ", Articlechannel=" + Articlechannel +
                ", Articlecreatedate='" + Articlecreatedate + '\'' +
                ", Articleimg='" + Articleimg + '\'' +
                ", ArticleAuthor='" + ArticleAuthor + '\'' +
                ", imageLocalPath='" + imageLocalPath + '\'' +
                '}';
    }
}
