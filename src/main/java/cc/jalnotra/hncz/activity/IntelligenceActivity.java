/*
 * Shows a radar chart of two sets of seven scores, fetched off the main thread. onCreate wires the
 * back and recommend views, then starts GetIntelligenceDataThread. Its run() calls
 * GetIntelligenceData.connect() and rescales each average and single count against the result's
 * max count. It then posts both arrays to RadarView.setData through a Handler made on the main
 * thread, and the arrays are passed as fields of the thread object.
 */
package cc.jalnotra.hncz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.appinterface.GetIntelligenceData;
import cc.jalnotra.hncz.data.IntelligenceData;
import cc.jalnotra.hncz.view.RadarView;

public class IntelligenceActivity extends BaseActivity {
    private RadarView radarView;
    /**
     * Replaced by the worker thread with the fetched result; if connect() returns null it keeps
     * the empty instance made in onCreate.
     */
    private IntelligenceData data;
    ImageView back;
    TextView recommend;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intelligence_activity);
        back = (ImageView) findViewById(R.id.back);
        recommend = (TextView) findViewById(R.id.recommend);
        radarView = (RadarView) findViewById(R.id.radarView);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The three extras are fixed literals and are not taken from the fetched data.
        recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntelligenceActivity.this, CourseChannelActivity.class);
                intent.putExtra("Channel_name","智能导学");
                intent.putExtra("post","post");
                intent.putExtra("guess","猜你喜欢");
                startActivity(intent);
            }
        });
        data = new IntelligenceData();
        // Started after radarView is looked up, so the runnable posted from run() finds the view
        // already assigned.
        GetIntelligenceDataThread thread = new GetIntelligenceDataThread(IntelligenceActivity.this);
        thread.start();
    }

    class GetIntelligenceDataThread extends Thread {
        Context context;
        Handler handler;

        public GetIntelligenceDataThread(Context context) {
            this.context = context;
            // The no-argument Handler binds to the Looper of the thread running this constructor,
            // which is onCreate's main thread, so runnables posted later from run() execute on the
            // UI thread.
            handler = new Handler();
        }

        float[] avg = null;
        float[] single = null;

        /**
         * Gives a count as a percentage of maxCount in float arithmetic: 30 with maxCount 120
         * gives 25. A zero maxCount yields Infinity or NaN rather than an exception.
         */
        public float getSwitchData(float data, float maxCount) {
            return (data * 100) / maxCount;
        }

        @Override
        public void run() {
            // connect() runs here on the worker thread; a null result skips the scaling and leaves
            // avg and single null when they are posted.
            IntelligenceData temp = new GetIntelligenceData(context).connect();
            if (temp != null) {
                data = temp;
                // Both arrays list the seven categories in the same order, so index i of avg and
                // of single refer to the same category.
                avg = new float[]{
                        getSwitchData(data.getAvgCount().getZzlljy(), data.getMaxCount()),
                        getSwitchData(data.getAvgCount().getZcfgjy(), data.getMaxCount()),
                        getSwitchData(data.getAvgCount().getXljk(), data.getMaxCount()),
                        getSwitchData(data.getAvgCount().getYwzspx(), data.getMaxCount()),
                        getSwitchData(data.getAvgCount().getKxrwsyjy(), data.getMaxCount()),
                        getSwitchData(data.getAvgCount().getSxll(), data.getMaxCount()),
                        getSwitchData(data.getAvgCount().getDxxy(), data.getMaxCount()),
                };
                single = new float[]{
                        getSwitchData(data.getSingleCount().getZzlljy_s(), data.getMaxCount()),
                        getSwitchData(data.getSingleCount().getZcfgjy_s(), data.getMaxCount()),
                        getSwitchData(data.getSingleCount().getXljk_s(), data.getMaxCount()),
                        getSwitchData(data.getSingleCount().getYwzspx_s(), data.getMaxCount()),
                        getSwitchData(data.getSingleCount().getKxrwsyjy_s(), data.getMaxCount()),
                        getSwitchData(data.getSingleCount().getSxll_s(), data.getMaxCount()),
                        getSwitchData(data.getSingleCount().getDxxy_s(), data.getMaxCount())
                };
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    radarView.setData(avg, single);
                }
            });
        }
    }
}
