/*
 * Plays a downloaded video and keeps its resume point in the pathInfo table. onCreate seeks to the
 * saved "timeNode", and onPause writes the current position back, converted by toMillis and
 * toTimeNode. The completion listener sets finished, which onPause stores as state 1.
 */
package cc.jalnotra.hncz.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.data.PathInfo;
import cc.jalnotra.hncz.db.dao.PathInfoDao;

import java.util.Locale;

/**
 * 本地视频：播放已下载的 "pathName"，从 "timeNode"（HHmmss）处开始；暂停时把位置写回 pathInfo 表中 "id" 那一行，
 * 播放完时 state 记为 1（下次从头播放）。
 */
public class VideoPlayerActivity extends BaseActivity {
    private VideoView vv;
    private PathInfoDao pathInfoDao;
    /**
     * Set only by the completion listener and never cleared, so a pause after the end of the video
     * still stores state 1.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        pathInfoDao = new PathInfoDao(this);
        vv = (VideoView) findViewById(R.id.vv);
        vv.setMediaController(new MediaController(this));
        vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finished = true;
            }
        });
        vv.setVideoPath(getIntent().getStringExtra("pathName"));
        vv.seekTo(toMillis(getIntent().getStringExtra("timeNode")));
        vv.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PathInfo pathInfo = pathInfoDao.findPathInfoById(Integer.valueOf(getIntent().getStringExtra("id")));
        // Writes back only when the looked-up row has a positive id.
        if (pathInfo.getId() > 0) {
            pathInfo.setTimeNode(toTimeNode(vv.getCurrentPosition()));
            pathInfo.setState(finished ? 1 : 0);
            pathInfoDao.update(pathInfo);
        }
    }

    /** "HHmmss" 转为毫秒；其他形式（如 "0"）从头开始。 */
    static int toMillis(String timeNode) {
        // Anything but exactly six digits, such as "0", starts from the beginning. Minutes and
        // seconds are not limited to 59, so "000090" gives 90 seconds.
        if (timeNode == null || !timeNode.matches("\\d{6}")) {
            return 0;
        }
        int h = Integer.parseInt(timeNode.substring(0, 2));
        int m = Integer.parseInt(timeNode.substring(2, 4));
        int s = Integer.parseInt(timeNode.substring(4, 6));
        // Example: "013005" gives h=1, m=30, s=5, which is ((60+30)*60+5)*1000 = 5405000 ms.
        return ((h * 60 + m) * 60 + s) * 1000;
    }

    /**
     * Inverse of toMillis, dropping milliseconds. For example, 5405999 ms gives s=5405, then 1
     * hour, 90%60=30 minutes and 5 seconds, which is "013005".
     */
    static String toTimeNode(int ms) {
        int s = ms / 1000;
        return String.format(Locale.US, "%02d%02d%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
