/*
 * Reports how long the app's package was in front, using the logger that ReportLaunchTask.logger
 * waits up to 5 seconds for. If no connection arrives, the report is dropped, and any exception is
 * only printed.
 */
package com.xiaomi.game.plugin.stat.foreground;

/**
 * report how long the app's package was in front
 */
final class ReportUsageTask implements Runnable {
  private final ForegroundTracker tracker;
  private final long duration;

  ReportUsageTask(ForegroundTracker tracker, long duration) {
    this.tracker = tracker;
    this.duration = duration;
  }

  @Override
  public final void run() {
    try {
      com.xiaomi.a.a.a.a logger = ReportLaunchTask.logger(tracker);
      if (logger != null) {
        logger.b(tracker.config.a().getPackageName(), duration);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
