/*
 * Binds comments.CommentsBeanX entries to rows that show user name, date and content. Each row
 * also holds its own nested ListView of child replies. getView reuses rows through a ViewHolder
 * and rebinds the texts. It sets a click listener on the row icon that posts an AiscussEvent with
 * the comment id and row position to the default EventBus. It also gives the nested list a fresh
 * ChildCommectAdapter over the comment's children. changeDataAdapter swaps the whole backing list
 * and refreshes the view.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.data.AiscussEvent;
import cc.jalnotra.hncz.data.CommentsBean;
import cc.jalnotra.hncz.data.comments;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AiscussAdapter extends BaseAdapter {

    Context context;
    List<comments.CommentsBeanX> commentsList;
    LayoutInflater inflater;
    RelativeLayout commectR;

    public AiscussAdapter(Context context, List<comments.CommentsBeanX> commentsList) {
        this.context = context;
        this.commentsList = commentsList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // commentsList must not be null; an empty list shows no rows.
        return commentsList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View converview, ViewGroup parent) {
        ViewHolder holder;
        // Inflates with the parent but without attaching it, then caches the child views in a
        // holder stored in the tag. Recycled rows can then skip findViewById.
        if (converview == null) {
            holder = new ViewHolder();
            converview = inflater.inflate(R.layout.item_commectt, parent, false);
            holder.item_commectLv = (ListView) converview.findViewById(R.id.item_commectLv);
            holder.item_contentTv = (TextView) converview.findViewById(R.id.item_contentTv);
            holder.item_dateTv = (TextView) converview.findViewById(R.id.item_dateTv);
            holder.item_UserNameTv = (TextView) converview.findViewById(R.id.item_UserNameTv);
            holder.commectIv = (ImageView) converview.findViewById(R.id.commectIv);

            converview.setTag(holder);
        } else {
            holder = (ViewHolder) converview.getTag();
        }
        // comment and position are final so the listener below captures this row's values. A
        // recycled row gets a new listener on each bind.
        final comments.CommentsBeanX comment = commentsList.get(position);
        holder.item_UserNameTv.setText(comment.getUser_name());
        holder.item_dateTv.setText(comment.getCreateDate());
        holder.item_contentTv.setText(comment.getContent());
        holder.commectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("ppppppppppp", "55555");
                // The id string is parsed as an int when the icon is tapped, so a non-numeric id
                // throws NumberFormatException. For example, id "42" on row 3 posts
                // AiscussEvent(42, 3).
                EventBus.getDefault().post(new AiscussEvent(Integer.parseInt(comment.getId()), position));
                Log.e("ppppppppppp", "666666");

            }
        });
        // Rebuilt on every bind, so a recycled row's nested list shows the current comment's
        // replies.
        setDataAdapter(comment.getCommentsBeanList(), holder.item_commectLv);

        return converview;
    }

    /**
     * 讲日期String转化为Date
     *
     * @param dateString
     * @return
     * @throws Exception
     */
    Date getDateWithDateString(String dateString) throws Exception {
        // Expects slash-separated year/month/day with 24-hour time. A new formatter is made per
        // call, and parse throws ParseException on text that does not match.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return dateFormat.parse(dateString);
    }

    /**
     * 更新列表数据
     *
     * @param pList 数据集合
     */
    public void changeDataAdapter(List<comments.CommentsBeanX> pList) {
        // Keeps the given list reference rather than a copy, so later changes to pList appear on
        // the next refresh.
        commentsList = pList;
        notifyDataSetChanged();
    }

    /**
     * 更新ListView
     *
     * @param pList       评论数据集合
     * @param pCommectLV  评论列表
     */
    public void setDataAdapter(List<CommentsBean> pList, ListView pCommectLV) {
        // A new child adapter is created on each call and replaces any adapter the list had.
        ChildCommectAdapter childCommectAdapter = new ChildCommectAdapter(context, pList);
        pCommectLV.setAdapter(childCommectAdapter);
    }

    private class ViewHolder {
        TextView item_UserNameTv, item_dateTv, item_contentTv;
        ImageView commectIv;
        ListView item_commectLv;

        RelativeLayout commectR;

    }
}
