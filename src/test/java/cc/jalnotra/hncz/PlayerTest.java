/*
 * Robolectric tests drive the course player and call the listeners that its VideoView holds
 * (onPrepared, onCompletion, onError) directly. They then check what reached the course record
 * through CourseMethods.enrolment, what landed in the download folder, and what the local SQLite
 * tables keep. Every player a test opens goes into players, and the @After method pauses, stops
 * and destroys those still alive and interrupts login-check threads, so the uploads that leaving
 * starts finish inside the test that caused them. FileHelper's static maps and the
 * PlayerMethods.hold latch are reset before each test. Download tests hold the videos back with
 * that latch, poll FileHelper's map from the test thread, and wait for the download threads by
 * scanning live threads by class name.
 */
package cc.jalnotra.hncz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.LoginActivity;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.activity.PlayH5Activity;
import cc.jalnotra.hncz.activity.VideoPlayerActivity;
import cc.jalnotra.hncz.activity.ykVideoActivity;
import cc.jalnotra.hncz.appinterface.UpdateLoginStatus;
import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.data.Node;
import cc.jalnotra.hncz.data.PathInfo;
import cc.jalnotra.hncz.db.dao.NstdcProgressDao;
import cc.jalnotra.hncz.db.dao.PathInfoDao;
import cc.jalnotra.hncz.db.dao.VedioProgressDao;
import cc.jalnotra.hncz.util.FileHelper;
import cc.jalnotra.hncz.util.GobalConstants;
import cc.jalnotra.hncz.util.SystemSetting;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.CourseMethods;
import stub.PlayerMethods;

/** The course player (ykVideoActivity), downloads and the downloaded-file player. Video events come as a real player sends them. */
public class PlayerTest extends AppTest {
    /**
     * Controllers of the players opened by play or player, closed in leavePlayers.
     */
    private final List<ActivityController<?>> players = new ArrayList<>();

    @Before
    public void freshDownloads() {
        FileHelper.FileHelperCourseInfo.clear(); // statics outlive a test; a new process starts with these
        FileHelper.hashMap.clear();
        // Reset to true before each test along with the download maps.
        GobalConstants.FLAG.downFlag = true;
        // Null means no latch: a test that wants the videos held sets a new one.
        PlayerMethods.hold = null;
    }

    @After
    public void leavePlayers() {
        // Only players not yet destroyed are closed, since a test may close one itself.
        for (ActivityController<?> c : players) if (!c.get().isDestroyed()) c.pause().stop().destroy();
        // Login-check threads are found by class name and interrupted, so a check timer cannot
        // reach a later test.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getClass().getName().endsWith("$CheckLoginThread")) t.interrupt();
        PlayerMethods.hold = null;
        settle(); // what leaving started (uploads, the .studyinfo file) ends in this test
    }

