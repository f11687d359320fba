package cc.jalnotra.hncz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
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

import org.junit.Test;

public class MainActivityTest extends AppTest {
    @Test
    public void homeTabFirstThenSixTabsSwitchFragments() {
        MainActivity main = logIn("zhangsan", "123456");
        assertEquals(HomeFragment.class, shown(main).getClass());
        assertEquals("张三", ((TextView) main.findViewById(R.id.username_tv)).getText().toString());
        assertEquals("张三", MyApplication.profile.getUsername());
        int[] tabs = {R.id.informationlayout, R.id.courselibrarylayout, R.id.mycourselayout, R.id.downloadlayout, R.id.morelayout, R.id.homelayout};
        Class<?>[] fragments = {InformationFragment.class, CourseLibraryFragment.class, MyCourseFragment.class, DownloadFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            assertEquals(fragments[i], shown(main).getClass());
        }
    }

    private static Fragment shown(MainActivity main) {
        Fragment f = main.getFragmentManager().findFragmentById(R.id.framelayout);
        assertTrue(f.getView().isShown());
        return f;
    }
}
