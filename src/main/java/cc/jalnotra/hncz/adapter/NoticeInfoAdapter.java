/*
 * Shows system notices, each row with the title, author and creation date. The adapter keeps the
 * caller's list by reference. getView inflates a row once, keeps its views in a HolderView tag and
 * refills them on each bind, turning the stored date into a short day form.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.data.NoticeInfo;
import cc.jalnotra.hncz.util.DateHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 系统公告适配器
 *
 */
public class NoticeInfoAdapter extends BaseAdapter {
    /**
     * The caller's list, not a copy. Its size is the row count.
     */
    private List<NoticeInfo> mNoticeInfoList;
    private Context mContext;

    public NoticeInfoAdapter(List<NoticeInfo> pList, Context pContext) {
        mNoticeInfoList = pList;
        this.mContext = pContext;
    }

    @Override
    public int getCount() {
        return mNoticeInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNoticeInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Read first, so an out-of-range position throws before any view work.
        NoticeInfo lNoticeInfo = mNoticeInfoList.get(position);
        View view = convertView;
        HolderView lHolderView;
        if (view == null) {
            // Inflated with no parent, so the size attributes on the layout's root view are
            // ignored.
            view = LayoutInflater.from(mContext).inflate(R.layout.articleinfoadapter, null);
            lHolderView = new HolderView();
            lHolderView.setTitleTv((TextView) view.findViewById(R.id.title_tv));
            lHolderView.setPlaceTv((TextView) view.findViewById(R.id.place_tv));
            lHolderView.setTimeTv((TextView) view.findViewById(R.id.time_tv));
            lHolderView.setLayout((RelativeLayout) view.findViewById(R.id.layout));
            view.setTag(lHolderView);
        } else {
            lHolderView = (HolderView) view.getTag();
        }
        // A null notice skips the refill, and a recycled row keeps its old text.
        if (lNoticeInfo != null) {
            lHolderView.getTitleTv().setText(lNoticeInfo.getNoticetitle());
            lHolderView.getPlaceTv()
                    .setText(mContext.getString(R.string.author) + ":" + lNoticeInfo.getNoticeAuthor());
            // 日期格式化
            String date = lNoticeInfo.getNoticecreatedate().replace("-", "/");
            // Keeps only the day part, shown as yyyy.MM.dd.
            String time = DateHelper.getDateText(date, "yyyy/MM/dd HH:mm:ss", "yyyy.MM.dd");
            lHolderView.getTimeTv().setText(mContext.getString(R.string.time) + ":" + time);
        }

        return view;
    }

    /**
     * A view holder kept in the row's tag. Its getters and setters only wrap the fields.
     */
    class HolderView implements Serializable {
        private RelativeLayout layout;
        private TextView titleTv, placeTv, timeTv;
        private static final long serialVersionUID = 8202294968497901240L;

        public RelativeLayout getLayout() {
            return layout;
        }

        public void setLayout(RelativeLayout layout) {
            this.layout = layout;
        }

        public TextView getTitleTv() {
            return titleTv;
        }

        public void setTitleTv(TextView titleTv) {
            this.titleTv = titleTv;
        }

        public TextView getPlaceTv() {
            return placeTv;
        }

        public void setPlaceTv(TextView placeTv) {
            this.placeTv = placeTv;
        }

        public TextView getTimeTv() {
            return timeTv;
        }

        public void setTimeTv(TextView timeTv) {
            this.timeTv = timeTv;
        }

    }

}
