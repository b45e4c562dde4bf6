/*
 * Runs the app's start-up under Robolectric and prints what it yields instead of asserting. It
 * maps the services start-up binds to, launches BaseActivity and waits for query 6 to answer "Y".
 * It then performs a few actions through WDUtils. Finally it prints the answers to a fixed list of
 * query ids and every log line tagged "Unity" or with StatService's tag.
 */
package com.wd.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdService;
import com.xiaomi.gamecenter.stat.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * README's start: Android launches BaseActivity under Robolectric; this does Unity's part
 * (a few queries and actions) and prints the answers and what reached Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // the device's Google Play services and Xiaomi Game Center (stand-ins in stubs/)
        Application app = RuntimeEnvironment.getApplication();
        // The ad-id service is bound through this exact action and package, so this intent is
        // mapped to the AdvertisingIdService instance.
        Intent gms = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                gms, new ComponentName("com.google.android.gms", "AdvertisingIdService"), new AdvertisingIdService());
        PackageInfo gameCenter = new PackageInfo();
        gameCenter.packageName = "com.xiaomi.gamecenter";
        // Installing the package and mapping the same component that BindStatServiceTask names
        // lets its bind reach this StatService.
        shadowOf(app.getPackageManager()).installPackage(gameCenter);
        ComponentName stat = new ComponentName("com.xiaomi.gamecenter", StatService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(stat), stat, new StatService());

        Robolectric.buildActivity(BaseActivity.class).setup();
        // Polls at most 300 rounds of idling plus a 10 ms sleep, about 3 seconds, and carries on
        // even if "Y" never comes.
        for (int i = 0; i < 300 && !"Y".equals(WDUtils.cpp_action_retstring(6, "")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Unity's part
        WDUtils.cpp_actionvoid(19, "copied by Unity");
        WDUtils.cpp_actionvoid(1040, "");
        WDUtils.cpp_actionvoid(1050, "Y");
        WDUtils.cpp_actionvoid(1028, "access-token");
        // The actions may post work to the main looper, so it is idled before any query is
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {1, 2, 6, 8, 10, 11, 12, 13, 15, 16, 17, 22, 23, 24, 25, 1013, 1033, 1052}) {
            // Each answer is printed as is, so an id with no query prints null.
            System.out.println("cpp_action_retstring(" + id + ") = " + WDUtils.cpp_action_retstring(id, ""));
        }
        // Only Unity messages and the stat service's own log lines are printed.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("Unity") || item.tag.equals(StatService.TAG)) {
                System.out.println(item.msg);
            }
        }
    }
}
