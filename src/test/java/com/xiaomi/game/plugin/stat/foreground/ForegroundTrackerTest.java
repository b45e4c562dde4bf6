/*
 * Checks that ForegroundTracker binds the Game Center stat service and reports a launch and, once
 * another package is in front, the time spent in front. It also checks both ways of reading the
 * foreground, usage events and the running tasks when usage access is denied. With no Game Center
 * installed, it checks that nothing is bound or reported. The stat service's reports land in the
 * "GameCenterStat" log, which logged polls.
 */
package com.xiaomi.game.plugin.stat.foreground;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;

import com.wd.base.BaseActivity;
import com.xiaomi.game.plugin.stat.MiGamePluginStatConfig;
import com.xiaomi.gamecenter.stat.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.Consumer;

// trackers of earlier tests keep polling: each test looks for reports naming its own package
@RunWith(RobolectricTestRunner.class)
public class ForegroundTrackerTest {
  /**
   * Every test uses this application's system services and shadows, so usage events, tasks and
   * bound services set here are what the tracker reads.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void startedAppReportsLaunchAndTimeInFront() throws Exception {
    // the first activity of the run takes seconds to set up, longer than the launch report waits
    Robolectric.buildActivity(Activity.class).setup();
    gameCenter(true);
    String pkg = app.getPackageName();
    event(pkg);
    // The app's own package was put in front just before, so the launch report named for it comes
    // after this setup.
    Robolectric.buildActivity(BaseActivity.class).setup();
    assertTrue(logged("launch " + pkg));
    away(this::event);
    // The trailing space makes the match need the duration after the exact package name, so "usage
    // com.test.tasksX" would not match.
    assertTrue(logged("usage " + pkg + " "));
  }

  @Test
  public void withoutUsageAccessReadsRunningTasks() throws Exception {
    gameCenter(true);
    // MODE_IGNORED denies usage-stats access, which sends the tracker to the running tasks instead
    // of usage events.
    shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
        Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
    // Only the package name changes, to match the task's top activity; system services still come
    // from the shared application.
    Context game = new ContextWrapper(app) {
      @Override
      public String getPackageName() {
        return "com.test.tasks";
      }
    };
    task("com.test.tasks");
    new ForegroundTracker(new MiGamePluginStatConfig(game, true));
    assertTrue(logged("launch com.test.tasks"));
    away(this::task);
    assertTrue(logged("usage com.test.tasks "));
  }

  @Test
  public void withoutGameCenterBindsAndReportsNothing() throws Exception {
    // The service is still registered for the component, so an empty list of bound connections
    // shows the tracker never bound it, not that binding failed.
    gameCenter(false);
    event(app.getPackageName());
    new ForegroundTracker(new MiGamePluginStatConfig(app, true));
    away(this::event);
    // Leaves time past a one-second poll for any report to appear before checking that none did.
    Thread.sleep(1500);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    assertTrue(ShadowLog.getLogsForTag(StatService.TAG).isEmpty());
  }

  private void gameCenter(boolean installed) {
    if (installed) {
      PackageInfo info = new PackageInfo();
      info.packageName = "com.xiaomi.gamecenter";
      shadowOf(app.getPackageManager()).installPackage(info);
    }
    // The component must match the one ForegroundTracker binds, or Robolectric would not hand over
    // this StatService.
    ComponentName service = new ComponentName("com.xiaomi.gamecenter", StatService.class.getName());
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        new Intent().setComponent(service), service, new StatService());
  }

  // the tracker's package is in front from its start: after a poll or two (one a second) another one is
  private static void away(Consumer<String> top) throws InterruptedException {
    Thread.sleep(1500);
    top.accept("com.other");
  }

  private void event(String pkg) {
    // Timestamped now, so it falls inside the last minute that the foreground reader queries.
    shadowOf(app.getSystemService(UsageStatsManager.class))
        .addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
  }

  private void task(String pkg) {
    ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
    info.topActivity = new ComponentName(pkg, "Main");
    shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(info));
  }

  // idles the main looper (where the bind is delivered) for up to 10 seconds until the report shows
  private static boolean logged(String report) throws InterruptedException {
    for (int i = 0; i < 100; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(StatService.TAG)) {
        if (item.msg.startsWith(report)) {
          return true;
        }
      }
      Thread.sleep(100);
    }
    return false;
  }
}
