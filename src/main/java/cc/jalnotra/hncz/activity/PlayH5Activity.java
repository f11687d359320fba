package cc.jalnotra.hncz.activity;

/**
 * H5 课程：ykVideoActivity 传入课程的 ONLINE_URL 作为 "url"；相对地址补上课程服务器，与 ykVideoActivity 的视频地址相同。
 */
public class PlayH5Activity extends WebPage {

    @Override
    protected String getUrl() {
        String url = getIntent().getStringExtra("url");
        if (url != null && !url.startsWith("http")) {
            url = "http://school.example" + url;
        }
        return url;
    }
}
