/*
 * Adapts a list of ChannelInfo entries to rows that show each channel's name. getView inflates
 * articlechannelinfoadapter rows and keeps their TextView and RelativeLayout in a HolderView
 * stored as the view tag. On every bind it sets the name text and attaches a click listener to the
 * layout. Items are returned from the list by position, and each item id equals its position.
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
import cc.jalnotra.hncz.data.ChannelInfo;

import java.io.Serializable;
import java.util.List;

public class ArticleChannelInfoAdapter extends BaseAdapter {
    private List<ChannelInfo> mList;
    private Context mContext;

    /**
     * 构造方法
     */
    public ArticleChannelInfoAdapter(List<ChannelInfo> pList, Context pContext) {
        mList = pList;
        mContext = pContext;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView lHolderView;
        // The entry is fetched before the recycle check, so an out-of-range position throws before
        // any view work.
        final ChannelInfo lChannelInfo = mList.get(position);
        if (convertView == null) {
            // Inflated with a null parent, so the inflater does not apply the root's layout params
            // from the XML.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.articlechannelinfoadapter, null);
            lHolderView = new HolderView();
            lHolderView.setTypeNameTv((TextView) convertView
                    .findViewById(R.id.typename_tv));
            lHolderView.setLayout((RelativeLayout) convertView.findViewById(R.id.layout));
            convertView.setTag(lHolderView);
        } else {
            lHolderView = (HolderView) convertView.getTag();
        }
        lHolderView.getTypeNameTv().setText(lChannelInfo.getChannel_name());
        // Each bind replaces the layout's previous listener with a new one.
        lHolderView.getLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }



    /**
     * Cached on each row view through setTag and read back when the row is recycled; implements
     * Serializable with a fixed serialVersionUID.
     */
    class HolderView implements Serializable {
        private static final long serialVersionUID = 8202294968497901240L;
        private TextView typeNameTv;
        private RelativeLayout layout;

        public TextView getTypeNameTv() {
            return typeNameTv;
        }

        public void setTypeNameTv(TextView typeNameTv) {
            this.typeNameTv = typeNameTv;
        }

        public RelativeLayout getLayout() {
            return layout;
        }

        public void setLayout(RelativeLayout layout) {
            this.layout = layout;
        }
    }
}
