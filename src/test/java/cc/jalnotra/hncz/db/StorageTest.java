/*
 * Tests the pathInfo table and the saved study progress through the code that uses them, not
 * through the DAO alone. tap() puts one PathInfo in a PlayCourseAdapter row, clicks its play
 * layout on a throwaway host activity, and returns the Intent for VideoPlayerActivity.
 * readStudyInfo() serializes an object and reads it back with ykVideoActivity's non-public stream
 * opener. Unlike the AppTest subclasses, this test starts no stub server, and it sets the current
 * user and the network state itself.
 */
package cc.jalnotra.hncz.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.VideoView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.VideoPlayerActivity;
import cc.jalnotra.hncz.activity.ykVideoActivity;
import cc.jalnotra.hncz.adapter.PlayCourseAdapter;
import cc.jalnotra.hncz.data.Node;
import cc.jalnotra.hncz.data.PathInfo;
import cc.jalnotra.hncz.data.UserStudyInfoList;
import cc.jalnotra.hncz.db.dao.PathInfoDao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The pathInfo rows of downloaded videos and the saved study progress, as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aFinishedVideoRestartsAndAnotherUsersRowIsNotResumed() {
        // The current user is u1. The only stored row for course c1 belongs to u2, so its position
        // must not be resumed.
        LightDBHelper.setUserMail(app, "u1");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PathInfoDao dao = new PathInfoDao(app);
        dao.addPathInfo(row("c1", "u2"));
        // The tapped row carries no user id. The expected extras (start "000000", state "0",
        // username u1) show that u2's row was not used.
        Intent first = tap(row("c1", null));
        assertEquals("000000", first.getStringExtra("timeNode"));
        assertEquals("0", first.getStringExtra("state"));
        assertEquals("u1", first.getStringExtra("username"));

        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, first).setup();
        // Fakes the end of playback by calling the VideoView's completion listener directly. The
        // pause after it runs the player's onPause while the finished state is set.
        shadowOf((VideoView) player.get().findViewById(R.id.vv)).getOnCompletionListener().onCompletion(null);
        player.pause();
        Intent again = tap(row("c1", null));
        // A finished video restarts from "0" with state "1". The table now holds two rows, so u1
        // got a row of their own next to u2's.
        assertEquals("0", again.getStringExtra("timeNode"));
        assertEquals("1", again.getStringExtra("state"));
        assertEquals(2, dao.listPathInfo().size());
    }

    @Test
    public void savedStudyProgressReadsBackThroughThePlayersReader() throws Exception {
        Node node = new Node();
        node.setNodeID("n1");
        node.setStatus("I");
        node.setTime("42");
        UserStudyInfoList saved = new UserStudyInfoList("C100", "", "50", "42", "n1", Arrays.asList(node));
        UserStudyInfoList read = (UserStudyInfoList) readStudyInfo(saved);
        assertEquals("C100", read.getCourseNumber());
        assertEquals("42", read.getNodeList().get(0).getTime());
        assertEquals("I", read.getNodeList().get(0).getStatus());
        // A File is Serializable but is not a java.lang or java.util type, so the reader refuses
        // it with InvalidClassException.
        assertThrows(InvalidClassException.class, () -> readStudyInfo(new File("x")));
    }

    /**
     * Builds a row whose file name and course name follow from the course id, with the play
     * position at "000000". A null userId leaves the user unset.
     */
    private static PathInfo row(String courseId, String userId) {
        PathInfo p = new PathInfo();
        p.setCourseId(courseId);
        p.setCourseName("Course " + courseId);
        p.setPathName("/sdcard/" + courseId + ".mp4");
        p.setTimeNode("000000");
        p.setUserId(userId);
        return p;
    }

    /** Taps the row of PlayCourseAdapter and returns the player it started. */
    private static Intent tap(PathInfo pathInfo) {
        // A plain Activity is enough as host; the player Intent is read back from its shadow
        // instead of being launched.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null convertView and parent, getView inflates a fresh row for the single item at
        // position 0.
        new PlayCourseAdapter(Arrays.asList(pathInfo), host).getView(0, null, null).findViewById(R.id.playlayout).performClick();
        Intent i = shadowOf(host).getNextStartedActivity();
        assertTrue("no player started", i != null && i.getComponent().getClassName().equals(VideoPlayerActivity.class.getName()));
        return i;
    }

    /** Writes o as FileHelper writes ".studyinfo" and reads it with ykVideoActivity.openStudyInfoStream. */
    private static Object readStudyInfo(Object o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(bytes)) {
            oos.writeObject(o);
        }
        // Looked up by reflection because openStudyInfoStream is not public. It is invoked with a
        // null receiver, so it must be static.
        Method open = ykVideoActivity.class.getDeclaredMethod("openStudyInfoStream", InputStream.class);
        open.setAccessible(true);
        try (ObjectInputStream ois = (ObjectInputStream) open.invoke(null, new ByteArrayInputStream(bytes.toByteArray()))) {
            return ois.readObject();
        }
    }
}
