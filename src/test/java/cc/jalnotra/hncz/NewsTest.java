/*
 * Robolectric tests drive the news, notice and web-page screens through their views as a user
 * would: they log in, tap, pull or scroll, then compare list contents, toasts and the URL a
 * WebView last loaded. The helpers at the end read rows through the adapter instead of the
 * on-screen children, so rows that have scrolled away can still be checked, and count leaves out
 * header and footer views. pull runs the refresh listener that PullToRefreshBase keeps in a
 * private field, because the test has no drag gesture. A pull, a scroll or a tap that loads data
 * is followed by settle() before the next assertion. fetch downloads a loaded URL so that the page
 * text itself is checked, not only its address.
 */
package cc.jalnotra.hncz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.ArticleWebacyivity;
import cc.jalnotra.hncz.activity.BroadCastInfoActivity;
import cc.jalnotra.hncz.activity.DirectSeeding;
import cc.jalnotra.hncz.activity.Html2Activity;
import cc.jalnotra.hncz.activity.HtmlActivity;
import cc.jalnotra.hncz.activity.KnowledgeMapActivity;
import cc.jalnotra.hncz.activity.Knowledge_Channel_Activity;
import cc.jalnotra.hncz.activity.Knowledge_webActivity;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.activity.NoticeWebacyivity;
import cc.jalnotra.hncz.activity.Noticeactivity;
import cc.jalnotra.hncz.activity.Search;
import cc.jalnotra.hncz.activity.SignUpActivity;
import cc.jalnotra.hncz.activity.WebPage;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** News, notices and web pages. */
public class NewsTest extends AppTest {
    /**
     * Prefix of an article page; tests append the article id, so PAGE + "122" is the page for
     * article 122.
     */
    private static final String PAGE = "http://learning.example/article/padarticle.aspx?id=";


    /** News tab: the channel tree, a channel's articles, more on a re-tap and on a pull, the end, an article's page. */
    @Test
    public void newsTab() throws Exception {
        MainActivity main = logIn("zhangsan", "123456");
        main.findViewById(R.id.informationlayout).performClick();
        settle();
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.pull_to_refresh_listview);
        ListView articles = pull.getRefreshableView();
        // The first page holds 10 articles; count leaves out the header and footer views of the
        // pull list.
        assertEquals(10, count(articles));
        // texts gives every visible TextView of the row in view-tree order: the title twice, then
        // author and time.
        assertEquals("[上半年财政收支情况通报, 上半年财政收支情况通报, 作者:国库处, 2024-07-15 16:30:00]", texts(articles, 0).toString());
        // waitFor polls for up to 5000 ms until the first article's picture is in the disc cache.
        waitFor(5000, () -> ImageLoader.getInstance().getDiscCache().get("http://learning.example/UpFiles/news/127.png").exists()); // the image loader's own threads

        main.findViewById(R.id.myClass).performClick();
        ListView channels = (ListView) main.findViewById(R.id.channelList);
        // names takes each row's first visible text, so this is the channel tree as shown; a
        // number in brackets matches how many rows fold under that channel.
        assertEquals("[新闻资讯(3), 学习信息, 政策法规, 工作动态(2), 培训动态, 财政要闻]", names(channels).toString());
        // Tapping 工作动态 at position 3 folds its two children away, leaving four rows.
        channels.performItemClick(null, 3, 3);
        assertEquals("[新闻资讯(3), 学习信息, 政策法规, 工作动态(2)]", names(channels).toString());
        // The second tap unfolds them again, so position 4 is 培训动态, whose articles replace the
        // list.
        channels.performItemClick(null, 3, 3);
        channels.performItemClick(null, 4, 4);
        settle();
        assertEquals(10, count(articles));
        assertEquals("第22期非税收入管理培训班顺利结业", texts(articles, 0).get(0));
        // Tapping the same channel again appends its next page: 10 rows become 20, and row 10
        // starts the second page.
        channels.performItemClick(null, 4, 4);
        settle();
        assertEquals(20, count(articles));
        assertEquals("第12期预算管理培训班顺利结业", texts(articles, 10).get(0));
        // A pull from the end brings only 2 more (22); the next pull adds none and shows the
        // "nothing more" toast.
        pull(pull, true);
        assertEquals(22, count(articles));
        pull(pull, true);
        assertEquals(22, count(articles));
        assertEquals("已经没有可供刷新的内容了", ShadowToast.getTextOfLatestToast());

