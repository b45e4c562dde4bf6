package com.xiaomi.game.plugin.stat.a.a;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.xiaomi.game.plugin.stat.MiGamePluginStatConfig;

/**
 * Stand-in for the foreground reader of Xiaomi's game stat plug-in SDK, which no registry here
 * serves: a() reads the newest move-to-front event of the last minute from UsageStatsManager,
 * through the context the last MiGamePluginStatConfig was made with; b() gives its package
 * (null when there is none).
 */
public class a {
    private static String packageName;

    public static void a() {
        UsageStatsManager manager = (UsageStatsManager) MiGamePluginStatConfig.current
                .getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = manager.queryEvents(now - 60 * 1000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String newest = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                newest = event.getPackageName();
            }
        }
        packageName = newest;
    }

    public static String b() {
        return packageName;
    }
}
