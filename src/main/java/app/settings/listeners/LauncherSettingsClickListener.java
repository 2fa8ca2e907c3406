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

/**
 * Click handler for the launcher settings list, where mode picks the target. Mode 0 closes the
 * screen, and any mode of 16 or above falls through to the support screen.
 */
public final class LauncherSettingsClickListener implements View.OnClickListener {
    public final LauncherSettingsActivity activity;
    public final int mode;

    public LauncherSettingsClickListener(LauncherSettingsActivity launcherSettingsActivity, int i) {
        this.mode = i;
        this.activity = launcherSettingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only assigned and used in mode 9.
        boolean canManageNfc;
        final LauncherSettingsActivity launcherSettingsActivity = this.activity;
        switch (this.mode) {
            case 0:
                launcherSettingsActivity.finish();
                return;
            case 1:
                LauncherPrefs launcherPrefs = launcherSettingsActivity.prefs;
                if (launcherPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // These are the setup steps still open, built from the current prefs.
                ArrayList arrayList = ActivityUtilsKt.loadSnapshot(launcherSettingsActivity, launcherPrefs).issueTypes;
                // Only trusted NFC left to set up: go straight to the NFC hub
                if (arrayList.size() == 1 && kotlin.collections.CollectionsKt.first(arrayList) == SetupState.TRUSTED_NFC) {
                    LauncherPrefs launcherPrefs2 = launcherSettingsActivity.prefs;
                    if (launcherPrefs2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // The NFC hub opens through launchIntent together with the canManageNfc flag
                    // rather than through startActivity.
                    launcherSettingsActivity.launchIntent(launcherPrefs2.canManageNfc(), new Intent(launcherSettingsActivity, (Class<?>) NfcHubActivity.class));
                } else {
                    // Every other wizard state goes to the permissions screen, including several
                    // pending steps or none at all.
                    launcherSettingsActivity.startActivity(new Intent(launcherSettingsActivity, (Class<?>) PermissionsActivity.class));
                }
                return;
            case 2:
                launcherSettingsActivity.startActivity(new Intent(launcherSettingsActivity, (Class<?>) DesignSettingsActivity.class));
                return;
            case 3:
                launcherSettingsActivity.startActivity(new Intent(launcherSettingsActivity, (Class<?>) HomeSettingsActivity.class));
                return;
            case 4:
                launcherSettingsActivity.startActivity(new Intent(launcherSettingsActivity, (Class<?>) AlbeTorActivity.class));
                return;
            case 5:
                LauncherPrefs launcherPrefs3 = launcherSettingsActivity.prefs;
                if (launcherPrefs3 != null) {
                    // The apps, profiles and NFC screens go through launchIntent with their
                    // matching can-manage flag. All other screens start unconditionally.
                    launcherSettingsActivity.launchIntent(launcherPrefs3.canManageApps(), new Intent(launcherSettingsActivity, (Class<?>) ManageAppsActivity.class));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            case 6:
                LauncherPrefs launcherPrefs4 = launcherSettingsActivity.prefs;
                if (launcherPrefs4 != null) {
                    launcherSettingsActivity.launchIntent(launcherPrefs4.canManageProfiles(), new Intent(launcherSettingsActivity, (Class<?>) ProfilesActivity.class));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            case 7:
                launcherSettingsActivity.startActivity(new Intent(launcherSettingsActivity, (Class<?>) MostUsedAppsActivity.class));
                return;
            case 8:
                // This is the same screen as the wizard fallback in mode 1.
                launcherSettingsActivity.startActivity(new Intent(launcherSettingsActivity, (Class<?>) PermissionsActivity.class));
                return;
            case 9:
                LauncherPrefs launcherPrefs5 = launcherSettingsActivity.prefs;
                if (launcherPrefs5 != null) {
                    canManageNfc = launcherPrefs5.canManageNfc();
                    // Opens the NFC writer with qr_only set to true, while access is still gated
                    // by the NFC flag.
                    Intent putExtra = new Intent(launcherSettingsActivity, (Class<?>) NfcWriterActivity.class).putExtra("qr_only", true);
                    Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
                    launcherSettingsActivity.launchIntent(canManageNfc, putExtra);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            case 10:
                LauncherPrefs launcherPrefs6 = launcherSettingsActivity.prefs;
                if (launcherPrefs6 != null) {
                    launcherSettingsActivity.launchIntent(launcherPrefs6.canManageNfc(), new Intent(launcherSettingsActivity, (Class<?>) NfcHubActivity.class));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            case 11:
                launcherSettingsActivity.startActivity(new Intent(launcherSettingsActivity, (Class<?>) ManageBlockedNotificationsActivity.class));
                return;
            case 12:
                launcherSettingsActivity.startActivity(new Intent(launcherSettingsActivity, (Class<?>) ProtectionActivity.class));
                return;
            case 13:
                launcherSettingsActivity.startActivity(new Intent(launcherSettingsActivity, (Class<?>) BackupRestoreActivity.class));
                return;
            case 14:
                launcherSettingsActivity.startActivity(new Intent(launcherSettingsActivity, (Class<?>) SwitchlySettingsActivity.class));
                return;
            case 15:
                launcherSettingsActivity.startActivity(new Intent(launcherSettingsActivity, (Class<?>) AboutActivity.class));
                return;
            default:
                launcherSettingsActivity.startActivity(new Intent(launcherSettingsActivity, (Class<?>) SupportActivity.class));
                return;
        }
    }
}
