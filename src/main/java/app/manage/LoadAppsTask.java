/*
 * Runnable for the manage-apps screen. Kind 0 only reapplies the current filter; PrefsSaveSupplier
 * posts that kind after saving. Any other kind loads the launchable apps and posts them to the UI
 * thread as a kind 0 BackgroundRunnable, which stores the list and redraws.
 */
package app.manage;

import app.prefs.InstalledAppsLoader;

import at.solmerel.switchlylauncher.manage.ManageAppsActivity;


import java.util.List;

public final class LoadAppsTask implements Runnable {
    public final int kind;
    public final ManageAppsActivity activity;

    public LoadAppsTask(ManageAppsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int manageAppsKind = 0;
        ManageAppsActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.applyFilter();
                return;
            default:
                Object loaded;
                try {
                    // Any Throwable becomes a Failure, which is swapped for an empty list so the
                    // screen still hides its progress bar.
                    loaded = new InstalledAppsLoader(activity).listLaunchableApps();
                } catch (Throwable error) {
                    loaded = new kotlin.Result.Failure(error);
                }
                // Fall back to an empty list when loading failed
                java.util.List emptyList = kotlin.collections.CollectionsKt.emptyList();
                List list = (List) (loaded instanceof kotlin.Result.Failure ? emptyList : loaded);
                // manageAppsKind is 0, so BackgroundRunnable takes its manage-apps branch.
                activity.runOnUiThread(new BackgroundRunnable(activity, list, manageAppsKind));
                return;
        }
    }
}
