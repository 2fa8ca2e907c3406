package app.launcher.listeners;

import android.graphics.drawable.Drawable;

import app.ui2.AppInfo;
import app.prefs.InstalledApp;
import app.prefs.LauncherPrefs;

import at.solmerel.switchlylauncher.launcher.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the list entry for one app: label, icon copy, an optional remaining count and today's
 * open count.
 */
public final class AppEntryBuilder implements Function0<AppInfo> {
    public final InstalledApp app;
    public final MainActivity activity;
    public final int count;
    public final IntRef offset;

    public AppEntryBuilder(InstalledApp installedApp, MainActivity mainActivity, int i, IntRef intRef) {
        this.app = installedApp;
        this.activity = mainActivity;
        this.count = i;
        this.offset = intRef;
    }

    @Override
    public final AppInfo invoke() {
        InstalledApp installedApp = this.app;
        String str = installedApp.label;
        Drawable icon = installedApp.icon;
        // newDrawable gives a separate instance, so changes to this entry's icon do not affect the
        // shared one. Without a constant state, the original icon is used.
        Drawable.ConstantState constantState = icon.getConstantState();
        MainActivity mainActivity = this.activity;
        if (constantState != null) {
            Drawable drawable = constantState.newDrawable(mainActivity.getResources());
            if (drawable != null) {
                icon = drawable;
            }
        }
        int i2 = this.count;
        Integer num = null;
        // A count of 0 or less means no value is shown. Otherwise offset is subtracted when
        // invoked; for example, count 30 with offset 12 gives 18.
        Integer valueOf2 = i2 > 0 ? Integer.valueOf(i2) : null;
        if (valueOf2 != null) {
            num = Integer.valueOf(valueOf2.intValue() - this.offset.element);
        }
        LauncherPrefs launcherPrefs = mainActivity.prefs;
        if (launcherPrefs != null) {
            // This is the same key that AppToggleTask increments on each successful launch.
            int dailyCount = launcherPrefs.getDailyCount("runtime_daily:open:".concat(installedApp.packageName));
            return new AppInfo(str, icon, num, dailyCount);
        }
        Intrinsics.throwUninitializedPropertyAccessException("prefs");
        throw null;
    }
}
