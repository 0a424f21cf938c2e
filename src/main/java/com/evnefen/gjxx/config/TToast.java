/*
 * Shows short messages through one reusable Toast held by a soft reference, and falls back to a
 * log line when no Toast is available.
 */
package com.evnefen.gjxx.config;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.SoftReference;

/**
 * Toast util
 */
public final class TToast {
    private static SoftReference<Toast> sToast;

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        Toast toast = getToast(context);
        if (toast != null) {
            toast.setDuration(duration);
            // String.valueOf turns a null msg into the text null instead of failing.
            toast.setText(String.valueOf(msg));
            toast.show();
        } else {
            Log.i("TToast", "toast msg: " + msg);
        }
    }

    /**
     * A non-null context always builds a fresh Toast from its application context and replaces the
     * cached one; a null context reuses the cached Toast only while the reference is set and not
     * yet cleared by the collector.
     */
    private static Toast getToast(Context context) {
        Toast toast;
        if (context == null) {
            toast = sToast != null ? sToast.get() : null;
        } else {
            sToast = new SoftReference<>(Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT));
            toast = sToast.get();
        }
        return toast;
    }


    public static void reset() {
        sToast = null;
    }
}
