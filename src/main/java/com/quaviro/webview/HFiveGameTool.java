/*
 * Dispatches typed messages from the game to the web view, and forwards messages back to the game
 * through one registered IHFiveCSharp. For each handled type, CSharpMessage parses the JSON, opens
 * its url, tags it with msgType and stores it in JSBridge.Login_Data_JSON for the page to fetch.
 * RegisterInterface must run before JavaMessage.
 */
package com.quaviro.webview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *此类只提供 传递消息给游戏 游戏接受消息后根据消息类型通过GetLoginDataJson函数获取再次处理
 *里面提供的C#Message函数提供手机主动调用游戏里面内容使用
 */
public class HFiveGameTool {

    public static void RegisterInterface(IHFiveCSharp interf)
    {
        sharp = interf;
    }

    public static IHFiveCSharp sharp = null;

    /**
     * 给C#发消息  调用者主动调用
     */
    public static void CSharpMessage(int msgType,String jsonData) {
        // Only OpenGame, ChargeFinish and PlayAdsFinish are handled; any other code does nothing.
        switch (msgType)
        {
            case HFiveMessageType.OpenGame:
            {
                //此处处理JS游戏展示后的数据显示
                JSONObject jsonData_t;

                try {
                    jsonData_t = new JSONObject(jsonData);
                    String url = jsonData_t.getString("url");
                    // Only OpenGame also records the url in UnityBridge.url; the other two cases
                    // just show it.
                    UnityBridge.url = url;
                    UnityBridge.ShowWebView(url);
                    // For example {"url":"u"} with OpenGame is stored as
                    // {"url":"u","msgType":100}.
                    jsonData_t.put("msgType",msgType);
                    JSBridge.Login_Data_JSON = jsonData_t.toString();
                } catch (JSONException e) {
                    // Bad JSON or a missing "url" key lands here before anything is shown, leaving
                    // Login_Data_JSON unchanged.
                    e.printStackTrace();
                }
            }
            break;
            case HFiveMessageType.ChargeFinish:
            {
                //此处处理JS游戏内部提现数据
                JSONObject jsonData_t;
                try {
                    jsonData_t = new JSONObject(jsonData);

                    String url = jsonData_t.getString("url");
                    UnityBridge.ShowWebView(url);
                    jsonData_t.put("msgType",msgType);
                    JSBridge.Login_Data_JSON = jsonData_t.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case HFiveMessageType.PlayAdsFinish:
            {
                //此处理JS内部广告结束数据

                JSONObject jsonData_t;
                try {
                    jsonData_t = new JSONObject(jsonData);

                    String url = jsonData_t.getString("url");
                    UnityBridge.ShowWebView(url);
                    jsonData_t.put("msgType",msgType);
                    JSBridge.Login_Data_JSON = jsonData_t.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    /**
     * 游戏主角色会接受到此函数的消息
     */
    public static String JavaMessage(int msgType,String jsonData) {
       // Throws NullPointerException if no RegisterInterface call has set sharp.
       return sharp.OnJavaMessage(msgType,jsonData);
    }
}
