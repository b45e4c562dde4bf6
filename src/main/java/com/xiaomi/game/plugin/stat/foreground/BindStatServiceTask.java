/*
 * Binds, with auto-create, to the fixed stat service component and passes
 * tracker.serviceConnection to the bind.
 */
package com.xiaomi.game.plugin.stat.foreground;

import android.content.Context;
import android.content.Intent;

/**
 * bind the Game Center's stat service
 */
final class BindStatServiceTask implements Runnable {
  private final ForegroundTracker tracker;

  BindStatServiceTask(ForegroundTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public final void run() {
    Intent intent = new Intent();
    intent.setClassName("com.xiaomi.gamecenter", "com.xiaomi.gamecenter.stat.StatService");
    // StatServiceConnection then fills in tracker.logger, which the report tasks wait for.
    tracker.config.a().bindService(intent, tracker.serviceConnection, Context.BIND_AUTO_CREATE);
  }
}
