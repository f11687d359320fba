/*
 * Shows the courses of one training class in a pull-to-refresh list, loading either required or
 * elective courses from the server ten at a time. onCreate, onResume and the list's pull gestures
 * set the shared page counter and start one of two AsyncTasks. Each task fetches in the
 * background, then on the UI thread clears its own accumulated list for page 0 or appends to it,
 * and hands that list to the shared adapter. flag picks which task a refresh or resume runs, and
 * tc_state decides whether tapping a row opens the video player.
 */
package cc.jalnotra.hncz.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.adapter.MyClasscourseAdapter;
import cc.jalnotra.hncz.appinterface.GetTC_ClassELECourseList;
import cc.jalnotra.hncz.appinterface.GetTC_ClassRequiredCourseList;
import cc.jalnotra.hncz.application.MyApplication;
import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.db.LightDBHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的班级--中的课程（包含必修课和选修课）
 *
 */
public class TrainClass_CourseActivity extends BaseActivity {
    private TextView button1, button2;
    private ProgressDialog progressDialog;
    /**
     * Set in onDestroy so that tasks finishing later return before touching the dialog, adapter or
     * list view.
     */
    private boolean destroyed = false;
    private MyClasscourseAdapter mAdapter;
    private ImageView back;
    private String tc_id, tc_state;// 班级id

    private PullToRefreshListView pullToRefreshListView;
    /**
     * Accumulates elective course pages; only getELECourseListTask fills it.
     */
    List<MyClassListInfo> unFinish_cinemaList = new ArrayList<MyClassListInfo>();
    /**
     * Accumulates required course pages; only getRequiredCourseListTask fills it.
     */
    List<MyClassListInfo> finish_cinemaList = new ArrayList<MyClassListInfo>();
    private MyApplication app = null;

    public boolean flag = true;// 选必修课 false 是选修课 ;true 是必修课

