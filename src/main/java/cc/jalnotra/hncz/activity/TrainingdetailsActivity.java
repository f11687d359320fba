/*
 * Shows the details of one training class handed over by the calling screen. onCreate sets the
 * layout, then initView looks up the views, reads the TrainClassInfo from the "info" extra and
 * copies its name, plan, synopsis, target, remark and student count into the text views. The back
 * icon calls onBackPressed.
 */
package cc.jalnotra.hncz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.data.TrainClassInfo;

/**
 * 培训详情
 */
public class TrainingdetailsActivity extends BaseActivity {


    private ImageView back;
    private TextView tc_Synopsis,tc_Remark,tc_Plan,tc_Target,title,tc_StudentCount;
    private TrainClassInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_one);
        initView();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        tc_Synopsis = (TextView) findViewById(R.id.tc_Synopsis);
        tc_Remark = (TextView) findViewById(R.id.tc_Remark);
        tc_Plan = (TextView) findViewById(R.id.tc_Plan);
        tc_Target = (TextView) findViewById(R.id.tc_Target);
        tc_StudentCount = (TextView) findViewById(R.id.tc_StudentCount);

        // Callers must put a TrainClassInfo under "info". getSerializableExtra returns null when
        // it is missing, and the getter calls below would then throw a NullPointerException.
        info = (TrainClassInfo) getIntent().getSerializableExtra("info");

        title.setText(info.getTc_Name());
        tc_Plan.setText(info.getTc_Plan());
        tc_Synopsis.setText(info.getTc_Synopsis());
        tc_Target.setText(info.getTc_Target());
        tc_Remark.setText(info.getTc_Remark());
        tc_StudentCount.setText(info.getTc_StudentCount());


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
