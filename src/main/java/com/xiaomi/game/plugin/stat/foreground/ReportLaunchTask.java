package com.xiaomi.game.plugin.stat.foreground;

/**
 * report the launch of the app's package
 */
final class ReportLaunchTask implements Runnable {
  private final ForegroundTracker tracker;

  ReportLaunchTask(ForegroundTracker tracker) {
    this.tracker = tracker;
  }

  /**
   * the tracker's logger, waiting up to 5 seconds for the stat service's connection
   */
  static com.xiaomi.a.a.a.a logger(ForegroundTracker tracker) throws InterruptedException {
    // Waits once, for at most 5 seconds. wait releases the lock so onServiceConnected can set
    // logger and notify. The result is null on timeout or after a disconnect.
    synchronized (tracker.lock) {
      if (tracker.logger == null) {
        tracker.lock.wait(5000);
      }
      return tracker.logger;
    }
  }

  @Override
  public final void run() {
    try {
      com.xiaomi.a.a.a.a logger = logger(tracker);
      if (logger != null) {
        logger.a(tracker.config.a().getPackageName());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
