/*
 * Drives the exam, online-test, questionnaire and training-evaluation screens under Robolectric as
 * user zhangsan, checking what each screen shows and what reaches the stub server. Most tests
 * start from fromHub, which logs in and walks from the home screen to the training classes, then
 * to the hub of the first class, then to the screen behind one hub button. Other tests log in and
 * build the activity directly from the intent the previous screen started. List taps go through
 * row and click, which add the list's header count, and settle runs posted work before each
 * assertion. Submissions are read back from the stub's exams data through lastAttempt, attempts
 * and lastResult.
 */
package cc.jalnotra.hncz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.GetQuestionNairesListActivity;
import cc.jalnotra.hncz.activity.SpecialTrainDetailedActivity;
import cc.jalnotra.hncz.activity.SpecialTrainingActivity;
import cc.jalnotra.hncz.activity.StudyInvestigationListActivity;
import cc.jalnotra.hncz.activity.TestContentAcitivity;
import cc.jalnotra.hncz.activity.TestItemActivity;
import cc.jalnotra.hncz.activity.TestListActivity;
import cc.jalnotra.hncz.activity.TrainingevaluationActivity;
import cc.jalnotra.hncz.activity.hn_StudyInvestigationActivity;
import cc.jalnotra.hncz.activity.ykOLtestActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Class exams, taking an exam, online tests, questionnaires and the training evaluation (user zhangsan). */
public class ExamsTest extends AppTest {
    /**
     * JUnit creates a new instance for each test, so this captures the default zone before
     * afternoon can change it, and restoreZone always gets back the zone the run started with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * Runs after every test, failed ones included, so a zone shifted by afternoon cannot leak into
     * later tests in the same JVM.
     */
    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The class's exams with times and scores; outside the time window and past the attempt limit, their messages. */
    @Test
    public void classExams() {
        TestListActivity list = fromHub(TestListActivity.class, R.id.exam_course);
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        // The adapter count includes the pull-to-refresh header and footer views, so both are
        // subtracted to count only exam rows.
        assertEquals(4, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        View row = row(lv, 3);
        assertEquals("预算法模拟考试", text(row, R.id.title));
        // The expected times are computed from today because the stub exam windows are relative to
        // now. The ISO year-month-day form gets slashes in place of dashes to match the label.
        assertEquals("开始时间:" + LocalDate.now().minusDays(10).toString().replace('-', '/') + " 08:00:00", text(row, R.id.startTime));
        assertEquals("结束时间:" + LocalDate.now().plusDays(10).toString().replace('-', '/') + " 18:00:00", text(row, R.id.endTime));
        assertEquals("考试最高分 :100", text(row, R.id.hightscore));
        assertEquals("及格分 :60", text(row, R.id.lowscore));

        // Row 2 is outside its time window and only raises a toast. Row 3 is past its attempt
        // limit and raises a dialog instead, so each message is read from a different place.
        click(lv, 2);
        assertEquals("不在考试时间范围内", ShadowToast.getTextOfLatestToast());
        click(lv, 3);
        assertEquals("您的考试次数已到,不能参加考试!", message());
        // Row 0 is open, so the list starts the exam screen and passes the exam id, the time limit
        // in minutes, the pass score and the page tag as extras.
        click(lv, 0);
        Intent exam = shadowOf(list).getNextStartedActivity();
        assertEquals(TestContentAcitivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("1", exam.getStringExtra("ExamID"));
        assertEquals(60, exam.getIntExtra("Time_Limit", 0));
        assertEquals("60", exam.getStringExtra("pass_score"));
        assertEquals("培訓考試", exam.getStringExtra("witchPage"));
    }

    /** True/false, single and multiple choice one at a time, the countdown, the graded score and its 24-hour date; back in the list the best score and the used-up attempt. */
    @Test
    public void gradedExam() throws Exception {
        // Setting the local hour to 15 lets the submitted Date show whether it was formatted in
        // 24-hour form, because in 12-hour form the hour would be 03.
        afternoon();
        TestListActivity list = fromHub(TestListActivity.class, R.id.exam_course);
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        click(lv, 0);
        Intent started = shadowOf(list).getNextStartedActivity();
        // The exam screen is built from the exact intent the list started, so it gets the same
        // extras. The same intent is handed back later in receiveResult.
        TestContentAcitivity exam = Robolectric.buildActivity(TestContentAcitivity.class, started).setup().get();
        settle();
        assertEquals("第1题，判断题:预算年度自公历1月1日起至12月31日止。", text(exam, R.id.title));
        assertEquals("1/3", text(exam, R.id.order));
        exam.findViewById(R.id.next).performClick();
        // Next with no chosen answer only shows a toast and stays on question 1. Tapping a
        // true/false or single-choice answer advances by itself.
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        exam.findViewById(R.id.judgeText1).performClick();
        assertEquals("第2题，单选题:预算调整方案应当报哪个机关审查批准？", text(exam, R.id.title));
        assertEquals("D   审计机关", text(exam, R.id.chooseText4));
        // Question 2 has four options, so the fifth option row is hidden.
        assertEquals(View.GONE, exam.findViewById(R.id.chooseText5).getVisibility());
        exam.findViewById(R.id.chooseText1).performClick();
        assertEquals("第3题，多选题:一般公共预算收入包括哪些？", text(exam, R.id.title));
        // Multiple-choice options toggle. Tapping options 1, 2, 4 and 3, then 4 again, leaves
        // options 1 to 3 selected, which is submitted as ABC below.
        for (int id : new int[] {R.id.chooseText1, R.id.chooseText2, R.id.chooseText4, R.id.chooseText3, R.id.chooseText4}) exam.findViewById(id).performClick();
        // The sleep gives the countdown a second to update, and settle then runs it. The regex
        // accepts an optional day part in front of the hours.
        Thread.sleep(1100);
        settle();
        assertTrue(text(exam, R.id.Time_Limit), text(exam, R.id.Time_Limit).matches("倒计时：(\\d+天)?\\d+小时\\d+分钟\\d+秒"));

        exam.findViewById(R.id.next).performClick();
        assertEquals("已经没有下一题了，你确定提交考试结果吗？", message());
        button(AlertDialog.BUTTON_POSITIVE);
        settle();
        JsonObject sent = lastAttempt();
        // Each answer is exam id, question id and answer joined by △, and answers are separated by
        // ♂. For example, 1△103△ABC is options A, B and C for question 103 of exam 1.
        assertEquals("1△101△A♂1△102△A♂1△103△ABC", sent.get("Answers").getAsString());
        // The hour must be 15, or 16 if the hour turns over during the test. That only holds if
        // the date was formatted in 24-hour form in the zone afternoon set.
        assertTrue(sent.get("Date").getAsString(), sent.get("Date").getAsString().matches("\\d{4}-\\d\\d-\\d\\d 1[56]:\\d\\d:\\d\\d"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("您的考试成绩为:100", message());
        button(AlertDialog.BUTTON_POSITIVE);
        assertTrue(exam.isFinishing());
        // Robolectric does not deliver activity results by itself, so the exam's result code is
        // passed back to the list, which reloads and shows the best score.
        shadowOf(list).receiveResult(started, shadowOf(exam).getResultCode(), null);
        settle();
        assertEquals("考试最高分 :100", text(row(lv, 0), R.id.hightscore));
        click(lv, 0);
        // After this one submission, the list refuses another attempt at exam 1 with the
        // attempt-limit dialog.
        assertEquals("您的考试次数已到,不能参加考试!", message());
    }

    /** An exam with written questions: each is sent with its own text; no score while it is marked; the countdown runs to END_DATE, 12:30. */
    @Test
    public void writtenExamAwaitsMarking() throws Exception {
        TestListActivity list = fromHub(TestListActivity.class, R.id.exam_course);
        // Row 1 is the exam that contains written questions.
        click(((PullToRefreshListView) list.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView(), 1);
        TestContentAcitivity exam = Robolectric.buildActivity(TestContentAcitivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        settle();
        exam.findViewById(R.id.judgeText1).performClick();
        assertEquals("第2题，问答题:简述绩效目标的编制要求。", text(exam, R.id.title));
        exam.findViewById(R.id.next).performClick();
        // A written question refuses Next while its field is empty, with its own toast that
        // differs from the choice-question toast.
        assertEquals("请填写答案", ShadowToast.getTextOfLatestToast());
        ((EditText) exam.findViewById(R.id.question)).setText("目标明确、细化量化");
        exam.findViewById(R.id.next).performClick();
        // The field is cleared on advancing. Each written answer is therefore captured on its own,
        // as the Answers string below confirms.
        assertEquals("", text(exam, R.id.question));
        ((EditText) exam.findViewById(R.id.question)).setText("与预算安排挂钩");
        // These are the minutes left until 12:30 tomorrow, taken before the sleep. The displayed
        // countdown is parsed back into minutes and compared with this value.
        long left = Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atTime(LocalTime.of(12, 30))).toMinutes();
        Thread.sleep(1100);
        settle();
        Matcher m = Pattern.compile("倒计时：(?:(\\d+)天)?(\\d+)小时(\\d+)分钟\\d+秒").matcher(text(exam, R.id.Time_Limit));
        assertTrue(text(exam, R.id.Time_Limit), m.matches());
        // The total is days × 1440 + hours × 60 + minutes. For example, 1天2小时3分钟 gives 1440 + 120
        // + 3 = 1563, and a missing day group counts as 0.
        long shown = (m.group(1) == null ? 0 : Long.parseLong(m.group(1))) * 1440 + Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3));
        // One minute of slack covers a minute boundary passing between computing left and reading
        // the label.
        assertTrue(shown + " vs " + left, Math.abs(shown - left) <= 1);

        exam.findViewById(R.id.next).performClick();
        button(AlertDialog.BUTTON_POSITIVE);
        settle();
        assertEquals("审核中,暂无成绩", ShadowToast.getTextOfLatestToast());
        assertEquals("2△201△A♂2△202△目标明确、细化量化♂2△203△与预算安排挂钩", lastAttempt().get("Answers").getAsString());
        // The Score field is sent empty while written answers wait to be marked.
        assertEquals("", lastAttempt().get("Score").getAsString());
        exam.findViewById(R.id.test_back).performClick();
        assertTrue(exam.isFinishing());
    }

    /** An exam without a time limit (exam 4): it says so, and no countdown takes its place. */
    @Test
    public void untimedExam() throws Exception {
        logIn("zhangsan", "123456");
        // The intent is built by hand with Time_Limit 0 rather than taken from the list. END_DATE
        // is still supplied, yet the label must say there is no limit and show no countdown to
        // that date.
        Intent started = new Intent().putExtra("ExamID", "4").putExtra("Time_Limit", 0).putExtra("pass_score", "60").putExtra("witchPage", "培訓考試")
            .putExtra("END_DATE", LocalDate.now().plusDays(10).toString().replace('-', '/') + " 18:00:00");
        TestContentAcitivity exam = Robolectric.buildActivity(TestContentAcitivity.class, started).setup().get();
        Thread.sleep(1100);
        settle();
        assertEquals("倒计时：无限制", text(exam, R.id.Time_Limit));
    }

    /** Online tests, a written first question with its field, submitted with its date in 24-hour form; a test whose attempts are used up says so. */
    @Test
    public void onlineTests() {
        // The 15:00 local hour lets the regex below separate 24-hour dates from 12-hour ones.
        afternoon();
        logIn("zhangsan", "123456");
        ykOLtestActivity tests = Robolectric.buildActivity(ykOLtestActivity.class).setup().get();
        settle();
        ListView lv = tests.findViewById(R.id.ykOLtestLv);
        // This list has no pull-to-refresh header, so the adapter count is exactly the number of
        // tests.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("财务知识在线测试", text(lv.getAdapter().getView(0, null, lv), R.id.yktestInfoListItemTitle));
        assertEquals("会计基础在线测试", text(lv.getAdapter().getView(1, null, lv), R.id.yktestInfoListItemTitle));
        assertEquals("分数:100.0", text(lv.getAdapter().getView(1, null, lv), R.id.ykTestInfoListItemScore));

        TestItemActivity test = onlineTest(tests, lv, 0);
        assertEquals("财务知识在线测试", text(test, R.id.testTitleTV));
        LinearLayout items = test.findViewById(R.id.testAddViewLayout);
        ((EditText) items.getChildAt(0)).setText("答:会计主体、持续经营");
        next(test);
        assertEquals("资产负债表反映的是？", text(test, R.id.testItemTitleTV));
        // Question 2 is single choice, and Next with nothing selected shows a toast.
        next(test);
        assertEquals("请选择一个答案", ShadowToast.getTextOfLatestToast());
        items.getChildAt(1).performClick();
        next(test);
        // Question 3 is multiple choice, and selecting options 0 and 2 is sent as AC.
        items.getChildAt(0).performClick();
        items.getChildAt(2).performClick();
        next(test);
        // Next on the last question first only says it is the last one. Each later Next attempts
        // the submission.
        assertEquals("已经是最后一题,请提交答案", ShadowToast.getTextOfLatestToast());
        JsonObject exam = StubServer.find("exams", "exams", "ExamID", "21");
        // The stub exam's END_DATE is set to a negative offset, which makes the server refuse the
        // submission. The screen reports this as a network failure and stays open. Setting a
        // positive offset lets the next try succeed.
        exam.addProperty("END_DATE", "-1 18:00:00");
        next(test);
        assertEquals("提交失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
        exam.addProperty("END_DATE", "+30 18:00:00");
        next(test);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(test.isFinishing());
        JsonObject a = lastAttempt();
        assertTrue(a.get("Date").getAsString(), a.get("Date").getAsString().matches("\\d{4}-\\d\\d-\\d\\d 1[56]:\\d\\d:\\d\\d"));
        // Only the presence of each question's part, with its trailing ♂, is checked, not the
        // order of the parts.
        for (String s : new String[] {"21△2101△答:会计主体、持续经营♂", "21△2102△B♂", "21△2103△AC♂"}) assertTrue(a.get("Answers").getAsString().contains(s));

        // Test 22's attempt is already used up, so answering it and submitting is refused, and no
        // attempt is stored.
        test = onlineTest(tests, lv, 1);
        ((LinearLayout) test.findViewById(R.id.testAddViewLayout)).getChildAt(0).performClick();
        next(test);
        next(test);
        assertEquals("不能提交答题次数已满", ShadowToast.getTextOfLatestToast());
        assertEquals(1, attempts("22"));
    }

    /** From the home screen; answered once, one question at a time, a cancelled confirm changes nothing; the list then shows it answered. */
    @Test
    public void questionnaire() {
        Activity main = logIn("zhangsan", "123456");
        // The home entry only starts the list, and open picks up that started intent and builds
        // the activity.
        main.findViewById(R.id.homePaiHang).performClick();
        StudyInvestigationListActivity list = open(StudyInvestigationListActivity.class, main);
        ListView lv = list.findViewById(R.id.pcList);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("2016年学员学习需求调查", text(lv.getAdapter().getView(0, null, lv), R.id.si_adapter_title));
        // Row 2 was already answered, so it shows a toast instead of opening.
        click(lv, 2);
        assertEquals("您已参与过此问卷", ShadowToast.getTextOfLatestToast());
        click(lv, 0);
        Intent started = shadowOf(list).getNextStartedActivity();
        hn_StudyInvestigationActivity q = Robolectric.buildActivity(hn_StudyInvestigationActivity.class, started).setup().get();
        settle();
        assertEquals("单选:1您每周用于在线学习的时间是？", text(q, R.id.investigation_Title_tv));
        LinearLayout pages = q.findViewById(R.id.investigation_itemContainer_ll);
        // The container holds one child page per question, with the options as its children. A
        // single-choice tap advances by itself, while multiple-choice and text pages need the next
        // button.
        option(pages, 0, 1).performClick();
        assertEquals("多选:2您希望增加哪些类型的课程？", text(q, R.id.investigation_Title_tv));
        option(pages, 1, 0).performClick();
        option(pages, 1, 2).performClick();
        q.findViewById(R.id.investigation_nextItem_tv).performClick();
        ((EditText) option(pages, 2, 0)).setText("答: 政府会计");
        ((EditText) option(pages, 2, 1)).setText("答: 内部控制");
        q.findViewById(R.id.investigation_nextItem_tv).performClick();
        ((EditText) option(pages, 3, 0)).setText("答: 增加案例课");
        q.findViewById(R.id.investigation_nextItem_tv).performClick();
        assertEquals("是否提交问卷?", message());
        // Cancelling the confirmation sends nothing and keeps the screen open, so tapping next
        // again asks a second time.
        button(AlertDialog.BUTTON_NEGATIVE);
        q.findViewById(R.id.investigation_nextItem_tv).performClick();
        button(AlertDialog.BUTTON_POSITIVE);
        settle();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(q.isFinishing());
        // Each question's answer is the chosen option ids joined by ^, then @, typed text, @ and
        // the question id, and questions are separated by !. For example, 1201^1203@@112 means
        // options 1201 and 1203 of question 112 with no text.
        assertEquals("1102@@111!1201^1203@@112!1301@答: 政府会计@113!1302@答: 内部控制@113!@答: 增加案例课@114", lastResult().get("Answers").getAsString());
        // finish() comes before setResult(RESULT_OK), so on a device the list receives RESULT_CANCELED.
        shadowOf(list).receiveResult(started, Activity.RESULT_CANCELED, null);
        settle();
        // The list reloads on any result, so the questionnaire just answered is now refused as
        // already taken.
        click(lv, 0);
        assertEquals("您已参与过此问卷", ShadowToast.getTextOfLatestToast());
    }

    /** A questionnaire left without any answer is refused before it is sent. */
    @Test
    public void emptyQuestionnaireRefused() {
        Activity main = logIn("zhangsan", "123456");
        main.findViewById(R.id.homePaiHang).performClick();
        StudyInvestigationListActivity list = open(StudyInvestigationListActivity.class, main);
        click(list.findViewById(R.id.pcList), 1);
        hn_StudyInvestigationActivity q = open(hn_StudyInvestigationActivity.class, list);
        // Stored results are counted before tapping, to show the refusal sends nothing.
        int results = StubServer.data("exams").getAsJsonArray("results").size();
        q.findViewById(R.id.investigation_nextItem_tv).performClick();
        assertEquals("选择结果不能为空", ShadowToast.getTextOfLatestToast());
        // Posted work runs before the count is compared, so a late request would still be counted.
        settle();
        assertEquals(results, StubServer.data("exams").getAsJsonArray("results").size());
        assertTrue(!q.isFinishing());
    }

    /** The class's evaluation from the hub, answered and sent with the class. */
    @Test
    public void trainingEvaluation() {
        GetQuestionNairesListActivity list = fromHub(GetQuestionNairesListActivity.class, R.id.training_evaluation);
        ListView lv = list.findViewById(R.id.pcList);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("预算管理专题培训班评估", text(lv.getAdapter().getView(0, null, lv), R.id.si_adapter_title));
        click(lv, 0);
        TrainingevaluationActivity q = Robolectric.buildActivity(TrainingevaluationActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("培训评估", text(q, R.id.pc_title));
        LinearLayout pages = q.findViewById(R.id.investigation_itemContainer_ll);
        option(pages, 0, 0).performClick();
        ((EditText) option(pages, 1, 0)).setText("答: 内容实用");
        q.findViewById(R.id.investigation_nextItem_tv).performClick();
        button(AlertDialog.BUTTON_POSITIVE);
        settle();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(q.isFinishing());
        // This uses the same encoding as the questionnaire: option 2111 of question 211, then a
        // text-only answer to question 212.
        assertEquals("2111@@211!@答: 内容实用@212", lastResult().get("Answers").getAsString());
        // The submission carries class id 101, the class whose hub fromHub opened.
        assertEquals("101", lastResult().get("tcid").getAsString());
    }

    /** Sets the phone's zone so that it is 15:xx there now, whatever the hour: a date sent in 12-hour form says 03 (04 if the hour turns). */
    private static void afternoon() {
        // The offset is 15 minus the current UTC hour, formatted with a sign and two digits. At 09
        // UTC this gives GMT+06:00, and at 20 UTC it gives GMT-05:00. In both cases the local time
        // is 15:xx.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 15 - LocalTime.now(ZoneOffset.UTC).getHour())));
    }

    /** Logs in, opens the training classes from the home screen, the hub of class 101 (the first) and its button's screen. */
    private static <T extends Activity> T fromHub(Class<T> c, int button) {
        Activity main = logIn("zhangsan", "123456");
        main.findViewById(R.id.homeCourseChannel).performClick();
        SpecialTrainingActivity classes = open(SpecialTrainingActivity.class, main);
        // The row's Train_item view is tapped rather than the row itself, and row 0 is the first
        // class.
        row(((PullToRefreshListView) classes.findViewById(R.id.specialTrain_plv)).getRefreshableView(), 0).findViewById(R.id.Train_item).performClick();
        SpecialTrainDetailedActivity hub = open(SpecialTrainDetailedActivity.class, classes);
        hub.findViewById(button).performClick();
        // open builds whichever activity the hub button started, typed as c.
        return open(c, hub);
    }

    private static TestItemActivity onlineTest(ykOLtestActivity tests, ListView lv, int i) {
        // Taps test i and builds the TestItemActivity the list started.
        click(lv, i);
        return open(TestItemActivity.class, tests);
    }

    private static void next(TestItemActivity test) {
        // settle follows each tap, because a submit goes to the stub server and its answer is
        // handled on the main looper.
        test.findViewById(R.id.testNextItemTV).performClick();
        settle();
    }

    /** The option view i of questionnaire page p. */
    private static View option(LinearLayout pages, int p, int i) {
        return ((LinearLayout) pages.getChildAt(p)).getChildAt(i);
    }

    /** A list row, counted without the pull-to-refresh header. */
    private static View row(ListView lv, int i) {
        // getView with no recycled view inflates a fresh row, and the index is shifted past the
        // header, so 0 is the first data row.
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    private static void click(ListView lv, int i) {
        // Position and id are both the header-inclusive position, as a list on a device would
        // report them to its click listener.
        int p = i + lv.getHeaderViewsCount();
        lv.performItemClick(null, p, p);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String message() {
        // Reads the latest dialog's message, and fails if no dialog was shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void button(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Idling the main looper lets work posted by the button's handler run before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject lastAttempt() {
        // Attempts are stored in order of arrival, so the last element is the latest submission.
        // An empty array makes get throw.
        JsonArray a = StubServer.data("exams").getAsJsonArray("attempts");
        return a.get(a.size() - 1).getAsJsonObject();
    }

    private static int attempts(String examId) {
        int n = 0;
        // Counts stored attempts for one exam id, compared as strings.
        for (JsonObject a : StubServer.objects(StubServer.data("exams").getAsJsonArray("attempts"))) if (a.get("ExamID").getAsString().equals(examId)) n++;
        return n;
    }

    private static JsonObject lastResult() {
        // Questionnaire and evaluation submissions are stored in results, separate from exam
        // attempts, and the last element is the newest.
        JsonArray a = StubServer.data("exams").getAsJsonArray("results");
        return a.get(a.size() - 1).getAsJsonObject();
    }
}