        // The refreshable view has a header row, so position 1 is the first article, 第22期…, which
        // has id 122.
        articles.performItemClick(null, 1, 1);
        WebPage page = open(WebPage.class, main);
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(PAGE + "122", url);
        // The page is fetched over the network and checked for the article's heading.
        assertTrue(fetch(url).contains("<h1>第22期非税收入管理培训班顺利结业</h1>"));
    }

    /** Training news from the home screen: channel 11's articles, more at the end of the list until a short page, an article's page. */
    @Test
    public void trainingNews() throws Exception {
        MainActivity main = logIn("zhangsan", "123456");
        // The home screen's training-news entry opens this list, which starts with 20 rows rather
        // than 10.
        main.findViewById(R.id.homeBroadcast).performClick();
        BroadCastInfoActivity news = open(BroadCastInfoActivity.class, main);
        ListView list = (ListView) news.findViewById(R.id.infodetail_listview);
        assertEquals(20, count(list));
        assertEquals("第22期非税收入管理培训班顺利结业", texts(list, 0).get(0));
        // Scrolling to the last row loads the next page: only 2 more, then nothing on a second
        // scroll.
        toEnd(list);
        assertEquals(22, count(list));
        toEnd(list);
        assertEquals(22, count(list));

        // After scrolling back, idling the looper lays out the first children; the second one
        // opens article 121.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).findViewById(R.id.layout).performClick();
        HtmlActivity page = open(HtmlActivity.class, news);
        assertEquals(PAGE + "121", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Notices from the home screen and from Mine: notices and articles with their read state, paged; each opens its page, which marks it read. */
    @Test
    public void notices() throws Exception {
        MainActivity main = logIn("zhangsan", "123456");
        main.findViewById(R.id.bigNotice).performClick();
        Noticeactivity screen = open(Noticeactivity.class, main);
        PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.pull_to_refresh_listview);
        ListView notices = pull.getRefreshableView();
        // Each row is read as its title and its read-state text joined by a space.
        assertEquals(10, count(notices));
        assertEquals("关于国庆假期学习安排的通知 已读", row(notices, 0, R.id.title_tv, R.id.Read));
        assertEquals("关于更新课程学分标准的通知 未读", row(notices, 1, R.id.title_tv, R.id.Read));
        // As with the news list, one pull from the end adds the last 2 notices (12), and a second
        // one adds none.
        pull(pull, true);
        assertEquals(12, count(notices));
        pull(pull, true);
        assertEquals(12, count(notices));
        assertEquals("已经没有可供刷新的内容了", ShadowToast.getTextOfLatestToast());

        // With the header counted, position 2 is the second notice, the unread one; its page URL
        // carries the notice id and the user id.
        notices.performItemClick(null, 2, 2);
        NoticeWebacyivity notice = open(NoticeWebacyivity.class, screen);
        assertEquals("关于更新课程学分标准的通知", ((TextView) notice.findViewById(R.id.web_title)).getText().toString());
        String url = shadowOf((WebView) notice.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("http://learning.example/article/padnotice.aspx?id=11&UserId=zhangsan", url);
        assertTrue(fetch(url).contains("<h1>关于更新课程学分标准的通知</h1>"));
        // Pulling down reloads the first page: 10 rows again, and the notice just opened now shows
        // 已读.
        pull(pull, false);
        assertEquals(10, count(notices));
        assertEquals("关于更新课程学分标准的通知 已读", row(notices, 1, R.id.title_tv, R.id.Read));

        // finishcourse_bt switches to the second list, the articles, and hides the notices list.
        screen.findViewById(R.id.finishcourse_bt).performClick();
        settle();
        ListView articles = ((PullToRefreshListView) screen.findViewById(R.id.pull_to_refresh_listviewtwo)).getRefreshableView();
        assertTrue(articles.isShown() && !notices.isShown());
        assertEquals(10, count(articles));
        assertEquals("上半年财政收支情况通报 已读", row(articles, 0, R.id.title, R.id.Read));
        assertEquals("全省财政工作会议召开 未读", row(articles, 1, R.id.title, R.id.Read));
        // Position 2 opens the second article, whose page is id 126 with the user id appended.
        articles.performItemClick(null, 2, 2);
        ArticleWebacyivity article = open(ArticleWebacyivity.class, screen);
        assertEquals(PAGE + "126&UserId=zhangsan", shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());

        // From the Mine tab, the personal message screen shows the same notice with the read state
        // set above.
        main.findViewById(R.id.morelayout).performClick();
        settle();
        main.findViewById(R.id.personalBroadcast).performClick();
        BroadCastInfoActivity mine = open(BroadCastInfoActivity.class, main);
        assertEquals("我的消息", ((TextView) mine.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("关于更新课程学分标准的通知 已读", row(((PullToRefreshListView) mine.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView(), 1, R.id.title_tv, R.id.Read));
    }

    /** Web pages: about and article links (HtmlActivity), help (Html2Activity), the guides in Mine (WebPage); links stay inside, back walks the history. */
    @Test
    public void webPages() throws Exception {
        // HtmlActivity takes the page address from the "url" extra, so it is built straight from
        // an Intent here.
        HtmlActivity about = Robolectric.buildActivity(HtmlActivity.class, new Intent().putExtra("url", "http://www.learning.example/article/padarticle.aspx?id=484")).setup().get();
        WebView web = (WebView) about.findViewById(R.id.webview);
        String first = shadowOf(web).getLastLoadedUrl();
        assertTrue(fetch(first).contains("<h1>关于我们</h1>"));
        // The shadow WebView's history holds only what is pushed, so each load is pushed by hand
        // for the back key to walk.
        shadowOf(web).pushEntryToHistory(first);
        // Returning true means the client loads the link in this same WebView instead of handing
        // it elsewhere.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PAGE + "127"));
        assertEquals(PAGE + "127", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(PAGE + "127");
        // The first back goes to the previous page and keeps the activity open; the second, with
        // no history left, finishes it.
        back(about);
        assertEquals(first, web.getUrl());
        assertTrue(!about.isFinishing());
        back(about);
        assertTrue(about.isFinishing());

        // Html2Activity reads the same "url" extra; the help page is loaded and its heading
        // checked.
        Html2Activity help = Robolectric.buildActivity(Html2Activity.class, new Intent().putExtra("url", "http://www.learning.example/article/padarticle.aspx?id=514")).setup().get();
        assertTrue(fetch(shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl()).contains("<h1>使用帮助</h1>"));

        MainActivity main = logIn("zhangsan", "123456");
        main.findViewById(R.id.morelayout).performClick();
        settle();
        // The guide entry in Mine opens WebPage with its own title and a page on another host.
        main.findViewById(R.id.guide).performClick();
        WebPage guide = open(WebPage.class, main);
        assertEquals("管理制度", ((TextView) guide.findViewById(R.id.web_title)).getText().toString());
        String url = shadowOf((WebView) guide.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("http://wlxy.example/article/padarticle.aspx?id=190", url);
        assertTrue(fetch(url).contains("<h1>管理制度</h1>"));
    }

    /** Screens nothing opens: each opens and does what its code does. */
    @Test
    public void unreachedScreens() throws Exception {
        // Each of these activities is built directly from an empty or hand-made Intent.
        KnowledgeMapActivity map = Robolectric.buildActivity(KnowledgeMapActivity.class).setup().get();
        // The third knowledge tile opens a channel list of 5 items; tapping item 1 opens its
        // detail screen.
        map.findViewById(R.id.hn_knowledge_ll_3).performClick();
        Knowledge_Channel_Activity channel = open(Knowledge_Channel_Activity.class, map);
        ListView list = (ListView) channel.findViewById(R.id.pcList);
        assertEquals(5, count(list));
        assertEquals("八一建军节:陈毅传", texts(list, 1).get(0));
        list.performItemClick(null, 1, 1);
        Knowledge_webActivity web = open(Knowledge_webActivity.class, channel);
        assertEquals("详情", ((TextView) web.findViewById(R.id.web_title)).getText().toString());
        // The detail screen keeps the title 详情 and loads no address: its last loaded URL is empty.
        assertEquals("", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        DirectSeeding live = Robolectric.buildActivity(DirectSeeding.class).setup().get();
        assertEquals("直播", ((TextView) live.findViewById(R.id.pc_title)).getText().toString());
        live.findViewById(R.id.pcBackIv).performClick();
        assertTrue(live.isFinishing());

        // Search gets its text in the "s" extra and looks for the typed query in it. The result
        // keeps 5 characters on each side of the match: 全省 sits at index 7–8, so index 2 to 13 is
        // returned.
        Search search = Robolectric.buildActivity(Search.class, new Intent().putExtra("s", "财政网络学院为全省财政干部提供在线学习服务")).setup().get();
        ((EditText) search.findViewById(R.id.serachResultTv)).setText("全省");
        search.findViewById(R.id.searchBt).performClick();
        assertEquals("[网络学院为全省财政干部提]", texts((ListView) search.findViewById(R.id.searchlist), 0).toString());

        // With no extras, the plan text of SignUpActivity stays empty.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        assertEquals("", ((TextView) signUp.findViewById(R.id.tc_Plan)).getText().toString());
    }

    /** The back key pressed and released. */
    static void back(Activity a) {
        // A down and an up event, as a real key press sends both; idling runs whatever the key
        // posted.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of views ids in row i of lv, joined by a space. */
    static String row(ListView lv, int i, int... ids) {
        // The adapter builds a fresh view of row i, shifted past the headers, so rows off screen
        // can be read too; each id must name a TextView in that row or the cast fails.
        View v = lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
        StringBuilder b = new StringBuilder();
        // A space goes only between texts, never before the first.
        for (int id : ids) b.append(b.length() == 0 ? "" : " ").append(((TextView) v.findViewById(id)).getText());
        return b.toString();
    }

    /** Scrolls lv to its last row, as the user does, and waits for what that loads. */
    static void toEnd(ListView lv) {
        // Selecting the last adapter position, footers included, scrolls to the end; idling lets
        // the list lay out and report the scroll before settle waits for the load.
        lv.setSelection(lv.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /**
     * Data rows only: 12 adapter rows with one header and one footer give 10.
     */
    static int count(ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The texts of row i (without headers) as the adapter shows it. */
    static List<String> texts(ListView lv, int i) {
        ListAdapter a = lv.getAdapter();
        List<String> l = new ArrayList<>();
        // The view is built fresh by the adapter, and collect walks it for visible texts.
        collect(a.getView(i + lv.getHeaderViewsCount(), null, lv), l);
        return l;
    }

    static List<String> names(ListView lv) {
        List<String> l = new ArrayList<>();
        // Each adapter row's first visible text, from position 0 to getCount() - 1.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) l.add(texts(lv, i).get(0));
        return l;
    }

    /**
     * Depth-first, parents before children, so texts come in layout order; a hidden TextView is
     * skipped, but the children of a hidden ViewGroup are still visited.
     */
    private static void collect(View v, List<String> l) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) l.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), l);
    }

    /** What a pull does once released: the list's refresh listener runs (up = pull from the end). */
    @SuppressWarnings("unchecked")
    static void pull(PullToRefreshListView v, boolean up) throws Exception {
        // The library keeps either a one-way listener or a two-way one in private fields;
        // reflection reads them because the test cannot drag the list.
        Field one = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener"), two = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        one.setAccessible(true);
        two.setAccessible(true);
        // A one-way listener refreshes the same way in both directions; otherwise up calls
        // onPullUpToRefresh and down calls onPullDownToRefresh.
        if (one.get(v) != null) {
            ((PullToRefreshBase.OnRefreshListener<ListView>) one.get(v)).onRefresh(v);
        } else if (up) {
            ((PullToRefreshBase.OnRefreshListener2<ListView>) two.get(v)).onPullUpToRefresh(v);
        } else {
            ((PullToRefreshBase.OnRefreshListener2<ListView>) two.get(v)).onPullDownToRefresh(v);
        }
        // Whatever the listener started runs to its end before the caller checks the list.
        settle();
    }


    /** The page at url, as the WebView would get it. */
    static String fetch(String url) throws Exception {
        // Reads the whole body with java.net and decodes it as UTF-8; try-with-resources closes
        // the stream even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
