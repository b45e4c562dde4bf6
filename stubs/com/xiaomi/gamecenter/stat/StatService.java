package com.xiaomi.gamecenter.stat;

import android.util.Log;

import com.xiaomi.a.a.a.a;

/**
 * Stand-in for the stat service of Xiaomi's Game Center app (package com.xiaomi.gamecenter),
 * which cannot be had here: its binder. ForegroundTracker binds it by the class name
 * com.xiaomi.gamecenter.stat.StatService (a name chosen here); it logs each report it gets
 * under the tag "GameCenterStat".
 */
public class StatService extends a.Stub {
    public static final String TAG = "GameCenterStat";

    @Override
    public void a(String packageName) {
        Log.i(TAG, "launch " + packageName);
    }

    @Override
    public void b(String packageName, long duration) {
        Log.i(TAG, "usage " + packageName + " " + duration);
    }
}
