/*
 * Shows the training articles of the class given by the "tc_id" extra, fetched ten per page from
 * GetTrainArticleInfoList by an AsyncTask. The page field drives paging. The first load and a
 * pull-down request page 0, which replaces mArticleInfoList, while a pull-up increments page and
 * appends the result. A page that comes back null or empty rolls page back, so the next pull-up
 * asks for it again. ItemAdapter renders the list, and tapping a row opens WebPage with the
 * article's content as the url and its title as the name.
 */
package cc.jalnotra.hncz.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.appinterface.GetTrainArticleInfoList;
import cc.jalnotra.hncz.data.TrainArticleInfo;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TrainArticleListActivity extends BaseActivity
{
    private ProgressDialog progressDialog;
    private PullToRefreshListView mPullToRefreshListView;
    private ItemAdapter mAdapter;
    /**
     * Rows shown by ItemAdapter; they are only changed in onPostExecute on the main thread.
     */
    List<TrainArticleInfo> mArticleInfoList = new ArrayList<TrainArticleInfo>();
    DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Class id from the launching intent, sent with every page request.
     */
    private String tc_id = "";
    /**
     * Page sent with the next request. The first load and a pull-down send 0, which replaces the
     * list. A pull-up increments it and appends.
     */
    private int page = 0;
    private TextView title;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_train_articlelist);
        Intent intent = getIntent();
        tc_id = intent.getStringExtra("tc_id");
        title = (TextView) findViewById(R.id.trainArticle__title);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.trainArticle_plv);
        back = (ImageView) findViewById(R.id.trainArticle_Back);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // 更新显示的上次刷新时间
                String label = DateUtils.formatDateTime(TrainArticleListActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
              	/*
                *下拉刷新
				*/
                page = 0;
                // Resetting page before the task starts makes onPostExecute clear the list before
                // adding the result.
                new GetTrainArticleLIstTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // 更新显示的上次刷新时间
                String label = DateUtils.formatDateTime(TrainArticleListActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
              	/*
				 * 上拉加载
				 */
                page++;
                // The task reads page when it runs, so this request asks for the page after the
                // last one loaded.
                new GetTrainArticleLIstTask().execute();
            }
        });
        mAdapter = new ItemAdapter();
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(TrainArticleListActivity.this, WebPage.class);
                // The position counts one row more than mArticleInfoList, so position - 1 selects
                // the tapped article, and its content is passed as the url to open.
                intent.putExtra("url", mAdapter.getItem(position - 1).getContent());
                intent.putExtra("name", mAdapter.getItem(position - 1).getTC_title());
                startActivity(intent);
            }
        });

        // Shown for the first load and dismissed by the first task to finish; a touch outside it
        // also closes it.
        progressDialog = ProgressDialog.show(TrainArticleListActivity.this, "", "Loading...", true, false);
        progressDialog.setCanceledOnTouchOutside(true);

        // Initial load; page is 0, so the list starts from the first page.
        new GetTrainArticleLIstTask().execute();
    }

    class ItemAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return mArticleInfoList.size();
        }

        @Override
        public TrainArticleInfo getItem(int position)
        {
            return mArticleInfoList.get(position);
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
            if (convertView == null)
            {
                // New rows are inflated once and cache their child views in a ViewHolder tag, and
                // recycled rows reuse them.
                convertView = getLayoutInflater().inflate(R.layout.article_item_adapter, parent, false);
                holder = new ViewHolder();
                holder.author = (TextView) convertView.findViewById(R.id.author);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.arrow = (ImageView) convertView.findViewById(R.id.arrow_iv);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            TrainArticleInfo trainArticleInfo = mArticleInfoList.get(position);
            holder.title.setText(trainArticleInfo.getTC_title());
            // Each slash in the creation time becomes a hyphen for display. Title, time and author
            // are rewritten on every call, so recycled rows don't show stale text.
            String strNew = trainArticleInfo.getCreateTime().replace("/", "-");
            holder.time.setText(strNew);
            holder.author.setText("作者:" + trainArticleInfo.getAuthor());
            return convertView;
        }

        private class ViewHolder
        {
            public TextView title;
            public TextView content;
            public TextView time;
            public TextView author;
            public ImageView image;
            public ImageView arrow;
        }

    }

    private class GetTrainArticleLIstTask extends AsyncTask<Void, Void, String[]>
    {

        /**
         * Carries the fetched page from doInBackground to onPostExecute; the String[] result plays
         * no part in that.
         */
        List<TrainArticleInfo> articleInfoList = null;

        @Override
        protected String[] doInBackground(Void... params)
        {
            // Runs off the main thread, and page is read here at execution time.
            articleInfoList = new GetTrainArticleInfoList(tc_id, page, 10).connect();
            return null;
        }

        @Override
        protected void onPostExecute(String[] result)
        {
            // The refresh indicator and the progress dialog are closed first, whatever the result.
            mPullToRefreshListView.onRefreshComplete();
            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }
            if (articleInfoList != null)
            {
                // page is read when the task finishes, so it reflects the latest pull rather than
                // the one that started this task. Only page 0 replaces the list; other pages
                // append.
                if (page == 0)
                {
                    mArticleInfoList.clear();
                }

                mArticleInfoList.addAll(articleInfoList);
                mAdapter.notifyDataSetChanged();
            }
            else
            {
                // A null page means there is no more content. An empty list shows no toast but
                // still rolls page back below.
                Toast.makeText(TrainArticleListActivity.this, "已经没有可供刷新的内容了", Toast.LENGTH_SHORT).show();
            }
            // Undoes the pull-up's increment when it brought no rows. Example: with page 2 loaded,
            // a pull-up sets page 3; an empty or null reply returns it to 2, so the next pull-up
            // asks for page 3 again.
            if ((articleInfoList == null || articleInfoList.isEmpty()) && page > 0)
            {
                page--;
            }
            super.onPostExecute(result);
        }
    }
}
