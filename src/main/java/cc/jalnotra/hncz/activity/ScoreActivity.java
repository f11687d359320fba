/*
 * Shows three score rankings, of learners, courses and departments, as tabs on one screen.
 * initData wires the views, gives each ListView an adapter over its own list, and starts three
 * worker threads that request rank types 1, 2 and 3 with a count of 30. Each thread posts its
 * result back to the UI thread, where it replaces the matching list's contents and notifies that
 * adapter. Tab clicks only switch which list and indicator are visible and relabel the column
 * headers; they send no new request.
 */
package cc.jalnotra.hncz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.adapter.ScoreRankAdapter;
import cc.jalnotra.hncz.appinterface.GetRankInfoList;
import cc.jalnotra.hncz.data.RankInfo;

import java.util.ArrayList;
import java.util.List;

public class ScoreActivity extends BaseActivity {
    private ListView studentLV, courseLV, departLV;
    private ScoreRankAdapter studentAdapter, courseAdatper, departAdatper;
    private List<RankInfo> studentList, courseList, departList;
    private TextView studentTV, courseTV, departTV, nameTV, scoreTV;
    private ImageView studentIV, courseIV, departIV, backIV;
    /**
     * Holds the three tab indicators so a tab click can hide them all before showing its own.
     */
    private List<ImageView> ivList;

    @Override
    public void initData() {
        backIV = findViewById(R.id.pcBackIv);
        backIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These lists are created once and handed to the adapters. The worker threads post a refill
        // of them in place with clear and addAll, so each adapter keeps seeing the same list.
        studentList = new ArrayList<>();
        courseList = new ArrayList<>();
        departList = new ArrayList<>();
        ivList = new ArrayList<>();
        studentIV = findViewById(R.id.scoreStudentIV);
        courseIV = findViewById(R.id.scoreCOURSEIV);
        departIV = findViewById(R.id.scoreDepartIV);
        ivList.add(studentIV);
        ivList.add(courseIV);
        ivList.add(departIV);
        studentTV = findViewById(R.id.scoreStudentTV);
        courseTV = findViewById(R.id.scoreCourseTV);
        departTV = findViewById(R.id.scoreDepartTV);
        studentLV = findViewById(R.id.scoreStudentLV);
        courseLV = findViewById(R.id.scoreCourseLV);
        departLV = findViewById(R.id.scoreDepartLV);
        studentAdapter = new ScoreRankAdapter(studentList, ScoreActivity.this);
        courseAdatper = new ScoreRankAdapter(courseList, ScoreActivity.this);
        departAdatper = new ScoreRankAdapter(departList, ScoreActivity.this);
        studentLV.setAdapter(studentAdapter);
        courseLV.setAdapter(courseAdatper);
        departLV.setAdapter(departAdatper);
        nameTV = findViewById(R.id.scoreTV2);
        scoreTV = findViewById(R.id.scoreTV3);
        // The learner tab starts highlighted and the other two are drawn unselected.
        studentTV.setBackgroundResource(R.drawable.search_press);
        courseTV.setBackgroundResource(R.drawable.search_nomal);
        departTV.setBackgroundResource(R.drawable.search_nomal);
        studentTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tab click sets the two header labels, hides every indicator and then shows
                // its own, shows only its own list and highlights only its own label; here the
                // headers read learner and credits.
                nameTV.setText("学员");
                scoreTV.setText("学分");
                for (int i = 0; i < ivList.size(); i++) {
                    ivList.get(i).setVisibility(View.INVISIBLE);
                }
                studentIV.setVisibility(View.VISIBLE);
                studentLV.setVisibility(View.VISIBLE);
                courseLV.setVisibility(View.GONE);
                departLV.setVisibility(View.GONE);
                studentTV.setBackgroundResource(R.drawable.search_press);
                courseTV.setBackgroundResource(R.drawable.search_nomal);
                departTV.setBackgroundResource(R.drawable.search_nomal);

            }
        });
        courseTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same switch for the course tab, with headers course and count.
                nameTV.setText("课程");
                scoreTV.setText("次数");
                for (int i = 0; i < ivList.size(); i++) {
                    ivList.get(i).setVisibility(View.INVISIBLE);
                }
                courseIV.setVisibility(View.VISIBLE);
                studentLV.setVisibility(View.GONE);
                courseLV.setVisibility(View.VISIBLE);
                departLV.setVisibility(View.GONE);
                studentTV.setBackgroundResource(R.drawable.search_nomal);
                courseTV.setBackgroundResource(R.drawable.search_press);
                departTV.setBackgroundResource(R.drawable.search_nomal);
            }
        });
        departTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same switch for the department tab, with headers department and average credits.
                nameTV.setText("部门");
                scoreTV.setText("平均学分");
                for (int i = 0; i < ivList.size(); i++) {
                    ivList.get(i).setVisibility(View.INVISIBLE);
                }
                departIV.setVisibility(View.VISIBLE);
                studentLV.setVisibility(View.GONE);
                courseLV.setVisibility(View.GONE);
                departLV.setVisibility(View.VISIBLE);
                studentTV.setBackgroundResource(R.drawable.search_nomal);
                courseTV.setBackgroundResource(R.drawable.search_nomal);
                departTV.setBackgroundResource(R.drawable.search_press);
            }
        });
        // The three requests run in parallel and may finish in any order; each one touches only
        // the list and adapter of its own rank type.
        new GetRankInfoListThread(1, 30).start();
        new GetRankInfoListThread(2, 30).start();
        new GetRankInfoListThread(3, 30).start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcscoreranklayout);
        initData();
    }

    /**
     * Fetches one ranking off the UI thread. The Handler is made in the constructor, which runs on
     * the UI thread inside initData, so the posted work runs there.
     */
    class GetRankInfoListThread extends Thread {
        private Handler handler;
        private int ranktype;
        private int totalCount;

        public GetRankInfoListThread(int ranktype, int totalCount) {
            handler = new Handler();
            this.ranktype = ranktype;
            this.totalCount = totalCount;
        }

        @Override
        public void run() {
            GetRankInfoList rankInfoRequest = new GetRankInfoList(String.valueOf(ranktype),
                    totalCount);
            // connect runs on this worker thread; its result may be null or empty.
            final List<RankInfo> lRankInfoList = rankInfoRequest.connect();
            // The list is refilled and the adapter is notified on the UI thread, and only when its
            // list has entries.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A null or empty result leaves the previous contents in place rather than
                    // clearing the list.
                    if (lRankInfoList != null && lRankInfoList.size() > 0) {
                        if (ranktype == 1) {
                            studentList.clear();
                            studentList.addAll(lRankInfoList);
                            for (int i = 0; i < studentList.size(); i++) {
                                RankInfo rankInfo = studentList.get(i);
                            }
                        } else if (ranktype == 2) {
                            courseList.clear();
                            courseList.addAll(lRankInfoList);
                        } else if (ranktype == 3) {
                            departList.clear();
                            departList.addAll(lRankInfoList);
                        }
                    }
                    // The list fields are assigned in initData before any thread starts, so in
                    // practice these tests come down to the size checks.
                    if (ranktype == 1) {
                        if (studentList != null && studentList.size() > 0) {
                            studentAdapter.notifyDataSetChanged();
                        }
                    } else if (ranktype == 2) {
                        if (courseList != null && courseList.size() > 0) {
                            courseAdatper.notifyDataSetChanged();
                        }
                    } else if (ranktype == 3) {
                        if (departList != null && departList.size() > 0) {
                            departAdatper.notifyDataSetChanged();
                        }
                    }

                }
            });

        }

    }

}
