/*
 * Adds a read-state label to the notice rows built by NoticeInfoAdapter. A readed value containing
 * "False" shows a red "未读", one containing "True" a grey "已读", and any other value is shown as the
 * raw text.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.data.NoticeInfo;

import java.util.List;

/**
 * 通知公告列表适配器：与 NoticeInfoAdapter 相同，另按 readed 显示已读/未读（同 ArticleAdapter）。
 */
public class NoticeAdapter extends NoticeInfoAdapter {

    public NoticeAdapter(List<NoticeInfo> pList, Context pContext) {
        super(pList, pContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent builds or recycles the row. This override only recolours and relabels its
        // R.id.Read text.
        View view = super.getView(position, convertView, parent);
        String readed = ((NoticeInfo) getItem(position)).getReaded();
        TextView read = (TextView) view.findViewById(R.id.Read);
        read.setText(readed);
        if (readed.contains("False")) {
            read.setTextColor(Color.RED);
            read.setText("未读");
        } else if (readed.contains("True")) {
            read.setTextColor(Color.GRAY);
            read.setText("已读");
        }
        return view;
    }
}
