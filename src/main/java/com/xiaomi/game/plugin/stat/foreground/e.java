package com.xiaomi.game.plugin.stat.foreground;

/**
 * report how long the app's package was in front
 */
final class e implements Runnable {
  private final ForegroundTracker tracker;
  private final long duration;

  e(ForegroundTracker tracker, long duration) {
    this.tracker = tracker;
    this.duration = duration;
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
          tracker.logger.b(tracker.config.a().getPackageName(), duration);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
