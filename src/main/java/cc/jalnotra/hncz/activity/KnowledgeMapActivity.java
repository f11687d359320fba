/*
 * Shows eight tappable panels that all open the same Knowledge_Channel_Activity screen, plus a
 * back button that closes this one. The panels are gathered into viewList so one loop can attach
 * identical listeners. No panel passes any extra, so the opened screen cannot tell which one was
 * tapped.
 */
package cc.jalnotra.hncz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeMapActivity extends BaseActivity {
    private LinearLayout l1, l2, l3, l4, l5, l6, l7, l8;
    private List<LinearLayout> viewList;

    private ImageView backIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.knowledge_layout);
        backIV = (ImageView) findViewById(R.id.pcBackIv);
        backIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A new panel needs its own findViewById and add below; the loop then covers it without
        // further changes.
        viewList = new ArrayList<LinearLayout>();
        l1 = (LinearLayout) findViewById(R.id.hn_knowledge_ll_1);
        l2 = (LinearLayout) findViewById(R.id.hn_knowledge_ll_2);
        l3 = (LinearLayout) findViewById(R.id.hn_knowledge_ll_3);
        l4 = (LinearLayout) findViewById(R.id.hn_knowledge_ll_4);
        l5 = (LinearLayout) findViewById(R.id.hn_knowledge_ll_5);
        l6 = (LinearLayout) findViewById(R.id.hn_knowledge_ll_6);
        l7 = (LinearLayout) findViewById(R.id.hn_knowledge_ll_7);
        l8 = (LinearLayout) findViewById(R.id.hn_knowledge_ll_8);
        viewList.add(l1);
        viewList.add(l2);
        viewList.add(l3);
        viewList.add(l4);
        viewList.add(l5);
        viewList.add(l6);
        viewList.add(l7);
        viewList.add(l8);
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // No extras are added, so every panel leads to the same list screen.
                    Intent intent = new Intent(KnowledgeMapActivity.this,
                            Knowledge_Channel_Activity.class);
                    startActivity(intent);
                }
            });
        }
    }
}
