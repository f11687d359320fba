package cc.jalnotra.hncz.adapter;

import android.content.Context;

import cc.jalnotra.hncz.data.NoticeInfo;

import java.util.List;

/**
 * 通知公告列表适配器：与 NoticeInfoAdapter 相同。
 */
public class NoticeAdapter extends NoticeInfoAdapter {

    public NoticeAdapter(List<NoticeInfo> pList, Context pContext) {
        super(pList, pContext);
    }
}