    @Test
    public void multiPartCourseResumesMarksANodeDoneAndSendsTheRecordsOnLeaving() {
        MainActivity m = tab(R.id.mycourselayout);
        ActivityController<ykVideoActivity> c = play(m, "部门预算编制");
        ykVideoActivity p = c.get();
        VideoView vv = p.findViewById(R.id.ykvideolayout_VideoView);
        ListView nodes = p.findViewById(R.id.ykvideolayout_listview);
        assertEquals(5, nodes.getCount());
        assertEquals("第3讲", text(p, R.id.ykvideolayout_currentNodeTitle)); // LastNodeID 4, at 0 s
        assertEquals("http://school.example/UpFiles/video/3501/4.mp4", shadowOf(vv).getVideoURIString());
        // Prepared first, with the controller anchored, as a real VideoView would before playing.
        prepared(vv);
        // Seeking to 600 s and then completing marks node 4, list row 3, with status C.
        vv.seekTo(600000); // node 4 played to its end
        shadowOf(vv).getOnCompletionListener().onCompletion(null);
        assertEquals("C", node(nodes, 3).getStatus());
        // The dialog asks whether to play the next part; yes moves the player to 第4讲, node 5, and
        // its video.
        assertEquals("是否播放下一章节?", press(AlertDialog.BUTTON_POSITIVE));
        assertEquals("第4讲", text(p, R.id.ykvideolayout_currentNodeTitle));
        assertEquals("http://school.example/UpFiles/video/3501/5.mp4", shadowOf(vv).getVideoURIString());
        vv.seekTo(42000);
        // Pausing sends the record: 60.00 before plus one more of five nodes gives 80.00,
        // LastNodeID 5, and LastLocation 42 from the 42000 ms seek.
        c.pause();
        settle();
        JsonObject e = CourseMethods.enrolment("zhangsan", "3501");
        assertEquals("80.00|5|42", e.get("currentProgress").getAsString() + "|" + e.get("LastNodeID").getAsString() + "|" + e.get("LastLocation").getAsString());
        // Node 4 is done, node 5 is in progress, and node 5's Time matches the 42 s location.
        assertEquals("C|I|42", status(e, "4") + "|" + status(e, "5") + "|" + PlayerMethods.node(e.getAsJsonArray("NodeList"), "5").get("Time").getAsString());
        c.stop().destroy();

        // A second open resumes from the record it sent: node 5 at 42000 ms, with row 3 shown as
        // 已完成.
        p = play(m, "部门预算编制").get();
        assertEquals("学习进度:80.00", text(p, R.id.ykvideolayout_Progress));
        assertEquals("第4讲", text(p, R.id.ykvideolayout_currentNodeTitle));
        assertEquals(42000, ((VideoView) p.findViewById(R.id.ykvideolayout_VideoView)).getCurrentPosition());
        assertEquals("已完成", ((TextView) row(p.findViewById(R.id.ykvideolayout_listview), 3).findViewById(R.id.ykvideonodelistLayout_status)).getText().toString());
    }

    @Test
    public void singleVideoResumesAtLastLocationAndUploadsOneMarkPerMinute() {
        MainActivity m = tab(R.id.mycourselayout);
        ActivityController<ykVideoActivity> c = play(m, "预算法解读");
        VideoView vv = c.get().findViewById(R.id.ykvideolayout_VideoView);
        assertEquals("http://school.example/UpFiles/video/1001.mp4", shadowOf(vv).getVideoURIString());
        // The player opens at 225 s, the stored LastLocation.
        assertEquals(225000, vv.getCurrentPosition());
        prepared(vv);
        vv.seekTo(250000); // left at 4:10
        c.pause();
        settle();
        // Marks read as hhmmss: leaving at 250 s gives 000410, beside the marks for full minutes.
        assertEquals("[000100, 000200, 000300, 000410]", marks().toString());
        // LastLocation is in seconds: 250000 ms becomes 250.
        assertEquals("250", CourseMethods.enrolment("zhangsan", "1001").get("LastLocation").getAsString());
        c.stop().destroy();

        c = play(m, "预算法解读");
        vv = c.get().findViewById(R.id.ykvideolayout_VideoView);
        assertEquals(250000, vv.getCurrentPosition());
        prepared(vv);
        // Running to 600 s and completing ends the course: the toast, minute marks up to 001000,
        // and progress 100.00.
        vv.seekTo(600000);
        shadowOf(vv).getOnCompletionListener().onCompletion(null);
        assertEquals("本门课程已学习完毕!", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(marks().contains("001000") && marks().contains("000900"));
        assertEquals("100.00", CourseMethods.enrolment("zhangsan", "1001").get("currentProgress").getAsString());
    }

    @Test
    public void aVideoThatFailsToLoadLeavesItsNodeUnfinished() {
        ActivityController<ykVideoActivity> c = play(tab(R.id.mycourselayout), "部门预算编制");
        VideoView vv = c.get().findViewById(R.id.ykvideolayout_VideoView);
        // as VideoView does: an error its listener leaves unhandled ends, after the error dialog, in the completion event
        if (!shadowOf(vv).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)) shadowOf(vv).getOnCompletionListener().onCompletion(null);
        // The completion that follows the error leaves node 4 unmarked: its status stays empty.
        assertEquals("", node(c.get().findViewById(R.id.ykvideolayout_listview), 3).getStatus());
        c.pause();
        settle();
        JsonObject e = CourseMethods.enrolment("zhangsan", "3501");
        // Leaving sends 60.00 and no status for node 4, so the failed video counts for nothing.
        assertEquals("60.00|", e.get("currentProgress").getAsString() + "|" + status(e, "4"));
    }

