/*
 * Measures how long the app's own package stays in the foreground and sends launch and usage
 * reports on a single-thread executor. The constructor queues a launch report. Unless the package
 * name is empty or the excluded one, it also starts a timer whose PollTask checks the top package
 * every second. PollTask marks the app as in front when the top package matches ownPackage. When
 * the match ends, it passes the elapsed milliseconds to reportUsage. sessionStart and inForeground
 * are set by the constructor and then by the timer thread.
 */
package com.xiaomi.game.plugin.stat.foreground;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.game.plugin.stat.MiGamePluginStatConfig;
import com.xiaomi.gamecenter.sdk.z;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 前台应用使用时长统计类
 */
public class ForegroundTracker {
  MiGamePluginStatConfig config = null;
  /**
   * A single thread runs the bind, launch and usage tasks in the order they are submitted.
   */
  private ExecutorService executor = Executors.newSingleThreadExecutor();

  com.xiaomi.a.a.a.a logger;
  private Timer timer = null;
  private long sessionStart;
  private boolean inForeground = false;

  Object lock = new Object();

  private synchronized void reportLaunch() {
    executor.execute(new ReportLaunchTask(this));
  }

  /**
   * constructor
   *
   * @param config config
   */
  public ForegroundTracker(MiGamePluginStatConfig config) {
    this.config = config;
    if (config.g()) {
      if (config != null) {
        String packageName = config.a().getPackageName();
        if (!TextUtils.isEmpty(packageName)
            && !TextUtils.equals(packageName, "com.xiaomi.gamecenter")) {
          if (!z.a(this.config.a())) {
            executor.execute(new BindStatServiceTask(this));
          }
        }
      }
    }

    reportLaunch();

    // get package's name
    String packageName = config.a().getPackageName();
    // check package's name
    if (!TextUtils.isEmpty(packageName)
        && !TextUtils.equals(packageName, "com.xiaomi.gamecenter")) {
      if (timer == null) {
        // PollTask overwrites this value the first time it sees the app's own package in front.
        sessionStart = System.currentTimeMillis();
        timer = new Timer();
        // poll the foreground package every second
        timer.schedule(new PollTask(), 0, 1000);
        timer.purge();
      }
    }
  }

  ServiceConnection serviceConnection = new StatServiceConnection(this);

  /**
   * class PollTask
   */
  final class PollTask extends TimerTask {
    @Override
    public final void run() {
      // get package's name
    	if(ownPackage == null || "".equals(ownPackage)) {
			ownPackage = config.a().getPackageName();
		}
      String topPackage = getForegroundPackage();
      // A null or empty lookup changes nothing, so a failed lookup neither starts nor ends a
      // session.
      if(!TextUtils.isEmpty(topPackage)){
    	  if (!inForeground && ownPackage.equals(topPackage)) {
    		  sessionStart = System.currentTimeMillis();
              inForeground = true;
    	  } else if(inForeground && !ownPackage.equals(topPackage)){
    		  // For example, if the app is seen in front at 10000 ms and another package at 12500
    		  // ms, 2500 ms is reported; the result is only accurate to the one-second poll
    		  // period.
    		  long duration = System.currentTimeMillis() - sessionStart;
              sessionStart = System.currentTimeMillis();
              inForeground = false;

              // report usage time
              reportUsage(duration);
    	  }
      }
    }
  }

  private String ownPackage = null;

  private String getTopPackageName() {
    String topPackageName = null;
    try {
      if (config.a() != null) {
        ActivityManager manager =
            (ActivityManager) config.a().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested; any exception, including a null topActivity, is printed
        // and leaves the result null.
        List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(1);
        if (taskList != null && taskList.size() > 0) {
          topPackageName = taskList.get(0).topActivity.getPackageName();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return topPackageName;
  }

  /**
   * get foreground package
   */
  public final String getForegroundPackage() {
    String packageName = null;

    // The task-list lookup is used before Lollipop or when z.b returns true for the application
    // context; otherwise the static a.a.a calls supply the name.
    if (z.b(config.a().getApplicationContext())
        || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      packageName = getTopPackageName();
    } else {
      com.xiaomi.game.plugin.stat.a.a.a.a();
      packageName = com.xiaomi.game.plugin.stat.a.a.a.b();
    }
    return packageName;
  }

  /**
   * report usage
   *
   * @param duration duration
   */
  public final void reportUsage(long duration) {
    // check config
    if (config == null) {
      return;
    }

    if (z.a(config.a())) {
      return;
    }

    executor.execute(new ReportUsageTask(this, duration));
  }

}
