/*
 * Checks MainActivity after a stub-server login. It covers the fragment that fills
 * R.id.framelayout for each of the six tabs, the user name shown and kept in
 * MyApplication.profile, and opening the download tab with no storage card mounted. shown() looks
 * the fragment up in the frame and requires its view to be on screen, so a fragment that was added
 * but stayed hidden fails the test.
 */
package cc.jalnotra.hncz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.os.Environment;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.AppTest;
import cc.jalnotra.hncz.application.MyApplication;
import cc.jalnotra.hncz.fragment.CourseLibraryFragment;
import cc.jalnotra.hncz.fragment.DownloadFragment;
import cc.jalnotra.hncz.fragment.HomeFragment;
import cc.jalnotra.hncz.fragment.InformationFragment;
import cc.jalnotra.hncz.fragment.MineFragment;
import cc.jalnotra.hncz.fragment.MyCourseFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class MainActivityTest extends AppTest {
    @Test
    public void homeTabFirstThenSixTabsSwitchFragments() {
        MainActivity main = logIn("zhangsan", "123456");
        assertEquals(HomeFragment.class, shown(main).getClass());
        assertEquals("张三", ((TextView) main.findViewById(R.id.username_tv)).getText().toString());
        assertEquals("张三", MyApplication.profile.getUsername());
        // The tab and fragment arrays line up by index. The order ends on the home tab, so
        // switching back to the first tab is checked too.
        int[] tabs = {R.id.informationlayout, R.id.courselibrarylayout, R.id.mycourselayout, R.id.downloadlayout, R.id.morelayout, R.id.homelayout};
        Class<?>[] fragments = {InformationFragment.class, CourseLibraryFragment.class, MyCourseFragment.class, DownloadFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Lets the threads the new fragment starts finish before its class and visibility are
            // checked.
            settle();
            assertEquals(fragments[i], shown(main).getClass());
        }
    }

    @Test
    public void downloadTabOpensWithNoCardMounted() {
        // Set before login, so storage is already unmounted when MainActivity and its fragments
        // start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MainActivity main = logIn("zhangsan", "123456");
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions from any thread that dies, including app threads started by the
        // fragment, which would otherwise not fail the test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            main.findViewById(R.id.downloadlayout).performClick();
            settle();
        } finally {
            // Restored in finally so the collecting handler does not stay in place for later
            // tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(DownloadFragment.class, shown(main).getClass());
        // Comparing the text of the list puts any caught exceptions into the failure message.
        assertEquals("[]", crashes.toString());
    }

    private static Fragment shown(MainActivity main) {
        Fragment f = main.getFragmentManager().findFragmentById(R.id.framelayout);
        assertTrue(f.getView().isShown());
        return f;
    }
}
