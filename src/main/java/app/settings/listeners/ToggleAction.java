/*
 * Calls launchApp on the settings activity for its AppEntry, as a no-argument Kotlin function:
 * kind 0 passes false and every other kind passes true. UiDispatcher uses kind 0 for the denied
 * state and kind 1 for the request state.
 */
package app.settings.listeners;

import bridge.AppEntry;

import at.solmerel.switchlylauncher.settings.SwitchlySettingsActivity;

public final class ToggleAction implements kotlin.jvm.functions.Function0 {
  public final /* synthetic */ int kind;
  public final SwitchlySettingsActivity activity;
  public final AppEntry entry;

  public /* synthetic */ ToggleAction(SwitchlySettingsActivity activity, AppEntry entry, int kind) {
    this.kind = kind;
    this.activity = activity;
    this.entry = entry;
  }

  public final Object invoke() {
    switch (this.kind) {
      case 0:
        this.activity.launchApp(this.entry, false);
        break;
      default:
        this.activity.launchApp(this.entry, true);
        break;
    }
    // Always returns Unit, whichever kind ran.
    return kotlin.Unit.INSTANCE;
  }
}
