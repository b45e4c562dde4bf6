/*
 * Exposes methods that page JavaScript can call through @JavascriptInterface: showing a toast,
 * reading and writing the ad scene and login JSON kept in JSBridge statics, routing JSON messages
 * to HFiveGameTool or H5UnityTool, and closing or reshowing the web view. The dialog and activity
 * fields are used only by CloseWebView and must be set before it is called.
 */
package com.quaviro.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAppInterface {

	Context mContext;
	Activity activity;
	Dialog dialog;

	WebAppInterface(Context c) {
		mContext = c;
	}

	@JavascriptInterface
	public String showToast(String toast) { // 为js调用方法,具备返回值  
		Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
		return "js call android success!";
	}

	@JavascriptInterface
	public void SaveWatchAdScene(final int scene) { // 为js调用方法,保存看广告场景
		JSBridge.Watch_Ad_Scene = scene;
	}

	@JavascriptInterface
	public int GetWatchAdScene() { // 为js调用方法,具备返回值  
		return JSBridge.Watch_Ad_Scene;
	}


	/**
	 * js调用java，获取登录数据json字符串
	 */
	@JavascriptInterface
	public String GetLoginDataJson() {
		return JSBridge.Login_Data_JSON;

	}

	/**
	 * js调用java，将json数据校验后转发给游戏主角色
	 * 
	 * @param json
	 *            json格式字符串
	 */
	@JavascriptInterface
	public String JavaMessage(String json) {
		try {
			// Invalid JSON throws here, so neither tool receives the message and the fixed reply
			// below is returned.
			JSONObject jsonObj = new JSONObject(json);
			Log.i("JavaMessage", json);
			// A message with msgType goes to HFiveGameTool only while its sharp field is non-null,
			// and that reply is returned; every other message goes to H5UnityTool.
			if (HFiveGameTool.sharp != null && jsonObj.has("msgType")) {
				return HFiveGameTool.JavaMessage(jsonObj.getInt("msgType"), json);
			}
			H5UnityTool.JavaMessage(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "js call login data json";
	}

	@JavascriptInterface
	public void CloseWebView()
	{
		dialog.dismiss();
		activity.finish();
		activity.overridePendingTransition(R.anim.no_animation,
				R.anim.translate_out_down);
		
		// Both references are cleared after closing, so they must be assigned again before the
		// next close.
		dialog = null;
		activity = null;
	}

	@JavascriptInterface
	public void ResumeWebView()
	{
		UnityBridge.ReshowWebView();
	}
}
