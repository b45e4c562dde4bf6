/*
 * Sets up the FMAgent device-fingerprint SDK for a host BaseActivity and keeps the blackbox string
 * it produces. onCreate must run first, because getInstance returns the instance it stores and
 * InitSDK uses the activity it saves. GetBlackBox returns an empty string until InitSDK has run,
 * and after that returns whatever the FMAgent callback last stored.
 */
package com.wd.sumsub;

import android.util.Log;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.inter.FMCallback;

import com.wd.base.BaseActivity;
import com.wd.base.WDUtils;

import java.util.HashMap;
import java.util.Map;

public class FMDeviceUtil {

    //单例实例描述引用
    private static FMDeviceUtil singleInstance;

    //Activity mainactivity
    private BaseActivity mActivity = null;

    //同盾SDK初始化状态
    boolean FM_IS_INIT = false;

    //同盾的BlackBox黑匣子
    String mBlackbox = "";

    //获取实例
    public static FMDeviceUtil getInstance() {
        return singleInstance;
    }

    //初始化
    public void onCreate(BaseActivity activity) {
        singleInstance = this;
        mActivity = activity;
    }

    //初始化同盾SDK 回调时通知Unity
    public void InitSDK() {

        Log.d("LOG_TAG", "-----初始化同盾------");

        Map<String, String> options = new HashMap<>();
        //此处指定服务器的上报地址
        options.put(FMAgent.OPTION_DOMAIN, "https://usfp.tongdun.net");
        FMAgent.initWithCallback(mActivity, FMAgent.ENV_PRODUCTION, options, new FMCallback() {
            @Override
            public void onEvent(String blackBox) {
                //保存blackBox
                mBlackbox = blackBox;
                //通知Unity端
                mActivity.unityCallback(1, "1", WDUtils.ACTION_VOID_INIT_FMDEVICE_BLCAKBOX_SUCCESS);
            }
        });

        // This flag is set as soon as initWithCallback returns, not when onEvent fires, so
        // GetBlackBox can still return the empty mBlackbox in between.
        FM_IS_INIT = true;
    }

    //获取blackBox
    public String GetBlackBox() {
        if (!FM_IS_INIT) return "";
        return mBlackbox;
    }

}
