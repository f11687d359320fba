/*
 * Tests the course features of a logged-in user: drilling through the course-centre channels,
 * featured rows and the side tree, the channel screen's pull-to-refresh paging, search, the user's
 * course lists, opening the player, dropping a course and the smart guide. Lists are compared as
 * "|"-joined strings built by names(), where name() picks the shown field by the item's class, and
 * adapter() unwraps header-wrapped adapters so counts hold only data rows. Scroll and pull
 * gestures are simulated by fetching the listeners through reflection and calling them, and each
 * network step is followed by settle() before anything is read.
 */
package cc.jalnotra.hncz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.CourseChannelActivity;
import cc.jalnotra.hncz.activity.IntelligenceActivity;
import cc.jalnotra.hncz.activity.LD_CourseLibraryActivity;
import cc.jalnotra.hncz.activity.LeiDaActivity;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.activity.SearchActivity;
import cc.jalnotra.hncz.activity.ykVideoActivity;
import cc.jalnotra.hncz.data.ArticleInfo;
import cc.jalnotra.hncz.data.ChannelInfo;
import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.data.MyObject;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.CourseMethods;

public class CoursesTest extends AppTest {
    /**
     * The ten courses of the first page of the tax channel on the channel screen; a pull from the
     * start must bring back exactly this page.
     */
    private static final String TAX_PAGE_1 = "增值税改革要点|个人所得税汇算清缴|企业所得税优惠政策|消费税实务|关税基础知识|契税与土地增值税|印花税新规|非税收入管理|政府采购实务|国库集中支付";
    /**
     * Side tree rows under the root as name() prints them: a group row carries the count in
     * brackets, and each "(3)" is followed by its three leaves.
     */
    private static final String TREE = "党性教育(3)|时政热点|廉政建设|理想信念|业务能力(3)|财税业务|预算管理|政府会计|综合提升(3)|综合素养|微课程|心理健康";

    @Test
    public void courseCentreDrillsDownAndBackAndPagesTheCourseList() {
        MainActivity m = tab(R.id.courselibrarylayout);
        ListView channels = m.findViewById(R.id.courselibaraychannel_listview), courses = m.findViewById(R.id.courseinfoList_listview);
        assertEquals("根分类|专题学习", names(channels));
        tapRow(channels, 0);
        assertEquals("党性教育|业务能力|综合提升", names(channels));
        tapRow(channels, 1);
        tapRow(channels, 0);
        assertEquals("财税业务", text(m, R.id.typename_tv_gone));
        assertEquals(20, courses.getCount());
        // Called with first 10, visible 10 and total 20, so the last row is in view; the list
        // grows to 23, and the last new course is at index 22.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(courses, "mOnScrollListener");
        scroll.onScroll(courses, 10, 10, 20);
        settle();
        assertEquals(23, courses.getCount());
        assertEquals("环境保护税", name(courses, 22));
        scroll.onScroll(courses, 13, 10, 23); // the last page came back short: nothing more is asked
        settle();
        assertEquals(23, courses.getCount());
        // Each press of the back button climbs one level: from the course list to the middle
        // group's channels, then twice more to the root.
        m.findViewById(R.id.courselibaraybackhome_bt).performClick();
        assertEquals("财税业务|预算管理|政府会计", names(channels));
        assertEquals(View.GONE, courses.getVisibility()); // the channel list takes the course list's place
        assertEquals("业务能力", text(m, R.id.typename_tv_gone));
        m.findViewById(R.id.courselibaraybackhome_bt).performClick();
        m.findViewById(R.id.courselibaraybackhome_bt).performClick();
        assertEquals("根分类|专题学习", names(channels));
        assertEquals(View.GONE, m.findViewById(R.id.courselayout_gone).getVisibility());
    }

