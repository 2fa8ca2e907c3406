/*
 * Stores the value picked in a design dialog and applies it. picked is an index into values, and
 * mode chooses the key: 0 writes language_mode, 1 writes theme_mode, and any other value writes
 * accent_mode. Language and theme changes re-apply appearance on the running activity and refresh
 * its summaries, while an accent change recreates the activity. DesignSettingsClickListener builds
 * it with mode 1 for theme, 2 for accent and 0 for language, so its own mode numbers differ from
 * these.
 */
package app.settings.listeners;

import android.content.SharedPreferences;

import app.prefs.LauncherPrefs;
import app.ui2.ActivityUtilsKt;

import at.solmerel.switchlylauncher.settings.DesignSettingsActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DesignSelectionCallback implements Function1 {
    public final DesignSettingsActivity activity;
    public final int mode;
    public final List values;

    public DesignSelectionCallback(DesignSettingsActivity activity, List values, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.values = values;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object picked) {
        int index = ((Number) picked).intValue();
        // Each branch reads the activity's prefs before writing; prefs is a lateinit property, so
        // reading it before it has been set throws UninitializedPropertyAccessException.
        switch (this.mode) {
            case 0:
                DesignSettingsActivity designSettingsActivity = this.activity;
                LauncherPrefs launcherPrefs = designSettingsActivity.prefs;
                if (launcherPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                Object language = this.values.get(index);
                Intrinsics.checkNotNullExpressionValue(language, "get(...)");
                SharedPreferences.Editor editor = launcherPrefs.prefs.edit();
                editor.putString("language_mode", (String) language);
                // apply updates the in-memory preferences at once and writes to disk later, so
                // applyAppearance, called next, already sees the new language_mode.
                editor.apply();
                // prefs is read and checked again here rather than reusing launcherPrefs.
                LauncherPrefs appearancePrefs = designSettingsActivity.prefs;
                if (appearancePrefs != null) {
                    ActivityUtilsKt.applyAppearance(designSettingsActivity, appearancePrefs);
                    designSettingsActivity.refreshSummaries();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            case 1:
                DesignSettingsActivity themeActivity = this.activity;
                LauncherPrefs themePrefs = themeActivity.prefs;
                if (themePrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // With the theme values system, light and dark, a picked index of 2 stores "dark";
                // an index past the list end throws IndexOutOfBoundsException before anything is
                // written.
                Object theme = this.values.get(index);
                Intrinsics.checkNotNullExpressionValue(theme, "get(...)");
                SharedPreferences.Editor themeEditor = themePrefs.prefs.edit();
                themeEditor.putString("theme_mode", (String) theme);
                themeEditor.apply();
                LauncherPrefs themeAppearancePrefs = themeActivity.prefs;
                if (themeAppearancePrefs != null) {
                    ActivityUtilsKt.applyAppearance(themeActivity, themeAppearancePrefs);
                    themeActivity.refreshSummaries();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            default:
                DesignSettingsActivity accentActivity = this.activity;
                LauncherPrefs accentPrefs = accentActivity.prefs;
                if (accentPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                Object accent = this.values.get(index);
                Intrinsics.checkNotNullExpressionValue(accent, "get(...)");
                SharedPreferences.Editor accentEditor = accentPrefs.prefs.edit();
                accentEditor.putString("accent_mode", (String) accent);
                accentEditor.apply();
                // The accent branch does not call applyAppearance or refreshSummaries; recreate
                // rebuilds the whole activity after the accent_mode write.
                accentActivity.recreate();
                return Unit.INSTANCE;
        }
    }
}
