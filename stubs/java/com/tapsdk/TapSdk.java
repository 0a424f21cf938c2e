// Stand-in for the TapTap SDK (a sign-in and community service that is not served here): it only logs its start.
package com.tapsdk;

import android.app.Activity;
import android.util.Log;

public class TapSdk {
    public static void init(Activity activity) {
        Log.i("TapSdk", "TapTap SDK started for " + activity.getPackageName());
    }
}