    /**
     * Zero-based page index sent with each request and shared by both tasks. It is reset to
     * PAGEINDEX for a fresh load, raised on pull-up, and lowered again when a page comes back
     * null.
     */
    private int page = 0;// 分页1
    private int PAGEINDEX = 0;// 分页2

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myclasscourse);

        Intent intent = getIntent();
        tc_id = intent.getStringExtra("tc_id");// 得到班级id
        // Compared with "1" and "0" in the row click handler to decide whether a course can be
        // played.
        tc_state = intent.getStringExtra("tc_state");// 报名状态
        button1 = (TextView) findViewById(R.id.button1);
        button2 = (TextView) findViewById(R.id.button2);
        button2.setVisibility(View.GONE);
        // progressDialog is still null here, so this call only styles the buttons and sets flag;
        // the dialog is created at the end of onCreate.
        button1Backgroud();

        button1Backgroud();
        page = PAGEINDEX;
        // onResume runs after onCreate, so on first open the required list is requested here and
        // again from onResume. Both requests use page 0, so each clears the list before adding.
        new getRequiredCourseListTask().execute();
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                button2Backgroud();
                page = PAGEINDEX;
                new getELECourseListTask().execute();
            }
        });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // BOTH enables pull-down, which reloads from page 0, and pull-up, which fetches the next
        // page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            final PullToRefreshBase<ListView> refreshView) {
                        if (flag) {
                            page = PAGEINDEX;
                            new getRequiredCourseListTask().execute();
                        } else {
                            page = PAGEINDEX;
                            new getELECourseListTask().execute();
                        }
                    }

                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (flag) {
                            // page is raised before the task reads it in doInBackground, so the
                            // task fetches the next page. A null page moves it back.
                            page++;
                            new getRequiredCourseListTask().execute();
                        } else {
                            page++;
                            new getELECourseListTask().execute();
                        }
                    }
                });

        mAdapter = new MyClasscourseAdapter(TrainClass_CourseActivity.this);
        pullToRefreshListView.setAdapter(mAdapter);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if ("1".equals(tc_state)) {
                    // Subtracting one maps the list view's position, which counts the
                    // pull-to-refresh header row, to the adapter's index.
                    toPlayPage(mAdapter.getItem(position - 1));
                } else if ("0".equals(tc_state)) {
                    Toast.makeText(TrainClass_CourseActivity.this, "等待审核通过",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TrainClass_CourseActivity.this, "请先报名",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Created last and shown at once; it is indeterminate and not cancelable, so it stays up
        // until a task's onPostExecute dismisses it.
        progressDialog = ProgressDialog.show(TrainClass_CourseActivity.this,
                "", "Loading...", true, false);
    }

    /**
     * Copies the course's fields into extras for ykVideoActivity; the online URL is sent under
     * both "Uri" and "ONLINE_URL".
     */
    public void toPlayPage(MyClassListInfo userInfo) {
        Intent intent;
        intent = new Intent(TrainClass_CourseActivity.this,
                ykVideoActivity.class);
        intent.putExtra("Uri", userInfo.getONLINE_URL());
        intent.putExtra("DESCRIPTION", userInfo.getDESCRIPTION());
        intent.putExtra("CourseNumber", userInfo.getCourse_Number());
        intent.putExtra("Course_Name", userInfo.getCourse_Name());
        intent.putExtra("Teachername", userInfo.getTeachername());
        intent.putExtra("Course_Type", userInfo.getCourse_Type());
        intent.putExtra("Duration", userInfo.getDuration());
        intent.putExtra("Credit_hour", userInfo.getCredit_hour());
        intent.putExtra("CurrentProgress", userInfo.getCurrentProgress());
        Log.i("sssCourseType", userInfo.getCourseType());
        intent.putExtra("CourseType", userInfo.getCourseType());
        intent.putExtra("ONLINE_URL", userInfo.getONLINE_URL());
        intent.putExtra("LastLocation", userInfo.getLastLocation());
        Log.i("courseadapter2视频进度", "--->" + userInfo.getLastLocation());
        intent.putExtra("Course_img", userInfo.getCourse_img());

        startActivity(intent);
        Log.e("toPlayPage", "CourseAdapter2:" + userInfo.toString());
    }

    /**
     * Styles button1 as selected and button2 as unselected, switches flag to required courses, and
     * reshows the loading dialog once it exists; the caller must start the matching task.
     */
    private void button1Backgroud() {
        button1.setTextColor(getResources().getColor(R.color.titlebackground));
        button1.setBackgroundResource(R.drawable.left_white_drawable);
        button2.setBackgroundResource(R.drawable.right_blue_drawable);
        button2.setTextColor(Color.parseColor("#ffffff"));

        flag = true;
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Mirror of button1Backgroud for the elective tab, setting flag to false.
     */
    private void button2Backgroud() {
        button2.setTextColor(getResources().getColor(R.color.titlebackground));
        button2.setBackgroundResource(R.drawable.right_white_drawable);
        button1.setBackgroundResource(R.drawable.left_blue_drawable);
        button1.setTextColor(Color.parseColor("#ffffff"));

        flag = false;
        if (progressDialog != null) {
            progressDialog.show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads the current tab from the first page, so the list
        // is rebuilt from fresh data.
        if (flag) {
            page = PAGEINDEX;
            new getRequiredCourseListTask().execute();
        } else {
            page = PAGEINDEX;
            new getELECourseListTask().execute();
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // Dismissed here because tasks that finish after destroyed is set return early and would
        // no longer dismiss it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


    private class getELECourseListTask extends AsyncTask<Void, Void, String[]> {

        private List<MyClassListInfo> unFinishInfoList = null;

        @Override
        protected String[] doInBackground(Void... params) {

            // Runs on a background thread and reads page as it stands at that moment. The result
            // is kept in a field for onPostExecute, which treats null as no more data.
            unFinishInfoList = new GetTC_ClassELECourseList(
                    LightDBHelper.getUserMail(TrainClass_CourseActivity.this),
                    tc_id, page, 10).connect();
            return null;
        }

        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            if (destroyed) {
                return;
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (unFinishInfoList != null) {
                // Page 0 means a fresh load, so earlier pages are dropped and later pages append.
                // For example, a pull-down clears the list and adds page 0's ten rows, then a
                // pull-up adds page 1's rows after them.
                if (page == 0) {
                    unFinish_cinemaList.clear();
                }
                unFinish_cinemaList.addAll(unFinishInfoList);

            } else {
                Toast.makeText(TrainClass_CourseActivity.this, "无更多数据",
                        Toast.LENGTH_SHORT).show();
                // Undoes the pull-up increment: at page 3 with a null result, page returns to 2,
                // so the next pull-up asks for page 3 again. Page 0 stays at 0.
                if (page > 0) {
                    page--;
                }
            }
            // Points the shared adapter at the elective list even when nothing new arrived, so
            // switching to this tab shows its rows.
            mAdapter.setData(unFinish_cinemaList);
            mAdapter.notifyDataSetChanged();
            // 下拉控件运行结束
            pullToRefreshListView.onRefreshComplete();
        }


    }

    private class getRequiredCourseListTask extends
            AsyncTask<Void, Void, String[]> {

        private List<MyClassListInfo> finishInfoList = null;

        @Override
        protected String[] doInBackground(Void... params) {
            // Same request as the elective task but for required courses: page size 10, keyed by
            // the stored user mail and tc_id.
            finishInfoList = new GetTC_ClassRequiredCourseList(
                    LightDBHelper.getUserMail(TrainClass_CourseActivity.this),
                    tc_id, page, 10).connect();
            return null;
        }

        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            if (destroyed) {
                return;
            }
            // Closes the pull-to-refresh indicator; this task does so before updating the list,
            // while the elective task does it afterwards.
            pullToRefreshListView.onRefreshComplete();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (finishInfoList != null) {
                if (page == 0) {
                    finish_cinemaList.clear();
                }
                finish_cinemaList.addAll(finishInfoList);

            } else {
                Toast.makeText(TrainClass_CourseActivity.this, "无更多数据",
                        Toast.LENGTH_SHORT).show();
                if (page > 0) {
                    page--;
                }
            }
            // Refills the adapter from the required list, replacing whatever tab it showed before.
            mAdapter.setData(finish_cinemaList);
            mAdapter.notifyDataSetChanged();
        }

    }
}
