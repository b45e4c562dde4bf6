/*
 * Parses a JSON request from the Unity game, remembers the game object and method that replies go
 * to, opens the request's url in the web view and stores the JSON for the page; JavaMessage later
 * sends replies to that target.
 */
package com.quaviro.webview;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

//用来和游戏主角色交换数据的
public class H5UnityTool {

    /**
     * Set by CSharpMessage before it reads "url", so they change even when that key is missing.
     */
    public static String OCMessageMethodName = "";
    public static String gameObjName = "";

    /**
     * 给Java发消息  游戏主角色执行此函数
     */
    public static void CSharpMessage(String CSharpJson) {

        JSONObject jsonRet;

        try {
            jsonRet = new JSONObject(CSharpJson);
            gameObjName = jsonRet.getString("gameObjName");
            OCMessageMethodName = jsonRet.getString("OCMessageMethodName");

            String url = jsonRet.getString("url");

            UnityBridge.url = url;
            UnityBridge.ShowWebView(url);

            JSBridge.Login_Data_JSON = jsonRet.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 游戏主角色会接受到此函数的消息
     */
    public static void JavaMessage(String msg) {

        // 执行游戏主角色的方法
        UnityPlayer.UnitySendMessage(gameObjName, OCMessageMethodName, msg);

    }


}
