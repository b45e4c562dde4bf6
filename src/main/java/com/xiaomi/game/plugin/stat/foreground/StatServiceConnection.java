/*
 * Keeps tracker.logger in step with the stat service binding, always under tracker.lock. On
 * connect it sets the logger and wakes every report task waiting in ReportLaunchTask.logger. On
 * disconnect it clears the logger, so later reports wait again and are dropped if nothing
 * reconnects within 5 seconds.
 */
package com.xiaomi.game.plugin.stat.foreground;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * connection to the Game Center's stat service
 */
final class StatServiceConnection implements ServiceConnection {
  private final ForegroundTracker tracker;

  StatServiceConnection(ForegroundTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    synchronized (tracker.lock) {
      tracker.logger = com.xiaomi.a.a.a.a.Stub.asInterface(service);
      // wake the reports waiting for the connection
      tracker.lock.notifyAll();
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    synchronized (tracker.lock) {
      tracker.logger = null;
    }
  }
}
