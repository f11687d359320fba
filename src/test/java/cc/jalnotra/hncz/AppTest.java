package cc.jalnotra.hncz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.LoginActivity;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.application.MyApplication;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

/** Base of the job tests: the stand-in server with fresh data, storage mounted, Wi-Fi up, and the login steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void startServerAndMountStorage() throws Exception {
        StubServer.start();
        StubServer.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowPausedAsyncTask.overrideExecutor(r -> new Thread(r) {}.start()); // an app-package thread, so settle() waits for it
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi); // a phone's names it "WIFI"
        MyApplication.remerberPwFlag = true; // statics outlive a test; a new process starts with these
        MyApplication.profile = null;
    }

    protected static LoginActivity startLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types account and password, taps the login button and waits for the reply. */
    protected static void logIn(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.mail_et)).setText(account);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_bt).performClick();
        settle();
    }

    /** Logs in from a fresh start and opens the MainActivity that login started. */
    protected static MainActivity logIn(String account, String password) {
        LoginActivity login = startLogin();
        logIn(login, account, password);
        return open(MainActivity.class, login);
    }

    /** Builds the activity `from` started last, which must be of class c. */
    protected static <T extends Activity> T open(Class<T> c, Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || !c.getName().equals(i.getComponent().getClassName())) throw new AssertionError("not started: " + c.getSimpleName() + ", got " + i);
        T a = Robolectric.buildActivity(c, i).setup().get();
        settle();
        return a;
    }

    /** Waits for the app's own threads, then runs what they posted to the main thread, until all is quiet (at most 20 s). */
    protected static void settle() {
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (!appThreadsAlive()) {
                // Looked at after the threads, so what they posted before ending has run (a thread started by idle() may end before it returns).
                if (shadowOf(Looper.getMainLooper()).isIdle()) return;
                continue;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds, for work on threads settle() does not track (library threads, timers); at most ms. */
    protected static void waitFor(long ms, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** True while another thread that is an app Thread subclass or runs app code is working (not waiting or sleeping). */
    private static boolean appThreadsAlive() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread.State st = e.getKey().getState();
            if (e.getKey() == Thread.currentThread() || (st != Thread.State.RUNNABLE && st != Thread.State.BLOCKED)) continue;
            if (app(e.getKey().getClass().getName())) return true;
            for (StackTraceElement f : e.getValue()) if (app(f.getClassName())) return true;
        }
        return false;
    }

    private static boolean app(String className) {
        return className.startsWith("cc.jalnotra.") || className.startsWith("ebook.");
    }
}
