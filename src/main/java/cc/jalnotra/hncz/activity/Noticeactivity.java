/*
 * Shows the notice layout as its whole content; onCreate binds no views and sets no listeners.
 */
package cc.jalnotra.hncz.activity;

import android.os.Bundle;
import android.widget.ImageView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;

public class Noticeactivity extends BaseActivity  {
    public final static String TAG = Noticeactivity.class.getSimpleName();
    private ImageView commectBackIv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noticelayout);

        }

}
