package com.forter.mobile.fortersdk;

import android.app.Application;
import android.util.Log;

import com.forter.mobile.fortersdk.interfaces.IForterSDK;
import com.forter.mobile.fortersdk.models.TrackType;

/**
 * Stand-in for Forter's fraud SDK, which is not to be had here.
 * init keeps the site and mobile id; trackAction logs the action with them under the tag "ForterSDK".
 */
public class ForterSDK implements IForterSDK {
    private static final ForterSDK instance = new ForterSDK();
    private String siteId;
    private String mobileUid;

    public static IForterSDK getInstance() {
        return instance;
    }

    @Override
    public void init(Application application, String siteId, String mobileUid) {
        this.siteId = siteId;
        this.mobileUid = mobileUid;
    }

    @Override
    public void trackAction(TrackType type) {
        Log.i("ForterSDK", "trackAction " + type + " site " + siteId + " mobileUid " + mobileUid);
    }
}
