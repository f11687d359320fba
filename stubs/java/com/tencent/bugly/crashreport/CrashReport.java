// Plain stand-in for the Tencent Bugly crash-report SDK (com.tencent.bugly.crashreport), which no
// registry serves. It sends nothing anywhere; it only logs the call. Safe to call more than once.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "Bugly stand-in, no crash reporting: " + appId);
    }
}
