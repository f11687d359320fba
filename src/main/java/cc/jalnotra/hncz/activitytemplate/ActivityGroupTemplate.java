package cc.jalnotra.hncz.activitytemplate;

/**
 * Runs a callback against an activity with the flag chosen by the caller.
 */
public class ActivityGroupTemplate {

    public void doInActivity(BaseActivity activity, int flag, ActivityGroupCallBack callBack) {
        if (callBack != null) {
            callBack.doInActivity(activity, flag);
        }
    }
}
