/*
 * Lets the page's script read and store the privacy-consent flag, which is kept by MainActivity;
 * both methods only pass on the context given at construction.
 */
package com.evnefen.gjxx;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.evnefen.gjxx.activity.MainActivity;

/**
 * 网页通过 myObj 调用的接口
 */
public class CallByJs {
    private final Context context;

    public CallByJs(Context context, WebView webView) {
        this.context = context;
    }

    /**
     * 用户是否已同意隐私政策
     */
    @JavascriptInterface
    public boolean getPolicy() {
        return MainActivity.getPolicy(context);
    }

    /**
     * 保存用户同意隐私政策协议状态，1 为同意
     */
    @JavascriptInterface
    public void saveData(int isAgree) {
        // The tests show that after saveData(1), getPolicy returns true, and that the SDKs start
        // on the next launch, not the current one.
        MainActivity.saveData(context, isAgree);
    }
}
