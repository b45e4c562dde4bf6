/*
 * Calls page JavaScript functions in the shared web view, posting each call to the activity's UI
 * thread, where Android requires WebView calls to run, and logs the value the script returns.
 * mWebViewActivity and mWebView must both be set before any method here is called.
 */
package com.quaviro.webview;

import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class JSBridge {

	/**
	 * Pasted unquoted into the script, so it must be a valid JavaScript expression such as a JSON
	 * object; HFiveGameTool and H5UnityTool fill it.
	 */
	public static String Login_Data_JSON = "";
	public static int Watch_Ad_Scene = 1;
	public static WebViewActivity mWebViewActivity;
	public static WebView mWebView;
	
	public static void PurchaseEnd(final String end){
		mWebViewActivity.runOnUiThread(new Runnable() {
			  @Override
			  public void run() {
				  // end is inserted as raw script text, so a string argument needs its own quotes.
				  mWebView.evaluateJavascript("PurchaseEnd("+end+");", new ValueCallback<String>() {
				  @Override
				  public void onReceiveValue(String value) {
					  Log.d("PurchaseEnd", value);
				  }
				  });
			      }
			});
	}
	
	public static void AdsEnd(final String end){
		mWebViewActivity.runOnUiThread(new Runnable() {
			  @Override
			  public void run() {
				  mWebView.evaluateJavascript("AdsEnd("+end+");", new ValueCallback<String>() {
				  @Override
				  public void onReceiveValue(String value) {
					  Log.d("AdsEnd", value);
				  }
				  });
			      }
			});
	}
	
	
	/**
	 * java调用js端方法，传入登录数据   function GetLoginDataJson(json){}
	 */
	public static void GetLoginDataJson(){
		mWebViewActivity.runOnUiThread(new Runnable() {
			  @Override
			  public void run() {
				  mWebView.evaluateJavascript("GetLoginDataJson("+ Login_Data_JSON +");", new ValueCallback<String>() {
				  @Override
				  public void onReceiveValue(String value) {
					  Log.d("GetLoginDataJson", value);
				  }
				  });
			      }
			});

	}
	
	/**
	 * 通知js端返回键被按下
	 */
	public static void GobackKeydown(){
		mWebViewActivity.runOnUiThread(new Runnable() {
			  @Override
			  public void run() {
				  mWebView.evaluateJavascript("GobackKeydown();", new ValueCallback<String>() {
				  @Override
				  public void onReceiveValue(String value) {
					  Log.d("GobackKeydown", value);
				  }
				  });
			      }
			});
	}


}
