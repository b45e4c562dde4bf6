/*
 * Unity host activity that passes each lifecycle, activity-result and permission-result callback
 * on to the WDUtils singleton. It also acts as the WDUtilsInterface bridge back to the game.
 * onCreate starts the e-sports helper and a foreground tracker after the Unity activity setup.
 * Callbacks reach the game as messages to the WDPlatform object.
 */
package com.wd.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.wd.sports.WDUtilsESports;
import com.xiaomi.game.plugin.stat.MiGamePluginStatConfig;
import com.xiaomi.game.plugin.stat.foreground.ForegroundTracker;

public class BaseActivity extends UnityPlayerActivity implements WDUtilsInterface
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The Unity activity setup runs before the helpers are started with this activity.
        super.onCreate(savedInstanceState);
        new WDUtilsESports().start(this);
        new ForegroundTracker(new MiGamePluginStatConfig(getApplicationContext(), true));
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        WDUtils.getInstance().onStart();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        WDUtils.getInstance().onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        WDUtils.getInstance().onResume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        WDUtils.getInstance().onStop();
    }

    @Override
    protected void onDestroy()
    {
        // WDUtils gets onDestory before the superclass teardown, the reverse of the other
        // callbacks, which call super first.
        WDUtils.getInstance().onDestory();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        WDUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WDUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public Activity getActivity()
    {
        return this;
    }

    // 回调给Unity: "objMsg|strMsg|intMsg"
    @Override
    public void unityCallback(int objMsg, String strMsg, int intMsg)
    {
        // Example: objMsg 3, strMsg "ok" and intMsg 0 give the message "3|ok|0".
        UnityPlayer.UnitySendMessage("WDPlatform", "OnPlatformCallback", objMsg + "|" + strMsg + "|" + intMsg);
    }

    /**
     * Neither pre-handling hook does anything here: this one returns null and the next returns
     * false. Subclasses can override them.
     */
    @Override
    public String onBeforeHandleRetStringMessage(int actionId, String value)
    {
        return null;
    }

    @Override
    public boolean onBeforeHandleMessage(Message msg)
    {
        return false;
    }
}
