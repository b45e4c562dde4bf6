package com.forter.mobile.fortersdk.integrationkit;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for Forter's helper: the mobile id, a UUID derived from this device's ANDROID_ID.
 */
public class ForterIntegrationUtils {
    public static String getDeviceUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes(("forter" + androidId).getBytes()).toString();
    }
}
