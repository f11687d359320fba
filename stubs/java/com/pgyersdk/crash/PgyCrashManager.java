// Plain stand-in for the Pgyer crash SDK (com.pgyersdk.crash), which no registry serves. It sends
// nothing anywhere; it only logs the call.
package com.pgyersdk.crash;

import android.content.Context;
import android.util.Log;

public class PgyCrashManager {

    public static void register(Context context) {
        Log.i("PgyCrashManager", "Pgyer stand-in, no crash reporting: " + context.getPackageName());
    }
}
