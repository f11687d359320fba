/*
 * Runs the main screen. Six bottom tab layouts each switch the single framelayout to one of eight
 * fragments, all built once in onCreate, and highlight the matching tab icon. showFragment is the
 * one path for every switch, and the public goXxxTab methods let fragments navigate through the
 * activity. The activity also holds values the fragments share: the download list and its adapter,
 * the home-to-download flag, the chosen course objects, and a bridge into the book-reading
 * fragment.
 */
package cc.jalnotra.hncz.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.adapter.CourseDownloadAdapter;
import cc.jalnotra.hncz.data.CourseInfo;
import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.data.UserCourseInfo;
import cc.jalnotra.hncz.fragment.CourseLibraryFragment;
import cc.jalnotra.hncz.fragment.DownloadFragment;
import cc.jalnotra.hncz.fragment.HomeFragment;
import cc.jalnotra.hncz.fragment.InformationFragment;
import cc.jalnotra.hncz.fragment.MineFragment;
import cc.jalnotra.hncz.fragment.MoreSetFragment;
import cc.jalnotra.hncz.fragment.MyCourseFragment;
import cc.jalnotra.hncz.util.FileHelper;

import ebook.ReadBookFragment;

import java.util.List;

/**
 * 主界面：底部六个标签，同一时刻只在 framelayout 中显示一个 Fragment（各 Fragment 只建一次，反复使用）。
 */
public class MainActivity extends BaseActivity {
    /**
     * The four tab arrays are parallel and are indexed by the TAB_* constants below. Index i of
     * TAB_LAYOUTS, TAB_IVS, TAB_NORMAL and TAB_SELECTED all belong to the same tab, so a new tab
     * must be added at the same position in each array.
     */
    private static final int[] TAB_LAYOUTS = {R.id.homelayout, R.id.informationlayout, R.id.courselibrarylayout,
            R.id.mycourselayout, R.id.downloadlayout, R.id.morelayout};
    private static final int[] TAB_IVS = {R.id.tabhome_iv, R.id.tabinfo_iv, R.id.tabcourselibrary_iv,
            R.id.tabmycourse_iv, R.id.tabdownload_iv, R.id.tabmore_iv};
    private static final int[] TAB_NORMAL = {R.drawable.homenormal, R.drawable.infonormal, R.drawable.courselibrarynormal,
            R.drawable.mycoursenormal, R.drawable.downloadnormal, R.drawable.morenormal};
    private static final int[] TAB_SELECTED = {R.drawable.homeselected, R.drawable.infoselected, R.drawable.courselibraryselected,
            R.drawable.mycourseselected, R.drawable.downloadselected, R.drawable.moreselected};
    private static final int TAB_HOME = 0, TAB_INFO = 1, TAB_COURSELIBRARY = 2, TAB_MYCOURSE = 3, TAB_DOWNLOAD = 4, TAB_MORE = 5;

