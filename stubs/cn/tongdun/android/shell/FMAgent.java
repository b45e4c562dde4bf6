package cn.tongdun.android.shell;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;

import cn.tongdun.android.shell.inter.FMCallback;

import java.util.Map;

/**
 * Stand-in for Tongdun's device-fingerprint SDK, which is not to be had here.
 * The blackbox is this device's own properties (ANDROID_ID, model, brand, screen size, package name),
 * Base64-encoded and handed to the callback.
 */
public class FMAgent {
    public static final String OPTION_DOMAIN = "domain";
    public static final String ENV_PRODUCTION = "production";

    public static void initWithCallback(Context context, String env, Map<String, String> options, FMCallback callback) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + "|" + Build.MODEL + "|" + Build.BRAND
                + "|" + metrics.widthPixels + "x" + metrics.heightPixels
                + "|" + context.getPackageName();
        callback.onEvent(Base64.encodeToString(device.getBytes(), Base64.NO_WRAP));
    }
}
