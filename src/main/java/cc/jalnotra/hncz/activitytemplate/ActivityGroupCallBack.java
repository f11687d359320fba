/*
 * Callback that receives a BaseActivity and an integer flag to act on.
 */
package cc.jalnotra.hncz.activitytemplate;

public interface ActivityGroupCallBack {
    public void doInActivity(BaseActivity actvity, int flag);
}
