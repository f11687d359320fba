package cc.jalnotra.hncz.activity;

import android.os.Bundle;

import cc.jalnotra.hn.R;

/**
 * 广播/通知列表：与 ZiXunFengLeiActivity 相同，按 "id" 栏目分页列出文章（"" 为全部栏目）；
 * "hn_type" 为 "通知公告"（我的 → 通知公告）时与 Noticeactivity 相同，显示我的消息（通知与文章及已读状态）。
 */
public class BroadCastInfoActivity extends ZiXunFengLeiActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("通知公告".equals(getIntent().getStringExtra("hn_type"))) {
            setContentView(R.layout.noticelayout);
        }
    }
}
