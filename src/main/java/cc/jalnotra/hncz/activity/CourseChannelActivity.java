/*
 * Shows a channel's courses in a pull-to-refresh list with two tabs, keyed "post" and "guess".
 * Each key names an intent extra that supplies the channel string for requests. Background threads
 * fetch pages of 10 through GetCourseInfoList and post results back through a Handler built on the
 * UI thread, where they are appended to myClassListInfoList behind the adapter. temp_name records
 * the selected tab and Page the last requested page. Each thread remembers the tab it started
 * under and drops its results if the tab has changed since.
 */
package cc.jalnotra.hncz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.adapter.CourseAdapter2;
import cc.jalnotra.hncz.appinterface.GetCourseInfoList;
import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.db.LightDBHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CourseChannelActivity extends BaseActivity {

    private ImageView backIV; //页面返回
    private TextView title; //当前页面标题
    private Button recommend_btn, guess_btn; //推荐-猜你喜欢
    private PullToRefreshListView lv; //课程列表
    private CourseAdapter2 courseAdapter2;
    private List<MyClassListInfo> myClassListInfoList;
    /**
     * One-based page number; a tab switch resets it to 1 and each pull increments it before the
     * request.
     */
    private int Page = 1;
    private String temp_name;

    @Override
    public void initData() {
        backIV = (ImageView) findViewById(R.id.pcBackIv);
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseChannelActivity.this.finish();
            }
        });
        title = (TextView) findViewById(R.id.pc_title);
        if (getIntent().getStringExtra("Channel_name") != null) {
            title.setText(getIntent().getStringExtra("Channel_name"));
        }
        // Starts on the post tab to match the preselected recommend button.
        temp_name = "post";
        recommend_btn = (Button) findViewById(R.id.tuijian_1);
        guess_btn = (Button) findViewById(R.id.tuijian_2);
        recommend_btn.setSelected(true); //默认选择为推荐课程
        recommend_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the tab already selected does nothing. Switching clears the list at
                // once and restarts at page 1 for the new tab, and results still in flight for the
                // old tab are dropped by the tab check in each thread.
                if (temp_name.equals("guess")) {
                    recommend_btn.setSelected(true);
                    guess_btn.setSelected(false);
                    myClassListInfoList.clear();
                    courseAdapter2.notifyDataSetChanged();
                    Page = 1;
                    temp_name = "post";
                    new GetCourseInfoListThread(getIntent().getStringExtra(temp_name), 10, Page, "")
                            .start();
                }
            }
        });
        guess_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (temp_name.equals("post")) {
                    recommend_btn.setSelected(false);
                    guess_btn.setSelected(true);
                    myClassListInfoList.clear();
                    courseAdapter2.notifyDataSetChanged();
                    Page = 1;
                    temp_name = "guess";
                    new GetCourseInfoListThread(getIntent().getStringExtra(temp_name), 10, Page, "")
                            .start();
                }
            }
        });
        myClassListInfoList = new ArrayList<MyClassListInfo>();
        courseAdapter2 = new CourseAdapter2(myClassListInfoList, this); //注入数据
        lv = (PullToRefreshListView) findViewById(R.id.coursechannelactivity_lv); //上拉下拉刷新的Listview
        lv.setAdapter(courseAdapter2);
        // Mode BOTH allows pulling from either end, but both directions reach this single
        // listener, which always asks for the next page.
        lv.setMode(PullToRefreshBase.Mode.BOTH);

        //课程列表的刷新
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(CourseChannelActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Example: after page 2, a pull requests page 3; if it returns nothing, the thread
                // moves Page back to 2 so the next pull asks for 3 again.
                Page++;
                new GetCourseInfoListThread(getIntent().getStringExtra(temp_name), 10, Page, "")
                        .start();
            }
        });
        // The initial load happens only when a Channel_name extra is present.
        if (getIntent().getStringExtra("Channel_name") != null) {
            new GetChannelCourseThread(getIntent().getStringExtra(temp_name), 10, 1).start();
        }
    }

    /**
     * 加载课程列表
     */
    class GetCourseInfoListThread extends Thread {
        private String channelname;
        private int PageCount;
        private int Page;
        private String Keyword;
        /**
         * tab and handler are set when the thread object is built on the UI thread, so results are
         * posted back there and compared with the tab selected at that later time.
         */
        private String tab = temp_name;
        private Handler handler = new Handler();

        public GetCourseInfoListThread(String channelname, int PageCount, int Page,
                                       String Keyword) {
            this.channelname = channelname;
            this.PageCount = PageCount;
            this.Page = Page;
            this.Keyword = Keyword;
        }

        @Override
        public void run() {
            final List<MyClassListInfo> lCourseInfoList = new GetCourseInfoList(channelname, PageCount,
                    Page, Keyword, LightDBHelper.getUserMail(CourseChannelActivity.this))
                    .connect();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A stale result from the other tab is discarded, but the refresh indicator
                    // must still be stopped.
                    if (!tab.equals(temp_name)) {
                        lv.onRefreshComplete();
                        return;
                    }
                    if (lCourseInfoList != null && lCourseInfoList.size() > 0) {
                        myClassListInfoList.addAll(lCourseInfoList); // on the UI thread, with its notify
                    } else if (Page == CourseChannelActivity.this.Page) {
                        CourseChannelActivity.this.Page--;
                    }
                    if (myClassListInfoList != null) {
                        courseAdapter2.notifyDataSetChanged();
                        lv.onRefreshComplete();
                    }

                }
            });
        }
    }

    /**
     * Loads the first page for the current tab; unlike GetCourseInfoListThread it never changes
     * Page or ends the refresh indicator.
     */
    class GetChannelCourseThread extends Thread {
        String ChannelName;
        int pageCount, page;
        String tab = temp_name;
        Handler handler;

        public GetChannelCourseThread(String ChannelName, int pageCount, int page) {
            this.ChannelName = ChannelName;
            this.pageCount = pageCount;
            this.page = page;
            this.handler = new Handler();
        }

        @Override
        public void run() {

            final List<MyClassListInfo> listInfos = new GetCourseInfoList(ChannelName, pageCount, page,
                    "", LightDBHelper.getUserMail(CourseChannelActivity.this)).connect();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!tab.equals(temp_name)) {
                        return;
                    }
                    if (listInfos != null && listInfos.size() > 0) {
                        myClassListInfoList.addAll(listInfos); // on the UI thread, with its notify
                    }
                    courseAdapter2.notifyDataSetChanged();
                }
            });
            // super.run() on a Thread built without a Runnable does nothing.
            super.run();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coursechannelactivitylayout);
        // initData looks up views, so the layout has to be set first.
        initData();
    }
}
