/*
 * Drives LoginActivity against the stub server through the AppTest helpers. It checks what a good
 * login leaves behind: the server's login flag, a stored play position uploaded and marked sent,
 * and the password kept out of every request URI. It also checks the toast each refused login
 * shows, the state after a failed request, and what the remember switch fills in on the next
 * start. Each test begins with the fresh server data, mounted storage and Wi-Fi that AppTest's
 * @Before sets up.
 */
package cc.jalnotra.hncz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.AppTest;
import cc.jalnotra.hncz.data.PathInfo;
import cc.jalnotra.hncz.db.dao.PathInfoDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.AccountMethods;
import stub.CourseMethods;
import stub.StubServer;

public class LoginTest extends AppTest {
    @Test
    public void rightPasswordOpensMainAndUploadsStoredPlayPositions() {
        LoginActivity login = startLogin();
        // A stored play position for course 1002, saved before logging in so that the login can
        // upload it.
        PathInfo p = new PathInfo();
        p.setUserId("zhangsan");
        p.setCourseId("1002");
        p.setTimeNode("000500");
        new PathInfoDao(login).addPathInfo(p);
        logIn(login, "zhangsan", "123456");
        open(MainActivity.class, login);
        assertEquals("1", AccountMethods.user("zhangsan").get("islogin").getAsString());
        // The stored "000500" is expected back as LastLocation "300", which is 00:05:00 counted in
        // seconds.
        assertEquals("300", CourseMethods.enrol("zhangsan", "1002").get("LastLocation").getAsString());
        // The row stays in the table, but its state becomes 2 once its position has been sent.
        assertEquals(2, new PathInfoDao(login).listPathInfo().get(0).getState());
        assertTrue(StubServer.URIS.toString(), StubServer.URIS.stream().noneMatch(uri -> uri.contains("123456"))); // the password went in the body
    }

    @Test
    public void loginErrorsShowTheirToasts() {
        LoginActivity login = startLogin();
        // Each case holds an account, a password and the expected toast: wrong password, unknown
        // user, empty account, an account with a space, and an account still under review. The
        // account doubles as the assertion message, so a failing case names itself.
        String[][] cases = {{"zhangsan", "bad", login.getString(R.string.passworderror)}, {"nobody", "123456", login.getString(R.string.usernamenotfind)},
            {"", "123456", login.getString(R.string.notnull)}, {"zhang san", "123456", "您输入的内容含有非法字符"}, {"wangwu", "123456", "正在审核状态!"}};
        for (String[] c : cases) {
            logIn(login, c[0], c[1]);
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
        }
        StubServer.data("users").remove("users"); // the server now fails the request
        logIn(login, "zhangsan", "123456");
        // After the failed request the progress dialog must be closed, the login button usable
        // again, and no activity started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(login.findViewById(R.id.login_bt).isClickable());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rememberSwitchDecidesWhetherTheNextStartFillsIn() {
        // AppTest turns remembering on before each test, so this login saves both fields for the
        // next start.
        logIn("zhangsan", "123456");
        LoginActivity next = startLogin();
        assertEquals("zhangsan", ((EditText) next.findViewById(R.id.mail_et)).getText().toString());
        assertEquals("123456", ((EditText) next.findViewById(R.id.password_et)).getText().toString());
        // Tapping the switch turns remembering off. The next start then finds both fields empty,
        // so even the earlier zhangsan values are not brought back.
        next.findViewById(R.id.rememberpw_iv).performClick();
        logIn(next, "lisi", "abc123");
        LoginActivity last = startLogin();
        assertEquals("", ((EditText) last.findViewById(R.id.mail_et)).getText().toString());
        assertEquals("", ((EditText) last.findViewById(R.id.password_et)).getText().toString());
    }
}
