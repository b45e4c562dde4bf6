/*
 * Keeps one shared instance that connects two risk-beacon SDKs to the activity given in onCreate.
 * onCreate must run before InitSDK, which uses that activity to get the device UID, initialise
 * ForterSDK with it and start a RiskifiedBeaconMain. LoadRequest and GetForterMobileID depend on
 * the state InitSDK sets.
 */
package com.wd.sumsub;

import com.forter.mobile.fortersdk.ForterSDK;
import com.forter.mobile.fortersdk.integrationkit.ForterIntegrationUtils;
import com.forter.mobile.fortersdk.interfaces.IForterSDK;
import com.forter.mobile.fortersdk.models.TrackType;
import com.riskified.android_sdk.RiskifiedBeaconMain;
import com.riskified.android_sdk.RiskifiedBeaconMainInterface;
import com.wd.base.BaseActivity;
import com.wd.base.WDUtils;

public class RiskBeaconUtil {
    //单例实例描述引用
    private static RiskBeaconUtil singleInstance;

    //Activity mainactivity
    private BaseActivity mActivity = null;

    /**
     * Stays empty until InitSDK stores the device UID here.
     */
    private String mMobileId = "";

    /**
     * Null until InitSDK runs, so calling LoadRequest earlier throws a NullPointerException.
     */
    private RiskifiedBeaconMainInterface RXBeacon;

    //获取实例
    public static RiskBeaconUtil getInstance() {
        // Returns null until some instance's onCreate has run, and a later onCreate replaces it.
        return singleInstance;
    }

    //初始化
    public void onCreate(BaseActivity activity) {
        singleInstance = this;
        mActivity = activity;
    }

    public void InitSDK(boolean debug) {
        //初始化Forter
        mMobileId = ForterIntegrationUtils.getDeviceUID(mActivity);
        IForterSDK forterSDK = ForterSDK.getInstance();
        // The debug flag only chooses which site id is passed to init.
        if (debug) {
            forterSDK.init(mActivity.getApplication(), "YOUR_FORTER_SITE_ID_DEBUG",  mMobileId); // Replace with - mobile_site_id
        } else {
            forterSDK.init(mActivity.getApplication(), "YOUR_FORTER_SITE_ID",  mMobileId); // Replace with - mobile_site_id
        }
        // Reports the app as active right after init.
        forterSDK.trackAction(TrackType.APP_ACTIVE);

        //初始化Rx
        RXBeacon = new RiskifiedBeaconMain();
        RXBeacon.startBeacon("www.shop.example", WDUtils.getInstance().getUUID(), false, mActivity);
    }

    //Load Request
    public void LoadRequest(String target){
        RXBeacon.logRequest(target);
    }

    public String GetForterMobileID() {
        return mMobileId;
    }

    public String GetWebviewUserAgent() {
        // Reads the JVM "http.agent" system property rather than asking a WebView for its agent
        // string.
        return System.getProperty("http.agent");
    }
}
