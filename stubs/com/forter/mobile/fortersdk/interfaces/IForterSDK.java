package com.forter.mobile.fortersdk.interfaces;

import android.app.Application;

import com.forter.mobile.fortersdk.models.TrackType;

/**
 * Stand-in for Forter's SDK interface: start with a site id and mobile id, then track actions.
 */
public interface IForterSDK {
    void init(Application application, String siteId, String mobileUid);

    void trackAction(TrackType type);
}
