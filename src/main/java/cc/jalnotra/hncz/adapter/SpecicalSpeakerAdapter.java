/*
 * Adapts a list of preview classes to rows that show the first file's title and the total file
 * count. Views are recycled through a ViewHolder kept in the row's tag.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.data.GetPreViewClassInfo;

import java.util.List;

/**
 * 线下预习列表适配器：每行一门预习课程，显示第一个文件的标题和文件数。
 */
public class SpecicalSpeakerAdapter extends BaseAdapter {
    /**
     * The adapter keeps the caller's list object, so changes made to it appear after
     * notifyDataSetChanged.
     */
    private List<GetPreViewClassInfo> mInfoList;
    private Context mContext;

    public SpecicalSpeakerAdapter(List<GetPreViewClassInfo> pList, Context pContext) {
        mInfoList = pList;
        mContext = pContext;
    }

    @Override
    public int getCount() {
        return mInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle. Its child views are looked
        // up once and stored in the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.specialspeaker_item_adapter, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetPreViewClassInfo info = mInfoList.get(position);
        // A missing file block or URL list counts as zero files.
        List<GetPreViewClassInfo.FileUrlBean.UrlListBean> files = info.getFileUrl() == null ? null : info.getFileUrl().getUrlList();
        int count = files == null ? 0 : files.size();
        // With zero files the title is set to "" so a recycled row does not keep an old title. For
        // example, three files show the first file's title and "共3个文件".
        holder.title.setText(count > 0 ? files.get(0).getTitle() : "");
        holder.content.setText("共" + count + "个文件");
        return convertView;
    }

    private class ViewHolder {
        TextView title, content;
    }
}
