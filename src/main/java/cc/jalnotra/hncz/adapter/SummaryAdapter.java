/*
 * Adapts ArticleList entries to summary rows showing title, creation time and author. Row views
 * are recycled through a ViewHolder stored in each row's tag.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.data.ArticleList;

import java.util.List;

/**
 * 学习总结列表适配器：标题、创建时间（"/" 换成 "-"）和作者。
 */
public class SummaryAdapter extends BaseAdapter {
    /**
     * Holds the caller's list object, so the caller updates rows by changing that list and
     * notifying the adapter.
     */
    private List<ArticleList> mArticleList;
    private Context mContext;

    public SummaryAdapter(List<ArticleList> pList, Context pContext) {
        mArticleList = pList;
        mContext = pContext;
    }

    @Override
    public int getCount() {
        return mArticleList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArticleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and findViewById happen only for new rows. Recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.summary_item_adapter, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.author = (TextView) convertView.findViewById(R.id.author);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ArticleList articleList = mArticleList.get(position);
        holder.title.setText(articleList.getTC_title());
        // Every "/" in the time becomes "-", and a null time is shown as an empty string so a
        // recycled row does not keep the old value.
        holder.time.setText(articleList.getCreateTime() == null ? "" : articleList.getCreateTime().replace("/", "-"));
        // The author is shown after the fixed "作者:" label.
        holder.author.setText("作者:" + articleList.getAuthor());
        return convertView;
    }

    private class ViewHolder {
        TextView title, time, author;
    }
}