    @Test
    public void webCourseOpensInPlayH5WithItsUrl() {
        MainActivity m = tab(R.id.courselibrarylayout);
        m.findViewById(R.id.course_3_2_image).performClick(); // 纪律处分条例解读, a web course
        // The player opened for a web course passes its relative url to PlayH5Activity and
        // finishes itself.
        ykVideoActivity p = player(m);
        PlayH5Activity h5 = open(PlayH5Activity.class, p);
        assertEquals("/UpFiles/h5/3102/index.html", h5.getIntent().getStringExtra("url"));
        assertTrue(p.isFinishing());
        // PlayH5Activity puts the host in front of that path; find locates its WebView by type.
        assertEquals("http://school.example/UpFiles/h5/3102/index.html", shadowOf((WebView) find(h5, WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void downloadBothKindsPauseAllClearAndPlayFromTheFiles() throws Exception {
        MainActivity m = tab(R.id.mycourselayout);
        ykVideoActivity single = play(m, "预算法解读").get(), multi = play(m, "部门预算编制").get();
        PlayerMethods.hold = new CountDownLatch(1); // the videos come slowly: no settle() until they do
        multi.findViewById(R.id.ykvideolayout_down).performClick();
        // Each tap adds its course to FileHelperCourseInfo from the download thread, and the test
        // polls that map before the next step.
        assertEquals("开始下载...", ShadowToast.getTextOfLatestToast());
        while (FileHelper.FileHelperCourseInfo.isEmpty()) Thread.sleep(10);
        single.findViewById(R.id.ykvideolayout_down).performClick();
        while (FileHelper.FileHelperCourseInfo.size() < 2) Thread.sleep(10);
        // A third tap on a course already downloading is refused with a toast.
        single.findViewById(R.id.ykvideolayout_down).performClick();
        assertEquals("不能重复下载", ShadowToast.getTextOfLatestToast());
        m.findViewById(R.id.downloadlayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView downloading = m.findViewById(R.id.undownload_listview);
        // Both rows show "downloading" while the latch still holds the videos.
        assertEquals("部门预算编制 正在下载|预算法解读 正在下载", rows(downloading, R.id.coursename_tv, R.id.tv_start));

        m.findViewById(R.id.pcBackIv).performClick(); // leaving with downloads running: pause them all?
        // Yes pauses every download.
        assertEquals("温馨提示", press(AlertDialog.BUTTON_POSITIVE));
        assertEquals("已暂停全部下载任务", ShadowToast.getTextOfLatestToast());
        // Releasing the latch lets the videos flow, yet the paused downloads do not read past
        // their first chunk.
        PlayerMethods.hold.countDown();
        Thread.sleep(2500); // the videos come now, but each download holds its first chunk
        m.findViewById(R.id.downloadlayout).performClick();
        settle();
        // Both rows still stand at 0% while paused.
        assertEquals("部门预算编制 0%|预算法解读 0%", rows(m.findViewById(R.id.undownload_listview), R.id.coursename_tv, R.id.download_tv));
        m.findViewById(R.id.pcBackIv).performClick();
        // Leaving again and answering no keeps the downloads running in the background.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("任务后台下载中...", ShadowToast.getTextOfLatestToast());
        waitForDownloads();
        m.findViewById(R.id.downloadlayout).performClick();
        settle();
        // Finished courses leave the downloading list.
        assertEquals(0, m.getCourseDownloadAdapter().getCount());
        File video = new File(SystemSetting.GetCqDownVideo());
        // Files match byte for byte: a multi-part course gets a folder of its name with one file
        // per node, and a single video goes into 单视频 named after the course.
        assertArrayEquals(PlayerMethods.bytes("/UpFiles/video/3501/3.mp4"), Files.readAllBytes(new File(video, "部门预算编制/3.mp4").toPath()));
        assertArrayEquals(PlayerMethods.bytes("/UpFiles/video/1001.mp4"), Files.readAllBytes(new File(video, "单视频/预算法解读.mp4").toPath()));

        m.findViewById(R.id.down_bt).performClick(); // 已缓存: the finished courses
        ListView done = m.findViewById(R.id.download_listview);
        // A TreeSet compares the names without depending on the order of the rows.
        assertEquals("[部门预算编制, 预算法解读]", new TreeSet<>(courses(done)).toString());
        m.findViewById(R.id.download_bt).performClick(); // 视频: the single-video files
        settle();
        assertEquals("预算法解读", rows(done, R.id.playTitle));

        m.findViewById(R.id.down_bt).performClick();
        // A finished course opens the player on the local files: each of the 5 nodes shows 已下载,
        // and node 4's file plays.
        row(done, courses(done).indexOf("部门预算编制")).findViewById(R.id.layout).performClick();
        settle();
        ykVideoActivity p = player(m);
        ListView nodes = p.findViewById(R.id.ykvideolayout_listview);
        for (int i = 0; i < 5; i++) assertEquals("已下载", node(nodes, i).getHasDown());
        assertEquals(new File(video, "部门预算编制/4.mp4").getPath(), shadowOf((VideoView) p.findViewById(R.id.ykvideolayout_VideoView)).getVideoURIString());

        // Clearing asks first; yes removes the whole video folder and empties the list.
        m.findViewById(R.id.clear_file).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(!video.exists());
        assertEquals(0, done.getCount());
    }

    @Test
    public void aPausedDownloadResumesToTheWholeFile() throws Exception {
        MainActivity m = tab(R.id.mycourselayout);
        ykVideoActivity p = play(m, "预算法解读").get();
        PlayerMethods.hold = new CountDownLatch(1); // the video comes slowly: no settle() until it does
        p.findViewById(R.id.ykvideolayout_down).performClick();
        while (FileHelper.FileHelperCourseInfo.isEmpty()) Thread.sleep(10);
        m.findViewById(R.id.downloadlayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView downloading = m.findViewById(R.id.undownload_listview);
        // Tapping a downloading row pauses it.
        row(downloading, 0).findViewById(R.id.layout).performClick();
        assertEquals("预算法解读 已暂停", rows(downloading, R.id.coursename_tv, R.id.tv_start));
        PlayerMethods.hold.countDown();
        Thread.sleep(2500); // paused: the chunk read waits
        // A second tap resumes it, and the file completes to the same bytes as the served video.
        row(downloading, 0).findViewById(R.id.layout).performClick();
        assertEquals("预算法解读 正在下载", rows(downloading, R.id.coursename_tv, R.id.tv_start));
        waitForDownloads();
        assertArrayEquals(PlayerMethods.bytes("/UpFiles/video/1001.mp4"), Files.readAllBytes(new File(SystemSetting.GetCqDownVideo(), "单视频/预算法解读.mp4").toPath()));
    }

    @Test
    public void aDownloadedFilePlaysFromItsPositionAndTheNextLoginSendsIt() {
        MainActivity m = tab(R.id.mycourselayout);
        play(m, "预算法解读").get().findViewById(R.id.ykvideolayout_down).performClick();
        waitForDownloads();
        m.findViewById(R.id.downloadlayout).performClick();
        settle();
        m.findViewById(R.id.download_bt).performClick();
        ListView files = m.findViewById(R.id.download_listview);
        // The play button starts VideoPlayerActivity, which is built from the Intent it started
        // with.
        row(files, 0).findViewById(R.id.playlayout).performClick();
        ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(m).getNextStartedActivity()).setup();
        VideoView vv = c.get().findViewById(R.id.vv);
        String path = new File(SystemSetting.GetCqDownVideo(), "单视频/预算法解读.mp4").getPath();
        assertEquals(path + "|0", shadowOf(vv).getVideoPath() + "|" + vv.getCurrentPosition());
        // Seeking to 95 s and closing stores 000135 (1 min 35 s) with state 0 in the PathInfo row.
        vv.seekTo(95000);
        c.pause().stop().destroy();
        PathInfoDao dao = new PathInfoDao(m);
        assertEquals(1, dao.listPathInfo().size()); // written once, when the finished row was shown
        PathInfo row = dao.find_MaxID("1001", "zhangsan");
        assertEquals(path + "|000135|0", row.getPathName() + "|" + row.getTimeNode() + "|" + row.getState());

        // Opening the file again resumes at 95000 ms from that row.
        row(files, 0).findViewById(R.id.playlayout).performClick();
        c = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(m).getNextStartedActivity()).setup();
        assertEquals(95000, ((VideoView) c.get().findViewById(R.id.vv)).getCurrentPosition());
        c.pause().stop().destroy();

        // A new login sends the stored mark: it shows up in timeNodes, and the row's state becomes
        // 2.
        logIn("zhangsan", "123456");
        assertTrue(marks().contains("000135"));
        assertEquals(2, dao.find_MaxID("1001", "zhangsan").getState());
    }

    @Test
    public void offlineLeavingThePlayerKeepsTheProgressInSqlite() {
        MainActivity m = tab(R.id.mycourselayout);
        ActivityController<ykVideoActivity> multi = play(m, "部门预算编制"), single = play(m, "预算法解读");
        // With no active network, leaving keeps the progress in local tables instead of sending
        // it.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((VideoView) multi.get().findViewById(R.id.ykvideolayout_VideoView)).seekTo(30000);
        ((VideoView) single.get().findViewById(R.id.ykvideolayout_VideoView)).seekTo(245000);
        multi.pause();
        single.pause();
        settle();
        // VedioProgressDao keeps multi-part courses as JSON under "offline": node 4, at 30 s from
        // the 30000 ms seek.
        List<List<String>> rows = new VedioProgressDao(m).findCourselist("offline");
        assertEquals("3501", rows.get(0).get(0));
        assertTrue(rows.get(0).get(1).contains("\"LastNodeID\":\"4\"") && rows.get(0).get(1).contains("\"LastLocation\":\"30\""));
        // NstdcProgressDao maps a single-video course to an hhmmss mark: 245 s gives 000405.
        assertEquals("{1001=000405}", new NstdcProgressDao(m).findCourseNum("offline").toString());
        // The enrolment record still has 0, so nothing was sent.
        assertEquals("0", CourseMethods.enrolment("zhangsan", "3501").get("LastLocation").getAsString());
    }

    @Test
    public void loggedInOnAnotherPhoneThePlayerSaysSoAndReturnsToLogin() throws Exception {
        // This phone's device id, to compare with the one that logs in next.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        MainActivity m = logIn("lisi", "abc123");
        ykVideoActivity p = play(m, "廉洁自律准则").get();
        // The same account logs in from another device id.
        assertEquals("1", new UpdateLoginStatus("lisi", "1", "860000000000002").connect()); // the other phone logs in
        // The dialog shown now is remembered, so the wait ends only when a new one appears.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(40000, () -> ShadowAlertDialog.getLatestAlertDialog() != first); // the first check comes after 30 s
        assertEquals("您的账号在其他设备上登录", press(AlertDialog.BUTTON_POSITIVE));
        // Confirming starts the login screen and finishes the player.
        Intent login = shadowOf(p).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(p.isFinishing());
    }

    /**
     * Logs in and taps the given bottom tab, then waits for its loads.
     */
    private static MainActivity tab(int tab) {
        MainActivity m = logIn("zhangsan", "123456");
        m.findViewById(tab).performClick();
        settle();
        return m;
    }

    /** Taps the course in My Courses, answers the drop-or-play dialog with "play", and opens the player. */
    private ActivityController<ykVideoActivity> play(MainActivity m, String course) {
        m.findViewById(R.id.mycourselayout).performClick();
        settle();
        ListView l = m.findViewById(R.id.mycourse_listview);
        // The row is found by course name through the adapter's items, not by a fixed position.
        row(l, courses(l).indexOf(course)).findViewById(R.id.layout).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog may not appear; when it does, the negative button is the play choice.
        if (d != null && d.isShowing()) d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        Intent i = shadowOf(m).getNextStartedActivity();
        // The tap must have started the player and nothing else.
        assertEquals(ykVideoActivity.class.getName(), i.getComponent().getClassName());
        ActivityController<ykVideoActivity> c = Robolectric.buildActivity(ykVideoActivity.class, i).setup();
        // Kept so leavePlayers can close it if the test does not.
        players.add(c);
        settle();
        return c;
    }

    private ykVideoActivity player(Activity from) {
        // Builds the player from the Intent that from started last, so the caller must have just
        // started one.
        ActivityController<ykVideoActivity> c = Robolectric.buildActivity(ykVideoActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        players.add(c);
        settle();
        return c.get();
    }

    /** Presses a button of the dialog shown last and lets it act; gives the dialog's title. */
    private static String press(int which) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The title is read after the click so the caller can check which dialog it answered.
        return String.valueOf(shadowOf(d).getTitle());
    }

    /** The prepared event as a playing VideoView gives it: its controller is anchored first (VideoView.openVideo). */
    private static void prepared(VideoView vv) {
        // The controller is read from VideoView's private field and anchored before the prepared
        // listener runs with no MediaPlayer.
        ReflectionHelpers.<MediaController>getField(vv, "mMediaController").setAnchorView(vv);
        shadowOf(vv).getOnPreparedListener().onPrepared(null);
    }

    /** Waits (at most 20 s) until no download row is still loading, then lets the list catch up. */
    private static void waitForDownloads() {
        // Polls until no download thread is alive, then settles so the list shows the result.
        waitFor(20000, () -> !downloading());
        settle();
    }

    private static boolean downloading() {
        // Any live thread whose class name contains DownThread counts as a running download.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getClass().getName().contains("DownThread")) return true;
        return false;
    }

    private static TreeSet<String> marks() {
        TreeSet<String> s = new TreeSet<>();
        // Course 1001's timeNodes, sorted and without duplicates.
        CourseMethods.enrolment("zhangsan", "1001").getAsJsonArray("timeNodes").forEach(e -> s.add(e.getAsString()));
        return s;
    }

    private static String status(JsonObject enrolment, String node) {
        // The Status of the node with that id in the enrolment's NodeList.
        return PlayerMethods.node(enrolment.getAsJsonArray("NodeList"), node).get("Status").getAsString();
    }

    /**
     * The Node behind list row i, read from the adapter.
     */
    private static Node node(ListView l, int i) { return (Node) l.getAdapter().getItem(i); }

    /**
     * A fresh view from the adapter, with no header offset, so rows off screen work too.
     */
    private static android.view.View row(ListView l, int i) { return ((BaseAdapter) l.getAdapter()).getView(i, null, l); }

    private static List<String> courses(ListView l) {
        List<String> names = new ArrayList<>();
        // Course names of all adapter items, in adapter order.
        for (int i = 0; i < l.getAdapter().getCount(); i++) names.add(((MyClassListInfo) l.getAdapter().getItem(i)).getCourse_Name());
        return names;
    }

    /** The rows' texts: the given views of a row joined by " ", rows by "|". */
    private static String rows(ListView l, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            android.view.View r = row(l, i);
            // A space goes between views of a row, a bar before each row but the first: two rows
            // of two views give "a b|c d".
            for (int j = 0; j < ids.length; j++) b.append(j > 0 ? " " : i > 0 ? "|" : "").append(((TextView) r.findViewById(ids[j])).getText());
        }
        return b.toString();
    }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * Breadth-first search over the window's view tree; returns the first view of class c, or null
     * when none matches.
     */
    private static android.view.View find(Activity a, Class<?> c) {
        List<android.view.View> todo = new ArrayList<>();
        todo.add(a.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            android.view.View v = todo.remove(0);
            if (c.isInstance(v)) return v;
            if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        return null;
    }
}
