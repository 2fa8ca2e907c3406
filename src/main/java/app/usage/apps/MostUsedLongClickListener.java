/*
 * Long-press handler for an app row. It forwards the row's AppUsage to the activity's
 * requestExclusionChange and always returns true, telling the platform the long press was
 * consumed.
 */
package app.usage.apps;

import android.view.View;

import at.solmerel.switchlylauncher.usage.MostUsedAppsActivity;

/**
 * variant 0 asks for an exclusion change with false and any other variant asks with true, for the same item.
 */
public final class MostUsedLongClickListener implements View.OnLongClickListener {
    /**
     * Only 0 is special; for example, variants 1 and 7 both request with true.
     */
    public final int variant;
    public final MostUsedAppsActivity activity;
    public final AppUsage item;

    public MostUsedLongClickListener(MostUsedAppsActivity activity, AppUsage item, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.item = item;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        AppUsage appUsage = this.item;
        MostUsedAppsActivity mostUsedAppsActivity = this.activity;
        switch (this.variant) {
            case 0: {
                mostUsedAppsActivity.requestExclusionChange(appUsage, false);
                return true;
            }
            default: {
                mostUsedAppsActivity.requestExclusionChange(appUsage, true);
                return true;
            }
        }
    }
}
