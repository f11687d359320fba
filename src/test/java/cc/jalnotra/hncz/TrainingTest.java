/*
 * Walks the training part of the app as zhangsan: the class list and its three tabs, the hub of a
 * class, the screens the hub opens, and the class message board. The tests check toasts, started
 * intents and what StubServer stores. Every test starts from classes(), which logs in and opens
 * the list; hub() taps a row to open a class, and row() builds a fresh row view for a position.
 * Positions are shifted by the list's header count, while count() removes headers and footers to
 * get data rows. pull() and comments() reach private fields by reflection, and scan() answers the
 * scanner intent with a result, as the scanner would.
 */
package cc.jalnotra.hncz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.ClassTxamActivity;
import cc.jalnotra.hncz.activity.CommectActivity;
import cc.jalnotra.hncz.activity.GetQuestionNairesListActivity;
import cc.jalnotra.hncz.activity.GetUserSignActivity;
import cc.jalnotra.hncz.activity.LecturerInformationActivity;
import cc.jalnotra.hncz.activity.PutQuestionActivity;
import cc.jalnotra.hncz.activity.ReasonActivity;
import cc.jalnotra.hncz.activity.ScsnnerQrActivity;
import cc.jalnotra.hncz.activity.SpecialSpeakPDFActivity;
import cc.jalnotra.hncz.activity.SpecialSpeakerActivity;
import cc.jalnotra.hncz.activity.SpecialTrainDetailedActivity;
import cc.jalnotra.hncz.activity.SpecialTrainingActivity;
import cc.jalnotra.hncz.activity.SummaryActivity;
import cc.jalnotra.hncz.activity.SummaryWebacyivity;
import cc.jalnotra.hncz.activity.TestContentAcitivity;
import cc.jalnotra.hncz.activity.TestListActivity;
import cc.jalnotra.hncz.activity.TrainArticleListActivity;
import cc.jalnotra.hncz.activity.TrainClass_CourseActivity;
import cc.jalnotra.hncz.activity.TrainingdetailsActivity;
import cc.jalnotra.hncz.activity.WebPage;
import cc.jalnotra.hncz.activity.ykVideoActivity;
import cc.jalnotra.hncz.data.TrainClassInfo;
import cc.jalnotra.hncz.data.comments;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Training classes, the class hub and its screens, and the class message board (user zhangsan). */
public class TrainingTest extends AppTest {
    /** The three tabs; signing up (message, dialog, overview) and cancelling; a reused row gets its button back. */
    @Test
    public void classesSignUpAndCancel() {
        // In the tab shown on opening, row 0 is already signed up, so its button offers
        // cancelling.
        SpecialTrainingActivity list = classes();
        assertEquals("预算管理专题培训班", name(list, 0));
        assertEquals("政府采购业务培训班", name(list, 1));
        assertEquals("取消报名", sign(row(list, 0)).getText().toString());
        // The tab of ended classes hides the sign-up button.
        list.findViewById(R.id.tv_Train_gone).performClick();
        settle();
        // This row view, with its button GONE, is kept so it can be passed back later as a reused
        // convertView.
        View past = row(list, 0);
        assertEquals("财政监督检查培训班", name(list, 0));
        assertEquals(View.GONE, sign(past).getVisibility());
        list.findViewById(R.id.tv_Train_future).performClick();
        settle();
        // Reusing the ended class's row for an upcoming class checks that the adapter makes the
        // button visible again.
        assertEquals(View.VISIBLE, sign(classList(list).getAdapter().getView(classList(list).getHeaderViewsCount(), past, classList(list))).getVisibility());
        assertEquals("点击报名", sign(row(list, 0)).getText().toString());

        // Signing up shows the same message both as a toast and in a custom dialog.
        sign(row(list, 0)).performClick();
        settle();
        assertEquals("报名成功,请等待审核", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("报名成功,请等待审核", ((TextView) dialog.getWindow().findViewById(R.id.dialog_Sig)).getText().toString());
        // Confirming the dialog goes on to the details screen, with the class as the info extra.
        dialog.getWindow().findViewById(R.id.btn_confim).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(TrainingdetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("内部控制建设培训班", ((TrainClassInfo) details.getSerializableExtra("info")).getTc_Name());
        // Row 0 is rebuilt from the updated data, so its button now offers cancelling.
        assertEquals("取消报名", sign(row(list, 0)).getText().toString());

        assertEquals("国库集中支付培训班", name(list, 2));
        // Row 2 is already signed up, so its button opens a confirmation dialog; only confirming
        // it cancels.
        sign(row(list, 2)).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getWindow().findViewById(R.id.btn_confim).performClick();
        settle();
        assertEquals("取消报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("点击报名", sign(row(list, 2)).getText().toString());
    }

    /** Outside the sign-up window the button says so and sends nothing; the hub stays closed until signed up. */
    @Test
    public void signingUpOutsideTheWindow() {
        SpecialTrainingActivity list = classes();
        list.findViewById(R.id.tv_Train_future).performClick();
        settle();
        assertEquals("财政信息化培训班", name(list, 1));
        // The toast count and the stored sign-ups are taken before the tap, so the asserts can
        // show the tap added neither.
        int toasts = ShadowToast.shownToastCount(), signups = StubServer.data("training").getAsJsonArray("signups").size();
        sign(row(list, 1)).performClick();
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(signups, StubServer.data("training").getAsJsonArray("signups").size());
        // The button then shows that sign-up has closed.
        assertEquals("报名截止", sign(row(list, 1)).getText().toString());
        // Tapping the row body of a class that is not signed up is refused and starts no activity.
        row(list, 1).findViewById(R.id.Train_item).performClick();
        assertEquals("请先报名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // A sign-up never approved before its class ended: a reused "点击报名" row must not keep its label.
        View open = row(list, 0);
        // Changes the stored state of the sign-up for class 105 to 0 before the ended tab reloads,
        // so that class comes back with a sign-up in that state.
        StubServer.find("training", "signups", "tcid", "105").addProperty("tc_State", "0");
        list.findViewById(R.id.tv_Train_gone).performClick();
        settle();
        // The upcoming row kept above, labelled for signing up, is reused for the ended class and
        // must show the closed label instead.
        assertEquals("报名截止", sign(classList(list).getAdapter().getView(classList(list).getHeaderViewsCount(), open, classList(list))).getText().toString());
    }

    /** The hub of each class type opens its screens. */
    @Test
    public void hubOfBothClassTypes() {
        SpecialTrainingActivity list = classes();
        // Row 0 of the opening tab opens a hub without the scanner entry, and its course button
        // passes tc_state 1.
        SpecialTrainDetailedActivity online = hub(list, 0);
        assertEquals(View.GONE, online.findViewById(R.id.scannerIv_ll).getVisibility());
        online.findViewById(R.id.classcourse).performClick();
        Intent courses = shadowOf(online).getNextStartedActivity();
        assertEquals(TrainClass_CourseActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals("1", courses.getStringExtra("tc_state"));

        // Row 1 is the other class type, with the scanner and the full set of hub buttons.
        SpecialTrainDetailedActivity onSite = hub(list, 1);
        assertEquals("政府采购业务培训班", ((TextView) onSite.findViewById(R.id.title)).getText().toString());
        assertEquals("已签到次数1次", ((TextView) onSite.findViewById(R.id.sign_num)).getText().toString());
        // Each pair is a hub button and the activity it must start; the scanner entry and the
        // study assessment both open the scanner screen.
        Object[][] buttons = {{R.id.classcourse, ClassTxamActivity.class}, {R.id.class_course, SpecialSpeakerActivity.class},
            {R.id.class_Notice, TrainArticleListActivity.class}, {R.id.message, CommectActivity.class}, {R.id.Summary, SummaryActivity.class},
            {R.id.exam_course, TestListActivity.class}, {R.id.training_evaluation, GetQuestionNairesListActivity.class},
            {R.id.sign_num_ll, GetUserSignActivity.class}, {R.id.examination_results, ReasonActivity.class},
            {R.id.scannerIv_ll, ScsnnerQrActivity.class}, {R.id.studyassessment, ScsnnerQrActivity.class}};
        for (Object[] b : buttons) {
            onSite.findViewById((Integer) b[0]).performClick();
            // getNextStartedActivity consumes the intent it returns, so each click is checked
            // against its own intent; a click that starts nothing gives null, and the next line
            // throws.
            Intent i = shadowOf(onSite).getNextStartedActivity();
            assertEquals(((Class<?>) b[1]).getName(), i.getComponent().getClassName());
            // All screens but the reason and scanner screens must receive the class id 102.
            if (b[1] != ReasonActivity.class && b[1] != ScsnnerQrActivity.class) assertEquals("102", i.getStringExtra("tc_id"));
        }
    }

    /** QR sign-in (once a day, recorded) and the QR study assessment, which opens the exam with a deadline. */
    @Test
    public void qrSignInAndAssessment() throws Exception {
        SpecialTrainDetailedActivity hub = hub(classes(), 1);
        // The first scan of the class code signs in; the same scan again on the same day is
        // refused.
        scan(hub, R.id.scannerIv_ll, "{\"tcid\":\"102\"}");
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        scan(hub, R.id.scannerIv_ll, "{\"tcid\":\"102\"}");
        assertEquals("今天已经签到", ShadowToast.getTextOfLatestToast());
        hub.findViewById(R.id.sign_num_ll).performClick();
        // The records list then holds two rows.
        assertEquals(2, count(((PullToRefreshListView) open(GetUserSignActivity.class, hub).findViewById(R.id.pull_to_refresh_listview)).getRefreshableView()));

        // An assessment code carries an exam id, which opens the exam screen directly.
        scan(hub, R.id.studyassessment, "{\"examid\":\"7\"}");
        Intent exam = shadowOf(hub).getNextStartedActivity();
        assertEquals(TestContentAcitivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("7", exam.getStringExtra("examid"));
        // The exam's deadline is the class end time from the hub's info extra, unchanged.
        assertEquals(((TrainClassInfo) hub.getIntent().getSerializableExtra("info")).getTc_EndTime(), exam.getStringExtra("END_DATE"));
        // Parsing throws, and so fails the test, unless the deadline fits this pattern.
        new SimpleDateFormat("yyyy/MM/dd hh:mm:ss").parse(exam.getStringExtra("END_DATE"));
    }

    /** Notices (pull-down reloads the first page), preview material and study summaries, each paged. */
    @Test
    public void noticesPreviewsAndSummaries() throws Exception {
        SpecialTrainDetailedActivity hub = hub(classes(), 1);
        hub.findViewById(R.id.class_Notice).performClick();
        // The notice list starts with two notices.
        TrainArticleListActivity notices = open(TrainArticleListActivity.class, hub);
        PullToRefreshListView plv = notices.findViewById(R.id.trainArticle_plv);
        assertEquals(2, count(plv.getRefreshableView()));
        // A copy of the first notice with a new Id and title is added to the stub, so a reload has
        // something new to show.
        JsonObject added = StubServer.data("training").getAsJsonArray("articles").get(0).getAsJsonObject().deepCopy();
        added.addProperty("Id", "9");
        added.addProperty("TC_title", "结业安排");
        StubServer.data("training").getAsJsonArray("articles").add(added);
        // Pulling down reloads the first page: 2 + 1 = 3 rows.
        pull(plv, true);
        assertEquals(3, count(plv.getRefreshableView()));
        // Pulling up with nothing beyond the first page shows the no-more toast.
        pull(plv, false);
        assertEquals("已经没有可供刷新的内容了", ShadowToast.getTextOfLatestToast());
        // Ids 10 to 17 add eight more notices, eleven in all.
        for (int id = 10; id < 18; id++) {
            JsonObject more = added.deepCopy();
            more.addProperty("Id", String.valueOf(id));
            StubServer.data("training").getAsJsonArray("articles").add(more);
        }
        pull(plv, false); // the second page, empty before, now holds the eleventh notice
        // The three rows already shown stay, and the one notice on page two is appended, giving 4;
        // the seven new first-page notices stay hidden because page one is not reloaded.
        assertEquals(4, count(plv.getRefreshableView()));
        // Position 1 follows the list's header, so it opens the first notice, whose Id 1 appears
        // in the loaded URL.
        click(plv.getRefreshableView(), 1);
        WebPage page = open(WebPage.class, notices);
        assertEquals("关于开班的通知", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
        assertEquals("http://training.example/article/tcarticle.aspx?id=1", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        hub.findViewById(R.id.class_course).performClick();
        SpecialSpeakerActivity previews = open(SpecialSpeakerActivity.class, hub);
        plv = previews.findViewById(R.id.pull_to_refresh_listview);
        // The previews fit in one page, so pulling up only toasts.
        pull(plv, false);
        assertEquals("已经没有可供刷新的内容了", ShadowToast.getTextOfLatestToast());
        click(plv.getRefreshableView(), 1);
        // The first preview opens its list of files.
        SpecialSpeakPDFActivity files = open(SpecialSpeakPDFActivity.class, previews);
        ListView pdfs = files.findViewById(R.id.pdfView);
        // The file list's adapter holds plain names, and item 1 is the second of them.
        assertEquals("采购案例汇编", pdfs.getAdapter().getItem(1));
        // Tapping it starts an activity whose data is the file's URL under UpFiles.
        pdfs.performItemClick(null, 1, 1);
        assertEquals("http://training.example/UpFiles/preview/cases.pdf", shadowOf(files).getNextStartedActivity().getDataString());

        hub.findViewById(R.id.Summary).performClick();
        SummaryActivity summaries = open(SummaryActivity.class, hub);
        plv = summaries.findViewById(R.id.pull_to_refresh_listview);
        assertEquals(1, count(plv.getRefreshableView()));
        // One summary and no further page.
        pull(plv, false);
        assertEquals("已经没有可供刷新的内容了", ShadowToast.getTextOfLatestToast());
        click(plv.getRefreshableView(), 1);
        SummaryWebacyivity summary = open(SummaryWebacyivity.class, summaries);
        // The summary opens as a web page whose URL carries id 3.
        assertEquals("http://training.example/article/tcarticle.aspx?id=3", shadowOf((WebView) summary.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Type 1 plays a required course, only once the sign-up is approved; type 2 lists lectures with course and lecturer details. */
    @Test
    public void classCourses() {
        SpecialTrainingActivity list = classes();
        SpecialTrainDetailedActivity hub = hub(list, 0);
        // The course button of the first class in the opening tab leads to its course list.
        hub.findViewById(R.id.classcourse).performClick();
        TrainClass_CourseActivity courses = open(TrainClass_CourseActivity.class, hub);
        PullToRefreshListView plv = courses.findViewById(R.id.pullToRefreshListView);
        assertEquals(2, count(plv.getRefreshableView()));
        // Tapping the first course starts the player, with the course's number, name, type,
        // relative video path and progress as extras.
        click(plv.getRefreshableView(), 1);
        Intent play = shadowOf(courses).getNextStartedActivity();
        assertEquals(ykVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("2001", play.getStringExtra("CourseNumber"));
        assertEquals("新预算法解读", play.getStringExtra("Course_Name"));
        assertEquals("nstdc", play.getStringExtra("CourseType"));
        assertEquals("/UpFiles/video/2001.mp4", play.getStringExtra("ONLINE_URL"));
        // Progress is passed as a string, 0.00 here.
        assertEquals("0.00", play.getStringExtra("CurrentProgress"));

        // Signing up for the first upcoming class leaves it awaiting approval, and that sign-up is
        // what lets its hub open.
        list.findViewById(R.id.tv_Train_future).performClick();
        settle();
        sign(row(list, 0)).performClick();
        settle();
        hub = hub(list, 0);
        hub.findViewById(R.id.classcourse).performClick();
        courses = open(TrainClass_CourseActivity.class, hub);
        click(((PullToRefreshListView) courses.findViewById(R.id.pullToRefreshListView)).getRefreshableView(), 1);
        // The course is refused with a waiting toast until the sign-up is approved, and nothing
        // starts.
        assertEquals("等待审核通过", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(courses).getNextStartedActivity());

        // In the running tab, row 1 is a class of the second type, whose course button opens
        // lectures instead.
        list.findViewById(R.id.tv_Train_now).performClick();
        settle();
        hub = hub(list, 1);
        hub.findViewById(R.id.classcourse).performClick();
        ClassTxamActivity lectures = open(ClassTxamActivity.class, hub);
        ListView lv = lectures.findViewById(R.id.scoreCourseLV);
        assertEquals(2, lv.getAdapter().getCount());
        // The lecture list has no pull-to-refresh header, so position 0 is the first lecture; one
        // built row serves both taps below.
        View lecture = lv.getAdapter().getView(0, null, lv);
        // student_tv opens the course information and score_tv the lecturer's, both in
        // LecturerInformationActivity with different titles.
        lecture.findViewById(R.id.student_tv).performClick();
        LecturerInformationActivity info = open(LecturerInformationActivity.class, lectures);
        assertEquals("课程信息", ((TextView) info.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("政府采购法规", ((TextView) info.findViewById(R.id.Synopsis_lectur)).getText().toString());
        lecture.findViewById(R.id.score_tv).performClick();
        info = open(LecturerInformationActivity.class, lectures);
        assertEquals("讲师信息", ((TextView) info.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("周教授", ((TextView) info.findViewById(R.id.TeacherName_lectur)).getText().toString());
        assertEquals("系主任", ((TextView) info.findViewById(R.id.GroupName_lectur)).getText().toString()); // under 职务
        assertEquals("财政学", ((TextView) info.findViewById(R.id.MajorDirect_lectur)).getText().toString()); // under 专业方向
    }

    /** The user's sign-in records and the pass state of a running and a finished class. */
    @Test
    public void signInRecordsAndPassState() {
        SpecialTrainingActivity list = classes();
        SpecialTrainDetailedActivity hub = hub(list, 1);
        hub.findViewById(R.id.sign_num_ll).performClick();
        GetUserSignActivity records = open(GetUserSignActivity.class, hub);
        ListView lv = ((PullToRefreshListView) records.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        // The running class has one sign-in record and has not passed.
        assertEquals(1, count(lv));
        hub.findViewById(R.id.examination_results).performClick();
        ReasonActivity reason = open(ReasonActivity.class, hub);
        assertEquals("未通过", ((TextView) reason.findViewById(R.id.tc_SignState)).getText().toString());

        // The first ended class shows passed, both for sign-in and for the exam.
        list.findViewById(R.id.tv_Train_gone).performClick();
        settle();
        hub = hub(list, 0);
        hub.findViewById(R.id.examination_results).performClick();
        reason = open(ReasonActivity.class, hub);
        assertEquals("通过", ((TextView) reason.findViewById(R.id.tc_SignState)).getText().toString());
        assertEquals("通过", ((TextView) reason.findViewById(R.id.tc_ExamState)).getText().toString());
    }

    /** The board with replies; refresh and load more; a reply (an empty one is refused) and a new question. */
    @Test
    public void messageBoard() {
        SpecialTrainDetailedActivity hub = hub(classes(), 1);
        hub.findViewById(R.id.message).performClick();
        CommectActivity board = open(CommectActivity.class, hub);
        ListView lv = board.findViewById(R.id.commectLv);
        // The board loads two questions, and the second one holds one reply.
        assertEquals(2, comments(board).size());
        assertEquals("竞争性磋商适用于哪些项目？", comments(board).get(1).getContent());
        assertEquals("讲义第三章有说明。", comments(board).get(1).getCommentsBeanList().get(0).getContent());

        ListAdapter a = lv.getAdapter();
        // The reply icon of the second question, one past the header views, opens the reply panel.
        a.getView(lv.getHeaderViewsCount() + 1, null, lv).findViewById(R.id.commectIv).performClick();
        assertEquals(View.VISIBLE, board.findViewById(R.id.commectRat).getVisibility());
        board.findViewById(R.id.commectSubRat).performClick();
        // An empty reply is refused.
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) board.findViewById(R.id.commectEt)).setText("谢谢 解答");
        board.findViewById(R.id.commectSubRat).performClick();
        waitFor(10000, () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Right after sending, the reply sits first under the second question exactly as typed,
        // space included.
        assertEquals("谢谢 解答", comments(board).get(1).getCommentsBeanList().get(0).getContent());
        // A successful reply hides the panel again.
        assertEquals(View.GONE, board.findViewById(R.id.commectRat).getVisibility());

        board.findViewById(R.id.putQueBtn).performClick();
        PutQuestionActivity ask = open(PutQuestionActivity.class, board);
        // An empty question is refused.
        ask.findViewById(R.id.subBtn).performClick();
        assertEquals("请输入问题", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) ask.findViewById(R.id.questionEt)).setText("结业考试考哪些内容？");
        ask.findViewById(R.id.subBtn).performClick();
        // Sending a question closes the asking screen.
        waitFor(10000, ask::isFinishing);

        // onRefresh is called directly, as a pull down would call it, and the board reloads from
        // the stub.
        board.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(10000, () -> comments(board).size() == 3);
        // After the reload the new question comes first, so the answered question moves from index
        // 1 to 2, and its reply comes back from the stub as 谢谢解答, without the typed space.
        assertEquals("结业考试考哪些内容？", comments(board).get(0).getContent());
        assertEquals("谢谢解答", comments(board).get(2).getCommentsBeanList().get(0).getContent());
        // Loading more finds no further page: the toast says so and the list keeps its three
        // questions.
        board.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(10000, () -> "数据已加载完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, comments(board).size());
    }

    /**
     * Logs in as zhangsan and opens the class list from the home screen's course channel.
     */
    private static SpecialTrainingActivity classes() {
        Activity main = logIn("zhangsan", "123456");
        main.findViewById(R.id.homeCourseChannel).performClick();
        return open(SpecialTrainingActivity.class, main);
    }

    /**
     * The pull-to-refresh wrapper holds the real ListView, whose adapter and header count all the
     * helpers use.
     */
    private static ListView classList(SpecialTrainingActivity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.specialTrain_plv)).getRefreshableView();
    }

    private static String name(SpecialTrainingActivity list, int i) {
        // Adds the header count, so i counts data rows from 0.
        return ((TrainClassInfo) classList(list).getItemAtPosition(i + classList(list).getHeaderViewsCount())).getTc_Name();
    }

    private static View row(SpecialTrainingActivity list, int i) {
        // Builds a new row with no view to reuse, so it reflects the adapter's data as it is now;
        // taps on it act on that position.
        return classList(list).getAdapter().getView(i + classList(list).getHeaderViewsCount(), null, classList(list));
    }

    /** Rows of a list without the pull-to-refresh header and footer. */
    private static int count(ListView lv) {
        // With one header and no footer, for example, an adapter count of 3 gives 2 rows.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static TextView sign(View row) {
        return row.findViewById(R.id.Train_signup);
    }

    private static SpecialTrainDetailedActivity hub(SpecialTrainingActivity list, int i) {
        // Taps the row body rather than its sign-up button, and returns the hub that the tap
        // opened.
        row(list, i).findViewById(R.id.Train_item).performClick();
        return open(SpecialTrainDetailedActivity.class, list);
    }

    /** Taps the button that opens the scanner and hands back the code's text, as the scanner does. */
    private static void scan(Activity hub, int button, String text) {
        hub.findViewById(button).performClick();
        Intent scanner = shadowOf(hub).getNextStartedActivity();
        // Fails unless the tap started the scanner screen.
        assertEquals(ScsnnerQrActivity.class.getName(), scanner.getComponent().getClassName());
        // Feeds RESULT_OK back with the code's text in the result extra, then settles so the hub
        // can act on it.
        shadowOf(hub).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", text));
        settle();
    }

    private static void click(ListView lv, int position) {
        // Passes no view and uses the position as the item id.
        lv.performItemClick(null, position, position);
    }

    @SuppressWarnings("unchecked")
    private static void pull(PullToRefreshListView plv, boolean down) throws Exception {
        // The listener field is private in PullToRefreshBase, so it is read by reflection and
        // called in place of a drag; it is null, and the call throws, if the screen set no
        // OnRefreshListener2.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(plv);
        // true runs the pull-down handler, false the pull-up one.
        if (down) l.onPullDownToRefresh(plv); else l.onPullUpToRefresh(plv);
        settle();
    }

    @SuppressWarnings("unchecked")
    private static List<comments.CommentsBeanX> comments(CommectActivity board) {
        try {
            // The field is read afresh on each call, so callers follow any new list the board
            // assigns to it on reload.
            Field f = CommectActivity.class.getDeclaredField("commentsAllList");
            f.setAccessible(true);
            return (List<comments.CommentsBeanX>) f.get(board);
        } catch (ReflectiveOperationException e) {
            // Wrapped as an unchecked error, so comments() can be used inside waitFor lambdas
            // without handling checked exceptions.
            throw new AssertionError(e);
        }
    }

}

