// Stand-in for the ad mediation SDK (an ad service that is not rebuilt): it shows no ads, uses no network and only logs.
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GMMediationAdSdk {
    private static final String TAG = "GMMediationAdSdk";

    public static void initialize(Context context, GMAdConfig config) {
        Log.i(TAG, "ad SDK started: app id " + config.appId + ", app name " + config.appName);
    }

    public static void setThemeStatus(int themeStatus) {
        Log.i(TAG, "theme status " + themeStatus);
    }

    public static void initUnityForBanner(Activity activity) {
        Log.i(TAG, "Unity banner started");
    }
}
