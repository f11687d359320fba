/*
 * Streams the "url" extra in a VideoView with the standard media controls and starts at once. A
 * relative address is first prefixed with the course server.
 */
package cc.jalnotra.hncz.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;

/**
 * 在线视频：播放 "url"；相对地址补上课程服务器，与 ykVideoActivity 相同。
 */
public class VideoActivity extends BaseActivity {
    private VideoView vv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        vv = (VideoView) findViewById(R.id.vv);
        vv.setMediaController(new MediaController(this));
        String url = getIntent().getStringExtra("url");
        if (url != null && !url.startsWith("http")) {
            url = "http://school.example" + url;
        }
        if (url != null) {
            vv.setVideoURI(Uri.parse(url));
            vv.start();
        }
    }
}