    /**
     * Each fragment instance is kept for the activity's lifetime and reused on every switch, so
     * its fields survive leaving and returning to its tab.
     */
    private HomeFragment mHomeFragment;
    private InformationFragment mInformationFragment;
    private CourseLibraryFragment mCourseLibraryFragment;
    private MyCourseFragment mMyCourseFragment;
    private DownloadFragment mDownloadFragment;
    private MineFragment mMineFragment;
    private MoreSetFragment mMoreSetFragment;
    private ReadBookFragment mReadBookFragment;
    /**
     * Filled in onCreate in TAB_IVS order, so tabIvs[i] is the icon that showFragment recolours
     * for tab index i.
     */
    private ImageView[] tabIvs = new ImageView[TAB_IVS.length];
    /**
     * Holds the same list object as FileHelper.FileHelperCourseInfo, not a copy, so tasks added
     * there show up through getDownloadList and the adapter.
     */
    private List<Object> mDownloadList;
    private CourseDownloadAdapter courseDownloadAdapter;
    private boolean flag = false;// true：从首页进入下载页，返回时回首页
    /**
     * Both course objects are only stored and returned through the public accessors; the activity
     * itself does nothing else with them.
     */
    private UserCourseInfo userCourseInfo;
    private CourseInfo courseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity);
        // 下载线程往 FileHelperCourseInfo 中添加任务，下载页显示的就是这个列表
        mDownloadList = FileHelper.FileHelperCourseInfo;
        courseDownloadAdapter = new CourseDownloadAdapter(mDownloadList, this);
        mHomeFragment = new HomeFragment();
        mInformationFragment = new InformationFragment();
        mCourseLibraryFragment = new CourseLibraryFragment();
        mMyCourseFragment = new MyCourseFragment();
        mDownloadFragment = new DownloadFragment();
        mMineFragment = new MineFragment();
        mMoreSetFragment = new MoreSetFragment();
        mReadBookFragment = new ReadBookFragment();
        // Binds each of the six tab layouts. The loop index is copied into the final local tab so
        // each anonymous listener captures its own value.
        for (int i = 0; i < TAB_IVS.length; i++) {
            tabIvs[i] = (ImageView) findViewById(TAB_IVS[i]);
            final int tab = i;
            findViewById(TAB_LAYOUTS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // default also covers TAB_MORE, the only index left after the five explicit
                    // cases.
                    switch (tab) {
                        case TAB_HOME: goHomeTab(); break;
                        case TAB_INFO: showFragment(mInformationFragment, TAB_INFO); break;
                        case TAB_COURSELIBRARY: goCourseCenterTab(); break;
                        case TAB_MYCOURSE: goMyCourseTab(); break;
                        case TAB_DOWNLOAD: goDownloadTab(); break;
                        default: goMoreTab(); break;
                    }
                }
            });
        }
        // The app always opens on the home tab.
        goHomeTab();
    }

    private void showFragment(final Fragment fragment, int tab) {
        // Run after the caller's handler returns (callers use getActivity() after a goXxxTab()).
        // The shown fragment's views leave first: the next one looks its own up by id on the activity.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Fragment current = getFragmentManager().findFragmentById(R.id.framelayout);
                if (current != null) {
                    // commitAllowingStateLoss keeps the posted transaction from throwing if it
                    // runs after the activity has saved its state.
                    getFragmentManager().beginTransaction().remove(current).commitAllowingStateLoss();
                    getFragmentManager().executePendingTransactions();
                }
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // replace puts the given fragment into framelayout. Because the same instance is
                // reused, a fragment that is already shown is removed and then added back.
                ft.replace(R.id.framelayout, fragment);
                ft.commitAllowingStateLoss();
            }
        });
        // Recolours every icon at once, without waiting for the posted swap. For example, tab 3
        // gets TAB_SELECTED[3] and the other five get their TAB_NORMAL images.
        for (int i = 0; i < tabIvs.length; i++) {
            tabIvs[i].setImageResource(i == tab ? TAB_SELECTED[i] : TAB_NORMAL[i]);
        }
    }

    public void goHomeTab() {
        showFragment(mHomeFragment, TAB_HOME);
    }

    /**
     * Shows the reading fragment but highlights the home icon, since there is no book tab in the
     * bar.
     */
    public void gobookTab() {
        showFragment(mReadBookFragment, TAB_HOME);
    }

    public void goCourseCenterTab() {
        showFragment(mCourseLibraryFragment, TAB_COURSELIBRARY);
    }

    public void goMyCourseTab() {
        showFragment(mMyCourseFragment, TAB_MYCOURSE);
    }

    public void goDownloadTab() {
        showFragment(mDownloadFragment, TAB_DOWNLOAD);
    }

    /**
     * The "more" tab opens the mine fragment; goMoreSetTab shows the settings fragment under the
     * same highlighted icon.
     */
    public void goMoreTab() {
        showFragment(mMineFragment, TAB_MORE);
    }

    public void goMoreSetTab() {
        showFragment(mMoreSetFragment, TAB_MORE);
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * 打开课程播放页，传递的参数与 CourseLibraryFragment.toPlayPage 相同。
     */
    public void toPlayPage(MyClassListInfo userInfo) {
        // The online address is put under both "Uri" and "ONLINE_URL". The keys must match those
        // ykVideoActivity reads.
        Intent intent = new Intent(MainActivity.this, ykVideoActivity.class);
        intent.putExtra("Uri", userInfo.getONLINE_URL());
        intent.putExtra("DESCRIPTION", userInfo.getDESCRIPTION());
        intent.putExtra("CourseNumber", userInfo.getCourse_Number());
        intent.putExtra("Course_Name", userInfo.getCourse_Name());
        intent.putExtra("Teachername", userInfo.getTeachername());
        intent.putExtra("Course_Type", userInfo.getCourse_Type());
        intent.putExtra("Duration", userInfo.getDuration());
        intent.putExtra("Credit_hour", userInfo.getCredit_hour());
        intent.putExtra("CurrentProgress", userInfo.getCurrentProgress());
        intent.putExtra("CourseType", userInfo.getCourseType());
        intent.putExtra("ONLINE_URL", userInfo.getONLINE_URL());
        intent.putExtra("LastLocation", userInfo.getLastLocation());
        startActivity(intent);
    }

    public UserCourseInfo getUserCourseInfo() {
        return userCourseInfo;
    }

    public void setUserCourseInfo(UserCourseInfo userCourseInfo) {
        this.userCourseInfo = userCourseInfo;
    }

    public CourseInfo getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(CourseInfo courseInfo, int position, int type) {
        this.courseInfo = courseInfo;
    }

    public CourseDownloadAdapter getCourseDownloadAdapter() {
        return courseDownloadAdapter;
    }

    public List<Object> getDownloadList() {
        return mDownloadList;
    }

    public List<Object> getmDownloadList() {
        return mDownloadList;
    }

    public DownloadFragment getmDownloadFragment() {
        return mDownloadFragment;
    }

    public CourseLibraryFragment getmCourseLibraryFragment() {
        return mCourseLibraryFragment;
    }

    /**
     * Both book methods forward straight to the reading fragment instance, whether or not it is
     * currently on screen.
     */
    public void changeBookTabLayout(int position) {
        mReadBookFragment.changeLayout(position);
    }

    public void getBookTab_twoLayout(int BookNameID, String BookName) {
        mReadBookFragment.getInBook_twoFlow_layout(BookNameID, BookName);
    }
}
