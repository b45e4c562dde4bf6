package com.xiaomi.game.plugin.stat.foreground;

/**
 * report the launch of the app's package
 */
final class d implements Runnable {
  private final ForegroundTracker tracker;

  d(ForegroundTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public final void run() {
    synchronized (tracker.lock) {
      try {
        // wait up to 5 seconds for the stat service's connection
        if (tracker.logger == null) {
          tracker.lock.wait(5000);
        }
        if (tracker.logger != null) {
          tracker.logger.a(tracker.config.a().getPackageName());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
