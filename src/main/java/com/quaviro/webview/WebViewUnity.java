/*
 * Full-screen, untitled dialog fragment that hosts the H5 game's WebView. onCreateView loads the
 * page named by url and exposes a WebAppInterface to the page's scripts as window.Android. It also
 * stores the activity and the WebView in JSBridge's static fields, which is how Java code later
 * calls into the page. The back key is consumed here and forwarded to the page, so it never closes
 * the dialog.
 */
package com.quaviro.webview;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

//显示 H5 游戏页面的对话框
public class WebViewUnity extends DialogFragment {

    /**
     * Must be set before the view is created, because onCreateView passes it unchanged to loadUrl.
     */
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_webview, container, false);
        WebView webView = view.findViewById(R.id.wv_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());

        // 页面通过 window.Android 调用 java
        WebAppInterface webAppInterface = new WebAppInterface(getActivity());
        webAppInterface.activity = getActivity();
        webAppInterface.dialog = getDialog();
        webView.addJavascriptInterface(webAppInterface, "Android");

        // The cast throws unless the fragment was shown from a WebViewActivity, and JSBridge then
        // keeps the latest activity and WebView over any earlier ones.
        JSBridge.mWebViewActivity = (WebViewActivity) getActivity();
        JSBridge.mWebView = webView;
        webView.loadUrl(url);

        // 返回键交给页面处理
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Both down and up return true, so the dialog never handles back itself, but
                    // only key-up calls the page, so one press reaches it once.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        JSBridge.GobackKeydown();
                    }
                    return true;
                }
                return false;
            }
        });
        return view;
    }
}
