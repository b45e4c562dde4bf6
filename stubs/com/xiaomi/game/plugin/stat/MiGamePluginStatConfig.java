package com.xiaomi.game.plugin.stat;

import android.content.Context;

/**
 * Stand-in for the config of Xiaomi's game stat plug-in SDK, which no registry here serves:
 * only the members BaseActivity and ForegroundTracker call. The constructor also records the
 * context in {@link #current}, through which the stand-in com.xiaomi.game.plugin.stat.a.a.a
 * reads the usage events.
 */
public class MiGamePluginStatConfig {
    public static Context current;

    private final Context context;
    private final boolean bindGameCenter;

    public MiGamePluginStatConfig(Context context, boolean bindGameCenter) {
        this.context = context;
        this.bindGameCenter = bindGameCenter;
        current = context;
    }

    /** the application context */
    public Context a() {
        return context;
    }

    /** whether to bind the Game Center's stat service */
    public boolean g() {
        return bindGameCenter;
    }
}
