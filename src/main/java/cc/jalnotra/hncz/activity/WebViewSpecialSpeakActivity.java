/*
 * Declares an activity with no members beyond those inherited from BaseActivity.
 */
package cc.jalnotra.hncz.activity;

import cc.jalnotra.hncz.activitytemplate.BaseActivity;

public class WebViewSpecialSpeakActivity extends BaseActivity{


}
