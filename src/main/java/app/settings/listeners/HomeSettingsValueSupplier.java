/*
 * Returns one stored home setting as an Integer: mode 0 gives grid columns, 1 the icon size in dp,
 * and any other mode the opening delay in seconds. ChoiceDialogClickListener calls it once per
 * dialog row and compares the result with that row's value, so the result must use the same units
 * as the values list.
 */
package app.settings.listeners;

import app.prefs.LauncherPrefs;

import at.solmerel.switchlylauncher.settings.HomeSettingsActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class HomeSettingsValueSupplier implements Function0 {
    public final HomeSettingsActivity activity;
    public final int mode;

    public HomeSettingsValueSupplier(HomeSettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // When a key is unset the defaults are 4 columns, 64 dp and 5 seconds. Each read value is
        // passed to coerceIn with its bounds 3 and 6, 48 and 84, or 1 and 30.
        switch (this.mode) {
            case 0:
                LauncherPrefs launcherPrefs = this.activity.prefs;
                if (launcherPrefs != null) {
                    // A stored 8 becomes 6 and a stored 2 becomes 3, so a row is always compared
                    // against a value inside 3 to 6.
                    return Integer.valueOf(kotlin.ranges.RangesKt.coerceIn(launcherPrefs.prefs.getInt("home_grid_columns", 4), 3, 6));
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            case 1:
                LauncherPrefs iconSizePrefs = this.activity.prefs;
                if (iconSizePrefs != null) {
                    // A stored 40 is raised to 48 and a stored 100 is lowered to 84.
                    return Integer.valueOf(kotlin.ranges.RangesKt.coerceIn(iconSizePrefs.prefs.getInt("home_icon_size_dp", 64), 48, 84));
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            default:
                LauncherPrefs openingDelayPrefs = this.activity.prefs;
                if (openingDelayPrefs != null) {
                    // A stored 0 becomes 1 and a stored 45 becomes 30.
                    return Integer.valueOf(kotlin.ranges.RangesKt.coerceIn(openingDelayPrefs.prefs.getInt("opening_delay_seconds", 5), 1, 30));
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
        }
    }
}