    @Test
    public void courseCentreFeaturedRowsMoreLinksAndSideTree() {
        MainActivity m = tab(R.id.courselibrarylayout);
        assertEquals("张三", text(m, R.id.username_tv)); // the header, not the home tab's old views
        assertEquals("学习二十大精神|中央经济工作会议解读", text(m, R.id.course_2_1_title) + "|" + text(m, R.id.course_2_2_title));
        assertEquals("廉洁自律准则|纪律处分条例解读", text(m, R.id.course_3_1_title) + "|" + text(m, R.id.course_3_2_title));
        assertEquals("公文写作|沟通与协调", text(m, R.id.course_4_1_title) + "|" + text(m, R.id.course_4_2_title));
        assertEquals("五分钟读懂PPP|一图看懂绩效目标", text(m, R.id.course_5_1_title) + "|" + text(m, R.id.course_5_2_title));
        assertEquals("增值税改革要点|个人所得税汇算清缴", text(m, R.id.course_6_1_title) + "|" + text(m, R.id.course_6_2_title));
        // Only the started intent is checked; the player itself is not built here.
        m.findViewById(R.id.course_3_2_image).performClick();
        assertEquals("纪律处分条例解读", shadowOf(m).getNextStartedActivity().getStringExtra("Course_Name"));
        m.findViewById(R.id.course_more_4).performClick();
        assertEquals("综合素养", shadowOf(m).getNextStartedActivity().getStringExtra("name"));
        ListView tree = m.findViewById(R.id.hn_courseChannelList);
        assertEquals("根分类(3)|" + TREE, names(tree));
        // Row 1 is the first group: clicking it folds away its three leaves, and the other groups
        // stay open.
        tree.performItemClick(null, 1, 1);
        assertEquals("根分类(3)|党性教育(3)|业务能力(3)|财税业务|预算管理|政府会计|综合提升(3)|综合素养|微课程|心理健康", names(tree));
        // After the fold, row 4 is a leaf, and clicking a leaf starts a screen for that channel
        // with its name as an extra.
        tree.performItemClick(null, 4, 4);
        assertEquals("预算管理", shadowOf(m).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void channelScreenPagesSwitchesChannelsAndOpensItsGroups() {
        MainActivity m = tab(R.id.courselibrarylayout);
        m.findViewById(R.id.course_more_6).performClick();
        LD_CourseLibraryActivity ld = open(LD_CourseLibraryActivity.class, m);
        PullToRefreshListView plv = ld.findViewById(R.id.courselibraryactivity_layout_courseLv);
        ListView list = plv.getRefreshableView();
        assertEquals("财税业务", text(ld, R.id.pc_title));
        assertEquals(TAX_PAGE_1, names(list));
        // The first page had 10 rows; a pull from the end appends page 2, giving 20 with the first
        // row unchanged.
        pull(plv, PullToRefreshBase.Mode.PULL_FROM_END);
        assertEquals(20, adapter(list).getCount());
        assertEquals("增值税改革要点", name(list, 0));
        pull(plv, PullToRefreshBase.Mode.PULL_FROM_END);
        // Page 3 brings the count to 23, and a pull past it leaves the list as it is.
        pull(plv, PullToRefreshBase.Mode.PULL_FROM_END); // past the last page the list stays
        assertEquals(23, adapter(list).getCount());
        // A pull from the start reloads only the first page, replacing what was there.
        pull(plv, PullToRefreshBase.Mode.PULL_FROM_START);
        assertEquals(TAX_PAGE_1, names(list));

        ListView group2 = ld.findViewById(R.id.courselibraryactivity_layout_channelLv_2);
        // channelParent2 opens the second list, which holds the channels of the current group.
        ld.findViewById(R.id.courselibraryactivity_layout_channelParent2).performClick();
        assertEquals(View.VISIBLE, group2.getVisibility());
        assertEquals(3, group2.getCount());
        assertEquals("财税业务|预算管理|政府会计", names(group2));
        group2.performItemClick(null, 2, 2);
        settle();
        assertEquals("政府会计", text(ld, R.id.pc_title));
        // After the switch and a pull from the end the list holds only the new channel's two
        // courses, so it was not appended to the tax channel's rows.
        pull(plv, PullToRefreshBase.Mode.PULL_FROM_END);
        assertEquals("政府会计准则|权责发生制政府综合财务报告", names(list));

        ListView tree = ld.findViewById(R.id.hn_courseChannelList);
        assertEquals("课件频道(3)|" + TREE, names(tree));
        // Tree row 7 counts from the root: root, group, three leaves, group, first leaf, then this
        // second leaf of the middle group.
        tree.performItemClick(null, 7, 7);
        settle();
        assertEquals("预算管理", text(ld, R.id.pc_title));
        assertEquals("预算法解读|部门预算编制", names(list));
    }

    @Test
    public void searchFindsCoursesFromTheCourseCentreAndArticlesFromTheNewsTab() {
        MainActivity m = tab(R.id.courselibrarylayout);
        m.findViewById(R.id.ld_search).performClick();
        SearchActivity s = open(SearchActivity.class, m);
        // An empty query is refused with a toast and sends no request.
        s.findViewById(R.id.search_startSearchBtn).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.search_et)).setText("预算");
        s.findViewById(R.id.search_startSearchBtn).performClick();
        settle();
        assertEquals("预算法解读|部门预算编制|预算绩效评价方法", names(s.findViewById(R.id.search_courseLV)));
        // The flags follow the user's enrolments: the first two results are in this user's course
        // list, the third is not.
        assertEquals("已选|已选|未选", select(s.findViewById(R.id.search_courseLV)));

        // The same search screen opened from the news tab searches articles and hides its course
        // list.
        m.findViewById(R.id.informationlayout).performClick();
        settle();
        m.findViewById(R.id.informationSearchBtn).performClick();
        SearchActivity news = open(SearchActivity.class, m);
        ((EditText) news.findViewById(R.id.search_et)).setText("内部控制");
        news.findViewById(R.id.search_startSearchBtn).performClick();
        settle();
        assertEquals(View.GONE, news.findViewById(R.id.search_courseLV).getVisibility());
        assertEquals("第17期内部控制培训班顺利结业|第6期内部控制培训班顺利结业", names(news.findViewById(R.id.search_articleLV)));
    }

