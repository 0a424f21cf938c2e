/*
 * Acts as a smoke run rather than an assertion test. It finds whichever activity the manifest
 * marks as launcher, takes it through its whole start-up, and prints the WebView's URL and bridge
 * class, so any missing piece shows up as an exception.
 */
package com.evnefen.gjxx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host does: resolves the launcher activity from the manifest, starts it under
 * Robolectric and prints what it shows. Run by `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // resolveActivity gives null when no launcher activity is declared for this package, and
        // the next line then throws a NullPointerException.
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> activityClass =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() drives create, start, resume and visible, so the page load and bridge
        // registration done during start-up are complete by the next line.
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();

        // Assumes the WebView is the first child of the content frame; any other view there makes
        // the cast throw ClassCastException.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("Started " + activityClass.getName());
        System.out.println("WebView loaded " + shadowOf(webView).getLastLoadedUrl());
        // If nothing is registered under myObj, getJavascriptInterface gives null and getClass
        // throws.
        System.out.println("myObj registered: " + shadowOf(webView).getJavascriptInterface("myObj").getClass().getName());
    }
}
