package com.riskified.android_sdk;

import android.content.Context;

/**
 * Stand-in for Riskified's beacon interface: start it for a shop and session, then log requests.
 */
public interface RiskifiedBeaconMainInterface {
    void startBeacon(String shopUrl, String sessionToken, boolean debugInfo, Context context);

    void logRequest(String requestUrl);
}
