/*
 * Starts the TapTap SDK for a given activity with one forwarding call.
 */
package com.evnefen.gjxx;

import android.app.Activity;

import com.tapsdk.TapSdk;

/**
 * TapTap SDK 初始化
 */
public class Taptap {
    public static void initSDK(Activity activity) {
        TapSdk.init(activity);
    }
}
