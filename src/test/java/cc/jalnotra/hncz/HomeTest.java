/*
 * Drives the main screen for logged-in users under Robolectric, covering the home tab, the Mine
 * tab, the settings tab and the standalone settings activity. tapHome and tapMine tap a view,
 * settle, and return the next started activity or null. tab asserts which fragment fills the frame
 * layout, so a null intent followed by a tab check proves an in-app tab switch. Stub server data
 * is edited before or between steps to change profiles, update offers and login state. Native
 * graphics mode keeps real pixels in loaded and cropped bitmaps, which near compares with a small
 * tolerance.
 */
package cc.jalnotra.hncz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.BroadCastInfoActivity;
import cc.jalnotra.hncz.activity.FeedbackActivity;
import cc.jalnotra.hncz.activity.HtmlActivity;
import cc.jalnotra.hncz.activity.LeiDaActivity;
import cc.jalnotra.hncz.activity.LoginActivity;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.activity.MoreSet;
import cc.jalnotra.hncz.activity.MyScoreActivity;
import cc.jalnotra.hncz.activity.Noticeactivity;
import cc.jalnotra.hncz.activity.PassWordModification;
import cc.jalnotra.hncz.activity.ScoreActivity;
import cc.jalnotra.hncz.activity.SpecialTrainingActivity;
import cc.jalnotra.hncz.activity.StudyInvestigationListActivity;
import cc.jalnotra.hncz.activity.WebPage;
import cc.jalnotra.hncz.fragment.CourseLibraryFragment;
import cc.jalnotra.hncz.fragment.DownloadFragment;
import cc.jalnotra.hncz.fragment.HomeFragment;
import cc.jalnotra.hncz.fragment.MineFragment;
import cc.jalnotra.hncz.fragment.MoreSetFragment;
import cc.jalnotra.hncz.fragment.MyCourseFragment;

import ebook.ReadBookFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import lib_arl.AutoRollLayout;
import stub.AccountMethods;
import stub.StubServer;

