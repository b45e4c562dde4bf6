package com.xiaomi.gamecenter.sdk;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Stand-in for the checks of Xiaomi's game SDK, which no registry here serves: only the two
 * that ForegroundTracker calls.
 */
public class z {
    /** true when the Game Center app (com.xiaomi.gamecenter) is not installed */
    public static boolean a(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.xiaomi.gamecenter", 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /** true when this app has no usage-stats access, so the foreground is read from the running tasks */
    public static boolean b(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) != AppOpsManager.MODE_ALLOWED;
    }
}
