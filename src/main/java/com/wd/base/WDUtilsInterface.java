/*
 * Host-side contract that BaseActivity implements: the host activity, a three-value callback to
 * Unity, and two hooks taking an action id or a Message.
 */
package com.wd.base;

import android.app.Activity;
import android.os.Message;

public interface WDUtilsInterface
{
    Activity getActivity();

    void unityCallback(int objMsg, String strMsg, int intMsg);

    String onBeforeHandleRetStringMessage(int actionId, String value);

    boolean onBeforeHandleMessage(Message msg);
}
