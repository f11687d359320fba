/*
 * Base Activity that adds a startActivity shortcut taking a class, a getTemplate that returns a
 * new ActivityGroupTemplate on each call, and empty initData, initListener and findView hooks for
 * subclasses.
 */
package cc.jalnotra.hncz.activitytemplate;

import android.app.Activity;
import android.content.Intent;

public class BaseActivity extends Activity {
    private long exitTime=0;
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected ActivityGroupTemplate getTemplate() {
        return new ActivityGroupTemplate();
    }

    ;


    public void initData() {
    }

    ;

    public void initListener() {
    }

    ;

    public void findView() {
    }

    ;
}
