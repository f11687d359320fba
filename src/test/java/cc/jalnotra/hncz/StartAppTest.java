/*
 * Launches the activity the manifest names as launcher, lets it settle, prints the visible text of
 * its window, draws the window into a PNG and only then asserts that it is the login screen under
 * UserAllInfoApplication.
 */
package cc.jalnotra.hncz;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.LoginActivity;
import cc.jalnotra.hncz.application.UserAllInfoApplication;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): mvn -B test -Dtest=StartAppTest. Starts the stand-in server, then the
 * Application and the manifest's launcher activity with storage mounted, prints what the first
 * screen shows and writes target/start-screen.png. As a test it checks that the first screen is the
 * login screen under the manifest's Application.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest extends AppTest {
    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage finds the manifest's launcher; with none it returns null and
        // the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by the name in the intent, so the test follows the manifest;
        // asSubclass throws if that class is not an Activity.
        Activity a = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        settle();
        System.out.println("First screen: " + a.getClass().getName() + " (application " + a.getApplication().getClass().getName() + ")");
        // Prints the visible text views of the whole window, depth first.
        print(a.getWindow().getDecorView());
        View v = a.getWindow().getDecorView();
        // The decor view fills the configured screen, w360dp by h640dp at xhdpi (2x), so about 720
        // by 1280 pixels; native graphics mode makes draw() produce real pixels.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("Screenshot: target/start-screen.png");
        // Asserted after the screenshot, so the picture and the printout are written even when the
        // first screen is not the expected one.
        assertTrue(a instanceof LoginActivity && a.getApplication() instanceof UserAllInfoApplication);
        assertTrue(a.findViewById(R.id.mail_et).isShown() && a.findViewById(R.id.login_bt).isShown());
    }

    private static void print(View v) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // A view without an id prints an empty id, because getResourceEntryName would throw
            // for NO_ID.
            String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
            // Empty text falls back to the hint, printed as null when there is none.
            System.out.println("  " + v.getClass().getSimpleName() + " " + id + ": " + (t.getText().length() > 0 ? t.getText() : "(hint) " + t.getHint()));
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
