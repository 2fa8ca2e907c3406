/*
 * Handles clicks on the home settings screen: mode 0 closes it, and any other mode clears the
 * home_tour_seen flag and brings MainActivity to the front.
 */
package app.settings.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.prefs.LauncherPrefs;

import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.settings.HomeSettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HomeSettingsClickListener implements View.OnClickListener {
    public final HomeSettingsActivity activity;
    public final int mode;

    public HomeSettingsClickListener(HomeSettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeSettingsActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.finish();
                return;
            default:
                // prefs is a lateinit property; if it has not been set, this throws before the
                // flag is changed or any activity starts.
                LauncherPrefs launcherPrefs = activity.prefs;
                if (launcherPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences.Editor editor = launcherPrefs.prefs.edit();
                // apply updates the in-memory preferences immediately, so the cleared flag is
                // visible before MainActivity starts even if the disk write is still pending.
                editor.putBoolean("home_tour_seen", false);
                editor.apply();
                // With CLEAR_TOP and SINGLE_TOP, an existing
                // MainActivity in the task is reused and the activities above it are finished.
                activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                return;
        }
    }
}
