/*
 * Lists five fixed entries, each with a title, a second text line and a drawable, and opens
 * Knowledge_webActivity when any row is tapped. onCreate builds dataList in code, then hands
 * KnowledgeAdapter to the ListView. The adapter reads dataList from the activity on every call, so
 * the list only has to be filled before the ListView asks for rows. TempData holds one entry and
 * HolderView caches a row's child views.
 */
package cc.jalnotra.hncz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Knowledge_Channel_Activity extends BaseActivity {
    /**
     * Shared with the adapter and filled only in onCreate, so the adapter never needs
     * notifyDataSetChanged.
     */
    private List<TempData> dataList;
    private ListView lv;
    private KnowledgeAdapter adapter;
    private ImageView backIV;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pclist);
        backIV = (ImageView) findViewById(R.id.pcBackIv);
        backIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 初始化标题
        title = (TextView) findViewById(R.id.pc_title);
        title.setText("知识地图");

        // Created before dataList exists; this works because getCount and getView read the field
        // at call time, and setAdapter comes after the list is filled.
        adapter = new KnowledgeAdapter();
        dataList = new ArrayList<TempData>();

        dataList.add(new TempData("习近平关于严明党的纪律和规矩论述摘编",
                "学时：1", R.drawable.zsmap1));
        dataList.add(new TempData("八一建军节:陈毅传", "学时：1", R.drawable.zsmap2));
        dataList.add(new TempData("八一建军节:朱德传", "学时：1", R.drawable.zsmap3));
        dataList.add(new TempData("八一建军节:叶剑英", "学时：1", R.drawable.zsmap5));
        dataList.add(new TempData("八一建军节:刘伯承", "学时：1", R.drawable.zsmap6));
        lv = (ListView) findViewById(R.id.pcList);
        lv.setAdapter(adapter);
        // position and id are not used, so every row opens the same detail screen with identical
        // extras.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(Knowledge_Channel_Activity.this,
                        Knowledge_webActivity.class);
                intent.putExtra("title", "详情");
                intent.putExtra("url", "");
                startActivity(intent);
            }
        });
    }

    /**
     * One list entry: the second string is shown in the author view and the int is a drawable
     * resource id for the row image.
     */
    class TempData {
        private String title;
        private String author;
        private int imageId;

        public TempData(String title, String author, int imageId) {
            super();
            this.title = title;
            this.author = author;
            this.imageId = imageId;
        }

        public TempData() {
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }
    }

    class KnowledgeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, which is what the click listener receives as id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflate = LayoutInflater
                    .from(Knowledge_Channel_Activity.this);
            HolderView holder;
            TempData temp = dataList.get(position);
            // A null convertView means no recycled row is available, so one is inflated, its three
            // children are looked up once and stored in a HolderView tag. A recycled row reuses
            // that tag and skips findViewById.
            if (convertView == null) {
                holder = new HolderView();
                convertView = inflate.inflate(R.layout.knowledge_channel_layout, null);
                holder.setIv((ImageView) convertView
                        .findViewById(R.id.knowledge_channel_iv));
                holder.setTitle((TextView) convertView
                        .findViewById(R.id.knowledge_channel_title));
                holder.setAuthor((TextView) convertView
                        .findViewById(R.id.knowledge_channel_author));
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            // Binding happens on both branches, since a recycled row still shows the entry it was
            // last bound to.
            holder.getIv().setImageResource(temp.getImageId());
            holder.getTitle().setText(temp.getTitle());
            holder.getAuthor().setText(temp.getAuthor());
            return convertView;
        }

        /**
         * Caches the three child views of one row; all three are set before the holder is attached
         * as the tag, so getters never return an unset view.
         */
        class HolderView {
            private ImageView iv;
            private TextView title;
            private TextView author;

            public HolderView() {
                super();
            }

            public ImageView getIv() {
                return iv;
            }

            public void setIv(ImageView iv) {
                this.iv = iv;
            }

            public TextView getTitle() {
                return title;
            }

            public void setTitle(TextView title) {
                this.title = title;
            }

            public TextView getAuthor() {
                return author;
            }

            public void setAuthor(TextView author) {
                this.author = author;
            }
        }
    }
}
