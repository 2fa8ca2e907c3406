/*
 * Handles clicks for a settings activity: kind 0 closes it, and any other kind starts a background
 * task on its backgroundExecutor unless one is already running.
 */
package app.settings.listeners;

import android.view.View;

import app.notifications.insets.TaskRunnable;

import at.solmerel.switchlylauncher.settings.SwitchlySettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
  public final /* synthetic */ int kind;
  public final SwitchlySettingsActivity activity;

  public /* synthetic */ SettingsClickListener(SwitchlySettingsActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  public final void onClick(View view) {
    SwitchlySettingsActivity activity = this.activity;
    switch (this.kind) {
      case 0:
        activity.finish();
        return;
      default:
        // isLaunching is set before execute and cleared by BackgroundTask kind 0, so taps while it
        // is true are ignored.
        if (!activity.isLaunching) {
          activity.isLaunching = true;
          activity.backgroundExecutor.execute(new TaskRunnable(3, activity));
          return;
        }
        return;
    }
  }
}
