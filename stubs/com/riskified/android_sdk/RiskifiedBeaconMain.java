package com.riskified.android_sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Riskified's fraud beacon, which is not to be had here.
 * Keeps the shop and session token, and logs each request with them under the tag "RiskifiedBeacon".
 */
public class RiskifiedBeaconMain implements RiskifiedBeaconMainInterface {
    private static final String TAG = "RiskifiedBeacon";
    private String shopUrl;
    private String sessionToken;

    @Override
    public void startBeacon(String shopUrl, String sessionToken, boolean debugInfo, Context context) {
        this.shopUrl = shopUrl;
        this.sessionToken = sessionToken;
    }

    @Override
    public void logRequest(String requestUrl) {
        Log.i(TAG, "logRequest " + requestUrl + " shop " + shopUrl + " session " + sessionToken);
    }
}
