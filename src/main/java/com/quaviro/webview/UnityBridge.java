/*
 * Opens the H5 game page in WebViewActivity on Unity's current activity with a custom slide-in
 * transition, and can reopen the page it last showed.
 */
package com.quaviro.webview;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

//Unity 打开 H5 游戏页面
public class UnityBridge {

    public static String url = "";

    /**
     * 打开 WebViewActivity 显示游戏页面
     */
    public static void ShowWebView(String url) {
        // ReshowWebView reopens whatever URL is saved here, and it stays empty until the first
        // call.
        UnityBridge.url = url;
        Activity activity = UnityPlayer.currentActivity;
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tanslate_in_down,
                R.anim.no_animation);
    }

    /**
     * 重新显示保存的游戏页面
     */
    public static void ReshowWebView() {
        ShowWebView(url);
    }
}
