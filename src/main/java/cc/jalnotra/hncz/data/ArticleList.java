/*
 * Mutable record of five strings (a title, content, creation time, author and RateNum) with plain
 * getters and setters and a toString that lists all five.
 */
package cc.jalnotra.hncz.data;

public class ArticleList {
    private String TC_title;
    private String Content;
    private String CreateTime;
    private String Author;
    /**
     * RateNum is stored as text, so callers must parse it before doing arithmetic; an unset value
     * is null.
     */
    private String RateNum;

    public String getTC_title() {
        return TC_title;
    }

    public void setTC_title(String TC_title) {
        this.TC_title = TC_title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public String getRateNum() {
        return RateNum;
    }

    public void setRateNum(String rateNum) {
        RateNum = rateNum;
    }

    @Override
    public String toString() {
        // Field order in the output follows the declaration order above.
        return "ArticleList{" +
                "TC_title='" + TC_title + '\'' +
                ", Content='" + Content + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", Author='" + Author + '\'' +
                ", RateNum='" + RateNum + '\'' +
                '}';
    }
}
