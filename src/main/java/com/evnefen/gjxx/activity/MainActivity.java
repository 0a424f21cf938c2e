/*
 * Hosts the app's whole UI in one WebView. The WebView loads a bundled HTML page from the assets
 * folder and exposes a CallByJs bridge to it. onCreate builds and configures the WebView and
 * stores both it and the activity in static fields, which other classes reach through the getters.
 * It then starts the ad and TapTap SDKs, but only if a stored privacy flag equals 1. Links clicked
 * in the page stay in the WebView only for asset URLs; all others go to an outside app. The back
 * key first walks the WebView history, then needs a second press within two seconds to leave.
 */
package com.evnefen.gjxx.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.evnefen.gjxx.CallByJs;
import com.evnefen.gjxx.R;
import com.evnefen.gjxx.Taptap;
import com.evnefen.gjxx.config.GMAdManagerHolder;
import com.tapsdk.moment.AndroidBug5497Workaround;

public class MainActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and never cleared, so the getters return null before the
     * first onCreate and the latest instance after the activity is recreated.
     */
    private static Context context;
    private static WebView webView;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means none yet, so
     * the first press always shows it.
     */
    private long exitTime = 0;

    public static Context getAppContext() {
        return context;
    }

    public static WebView getMainWebView() {
        return webView;
    }

    /**
     * Returns the same activity as getAppContext, not the application context.
     */
    public static Context getMainContext() {
        return context;
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode on API 19 and up; when enable
     * is false or the device is older, nothing is changed and bars that are already hidden stay
     * hidden.
     */
    public static void NavigationBarStatusBar(Activity activity, boolean enable) {
        if (enable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View view = activity.getWindow().getDecorView();
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        setContentView(R.layout.activity_main);
        // 设置屏幕长期亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AndroidBug5497Workaround.assistActivity(this);
        // The WebView is built in code rather than taken from the layout; the later
        // setContentView(webView) replaces the activity_main layout with it.
        webView = new WebView(this);
        webView.requestFocus();
        webView.setWebViewClient(new WebViewClient() {
            // Always returns true, so the WebView never follows a link on its own: asset URLs are
            // reloaded here by hand and everything else goes out as a VIEW intent. The checks use
            // contains and run in order, so an asset URL that happens to contain taptap or
            // afdian.net still leaves the app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.contains("alipays://platformapi")) {
                        // When no app resolves the alipays scheme, the click is dropped silently
                        // and the page stays as it is.
                        if (checkAliPayInstalled(context)) {
                            Intent alipaysIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(alipaysIntent);
                        }
                    } else if (url.contains("https://jq.qq.com")) {
                        Intent jqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(jqIntent);
                    } else if (url.contains("http://qm.qq.com")) {
                        Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(qqIntent);
                    } else if (url.contains("afdian.net")) {
                        Intent dianIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(dianIntent);
                    } else if (url.contains("tapdb") || url.contains("taptap")) {
                        Intent tapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(tapIntent);
                    } else if (url.startsWith("file:///android_asset/")) {
                        view.loadUrl(url);
                    } else {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(browserIntent);
                    }
                } catch (ActivityNotFoundException e) {
                    // 没有应用能打开此链接，留在当前页面
                }

                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.loadUrl("file:///android_asset/web/index.html");
        // Exposes CallByJs to page scripts as window.myObj; it receives this activity and the
        // WebView.
        webView.addJavascriptInterface(new CallByJs(this, webView), "myObj");
        setContentView(webView);

        // Does nothing until saveData has stored 1 under policy; because initThirdSdk is private
        // and called only here, consent given later takes effect on the next onCreate.
        initThirdSdk();
    }


    /**
     * 保存用户同意隐私政策协议状态
     */
    public static void saveData(Context context, int isAgree) {
        //指定操作的文件名称
        SharedPreferences sharedPreferences = context.getSharedPreferences("SP",
                MODE_PRIVATE);
        //是用于提交一个写操作事务
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //提交一个int的K,V对
        editor.putInt("policy", isAgree);
        //提交方法
        editor.commit();
    }

    /**
     * 获取隐私协议信息 ，是否同意。
     *
     * @return true用户已同意隐私协议， false 未询问或拒绝协议
     */
    public static boolean getPolicy(Context context) {
        // A missing key reads as 0, so a fresh install counts as not agreed; any value other than
        // 1 also returns false.
        SharedPreferences sp = context.getSharedPreferences("SP", MODE_PRIVATE);
        int policy = sp.getInt("policy", 0);
        return (policy == 1);
    }

    /**
     * Each SDK starts in its own try block, so a failure of the ad SDK still lets TapTap start; a
     * failure only shows a short toast with the exception message.
     */
    private void initThirdSdk() {
        if (getPolicy(this)) {
            try {
                GMAdManagerHolder.init(this);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "广告系统初始化失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            try {
                Taptap.initSDK(this);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "TAPTAP系统初始化失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

    }


    /**
     * 检查支付宝是否安装
     */
    public static boolean checkAliPayInstalled(Context context) {
        // Probes with a fixed alipays URI rather than the clicked one; resolveActivity gives null
        // when no installed activity handles that scheme.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    public void onBackPressed() {
        // WebView history is used up first; the exit timer only runs once there is no page to go
        // back to.
        if (webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回WebView的上一页面
            return;
        } else if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back at key-down so a WebView page step happens here; with no history it falls
        // through to the default handling, which leads to onBackPressed and its two-press exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack(); //goBack()表示返回WebView的上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
