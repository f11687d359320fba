/*
 * Drives the account screens through their views with Robolectric and checks both the toasts they
 * show and what StubServer recorded. Small helpers type into fields, read text, click and then
 * call settle(), and read the latest toast; pick() works the bottom wheel dialog by matching a
 * displayed name. The registration tests reach the form through the login screen. The password,
 * credits, feedback and ranking tests go through the Mine tab of a MainActivity logged in as
 * zhangsan. Several tests end by logging in again, so what the server stored is checked through
 * the app as well as through AccountMethods.
 */
package cc.jalnotra.hncz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.FeedbackActivity;
import cc.jalnotra.hncz.activity.LoginActivity;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.activity.MyScoreActivity;
import cc.jalnotra.hncz.activity.PassWordModification;
import cc.jalnotra.hncz.activity.RegisterActivity;
import cc.jalnotra.hncz.activity.RegisterActivityTwo;
import cc.jalnotra.hncz.activity.ScoreActivity;
import cc.jalnotra.hncz.data.RankInfo;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.AccountMethods;
import stub.StubServer;

/** Account screens: register (form and phone), change password, my credits, feedback, rankings. */
public class RegisterTest extends AppTest {

    /**
     * Casts to EditText, so the id must name an editable field; an id of a plain TextView throws
     * ClassCastException.
     */
    private static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

