/*
 * Routes clicks on the main settings screen by mode: 0 closes the screen, and each other mode
 * opens one screen. Some screens go through the activity's launchIntent together with a boolean
 * read from LauncherPrefs (canManageNfc, canManageApps or canManageProfiles), while the rest start
 * directly. Mode 1 first loads a setup snapshot and picks between the NFC hub and the permissions
 * screen. Every mode above 15 and every negative mode opens SupportActivity.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import app.prefs.LauncherPrefs;
import app.ui2.ActivityUtilsKt;
import app.ui2.SetupState;

import at.solmerel.switchlylauncher.about.AboutActivity;
import at.solmerel.switchlylauncher.backup.BackupRestoreActivity;
import at.solmerel.switchlylauncher.manage.ManageAppsActivity;
import at.solmerel.switchlylauncher.nfc.NfcHubActivity;
import at.solmerel.switchlylauncher.nfc.NfcWriterActivity;
import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity;
import at.solmerel.switchlylauncher.permissions.PermissionsActivity;
import at.solmerel.switchlylauncher.albetor.AlbeTorActivity;
import at.solmerel.switchlylauncher.profile.ProfilesActivity;
import at.solmerel.switchlylauncher.protection.ProtectionActivity;
import at.solmerel.switchlylauncher.settings.DesignSettingsActivity;
import at.solmerel.switchlylauncher.settings.HomeSettingsActivity;
import at.solmerel.switchlylauncher.settings.LauncherSettingsActivity;
import at.solmerel.switchlylauncher.settings.SwitchlySettingsActivity;
import at.solmerel.switchlylauncher.support.SupportActivity;
import at.solmerel.switchlylauncher.usage.MostUsedAppsActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class LauncherSettingsClickListener implements View.OnClickListener {
    public final LauncherSettingsActivity activity;
    public final int mode;

    public LauncherSettingsClickListener(LauncherSettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean canManageNfc;
        final LauncherSettingsActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                LauncherPrefs launcherPrefs = activity.prefs;
                if (launcherPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // issueTypes is the list of setup steps still open, taken from a snapshot built
                // from the activity and its prefs.
                ArrayList openSteps = ActivityUtilsKt.loadSnapshot(activity, launcherPrefs).issueTypes;
                // Only trusted NFC left to set up: go straight to the NFC hub
                if (openSteps.size() == 1 && kotlin.collections.CollectionsKt.first(openSteps) == SetupState.TRUSTED_NFC) {
                    // prefs is read and checked again here before canManageNfc is asked.
                    LauncherPrefs wizardNfcPrefs = activity.prefs;
                    if (wizardNfcPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // launchIntent receives both the canManageNfc result and the intent; what
                    // happens when the boolean is false is decided by the activity.
                    activity.launchIntent(wizardNfcPrefs.canManageNfc(), new Intent(activity, (Class<?>) NfcHubActivity.class));
                } else {
                    // Reached when no steps, several steps or a single step other than TRUSTED_NFC
                    // are open; the size check above keeps first from running on an empty list,
                    // where it would throw.
                    activity.startActivity(new Intent(activity, (Class<?>) PermissionsActivity.class));
                }
                return;
            case 2:
                activity.startActivity(new Intent(activity, (Class<?>) DesignSettingsActivity.class));
                return;
            case 3:
                activity.startActivity(new Intent(activity, (Class<?>) HomeSettingsActivity.class));
                return;
            case 4:
                activity.startActivity(new Intent(activity, (Class<?>) AlbeTorActivity.class));
                return;
            case 5:
                LauncherPrefs manageAppsPrefs = activity.prefs;
                if (manageAppsPrefs != null) {
                    // Starting ManageAppsActivity depends on canManageApps, passed to launchIntent
                    // with the intent.
                    activity.launchIntent(manageAppsPrefs.canManageApps(), new Intent(activity, (Class<?>) ManageAppsActivity.class));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            case 6:
                LauncherPrefs profilesPrefs = activity.prefs;
                if (profilesPrefs != null) {
                    // Same pattern for ProfilesActivity, with canManageProfiles as the boolean.
                    activity.launchIntent(profilesPrefs.canManageProfiles(), new Intent(activity, (Class<?>) ProfilesActivity.class));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            case 7:
                activity.startActivity(new Intent(activity, (Class<?>) MostUsedAppsActivity.class));
                return;
            case 8:
                activity.startActivity(new Intent(activity, (Class<?>) PermissionsActivity.class));
                return;
            case 9:
                LauncherPrefs qrWriterPrefs = activity.prefs;
                if (qrWriterPrefs != null) {
                    canManageNfc = qrWriterPrefs.canManageNfc();
                    // The NFC writer is opened with qr_only set to true, and, like the NFC hub in
                    // mode 10, goes through launchIntent with canManageNfc.
                    Intent intent = new Intent(activity, (Class<?>) NfcWriterActivity.class).putExtra("qr_only", true);
                    Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                    activity.launchIntent(canManageNfc, intent);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            case 10:
                LauncherPrefs nfcHubPrefs = activity.prefs;
                if (nfcHubPrefs != null) {
                    activity.launchIntent(nfcHubPrefs.canManageNfc(), new Intent(activity, (Class<?>) NfcHubActivity.class));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            case 11:
                activity.startActivity(new Intent(activity, (Class<?>) ManageBlockedNotificationsActivity.class));
                return;
            case 12:
                activity.startActivity(new Intent(activity, (Class<?>) ProtectionActivity.class));
                return;
            case 13:
                activity.startActivity(new Intent(activity, (Class<?>) BackupRestoreActivity.class));
                return;
            case 14:
                activity.startActivity(new Intent(activity, (Class<?>) SwitchlySettingsActivity.class));
                return;
            case 15:
                activity.startActivity(new Intent(activity, (Class<?>) AboutActivity.class));
                return;
            // Covers 16 and any other unlisted mode.
            default:
                activity.startActivity(new Intent(activity, (Class<?>) SupportActivity.class));
                return;
        }
    }
}