    /**
     * The default list shows 3 unfinished courses, studyinfo_bt all 5, and finishcourse_bt the 2
     * finished ones: 3 + 2 = 5.
     */
    @Test
    public void myCoursesListAllUnfinishedAndFinished() {
        MainActivity m = tab(R.id.mycourselayout);
        ListView l = m.findViewById(R.id.mycourse_listview);
        assertEquals("预算法解读|部门预算编制|公文写作", names(l));
        m.findViewById(R.id.studyinfo_bt).performClick();
        assertEquals("预算法解读|学习二十大精神|学党章党规|部门预算编制|公文写作", names(l));
        m.findViewById(R.id.finishcourse_bt).performClick();
        assertEquals("学习二十大精神|学党章党规", names(l));
    }

    @Test
    public void aCourseRowAsksTheServerAndOpensThePlayerWithThatCourse() {
        MainActivity m = tab(R.id.courselibrarylayout);
        ListView channels = m.findViewById(R.id.courselibaraychannel_listview);
        // Root, then the middle group, then its first channel: the same path as the first test,
        // whose first course is 4101.
        tapRow(channels, 0);
        tapRow(channels, 1);
        tapRow(channels, 0);
        tapRow(m.findViewById(R.id.courseinfoList_listview), 0);
        Intent play = shadowOf(m).getNextStartedActivity();
        assertEquals(ykVideoActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the course's number, name, type, progress, video path, course type,
        // length and credit hours as string extras.
        assertEquals("4101|增值税改革要点|1|0.00|/UpFiles/video/4101.mp4|nstdc|00:10:00|0.50", play.getStringExtra("CourseNumber") + "|" + play.getStringExtra("Course_Name")
            + "|" + play.getStringExtra("Course_Type") + "|" + play.getStringExtra("CurrentProgress") + "|" + play.getStringExtra("ONLINE_URL")
            + "|" + play.getStringExtra("CourseType") + "|" + play.getStringExtra("Duration") + "|" + play.getStringExtra("Credit_hour"));
        // After the row tap the server holds an enrolment for this user and course, starting at
        // 0.00.
        assertEquals("0.00", CourseMethods.enrolment("zhangsan", "4101").get("currentProgress").getAsString());
        ykVideoActivity player = Robolectric.buildActivity(ykVideoActivity.class, play).setup().get();
        settle();
        assertEquals("课程分类:必修", text(player, R.id.ykvideolayout_courseSelected));
    }

    @Test
    public void dropASelectedCourseUpToTenPercentOnly() {
        MainActivity m = tab(R.id.mycourselayout);
        ListView l = m.findViewById(R.id.mycourse_listview);
        // Row 2 has a low progress, so after confirmation the server deletes the enrolment and the
        // row goes.
        tapRow(l, 2);
        confirm();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("预算法解读|部门预算编制", names(l));
        assertNull(CourseMethods.enrolment("zhangsan", "3701"));
        // Row 0 stands at 37.50, above 10%, so the delete is refused and both the list and the
        // stored progress stay as they were.
        tapRow(l, 0);
        confirm();
        assertEquals("课程进度超过10%,无法删除", ShadowToast.getTextOfLatestToast());
        assertEquals("预算法解读|部门预算编制", names(l));
        assertEquals("37.50", CourseMethods.enrolment("zhangsan", "1001").get("currentProgress").getAsString());
    }

    @Test
    public void smartGuideDrawsTheUsersAndAverageCountsAndRecommends() {
        MainActivity m = logIn("zhangsan", "123456");
        IntelligenceActivity g = Robolectric.buildActivity(IntelligenceActivity.class).setup().get();
        settle();
        View radar = g.findViewById(R.id.radarView);
        // Seven values per series, read from the radar view's fields once the guide has loaded the
        // user's and the average counts.
        assertArrayEquals(new float[] {50, 100, 0, 0, 50, 0, 50}, ReflectionHelpers.getField(radar, "myR"), 0.01f);
        assertArrayEquals(new float[] {10, 30, 0, 10, 10, 0, 20}, ReflectionHelpers.getField(radar, "avgR"), 0.01f);
        g.findViewById(R.id.recommend).performClick();
        CourseChannelActivity c = open(CourseChannelActivity.class, g);
        ListView l = ((PullToRefreshListView) c.findViewById(R.id.coursechannelactivity_lv)).getRefreshableView();
        assertEquals("智能导学|廉洁自律准则", text(c, R.id.pc_title) + "|" + name(l, 0)); // channel "post": untaken required courses
        PullToRefreshListView plv = c.findViewById(R.id.coursechannelactivity_lv);
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener<ListView>>getField(plv, "mOnRefreshListener").onRefresh(plv); // "post" page 2 is on its way as the tab changes
        c.findViewById(R.id.tuijian_2).performClick();
        settle();
        assertEquals("中央经济工作会议解读|做合格党员|沟通与协调", names(l)); // "猜你喜欢": untaken courses of the user's channels
        c.findViewById(R.id.tuijian_1).performClick();
        settle();
        assertEquals("廉洁自律准则", name(l, 0));

        m.findViewById(R.id.morelayout).performClick();
        settle();
        m.findViewById(R.id.leida).performClick();
        LeiDaActivity d = open(LeiDaActivity.class, m);
        int[] ids = {R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4, R.id.edit5};
        // Only four of the five fields get text (20, 40, 60, 80); the empty fifth comes out as 0.
        for (int i = 0; i < 4; i++) ((EditText) d.findViewById(ids[i])).setText(String.valueOf(20 * (i + 1)));
        d.findViewById(R.id.button).performClick();
        assertArrayEquals(new float[] {20, 40, 60, 80, 0}, ReflectionHelpers.getField(d.findViewById(R.id.view), "myR"), 0f);
    }

    /**
     * Logs in afresh, clicks the given bottom tab and settles, so the tab's first load has
     * arrived.
     */
    private static MainActivity tab(int tab) {
        MainActivity m = logIn("zhangsan", "123456");
        m.findViewById(tab).performClick();
        settle();
        return m;
    }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    private static BaseAdapter adapter(ListView l) {
        ListAdapter a = l.getAdapter();
        return (BaseAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    private static String name(ListView l, int i) {
        Object o = adapter(l).getItem(i);
        // Tries each item class in turn; anything else is cast to MyObject, and group items get
        // their account count in brackets.
        return o instanceof MyClassListInfo ? ((MyClassListInfo) o).getCourse_Name() : o instanceof ChannelInfo ? ((ChannelInfo) o).getChannel_name()
            : o instanceof ArticleInfo ? ((ArticleInfo) o).getArticletitle()
            : ((MyObject) o).getText() + (((MyObject) o).isGroup() ? "(" + ((MyObject) o).getAccount() + ")" : "");
    }

    private static String names(ListView l) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < adapter(l).getCount(); i++) b.append(i > 0 ? "|" : "").append(name(l, i));
        return b.toString();
    }

    private static String select(ListView l) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < adapter(l).getCount(); i++) b.append(i > 0 ? "|" : "").append(((MyClassListInfo) adapter(l).getItem(i)).getselectIdentifier());
        return b.toString();
    }

    /** Taps row i the way a finger does: the row's own layout takes the click. */
    private static void tapRow(ListView l, int i) {
        // Builds a new row through getView instead of using a drawn one, so it works before
        // layout; the click goes to the row's inner layout, which holds the listener.
        adapter(l).getView(i, null, l).findViewById(R.id.layout).performClick();
        settle();
    }

    /** A pull from the start or from the end, released: the list calls its listener as on ACTION_UP. */
    private static void pull(PullToRefreshListView plv, PullToRefreshBase.Mode from) {
        // Setting mCurrentMode makes getCurrentMode report the pulled end, which the listener
        // reads to choose between reloading and loading the next page.
        ReflectionHelpers.setField(PullToRefreshBase.class, plv, "mCurrentMode", from);
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener<ListView>>getField(plv, "mOnRefreshListener").onRefresh(plv);
        settle();
    }

    private static void confirm() {
        // Confirms the newest alert dialog, then settles so the server's reply and its toast
        // arrive.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }
}
