/*
 * Kotlin callback that, when invoked, creates LauncherPrefs for the activity and hands
 * SwitchlyUtils.authenticate a LoadedAppsCallback carrying the same item and exclude flag. It
 * always returns Unit.
 */
package app.usage.apps;

import at.solmerel.switchlylauncher.usage.MostUsedAppsActivity;

import app.nfc.ui.SwitchlyUtils;
import app.prefs.LauncherPrefs;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The argument of invoke is ignored. The exclusion change runs only through SwitchlyUtils.authenticate,
 * which is given canManageApps().
 */
public final class LoadAppsCallback implements Function1 {
    public final MostUsedAppsActivity activity;
    public final AppUsage item;

    public final boolean exclude;

    public LoadAppsCallback(MostUsedAppsActivity mostUsedAppsActivity, AppUsage appUsage, boolean exclude) {
        this.activity = mostUsedAppsActivity;
        this.item = appUsage;
        this.exclude = exclude;
    }

    @Override
    public final Object invoke(Object pickedIndex) {
        MostUsedAppsActivity mostUsedAppsActivity = this.activity;
        // The same prefs instance supplies the permission check and is passed to
        // LoadedAppsCallback for the later write.
        LauncherPrefs launcherPrefs = new LauncherPrefs(mostUsedAppsActivity);
        SwitchlyUtils.authenticate(mostUsedAppsActivity, launcherPrefs.canManageApps(), new LoadedAppsCallback(launcherPrefs, this.item, this.exclude, mostUsedAppsActivity));
        return Unit.INSTANCE;
    }
}
