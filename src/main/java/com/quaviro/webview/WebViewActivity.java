/*
 * Portrait-locked activity that reads the "url" extra from its intent and shows that page through
 * a shared static WebViewUnity dialog fragment.
 */
package com.quaviro.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class WebViewActivity extends Activity {
    private static final int BACK_PRESSED_INTERVAL = 2000;  //单位ms
    private long currentBackPressedTime = 0;

    public static WebViewUnity webViewUnity;  //单例模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        String url = getIntent().getStringExtra("url");

        // A new instance is made when none exists or the shared one is still added, because one
        // fragment instance cannot be shown twice at once.
        if (webViewUnity == null || webViewUnity.isAdded()) {
            webViewUnity = new WebViewUnity();  //单例模式
        }

        webViewUnity.url = url;

        webViewUnity.show(getFragmentManager(), "main");
    }
}
