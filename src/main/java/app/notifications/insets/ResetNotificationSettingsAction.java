/*
 * Function0 callbacks that each reset one filter or setting on ManageBlockedNotificationsActivity
 * and then refresh it through updateUi, chosen by actionId. Unit is returned on every path that
 * does not throw, since Function0 callers expect a value. ActionClickListener can wrap such an
 * object to run it on a view click.
 */
package app.notifications.insets;

import android.content.SharedPreferences;

import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity;

import app.prefs.LauncherPrefs;
import material.shape.ViewHelper;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ResetNotificationSettingsAction implements Function0 {
    /**
     * 0 clears the search, 1 the package filter, and 2 restores newest-first sort; any other value
     * resets retention.
     */
    public final int actionId;
    public final ManageBlockedNotificationsActivity activity;

    public ResetNotificationSettingsAction(ManageBlockedNotificationsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ManageBlockedNotificationsActivity manageBlockedNotificationsActivity = this.activity;
        switch (this.actionId) {
            case 0:
                manageBlockedNotificationsActivity.searchQuery = "";
                manageBlockedNotificationsActivity.updateUi();
                break;
            case 1:
                manageBlockedNotificationsActivity.selectedPackage = null;
                manageBlockedNotificationsActivity.updateUi();
                break;
            case 2:
                manageBlockedNotificationsActivity.sortOrder = SortOrder.NEWEST;
                manageBlockedNotificationsActivity.updateUi();
                break;
            default:
                // Writes 30 through ViewHelper.coerceIn with 1 and 90, the same value the filter
                // dialog reads when the key is unset.
                LauncherPrefs launcherPrefs = manageBlockedNotificationsActivity.prefs;
                if (launcherPrefs != null) {
                    SharedPreferences.Editor edit = launcherPrefs.prefs.edit();
                    edit.putInt("notification_retention_days", ViewHelper.coerceIn(30, 1, 90));
                    edit.apply();
                    manageBlockedNotificationsActivity.updateUi();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
        }
        return unit;
    }
}
