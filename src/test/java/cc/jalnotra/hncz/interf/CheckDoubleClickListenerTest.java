package cc.jalnotra.hncz.interf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckDoubleClickListenerTest {
    private int clicks;

    @Test
    public void aSecondClickWithinOneSecondIsIgnored() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new CheckDoubleClickListener(new OnCheckDoubleClick() {
            @Override
            public void onCheckDoubleClick(View v) {
                clicks++;
            }
        }));
        view.performClick();
        view.performClick();
        assertEquals(1, clicks);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        view.performClick();
        assertEquals(2, clicks);
    }
}
