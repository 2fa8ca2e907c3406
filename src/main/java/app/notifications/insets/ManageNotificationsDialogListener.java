/*
 * Handles dialog button presses for ManageBlockedNotificationsActivity, chosen by actionId; the
 * dialog and which arguments are ignored. ManageNotificationsActionListener uses id 0 for Reset, 1
 * for confirming deletion and 2 for opening settings.
 */
package app.notifications.insets;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity;

import app.prefs.LauncherPrefs;
import kotlin.jvm.internal.Intrinsics;

public final class ManageNotificationsDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 resets filters, 1 clears stored entries, and any other value opens system settings.
     */
    public final int actionId;
    public final ManageBlockedNotificationsActivity activity;

    public ManageNotificationsDialogListener(ManageBlockedNotificationsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final ManageBlockedNotificationsActivity manageBlockedNotificationsActivity = this.activity;
        switch (this.actionId) {
            case 0:
                // Search, package filter and sort return to their defaults; stored retention is
                // kept.
                manageBlockedNotificationsActivity.searchQuery = "";
                manageBlockedNotificationsActivity.selectedPackage = null;
                manageBlockedNotificationsActivity.sortOrder = SortOrder.NEWEST;
                manageBlockedNotificationsActivity.updateUi();
                return;
            case 1:
                LauncherPrefs launcherPrefs = manageBlockedNotificationsActivity.prefs;
                if (launcherPrefs != null) {
                    // clear removes every key in notificationPrefs. apply writes to disk
                    // asynchronously but updates the in-memory store at once, so updateUi already
                    // sees the empty store.
                    SharedPreferences.Editor edit = launcherPrefs.notificationPrefs.edit();
                    edit.clear();
                    edit.apply();
                    manageBlockedNotificationsActivity.updateUi();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            default:
                // The action string names the system notification listener settings screen.
                manageBlockedNotificationsActivity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                return;
        }
    }
}
