/*
 * Runs one deferred action, as a no-argument Kotlin function, chosen by kind. Kinds 0 and 1 and
 * the default branch start the Intent held in payload from host, cast to LauncherSettingsActivity,
 * SettingsSearchActivity or MainActivity. Kind 2 treats payload as a list of installed apps, marks
 * each one as excluded from screen time in the host's preferences, then shows a pluralised
 * confirmation. The host must be the class that its kind expects, or the cast throws
 * ClassCastException.
 */
package app.settings.listeners;

import android.content.Intent;

import app.nfc.ui.SwitchlyUtils;
import app.prefs.InstalledApp;
import app.prefs.LauncherPrefs;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.settings.LauncherSettingsActivity;
import at.solmerel.switchlylauncher.settings.SettingsSearchActivity;
import at.solmerel.switchlylauncher.settings.SwitchlySettingsActivity;

import java.util.Iterator;
import java.util.List;

public final class ActivityAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
  public final /* synthetic */ int kind;
  public final androidx.appcompat.app.AppCompatActivity host;
  public final Object payload;

  public /* synthetic */ ActivityAction(androidx.appcompat.app.AppCompatActivity host, Object payload, int kind) {
    this.kind = kind;
    this.host = host;
    this.payload = payload;
  }

  public final kotlin.Unit invoke() {
    Object payload = this.payload;
    androidx.appcompat.app.AppCompatActivity host = this.host;
    // Any kind other than 0, 1 or 2 falls through to default, so an unknown value starts an Intent
    // from a MainActivity host.
    switch (this.kind) {
      case 0:
        ((LauncherSettingsActivity) host).startActivity((Intent) payload);
        break;
      case 1:
        ((SettingsSearchActivity) host).startActivity((Intent) payload);
        break;
      case 2:
        SwitchlySettingsActivity activity = (SwitchlySettingsActivity) host;
        // getClass() only forces a null check here: a null host throws NullPointerException before
        // the list is read.
        activity.getClass();
        List list = (List) payload;
        Iterator it = list.iterator();
        while (it.hasNext()) {
          // prefs is read again on each pass; if it was never set, the first app throws
          // UninitializedPropertyAccessException, and an empty list never reaches this check.
          LauncherPrefs launcherPrefs = activity.prefs;
          if (launcherPrefs == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
          }
          // Duplicate apps in the list just repeat the same call with true.
          launcherPrefs.setScreenTimeExcluded(((InstalledApp) it.next()).packageName, true);
        }
        // list.size() both selects the plural form and fills the number, so three apps give the
        // plural text with 3; an empty list still shows a message with 0.
        String quantityString =
            activity.getResources().getQuantityString(R.plurals.focus_screen_time_restore_done, list.size(), Integer.valueOf(list.size()));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
        SwitchlyUtils.showMessage(activity, quantityString, false);
        break;
      default:
        ((MainActivity) host).startActivity((Intent) payload);
        break;
    }
    // Every kind returns Unit, whichever branch ran.
    return kotlin.Unit.INSTANCE;
  }
}
