/*
 * Shows a static screen from directseeding_layout with a fixed title and a back button that closes
 * the activity; it loads no data.
 */
package cc.jalnotra.hncz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;

public class DirectSeeding extends BaseActivity{

    private ImageView backIv; /*返回按钮*/
    private TextView title; /*页面标题*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.directseeding_layout);

        backIv = (ImageView) findViewById(R.id.pcBackIv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // pc_title and pcBackIv are the same header ids CourseChannelActivity uses.
        title = (TextView) findViewById(R.id.pc_title);
        title.setText("直播");
    }
}
