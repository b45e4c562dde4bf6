/*
 * Robolectric tests of the H5 game bridge, driven the way Unity would drive it. A message from the
 * Unity side starts WebViewActivity, and openedPage builds that activity from the recorded intent
 * and returns the page's window.Android object. The tests then exercise both directions: Java to
 * page through JSBridge, and page to Unity through WebAppInterface. Messages that reach Unity are
 * read back from log lines tagged "Unity". Each test starts from a fresh BaseActivity with the
 * static bridge state reset.
 */
package com.quaviro.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.wd.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewGameTest {
    private BaseActivity unity;

    @Before
    public void startApp() {
        ShadowLog.clear();
        // Drops any handler an earlier test registered, since typedMessagesGoToTheRegisteredGame
        // installs one.
        HFiveGameTool.RegisterInterface(null);
        WebViewActivity.webViewUnity = null;  // a new process: Android keeps statics only while the app lives
        unity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** Starts the WebViewActivity that Unity's call asked for, as Android would. */
    private WebAppInterface openedPage(String url) {
        Intent intent = shadowOf(unity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        // setup() runs create, start and resume, and idling the main looper then runs whatever
        // they posted before JSBridge.mWebView is read.
        Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView page = shadowOf(JSBridge.mWebView);
        assertEquals(url, page.getLastLoadedUrl());
        // The object registered under "Android" is the one the page's scripts reach as
        // window.Android.
        return (WebAppInterface) page.getJavascriptInterface("Android");
    }

    private static String unityMessages() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) all.append(item.msg).append('\n');
        return all.toString();
    }

    @Test
    public void gameOpenedByH5UnityToolTalksBothWays() {
        // gameObjName and OCMessageMethodName name the Unity receiver; they reappear in the
        // UnitySendMessage line checked after JavaMessage.
        String json = "{\"gameObjName\":\"H5Game\",\"OCMessageMethodName\":\"OnH5Message\",\"url\":\"https://game.example/h5\"}";
        H5UnityTool.CSharpMessage(json);
        WebAppInterface page = openedPage("https://game.example/h5");

        assertEquals("js call android success!", page.showToast("hi"));
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        page.SaveWatchAdScene(7);
        assertEquals(7, page.GetWatchAdScene());
        assertTrue(page.GetLoginDataJson().contains("\"gameObjName\":\"H5Game\""));

        page.JavaMessage("{\"score\":3}");
        assertTrue(unityMessages().contains("UnitySendMessage H5Game OnH5Message {\"score\":3}"));

        // JSBridge calls post their script to the main looper, so it is idled before reading the
        // last evaluated script. The argument becomes the call's parameter, so "1" gives
        // PurchaseEnd(1);.
        JSBridge.PurchaseEnd("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PurchaseEnd(1);", shadowOf(JSBridge.mWebView).getLastEvaluatedJavascript());
        JSBridge.AdsEnd("2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AdsEnd(2);", shadowOf(JSBridge.mWebView).getLastEvaluatedJavascript());
        JSBridge.GetLoginDataJson();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GetLoginDataJson(" + JSBridge.Login_Data_JSON + ");", shadowOf(JSBridge.mWebView).getLastEvaluatedJavascript());

        // A full press is down then up. Only the up reaches the page, and the dialog is still
        // showing afterwards because back is consumed.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GobackKeydown();", shadowOf(JSBridge.mWebView).getLastEvaluatedJavascript());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void typedMessagesGoToTheRegisteredGame() {
        // Typed messages carry no Unity receiver, and the page's login data reports the OpenGame
        // type as msgType 100.
        HFiveGameTool.CSharpMessage(HFiveMessageType.OpenGame, "{\"url\":\"https://game.example/typed\"}");
        WebAppInterface page = openedPage("https://game.example/typed");
        assertTrue(page.GetLoginDataJson().contains("\"msgType\":100"));

        // Once a handler is registered, page messages go to it with their msgType, its return
        // value goes back to the page, and nothing is logged to Unity.
        HFiveGameTool.RegisterInterface((msgType, json) -> "answer " + msgType);
        assertEquals("answer 202", page.JavaMessage("{\"msgType\":202}"));
        assertFalse(unityMessages().contains("msgType"));
    }

    @Test
    public void closeThenResumeShowsTheGameAgain() {
        H5UnityTool.CSharpMessage("{\"gameObjName\":\"G\",\"OCMessageMethodName\":\"M\",\"url\":\"https://game.example/again\"}");
        WebAppInterface page = openedPage("https://game.example/again");
        // Captured before closing, since the checks after CloseWebView inspect this activity.
        WebViewActivity web = JSBridge.mWebViewActivity;

        // Closing finishes the activity with the translate_out_down exit animation and dismisses
        // the dialog; ResumeWebView then starts the same URL again.
        page.CloseWebView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.anim.translate_out_down, shadowOf(web).getPendingTransitionExitAnimationResourceId());

        page.ResumeWebView();
        openedPage("https://game.example/again");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void secondGameOpenedWhileFirstStillShows() {
        H5UnityTool.CSharpMessage("{\"gameObjName\":\"G\",\"OCMessageMethodName\":\"M\",\"url\":\"https://game.example/first\"}");
        openedPage("https://game.example/first");
        // Opening a second URL while the first page is still up must still leave a dialog showing.
        H5UnityTool.CSharpMessage("{\"gameObjName\":\"G\",\"OCMessageMethodName\":\"M\",\"url\":\"https://game.example/second\"}");
        openedPage("https://game.example/second");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reshowOpensThePageUnityShowed() {
        UnityBridge.ShowWebView("https://game.example/shown");
        // Discards the intent from the first show, so the next intent read comes from
        // ReshowWebView.
        shadowOf(unity).getNextStartedActivity();
        UnityBridge.ReshowWebView();
        assertEquals("https://game.example/shown", shadowOf(unity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void malformedJsonIsNotForwarded() {
        // Neither unparseable JSON nor typed JSON without a url starts an activity.
        H5UnityTool.CSharpMessage("{not json");
        HFiveGameTool.CSharpMessage(HFiveMessageType.ChargeFinish, "{\"no_url\":1}");
        assertNull(shadowOf(unity).getNextStartedActivity());

        H5UnityTool.CSharpMessage("{\"gameObjName\":\"G\",\"OCMessageMethodName\":\"M\",\"url\":\"https://game.example/bad\"}");
        WebAppInterface page = openedPage("https://game.example/bad");
        // A page message that is not JSON produces no Unity log line at all.
        page.JavaMessage("not json");
        assertEquals("", unityMessages());
    }
}