/** Home dashboard, Mine page, settings and exit, from the login on. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTest {
    /**
     * This toast text is shown for every gated home entry that is refused.
     */
    private static final String REFUSED = "您没有权限使用此模块";

    @Test
    public void homeShowsProfileBannerAndGifAndEachEntryOpensItsScreen() {
        // The profile values come from the stub: credits show 50.00 and 12.5 on home.
        MainActivity main = logIn("zhangsan", "123456");
        View home = tab(main, HomeFragment.class);
        assertEquals("张三", text(home, R.id.username_tv));
        assertEquals("50.00", text(home, R.id.rulescore_tv));
        assertEquals("12.5", text(home, R.id.acquiredscore_tv));
        assertEquals("file:///android_asset/home_gif.gif", shadowOf((WebView) home.findViewById(R.id.main_webview)).getLastLoadedUrl());
        ViewPager pager = (ViewPager) ((AutoRollLayout) home.findViewById(R.id.home_arl)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        ImageView first = (ImageView) pager.getChildAt(0);
        // The banner image loads in the background, so waitFor polls for up to 10000 ms before the
        // pixel is checked.
        waitFor(10000, () -> first.getDrawable() instanceof BitmapDrawable);
        assertTrue(near(((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(10, 10), 0xc0392b));

        Intent news = tapHome(main, R.id.homeBroadcast);
        assertEquals(BroadCastInfoActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("培训动态", news.getStringExtra("title"));
        assertEquals("11", news.getStringExtra("id"));
        Intent survey = tapHome(main, R.id.homePaiHang);
        assertEquals(StudyInvestigationListActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals("34", survey.getStringExtra("ExamID"));
        assertEquals(ScoreActivity.class.getName(), tapHome(main, R.id.homeOLtest).getComponent().getClassName());
        assertEquals(SpecialTrainingActivity.class.getName(), tapHome(main, R.id.homeCourseChannel).getComponent().getClassName());
        assertEquals(Noticeactivity.class.getName(), tapHome(main, R.id.bigNotice).getComponent().getClassName());
        // My Course starts no activity and switches to its tab instead, as do the next three
        // entries, so a null intent or an ignored result is followed by a tab check.
        assertNull(tapHome(main, R.id.homeMyCourse));
        tab(main, MyCourseFragment.class);
        tapHome(main, R.id.homeBookStore);
        tab(main, ReadBookFragment.class);
        tapHome(main, R.id.specializedStudy);
        tab(main, CourseLibraryFragment.class);
        tapHome(main, R.id.bigForum);
        tab(main, DownloadFragment.class);
        // After the download tab is reached from the home entry, isFlag is true. After it is
        // reached from Mine in the next test, it is false.
        assertTrue(main.isFlag());
    }

    @Test
    public void homeRefusesTheGatedEntriesWhenIsAppRegisterIsOne() {
        MainActivity main = logIn("lisi", "abc123");
        // For lisi, none of these four entries starts anything, each shows the refusal toast, and
        // the home tab stays shown.
        for (int id : new int[] {R.id.homePaiHang, R.id.homeMyCourse, R.id.specializedStudy, R.id.bigForum}) {
            // Clearing earlier toasts keeps a missing toast in this round from passing on the
            // previous round's text.
            ShadowToast.reset();
            assertNull(tapHome(main, id));
            assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
            tab(main, HomeFragment.class);
        }
    }

    @Test
    public void aGatedHomeEntryDoesNothingWhenTheProfileCannotBeFetched() {
        LoginActivity login = startLogin();
        logIn(login, "zhangsan", "123456");
        StubServer.data("users").remove("users"); // the server now fails every profile request
        // The main screen opens after the profile data is removed, so its profile request fails.
        // The gated entry then neither starts an activity nor switches tabs.
        MainActivity main = open(MainActivity.class, login);
        assertNull(tapHome(main, R.id.bigForum));
        tab(main, HomeFragment.class);
    }

    @Test
    public void mineShowsCreditsAndEachShortcutOpensItsScreen() {
        MainActivity main = logIn("zhangsan", "123456");
        View mine = mine(main);
        assertEquals("zhangsan", text(mine, R.id.personalUserName));
        assertEquals("规定学分:50.00", text(mine, R.id.PersonalRuleScore));
        // Mine shows both credits with two decimals, so 12.5 from home appears here as 12.50.
        assertEquals("已获学分:12.50", text(mine, R.id.PersonalGetScore));
        Object[][] opens = {{R.id.feedback, FeedbackActivity.class}, {R.id.personalMyScore, MyScoreActivity.class},
            {R.id.personalSetPW, PassWordModification.class}, {R.id.ranking, ScoreActivity.class},
            {R.id.personalBroadcast, BroadCastInfoActivity.class}, {R.id.test_html_hncz, HtmlActivity.class}};
        for (Object[] o : opens) {
            assertEquals(((Class<?>) o[1]).getName(), tapMine(main, (Integer) o[0]).getComponent().getClassName());
        }
        // Each guide opens WebPage with a title and a url ending in its page id.
        Object[][] guides = {{R.id.guide, "管理制度", "id=190"}, {R.id.question, "学习流程", "id=81"}, {R.id.survey, "课程说明", "id=90"}};
        for (Object[] g : guides) {
            Intent i = tapMine(main, (Integer) g[0]);
            assertEquals(WebPage.class.getName(), i.getComponent().getClassName());
            assertEquals(g[1], i.getStringExtra("showName"));
            assertTrue(i.getStringExtra("url").endsWith((String) g[2]));
        }
        mine(main).findViewById(R.id.leida).performClick();
        // The radar entry starts an activity, which is built so its content view can be checked.
        assertNotNull(open(LeiDaActivity.class, main).findViewById(R.id.view));
        assertNull(tapMine(main, R.id.personalDown));
        tab(main, DownloadFragment.class);
        assertFalse(main.isFlag());
        tapMine(main, R.id.personalMoreSet);
        tab(main, MoreSetFragment.class);
    }

    @Test
    public void avatarFromThePickerOrCameraIsCroppedRoundedSavedAndShownOnTheNextStart() throws Exception {
        MainActivity main = logIn("zhangsan", "123456");
        ImageView head = (ImageView) mine(main).findViewById(R.id.personalhead);
        head.performClick();
        // Dialog item 1 is the camera and item 0 is the picker. Each returned image leads to a
        // crop request for it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera result carries no data, so the crop must use the URI the app passed as
        // EXTRA_OUTPUT.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(shot, crop(main).intent.getData());

        head.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        IntentForResult crop = crop(main);
        assertEquals(photo, crop.intent.getData());
        // A solid 150×150 bitmap, the size the crop asked for through outputX, is returned as the
        // crop's data extra.
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xff336699);
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        Bitmap shown = ((BitmapDrawable) head.getDrawable()).getBitmap();
        // A transparent corner shows the image was rounded, while the centre keeps the colour.
        assertTrue(Color.alpha(shown.getPixel(0, 0)) < 255);
        assertTrue(near(shown.getPixel(75, 75), 0x336699));
        // The avatar is saved in external storage under a name that begins with the user name.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "zhangsanheadImage.png").isFile());

        // Logging in again builds a new main screen, which must load the saved file to show the
        // same rounded image.
        main = logIn("zhangsan", "123456");
        Bitmap again = ((BitmapDrawable) ((ImageView) mine(main).findViewById(R.id.personalhead)).getDrawable()).getBitmap();
        assertTrue(Color.alpha(again.getPixel(0, 0)) < 255);
        assertTrue(near(again.getPixel(75, 75), 0x336699));
    }

    @Test
    public void settingsShowVersionAndAboutDownloadTheNewerVersionAndGoBack() throws Exception {
        MainActivity main = logIn("zhangsan", "123456");
        View set = moreSet(main);
        assertEquals("软件版本 : 1.0", text(set, R.id.vison));
        set.findViewById(R.id.MoreSetAboutUs).performClick();
        assertEquals("网络学院", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        set.findViewById(R.id.MoreSetUP).performClick();
        // The update check goes to the stub server, and settle lets the reply raise the update
        // dialog.
        settle();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(update).getTitle().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        File apk = new File(Environment.getExternalStorageDirectory(), "hncz-2.0.apk");
        // The downloaded file must hold exactly the bytes the stub serves for the newer version.
        assertEquals("placeholder for the version 2.0 APK", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download finishes in the background, so waitFor polls until the first notification's
        // text reads 下载完成.
        waitFor(10000, () -> "下载完成".equals(String.valueOf(shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT))));
        // The install intent is started from the application context, not the activity, and points
        // at the downloaded file.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());

        set.findViewById(R.id.pcBackIv).performClick();
        // The back arrow on settings returns to the Mine tab.
        tab(main, MineFragment.class);
    }

    @Test
    public void updateCheckSaysUpToDateWhenTheServerOffersNoNewerVersion() {
        // Offering version 1.0, the same as the one installed, makes the check show a toast
        // instead of a dialog.
        StubServer.data("home").getAsJsonObject("update").addProperty("version", "1.0");
        MainActivity main = logIn("zhangsan", "123456");
        moreSet(main).findViewById(R.id.MoreSetUP).performClick();
        settle();
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitLogsOutOnTheServerAndReturnsToLogin() {
        MainActivity main = logIn("zhangsan", "123456");
        // The stub marks the user as logged in with 1, and exit must set it back to 0 on the
        // server.
        assertEquals("1", AccountMethods.user("zhangsan").get("islogin").getAsString());
        moreSet(main).findViewById(R.id.exitProcess).performClick();
        confirm();
        assertEquals("0", AccountMethods.user("zhangsan").get("islogin").getAsString());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreSetActivityShowsAboutChecksForUpdateAndExits() {
        MainActivity main = logIn("zhangsan", "123456");
        // This is the standalone settings activity, not the fragment, and it must behave the same.
        MoreSet set = Robolectric.buildActivity(MoreSet.class, new Intent(main, MoreSet.class)).setup().get();
        set.findViewById(R.id.MoreSetAboutUs).performClick();
        assertEquals("网络学院", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        set.findViewById(R.id.MoreSetUP).performClick();
        settle();
        assertEquals("版本更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        set.findViewById(R.id.exitProcess).performClick();
        confirm();
        assertEquals("0", AccountMethods.user("zhangsan").get("islogin").getAsString());
        assertTrue(set.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    private static void confirm() {
        // Presses the positive button and runs the posted work, which for exit includes the server
        // logout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The crop screen the fragment asked for after a picture came back. */
    private static IntentForResult crop(MainActivity main) {
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // The crop request must use this action and ask for a 150-pixel-wide output.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(150, crop.intent.getIntExtra("outputX", 0));
        return crop;
    }

    /** Taps the view with this id on the home tab (shown again first); returns the activity it started, or null. */
    private static Intent tapHome(MainActivity main, int id) {
        // The home tab is shown first, because an earlier tap may have switched to another tab.
        main.goHomeTab();
        tab(main, HomeFragment.class).findViewById(id).performClick();
        settle();
        // The result is null when the tap started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    private static Intent tapMine(MainActivity main, int id) {
        mine(main).findViewById(id).performClick();
        settle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The Mine tab, opened from the tab bar. */
    private static View mine(MainActivity main) {
        // morelayout is the tab-bar button for Mine.
        main.findViewById(R.id.morelayout).performClick();
        return tab(main, MineFragment.class);
    }

    /** Settings, opened from the Mine tab. */
    private static View moreSet(MainActivity main) {
        mine(main).findViewById(R.id.personalMoreSet).performClick();
        return tab(main, MoreSetFragment.class);
    }

    /** The view of the fragment main shows, which must be of class c. */
    private static View tab(MainActivity main, Class<? extends Fragment> c) {
        // settle comes first, so pending fragment transactions are committed before the frame
        // layout is read.
        settle();
        Fragment f = main.getFragmentManager().findFragmentById(R.id.framelayout);
        assertEquals(c, f.getClass());
        return f.getView();
    }

    /** True when the pixel has about the colour rgb (JPEG shifts it a little). */
    private static boolean near(int pixel, int rgb) {
        // Each channel must be within 7 of the expected value, taken from rgb by shifts and masks.
        // For example, 0x336699 gives red 0x33, green 0x66 and blue 0x99.
        return Math.abs(Color.red(pixel) - (rgb >> 16 & 255)) < 8 && Math.abs(Color.green(pixel) - (rgb >> 8 & 255)) < 8
            && Math.abs(Color.blue(pixel) - (rgb & 255)) < 8;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}
