/*
 * Loads the article page for the "Articleid" extra and adds the stored user mail, URL-encoded so
 * characters such as @ or + survive in the query.
 */
package cc.jalnotra.hncz.activity;

import android.net.Uri;

import cc.jalnotra.hncz.db.LightDBHelper;

/**
 * 文章详情：与 NoticeWebacyivity 相同，按 "Articleid" 加载文章页，并带上用户以标记已读。
 */
public class ArticleWebacyivity extends WebPage {

    @Override
    protected String getUrl() {
        return "http://learning.example/article/padarticle.aspx?id=" + getIntent().getStringExtra("Articleid")
                + "&UserId=" + Uri.encode(LightDBHelper.getUserMail(this));
    }
}
