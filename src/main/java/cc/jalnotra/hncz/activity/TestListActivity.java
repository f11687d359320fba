/*
 * Lists the exams for the training class whose id arrives as the "tc_id" extra. Pages come from
 * GetTestInfoList on a background thread, and each page is posted back to the main thread,
 * appended to mTestList and shown through ItemAdapter. Pull-down clears the list and resets the
 * page counter before fetching, while pull-up fetches the next page. Tapping an exam checks that
 * the current time lies inside its start and end dates and that its attempt limit is not used up,
 * then opens TestContentAcitivity for a result. Returning from that screen reloads the list from
 * the first page, and a shared progress dialog covers the startup load and each tap.
 */
package cc.jalnotra.hncz.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.appinterface.GetTestInfoList;
import cc.jalnotra.hncz.appinterface.GetTestInfoMessage;
import cc.jalnotra.hncz.data.TestInfo;
import cc.jalnotra.hncz.db.LightDBHelper;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TestListActivity extends Activity
{

    private PullToRefreshListView mPullToRefreshListView;

    private ItemAdapter adapter;
    private GoogleApiClient client;
    private TextView exam_title;
    private ProgressDialog progressDialog;
    /**
     * Page number sent with the next list request. Each fetch increments it after the call,
     * whether or not data came back, and a pull-down or a return from an exam resets it to 0.
     * Example: the first load sends 0 and leaves 1, so a following pull-up asks for page 1.
     */
    private int index = 0;
    private int pageIndex = 0;

    /**
     * Rows shown by ItemAdapter, so its indices are the adapter's 0-based positions. Posted
     * runnables append to it on the main thread, and callers clear it before a reload.
     */
    private List<TestInfo> mTestList = new ArrayList<TestInfo>();
    private String currentId = "";

    private ImageView test_back;

    /**
     * Training class id from the launching intent, sent with every list request; it is null if the
     * extra is missing.
     */
    private String tc_id = "";


    /**
     * The layout must be set before initView looks up its views, and initView also starts the
     * first fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testlist);
        initView();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    private void initView()
    {
        Intent intent = getIntent();
        tc_id = intent.getStringExtra("tc_id");
        test_back = (ImageView) findViewById(R.id.test_back);
        test_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // Shown before the first fetch starts. It is indeterminate and not cancelable, so it stays
        // until a posted fetch result or a rejected tap dismisses it.
        progressDialog = ProgressDialog.show(TestListActivity.this, "", "Loading...", true, false);
        adapter = new ItemAdapter();
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
        exam_title = (TextView) findViewById(R.id.exam_title);
        // BOTH enables pull-down and pull-up, which lead to onPullDownToRefresh and
        // onPullUpToRefresh below.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                String label = DateUtils.formatDateTime(TestListActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Clearing the list and resetting the index before the thread starts makes the
                // fetched page 0 replace the old rows instead of being appended to them.
                mTestList.clear();
                index = 0;
                new getTestInfoListThread(currentId).start();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // No reset here: the thread sends the current index, which the previous fetch
                // already advanced, and appends the result.
                new getTestInfoListThread(currentId).start();
            }
        });
        ListView listView = mPullToRefreshListView.getRefreshableView();

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {
                // The dialog stays visible while the tap is handled. Each rejecting branch
                // dismisses it, and on the launch branch it stays up until the reload started by
                // onActivityResult posts its result.
                if (progressDialog != null)
                {
                    progressDialog.show();
                }

                Date date = new Date(System.currentTimeMillis());
                boolean isInTime = false;
                try
                {
                    // The click position is one past the mTestList index, so every lookup here
                    // uses position - 1. Both bounds are parsed from the row's date strings, and a
                    // parse error jumps to the catch block.
                    isInTime = checkIsInTime(date.getTime(), mTestList.get(position - 1).getSTART_DATE(), mTestList.get(position - 1).getEND_DATE());
                    if (isInTime)
                    {
                        // An ATTEMPT_LIMIT of 0 or less means unlimited attempts. Example: limit 3
                        // with 3 attempts used blocks the exam, while limit 3 with 2 used opens
                        // it.
                        if (mTestList.get(position - 1).getATTEMPT_LIMIT() > 0 && mTestList.get(position - 1).getLattemptnumber() >= mTestList.get(position - 1).getATTEMPT_LIMIT())
                        {
                            progressDialog.dismiss();
                            showDialog_TestNumber();
                        }
                        else
                        {
                            // The exam id, end date and pass score are passed as strings;
                            // Time_Limit keeps the type returned by its getter.
                            Intent intent = new Intent(TestListActivity.this, TestContentAcitivity.class);
                            intent.putExtra("ExamID", "" + adapter.getItem(position - 1).getExamID());
                            intent.putExtra("Time_Limit", adapter.getItem(position - 1).getTime_Limit());
                            intent.putExtra("END_DATE", "" + adapter.getItem(position - 1).getEND_DATE());
                            intent.putExtra("pass_score", "" + adapter.getItem(position - 1).getPassScore());
                            intent.putExtra("witchPage", "培訓考試");
                            // Request code 0. When this screen returns, onActivityResult reloads
                            // the list.
                            startActivityForResult(intent, 0);
                        }
                    }
                    else
                    {
                        if (progressDialog != null)
                        {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(TestListActivity.this, "不在考试时间范围内", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    // Date parse failures and out-of-range positions end up here, and the tap then
                    // logs a stack trace and closes the progress dialog.
                    e.printStackTrace();
                    if (progressDialog != null)
                    {
                        progressDialog.dismiss();
                    }
                }
            }
        });
        // First fetch at startup; index is still 0 here, so it loads the first page.
        new getTestInfoListThread("").start();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Returns true only when nowTime lies strictly between the two parsed instants, so a time
     * equal to the start or the end counts as outside. Both strings must match yyyy/MM/dd HH:mm:ss
     * and are read in the device's default time zone. Otherwise parse throws, and the caller's
     * catch handles it.
     */
    public boolean checkIsInTime(long nowTime, String startTime, String endTime) throws Exception
    {
        boolean flag = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        Date mStartTime = sdf.parse(startTime);
        Date mEndTime = sdf.parse(endTime);

        long startMillis = mStartTime.getTime();
        long endMillis = mEndTime.getTime();
        if (nowTime > startMillis && nowTime < endMillis)
        {
            flag = true;
        }

        return flag;
    }

    /**
     * Asks the user to confirm taking the exam at mTestList index position - 1, showing the
     * attempts used and the attempts left. getTestInfoThread opens it when the server answers Type
     * 1.
     */
    public void showDialog_Test(final int position)
    {
        String limitNumber = "不限";
        TestInfo testInfo = mTestList.get(position - 1);
        String end_date = testInfo.getEND_DATE();
        Log.e("end_date", end_date);
        final int lattemptnumber = testInfo.getLattemptnumber();
        final int attempt_limit = testInfo.getATTEMPT_LIMIT();
        // An attempt_limit of 0 keeps the unlimited label. Otherwise the remaining count is shown;
        // for example, limit 5 with 2 used shows 3. A count of 0 or less shows the limit-reached
        // dialog instead.
        if (attempt_limit != 0)
        {
            if (attempt_limit - lattemptnumber > 0)
            {
                limitNumber = String.valueOf((attempt_limit - lattemptnumber));
            }
            else
            {
                showDialog_TestNumber();
                return;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through its two buttons.
        builder.setCancelable(false);
        builder.setTitle("提示！");
        builder.setMessage("您的考试次数为:" + lattemptnumber + "次," + "剩余次数:" + limitNumber + "," + "确定要参加考试吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (TestListActivity.this != null)
                {
                    Intent intent = new Intent(TestListActivity.this, TestContentAcitivity.class);
                    intent.putExtra("ExamID", "" + adapter.getItem(position - 1).getExamID());
                    intent.putExtra("Time_Limit", adapter.getItem(position - 1).getTime_Limit());
                    intent.putExtra("pass_score", "" + adapter.getItem(position - 1).getPassScore());
                    Log.e("pass_score", "" + adapter.getItem(position - 1).getPassScore());
                    // Unlike the list tap, this launch uses startActivity and sends no END_DATE,
                    // so returning from the exam does not trigger the reload in onActivityResult.
                    startActivity(intent);

                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press (RESULT_CANCELED) or a graded exam (RESULT_OK) reloads the list from page 0.
        if (resultCode == RESULT_CANCELED || resultCode == RESULT_OK)
        {
            mTestList.clear();
            index = 0;
            new getTestInfoListThread(currentId).start();
        }
    }

    /**
     * Tells the user the exam's attempt limit is reached; its only button just closes the dialog.
     */
    private void showDialog_TestNumber()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("提示！");
        builder.setMessage("您的考试次数已到,不能参加考试!");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Binds mTestList to the rows. getItem takes a 0-based list index, which is why the click
     * handlers subtract one from ListView positions.
     */
    class ItemAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return mTestList.size();
        }

        @Override
        public TestInfo getItem(int position)
        {
            return mTestList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so only new rows are
            // inflated and searched for their child views.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(TestListActivity.this).inflate(R.layout.test_item_adapter, parent, false);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.endTime = (TextView) convertView.findViewById(R.id.endTime);
                holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
                holder.hightScore = (TextView) convertView.findViewById(R.id.hightscore);
                holder.lowScore = (TextView) convertView.findViewById(R.id.lowscore);
                holder.image = (ImageView) convertView.findViewById(R.id.image);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every bound text is rewritten on each call, since a recycled row still holds the
            // texts of the exam it showed before.
            holder.startTime.setText("开始时间:" + mTestList.get(position).getSTART_DATE());
            holder.endTime.setText("结束时间:" + mTestList.get(position).getEND_DATE());
            holder.hightScore.setText("考试最高分 :" + mTestList.get(position).gethighscore());
            holder.lowScore.setText("及格分 :" + mTestList.get(position).getPassScore());
            holder.title.setText(mTestList.get(position).getExamTitle());
            return convertView;
        }

        private class ViewHolder
        {
            public TextView title;
            public TextView hightScore;
            public TextView lowScore;
            public TextView startTime;
            public TextView endTime;
            public ImageView image;

        }
    }

    /**
     * 获取列表信息
     */
    class getTestInfoListThread extends Thread
    {
        /**
         * Holds the fetched page between the background call and the posted runnable that reads
         * it.
         */
        List<TestInfo> textList = null;
        /**
         * Created in the constructor, which runs on the main thread at every shown call site.
         * Posted runnables therefore run on the main thread, where the views and mTestList are
         * touched.
         */
        private Handler handler = new Handler();

        public getTestInfoListThread(String Type_id)
        {
        }

        @Override
        public void run()
        {
            // Without a stored user mail no request is made and nothing is posted, so the progress
            // dialog and the refresh indicator are left as they are.
            if (LightDBHelper.getUserMail(TestListActivity.this) != null)
            {
                // Requests page index with 10 items for the stored user and the class id; index is
                // incremented even when the call returns null.
                textList = new GetTestInfoList(index, 10, LightDBHelper.getUserMail(TestListActivity.this), tc_id).connect();
                index++;
                handler.post(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        if (progressDialog != null)
                        {
                            progressDialog.dismiss();
                        }
                        // Ends the pull indicator whether or not the page had data.
                        mPullToRefreshListView.onRefreshComplete();


                        if (textList != null)
                        {
                            // Each fetched page follows the previous ones. A reload replaces the
                            // rows only because callers cleared mTestList beforehand.
                            mTestList.addAll(textList);
                            Log.e("mTestList", "" + mTestList.get(0).gethighscore());
                            adapter.notifyDataSetChanged();
                        }
                        else
                        {
                            // A null result is taken to mean there is no more data.
                            Toast.makeText(TestListActivity.this, "已经没有数据供刷新了", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取考试信息
     */
    class getTestInfoThread extends Thread
    {
        /**
         * Bound to the constructing thread, which is the main thread when the instance is created
         * from a UI callback.
         */
        private Handler handler = new Handler();
        private String ExamID;
        /**
         * ListView position of the tapped row, handed to showDialog_Test, which subtracts one.
         */
        private int position;

        public getTestInfoThread(String examID, int position)
        {
            ExamID = examID;
            this.position = position;
        }

        @Override
        public void run()
        {
            // Asks the server about the exam; the Type and Message fields of the JSON reply decide
            // what happens next.
            String result = new GetTestInfoMessage(ExamID).connect();

            try
            {
                JSONObject jsonObject = new JSONObject(result);

                // optString yields an empty string when a field is missing. That matches neither
                // branch below, so the runnable then only dismisses the dialog.
                final String type = jsonObject.optString("Type");
                final String message = jsonObject.optString("Message");
                handler.post(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        if (progressDialog != null)
                        {
                            progressDialog.dismiss();
                        }
                        // Type 0 shows the server's message and stops; Type 1 opens the
                        // confirmation dialog.
                        if ("0".equals(type))
                        {
                            Toast.makeText(TestListActivity.this, message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else if ("1".equals(type))
                        {
                            showDialog_Test(position);
                        }
                    }
                });
            }
            catch (JSONException e)
            {

                // A reply that is not valid JSON posts nothing, so the progress dialog is not
                // dismissed.
                e.printStackTrace();
            }
        }
    }
}
