/*
 * Checks what MainActivity shows under Robolectric: the window and WebView set-up at launch, how
 * links are routed, consent gating the ad and TapTap SDKs across launches, the back-key sequence,
 * system-bar hiding and TToast reuse. Every test launches through launch(), and most reach the
 * WebView through the static getMainWebView, so they rely on that static pointing at the activity
 * just built. The SDK stubs only log, so the tests count SDK starts by the ShadowLog entries under
 * each tag.
 */
package com.evnefen.gjxx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.evnefen.gjxx.CallByJs;
import com.evnefen.gjxx.config.TToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each call is one full app launch. Calling it again within one test models a later launch,
     * and stored consent carries over between those launches but not between tests.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launchShowsTheGameInAFullScreenWebView() throws Exception {
        MainActivity activity = launch();
        WebView webView = MainActivity.getMainWebView();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertSame(webView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("file:///android_asset/web/index.html", shadowOf(webView).getLastLoadedUrl());
        // Opening the asset proves that the loaded URL names a file that is really packaged; open
        // throws IOException otherwise, which fails the test.
        activity.getAssets().open("web/index.html").close();
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertTrue(shadowOf(webView).getJavascriptInterface("myObj") instanceof CallByJs);
    }

    @Test
    public void linksOpenInTheirAppsOrStayInTheWebView() {
        MainActivity activity = launch();
        WebView webView = MainActivity.getMainWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String alipay = "alipays://platformapi/startapp?appId=1";

        // With no app able to take an alipays: link, the client still claims the URL but starts
        // nothing, so the page neither navigates nor fails.
        assertTrue(client.shouldOverrideUrlLoading(webView, alipay));
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName alipayApp = new ComponentName("com.eg.android.AlipayGphone", "AlipayActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        // Registers a fake app with a VIEW filter for the alipays scheme so that the package
        // manager can resolve that intent.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(alipayApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(alipayApp, filter);
        // Alipay, QQ group, TapTap and plain https links all leave the WebView as VIEW intents
        // that carry the exact URL.
        for (String url : new String[]{alipay, "https://jq.qq.com/?k=1", "https://www.taptap.cn/app/1", "https://example.com/"}) {
            assertTrue(client.shouldOverrideUrlLoading(webView, url));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }

        // Only a local asset URL stays inside: it is loaded into the same WebView and no intent is
        // sent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "file:///android_asset/web/other.html"));
        assertEquals("file:///android_asset/web/other.html", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void privacyConsentStartsTheSdksOnTheNextLaunch() {
        launch();
        // Before consent, neither SDK may start, so no log exists under either stub's tag.
        assertTrue(ShadowLog.getLogsForTag("GMMediationAdSdk").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("TapSdk").isEmpty());

        CallByJs myObj = (CallByJs) shadowOf(MainActivity.getMainWebView()).getJavascriptInterface("myObj");
        // Each test begins with no stored consent, so getPolicy is false here.
        assertFalse(myObj.getPolicy());
        myObj.saveData(1);
        assertTrue(MainActivity.getPolicy(MainActivity.getAppContext()));

        // Consent takes effect only on this later launch: the ad SDK's first log carries the app
        // id, and TapTap logs once.
        launch();
        assertTrue(ShadowLog.getLogsForTag("GMMediationAdSdk").get(0).msg.contains("app id 5381638"));
        assertEquals(1, ShadowLog.getLogsForTag("TapSdk").size());

        // After two consented launches there are two ad-SDK lines in total, but one TapTap line
        // per consented launch.
        launch();
        assertEquals("the ad SDK starts once only", 2, ShadowLog.getLogsForTag("GMMediationAdSdk").size());
        assertEquals(2, ShadowLog.getLogsForTag("TapSdk").size());
    }

    @Test
    public void backGoesBackThenExitsOnASecondPress() {
        MainActivity activity = launch();
        WebView webView = MainActivity.getMainWebView();
        // Two history entries let the WebView go back, so the first back press navigates instead
        // of warning.
        shadowOf(webView).pushEntryToHistory("file:///android_asset/web/index.html");
        shadowOf(webView).pushEntryToHistory("file:///android_asset/web/other.html");
        pressBack(activity);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // With the history used up, the next press only shows the exit toast and keeps the
        // activity open.
        pressBack(activity);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Pressed right after the toast with no clock advance, the third press finishes the
        // activity.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a full down-and-up pair as a real key press does, so handling on either event is
     * exercised.
     */
    private static void pressBack(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void navigationBarStatusBarHidesTheBarsOnlyWhenEnabled() {
        MainActivity activity = launch();
        View decor = activity.getWindow().getDecorView();

        // With false, no system UI flag is set on the decor view at all.
        MainActivity.NavigationBarStatusBar(activity, false);
        assertEquals(0, decor.getSystemUiVisibility());

        MainActivity.NavigationBarStatusBar(activity, true);
        // Masking checks only the two hide bits, so other flags may also be set without failing
        // the test.
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);
    }

    @Test
    public void tToastReusesItsToast() {
        MainActivity activity = launch();

        TToast.show(activity, "first");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("first", ShadowToast.getTextOfLatestToast());

        // A null context still works because TToast reuses the Toast built on the first call and
        // only changes its text.
        TToast.show(null, "second");
        assertSame(toast, ShadowToast.getLatestToast());
        assertEquals("second", ShadowToast.getTextOfLatestToast());

        // reset drops the kept Toast, so a later null-context call can no longer build one and the
        // shown text stays "second".
        TToast.reset();
        TToast.show(null, "third");
        assertEquals("second", ShadowToast.getTextOfLatestToast());
    }
}