    /**
     * Works for any TextView, EditText and Button included, and returns a plain String so
     * assertEquals compares content.
     */
    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Each helper click calls settle() before returning, and the assertions that follow a
        // click depend on that call.
        settle();
    }

    private static String toastAfter(Activity a, int id) {
        click(a, id);
        // ShadowToast keeps the latest toast of the whole test, so a click that shows none hands
        // back an older message; see the reset before the unit-row check.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens a bottom wheel picker and chooses the entry named so. */
    private static void pick(Activity a, int row, String name) {
        click(a, row);
        // Tapping the row opens the picker as a Dialog, so the latest dialog is the one just
        // shown.
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker wheel = d.findViewById(R.id.wv_option);
        // Maps the name to its index among the displayed values, so it must match one of them
        // exactly.
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(name));
        d.findViewById(R.id.btnSubmit).performClick();
    }

    /** Opens a screen from the Mine tab of a logged-in MainActivity. */
    private static <T extends Activity> T fromMine(MainActivity main, int row, Class<T> c) {
        // morelayout switches MainActivity to the Mine tab, whose row then starts the wanted
        // screen; open() is handed main as the activity that started it.
        click(main, R.id.morelayout);
        click(main, row);
        return open(c, main);
    }

    private static RegisterActivityTwo registerForm() {
        LoginActivity login = startLogin();
        // The register link on the login screen leads to this form activity, not to the phone
        // registration screen tested further down.
        click(login, R.id.lg_register);
        return open(RegisterActivityTwo.class, login);
    }

    /**
     * Fills every field the form checks except the unit and uses the same password twice, so a
     * test picks a unit itself or, as in the order test, gets the unit error.
     */
    private static void fill(RegisterActivityTwo r, String account, String phone) {
        type(r, R.id.reg_userid, account);
        type(r, R.id.reg_userPwEt, "pw1234");
        type(r, R.id.reg_confirmPwEt, "pw1234");
        type(r, R.id.reg_nameEt, "周八");
        type(r, R.id.reg_idEt, "41010519930606006X");
        pick(r, R.id.reg_nationLL, "回族");
        pick(r, R.id.reg_levelLL, "科员");
        type(r, R.id.reg_phoneEt, phone);
    }

    @Test
    public void registerFormSendsThePickedUnitAndTheUserWaitsForReview() {
        RegisterActivityTwo r = registerForm();
        fill(r, "zhouba", "13900000008");
        pick(r, R.id.reg_departLL, "预算处");
        assertEquals("注册成功,正在审核...", toastAfter(r, R.id.reg_Btn));
        // After a successful registration the form closes itself.
        assertTrue(r.isFinishing());
        JsonObject u = AccountMethods.user("zhouba");
        // The unit and post are stored as picked, while the nation picked by name reaches the
        // server as the value 2.
        assertEquals("预算处", u.get("Usergroup").getAsString());
        assertEquals("科员", u.get("UserZW").getAsString());
        assertEquals("2", u.get("mingzu").getAsString());
        // URIS lists every request URI the stub has seen and serves as the assertion message, so a
        // failure prints them all.
        assertTrue(StubServer.URIS.toString(), StubServer.URIS.stream().noneMatch(uri -> uri.contains("pw1234"))); // the password went in the body
        // Logging in with the new account gets the under-review toast.
        LoginActivity login = startLogin();
        logIn(login, "zhouba", "pw1234");
        assertEquals("正在审核状态!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerFormRefusesBadInputInOrderAndShowsTheServersMessage() {
        RegisterActivityTwo r = registerForm();
        // Only the user name is set, and with characters outside letters, digits and underscore,
        // so the user-name rule answers first.
        type(r, R.id.reg_userid, "周八");
        assertEquals("用户名只能数字、字母、下划线三种", toastAfter(r, R.id.reg_Btn));
        fill(r, "zhouba", "13900000008");
        // Each step below fixes the previous fault and adds the next one, so the toasts show the
        // order in which the form applies its checks.
        type(r, R.id.reg_confirmPwEt, "other");
        assertEquals("两次输入的密码不一致", toastAfter(r, R.id.reg_Btn));
        type(r, R.id.reg_confirmPwEt, "pw1234");
        // fill() picks no unit, so the unit check fires once the passwords match.
        assertEquals("请选择单位", toastAfter(r, R.id.reg_Btn));
        pick(r, R.id.reg_departLL, "会计处");
        // Ten characters instead of the eighteen used elsewhere fail the ID check.
        type(r, R.id.reg_idEt, "4101051993");
        assertEquals("身份证格式不正确", toastAfter(r, R.id.reg_Btn));
        type(r, R.id.reg_idEt, "41010519930606006X");
        // Seven digits, against the eleven of the valid number, fail the phone check.
        type(r, R.id.reg_phoneEt, "1390000");
        assertEquals("手机号格式不正确", toastAfter(r, R.id.reg_Btn));
        type(r, R.id.reg_phoneEt, "13900000008");
        // zhangsan is an account the stub already holds, as the login tests show, so only the
        // server can refuse it, and its message is what the toast shows.
        type(r, R.id.reg_userid, "zhangsan");
        assertEquals("用户名已存在", toastAfter(r, R.id.reg_Btn));
        // A refused registration leaves the form open.
        assertTrue(!r.isFinishing());
    }

    @Test
    public void registerFormSaysSoWhenTheServerSendsNoUnitList() {
        // Removes the unit list from the stub's register data before the form loads it.
        StubServer.data("register").remove("user_group");
        RegisterActivityTwo r = registerForm();
        assertEquals("获取列表失败", ShadowToast.getTextOfLatestToast());
        // Clears the toast from opening, so the next read can only come from tapping the unit row.
        ShadowToast.reset();
        assertEquals("获取列表失败", toastAfter(r, R.id.reg_departLL));
    }

    @Test
    public void registerByPhoneAnswersEachCode() {
        // The phone registration screen is started on its own, without going through login.
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(r, R.id.username_text, "1390000");
        type(r, R.id.password_text, "pw1234");
        // A seven-digit number is refused before any code is requested.
        assertEquals("请输入正确的手机号", toastAfter(r, R.id.checkButton));
        type(r, R.id.username_text, "13900000009");
        type(r, R.id.checking_text, "1234");
        // Registering before a code was sent fails, even with the code that works later.
        assertEquals("注册失败！", toastAfter(r, R.id.register_bt));
        // Asking for a code for a valid number gets the waiting toast; below, the stub takes 9999
        // as wrong and 1234 as right.
        assertEquals("等待验证码！", toastAfter(r, R.id.checkButton));
        type(r, R.id.checking_text, "9999");
        assertEquals("验证码错误！", toastAfter(r, R.id.register_bt));
        type(r, R.id.checking_text, "1234");
        click(r, R.id.register_bt);
        // Success starts MainActivity, read from the intent the activity's shadow recorded.
        assertEquals(MainActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        // The phone number becomes the user name, and the account is stored in state open.
        assertEquals("open", AccountMethods.user("13900000009").get("state").getAsString());
        // Asking again for the same number is now refused as already registered.
        assertEquals("该手机号已经注册过！", toastAfter(r, R.id.checkButton));
    }

    @Test
    public void changePasswordChecksTheOldOneAndTheNewOneLogsIn() {
        // personalSetPW on the Mine tab opens the password screen for the logged-in zhangsan.
        PassWordModification p = fromMine(logIn("zhangsan", "123456"), R.id.personalSetPW, PassWordModification.class);
        type(p, R.id.yksettingpasswordUserID, "zhangsan");
        // A wrong old password is refused even though the new one is already typed.
        type(p, R.id.yksettingpassword_oldPW, "654321");
        type(p, R.id.yksettingpasswordPW, "newpw8");
        assertEquals("旧密码验证错误", toastAfter(p, R.id.yksettingpasswordBT));
        type(p, R.id.yksettingpassword_oldPW, "123456");
        assertEquals("修改成功", toastAfter(p, R.id.yksettingpasswordBT));
        // As with registration, the new password must not appear in any request URI.
        assertTrue(StubServer.URIS.toString(), StubServer.URIS.stream().noneMatch(uri -> uri.contains("newpw8")));
        LoginActivity login = startLogin();
        // The old password fails and the new one reaches MainActivity, so the change reached the
        // stub's account.
        logIn(login, "zhangsan", "123456");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        logIn(login, "zhangsan", "newpw8");
        assertNotNull(open(MainActivity.class, login));
    }

    @Test
    public void myCreditsShowsTheProfileLines() {
        MyScoreActivity s = fromMine(logIn("zhangsan", "123456"), R.id.personalMyScore, MyScoreActivity.class);
        // The required credits and the compulsory credits earned show two decimals, while the
        // earned total shows 12.5 as is.
        assertEquals("用户名: 张三", text(s, R.id.personalScoreNameTV));
        assertEquals("单位: 财政厅办公室", text(s, R.id.personalScoreGroupTV));
        assertEquals("应修学分: 50.00", text(s, R.id.personalScoreTotalScoreTV));
        assertEquals("已获总学分: 12.5", text(s, R.id.personalScoreGetScoreTV));
        assertEquals("选课数量: 5", text(s, R.id.personalScoreCourseNumberTV));
        assertEquals("学分排名: 2", text(s, R.id.personalScorePaiHangTV));
        assertEquals("已获必修分: 6.00", text(s, R.id.personalScoreGetMustScoreTV02));
    }

    @Test
    public void feedbackPicksATypeAndIsStored() {
        // Feedback is opened from the Mine tab as well.
        FeedbackActivity f = fromMine(logIn("zhangsan", "123456"), R.id.feedback, FeedbackActivity.class);
        // Publishing with nothing filled in is refused.
        assertEquals("不能为空", toastAfter(f, R.id.publish));
        // mclass opens the popup of feedback types.
        click(f, R.id.mclass);
        // The popup is reached by reflection through the activity's xx field and then its
        // mPopupWindow field, so renaming either breaks this line.
        PopupWindow popup = ReflectionHelpers.getField(ReflectionHelpers.getField(f, "xx"), "mPopupWindow");
        assertTrue(popup.isShowing());
        ListView types = popup.getContentView().findViewById(R.id.listview);
        // The shadow must populate the list's item views before performItemClick can act on a
        // position.
        shadowOf(types).populateItems();
        assertEquals(4, types.getCount());
        // The third type (index 2) fills classType and is later stored with typeid 3.
        shadowOf(types).performItemClick(2);
        assertEquals("系统故障", text(f, R.id.classType));
        type(f, R.id.title, "播放卡顿");
        type(f, R.id.content, "视频经常停住");
        assertEquals("提交成功", toastAfter(f, R.id.publish));
        assertTrue(f.isFinishing());
        // The feedback is the first entry of the comments array in the stub's register data.
        JsonObject c = StubServer.data("register").getAsJsonArray("comments").get(0).getAsJsonObject();
        // Joining user, title and type with | checks all three in one comparison.
        assertEquals("zhangsan|播放卡顿|3", c.get("UserID").getAsString() + "|" + c.get("title").getAsString() + "|" + c.get("typeid").getAsString());
    }

    @Test
    public void rankingsListStudentsCoursesAndDepartments() {
        ScoreActivity s = fromMine(logIn("zhangsan", "123456"), R.id.ranking, ScoreActivity.class);
        // Students and departments show values with two decimals, such as 12.50 here against 12.5
        // on the credits screen.
        assertEquals("1 李四 30.00|2 张三 12.50", rows(s, R.id.scoreStudentLV, 2));
        assertEquals("1 预算法解读 2|2 学习二十大精神 1", rows(s, R.id.scoreCourseLV, 2));
        // The last two departments both have 0.00 and share index 3, so equal values get the same
        // place.
        assertEquals("1 会计处 30.00|2 财政厅办公室 12.50|3 预算处 0.00|3 国库处 0.00", rows(s, R.id.scoreDepartLV, 4));
    }

    /**
     * Reads the first n adapter items, which must be RankInfo, and joins them as index, name and
     * value with | between rows; two students give 1 李四 30.00|2 张三 12.50.
     */
    private static String rows(Activity a, int list, int n) {
        ListView lv = a.findViewById(list);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            RankInfo r = (RankInfo) lv.getAdapter().getItem(i);
            b.append(i > 0 ? "|" : "").append(r.getIndex()).append(' ').append(r.getName()).append(' ').append(r.getValue());
        }
        return b.toString();
    }
}
