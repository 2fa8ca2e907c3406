/*
 * Builds the AppInfo for one installed app's row when invoked, from its label, a fresh copy of its
 * icon, the minutes left under its limit and today's open count from prefs. The used-minutes
 * holder is read only at invoke time, so any value stored in it after construction is the one that
 * counts.
 */
package app.launcher.listeners;

import android.graphics.drawable.Drawable;

import app.ui2.AppInfo;
import app.prefs.InstalledApp;
import app.prefs.LauncherPrefs;

import at.solmerel.switchlylauncher.launcher.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

public final class AppEntryBuilder implements Function0<AppInfo> {
    public final InstalledApp app;
    public final MainActivity activity;
    public final int limitMinutes;
    public final IntRef usedMinutes;

    public AppEntryBuilder(InstalledApp installedApp, MainActivity mainActivity, int limitMinutes, IntRef usedMinutes) {
        this.app = installedApp;
        this.activity = mainActivity;
        this.limitMinutes = limitMinutes;
        this.usedMinutes = usedMinutes;
    }

    @Override
    public final AppInfo invoke() {
        InstalledApp installedApp = this.app;
        String label = installedApp.label;
        Drawable icon = installedApp.icon;
        Drawable.ConstantState constantState = icon.getConstantState();
        MainActivity mainActivity = this.activity;
        if (constantState != null) {
            // newDrawable gives this row its own Drawable object built from the shared state; when
            // there is no constant state, the original icon is used as is.
            Drawable drawable = constantState.newDrawable(mainActivity.getResources());
            if (drawable != null) {
                icon = drawable;
            }
        }
        int limit = this.limitMinutes;
        Integer remaining = null;
        // A limitMinutes of 0 or less means no value is shown. Otherwise usedMinutes is subtracted when
        // invoked; for example, limitMinutes 30 with usedMinutes 12 gives 18.
        Integer positiveLimit = limit > 0 ? Integer.valueOf(limit) : null;
        if (positiveLimit != null) {
            // The result is not clamped: a 30-minute limit with 45 minutes used gives -15.
            remaining = Integer.valueOf(positiveLimit.intValue() - this.usedMinutes.element);
        }
        LauncherPrefs prefs = mainActivity.prefs;
        if (prefs != null) {
            // Reads the same per-package key that AppToggleTask increments after a successful
            // launch.
            int dailyCount = prefs.getDailyCount("runtime_daily:open:".concat(installedApp.packageName));
            return new AppInfo(label, icon, remaining, dailyCount);
        }
        Intrinsics.throwUninitializedPropertyAccessException("prefs");
        throw null;
    }
}
