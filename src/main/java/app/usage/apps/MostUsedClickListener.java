package app.usage.apps;

import android.content.Intent;
import android.view.View;

import at.solmerel.switchlylauncher.usage.MostUsedAppsActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves several buttons; actionId picks the action: 0 finishes the activity, 1 opens
 * usage-access settings, and any other value refreshes usage state.
 */
public final class MostUsedClickListener implements View.OnClickListener {
    public final int actionId;
    public final MostUsedAppsActivity activity;

    public MostUsedClickListener(MostUsedAppsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MostUsedAppsActivity mostUsedAppsActivity = this.activity;
        switch (this.actionId) {
            case 0: {
                mostUsedAppsActivity.finish();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(mostUsedAppsActivity, "context");
                // Opens the system screen for granting usage access
                mostUsedAppsActivity.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
            // Every actionId other than 0 and 1 lands here, so a new actionId falls into refresh unless it
            // gets its own case.
            default: {
                mostUsedAppsActivity.refreshUsageState();
                return;
            }
        }
    }
}
