/*
 * Mutable article record whose fields are all strings, the id included, plus a readed field that
 * ArticleInfo lacks; it has no channel or local image path. Fields are accessed through plain
 * getters and setters, and the implicit public no-argument constructor leaves them all null.
 */
package cc.jalnotra.hncz.data;

public class ArticleInfoList {
    /**
     * The id is a String here, unlike the int in ArticleInfo, so comparing the two needs a
     * conversion; an unset id is null, not 0.
     */
    private String Articleid;
    private String readed;
    private String Articletitle;
    private String articleContent;
    private String Articlecreatedate;
    private String Articleimg;
    private String ArticleAuthor;

    public String getArticleid() {
        return Articleid;
    }

    public void setArticleid(String articleid) {
        Articleid = articleid;
    }

    /**
     * Returns the stored text as-is; this class gives it no fixed set of values.
     */
    public String getReaded() {
        return readed;
    }

    public void setReaded(String readed) {
        this.readed = readed;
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
        // Wraps each value in single quotes, so a null field prints as 'null'.
        return "ArticleInfoList{" +
                "Articleid='" + Articleid + '\'' +
                ", readed='" + readed + '\'' +
                ", Articletitle='" + Articletitle + '\'' +
                ", articleContent='" + articleContent + '\'' +
                ", Articlecreatedate='" + Articlecreatedate + '\'' +
                ", Articleimg='" + Articleimg + '\'' +
                ", ArticleAuthor='" + ArticleAuthor + '\'' +
                '}';
    }
}
