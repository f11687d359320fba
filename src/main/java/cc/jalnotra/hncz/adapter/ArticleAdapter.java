/*
 * Adapts a list of ArticleInfoList records to notice rows that show author, date, content text,
 * title and read state. getView reuses rows through a ViewHolder kept in the view tag. It fills
 * each field from the record at that position and looks up the stored user mail for the content
 * line. Items are returned by position, and each item id equals its position.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.data.ArticleInfoList;
import cc.jalnotra.hncz.db.LightDBHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ArticleAdapter extends BaseAdapter {
    List<ArticleInfoList> mArticleInfoList;
    private Context mContext;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public ArticleAdapter(List<ArticleInfoList> pList, Context context) {
        mArticleInfoList = pList;
        mContext = context;
    }


    @Override
    public int getCount() {
        Log.e("getCount", mArticleInfoList.size() + "");
        return mArticleInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArticleInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflated against viewGroup without attaching, so the row gets layout params from its
        // parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.notice_item_adapter, viewGroup, false);

            holder = new ViewHolder();
            holder.author = (TextView) convertView.findViewById(R.id.author);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.Read = (TextView) convertView.findViewById(R.id.Read);
            holder.image = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.author.setText("作者:" + mArticleInfoList.get(position).getArticleAuthor());
        // Every slash in the creation date becomes a dash before display.
        String strNew = mArticleInfoList.get(position).getArticlecreatedate().replace("/", "-");
        holder.time.setText(strNew);
        // The content view shows the article content, then "&UserId=", then the user mail read
        // from LightDBHelper on each bind.
        holder.content.setText(mArticleInfoList.get(position).getArticleContent() + "&UserId=" + LightDBHelper.getUserMail(mContext));
        Log.e("contentvvvvvvvvvvvvvv", mArticleInfoList.get(position).getArticleContent() + "&UserId=" + LightDBHelper.getUserMail(mContext));
        holder.title.setText(mArticleInfoList.get(position).getArticletitle());
        // The raw readed text is set first. If it contains False, the label becomes 未读 in red.
        // Otherwise, if it contains True, it becomes 已读 in gray. False is checked first, so a
        // value containing both shows as unread, and any other value keeps the raw text.
        holder.Read.setText(mArticleInfoList.get(position).getReaded());
        if (mArticleInfoList.get(position).getReaded().contains("False")) {
            holder.Read.setTextColor(Color.RED);
            holder.Read.setText("未读");
        } else if (mArticleInfoList.get(position).getReaded().contains("True")) {
            holder.Read.setTextColor(Color.GRAY);
            holder.Read.setText("已读");
        }


        return convertView;
    }

    private class ViewHolder {
        public TextView title;
        public TextView author;
        public TextView time;
        public TextView content;
        public TextView Read;
        public ImageView image;
    }

}
