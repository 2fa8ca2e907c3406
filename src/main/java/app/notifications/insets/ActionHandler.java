/*
 * Packs five unrelated single-argument callbacks into one Function1, so screens can hand it to
 * Kotlin code. The constructor fixes kind, and invoke switches on it to cast owner and argument to
 * the types that branch expects. Kinds 0 and 1 return a Boolean: a filter result and a rename
 * success. Every other kind returns Unit after saving preferences, queuing work or starting an
 * activity. The object keeps no mutable state of its own and works through the activity it was
 * given.
 */
package app.notifications.insets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.nfc.NfcAdapter;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity;
import at.solmerel.switchlylauncher.profile.ProfilesActivity;
import at.solmerel.switchlylauncher.protection.ProtectionActivity;
import at.solmerel.switchlylauncher.protection.ProtectionExpiryReceiver;
import at.solmerel.switchlylauncher.settings.SwitchlySettingsActivity;

import app.manage.BackgroundRunnable;
import app.launcher.listeners.AppToggleTask;
import app.nfc.ui.SwitchlyUtils;
import app.prefs.BlockedNotificationEntry;
import app.prefs.InstalledApp;
import app.prefs.LauncherPrefs;
import app.prefs.ProtectionMode;
import bridge.AppEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * Single-argument callback shared by several screens; {@code kind} selects which one runs.
 */
public final class ActionHandler implements kotlin.jvm.functions.Function1
{
    /**
     * The types of owner and argument depend on kind. Kind 0 takes a
     * ManageBlockedNotificationsActivity and a query String, and kind 1 takes a ProfilesActivity
     * and a profile name. Kind 2 takes a List of ProtectionMode and then the ProtectionActivity,
     * in reversed order. Kind 3 takes a SwitchlySettingsActivity and an ArrayList of AppEntry, and
     * any other value takes a MainActivity and an InstalledApp. A mismatch fails with
     * ClassCastException inside invoke.
     */
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ActionHandler(Object owner, Object argument, int kind)
    {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object input)
    {
        switch (kind)
        {
        case 0:
        {
            // Filter for blocked notification entries: selected package and search query
            final BlockedNotificationEntry entry = (BlockedNotificationEntry) input;


            String selectedPackage = ((ManageBlockedNotificationsActivity) this.owner).selectedPackage;

            String packageName = entry.packageName;
            // A null selection turns off the package filter; otherwise the package must be exactly
            // equal.
            boolean pkgMatch = selectedPackage == null || packageName.equals(selectedPackage);

            String searchQuery = (String) this.argument;
            boolean queryMatch;
            // A blank query, empty or whitespace only, accepts every entry, so only the package
            // filter counts.
            if (!kotlin.text.StringsKt.isBlank(searchQuery))
            {
                final Locale locale = Locale.ROOT;
                // Each field is lowercased with Locale.ROOT and then tested as a case-sensitive
                // substring; for example, the query "mail" matches the title "New Mail" through
                // "new mail".
                queryMatch = kotlin.text.StringsKt.contains(entry.appLabel.toLowerCase(locale), searchQuery, false)
                        || kotlin.text.StringsKt.contains(packageName.toLowerCase(locale), searchQuery, false)
                        || kotlin.text.StringsKt.contains(entry.title.toLowerCase(locale), searchQuery, false)
                        || kotlin.text.StringsKt.contains(entry.text.toLowerCase(locale), searchQuery, false);
            }
            else
            {
                queryMatch = true;
            }

            return pkgMatch && queryMatch;
        }
        case 1:
        {
            // Rename a profile
            final String newName = (String) input;


            final ProfilesActivity profilesActivity = (ProfilesActivity) this.owner;
            LauncherPrefs prefs = profilesActivity.prefs;
            if (prefs == null)
            {
                // Reading prefs before the activity sets it throws
                // UninitializedPropertyAccessException, and the throw null that follows never
                // runs.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            String profile = (String) this.argument;
            // The profile named Default can never be renamed, and a name missing from the stored
            // set is also rejected; both return false and show no message.
            if (profile.equals("Default") || !prefs.getProfiles().contains(profile))
            {
                return false;
            }

            String normalized = LauncherPrefs.normalizeProfile(newName);
            if (normalized == null)
            {
                return false;
            }

            LinkedHashSet profiles = prefs.getProfiles();
            Iterator iterator = profiles.iterator();
            while (iterator.hasNext())
            {
                String next = (String) iterator.next();
                // Another profile already has the new name
                if (!kotlin.text.StringsKt.equals(next, profile, true) && kotlin.text.StringsKt.equals(next, normalized, true))
                {
                    return false;
                }
            }

            // If normalization gives back the old name, nothing is written, but the message, the
            // reload and true still follow.
            if (!normalized.equals(profile))
            {
                // Data is copied to the new name before the profile set and current_profile change
                // in one editor, and the old data is deleted last.
                prefs.copyProfile(profile, normalized);
                java.util.Set renamed = kotlin.collections.SetsKt.plus(kotlin.collections.SetsKt.minus(prefs.getProfiles(), profile), normalized);
                SharedPreferences.Editor editor = prefs.prefs.edit();
                editor.putStringSet("profiles", renamed);
                if (prefs.getCurrentProfile().equals(profile))
                {
                    editor.putString("current_profile", normalized);
                }
                editor.apply();
                prefs.deleteProfileData(profile);
            }
            // The message shows the raw input, not the normalized name.
            String message = profilesActivity.getString(R.string.message_profiles_renamed, newName);
            SwitchlyUtils.showMessage(profilesActivity, message, false);
            profilesActivity.reloadProfiles();
            return true;
        }
        case 2:
        {
            // Select a protection mode
            int index = (Integer) input;


            // input is an index into the mode list held in owner.
            ProtectionMode mode = (ProtectionMode) ((List) this.owner).get(index);
            final ProtectionActivity protectionActivity = (ProtectionActivity) this.argument;
            if (mode == ProtectionMode.NFC_REQUIRED)
            {
                LauncherPrefs prefs = protectionActivity.prefs;
                if (prefs == null)
                {
                    throwPrefsUninitialized();
                    throw null;
                }
                // Without a usable NFC tag an edit PIN is required
                if (prefs.getPairedNfcIds().isEmpty()
                        || !protectionActivity.getPackageManager().hasSystemFeature("android.hardware.nfc")
                        || NfcAdapter.getDefaultAdapter(protectionActivity) == null)
                {
                    // The enabled flag and a non-blank pin_hash must both be present; if either is
                    // missing, the error shows and Unit returns before the mode is saved.
                    if (!protectionActivity.getApplicationContext().getSharedPreferences("switchly_launcher_edit_auth", Context.MODE_PRIVATE)
                            .getBoolean("enabled", false))
                    {
                        SwitchlyUtils.showMessageRes(protectionActivity, R.string.error_protection_nfc_requires_edit_pin, true);
                        return kotlin.Unit.INSTANCE;
                    }
                    String pinHash = protectionActivity.getApplicationContext()
                            .getSharedPreferences("switchly_launcher_edit_auth", Context.MODE_PRIVATE).getString("pin_hash", null);
                    if (pinHash == null || kotlin.text.StringsKt.isBlank(pinHash))
                    {
                        SwitchlyUtils.showMessageRes(protectionActivity, R.string.error_protection_nfc_requires_edit_pin, true);
                        return kotlin.Unit.INSTANCE;
                    }
                }
            }
            LauncherPrefs prefs = protectionActivity.prefs;
            if (prefs == null)
            {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            // The mode is saved first, then expireTempMode runs, and the alarm is set from
            // whatever tempUntil remains after that.
            prefs.setProtectionMode(mode);
            LauncherPrefs expiryPrefs = protectionActivity.prefs;
            if (expiryPrefs == null)
            {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            expiryPrefs.expireTempMode();
            AlarmManager alarmManager = protectionActivity.getSystemService(AlarmManager.class);
            if (alarmManager != null)
            {
                // Request code 7001 with FLAG_UPDATE_CURRENT gives the same PendingIntent each
                // time, so a new alarm replaces the earlier one and cancel removes it.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(protectionActivity, 7001,
                        new Intent(protectionActivity, ProtectionExpiryReceiver.class)
                        .setAction(ProtectionExpiryReceiver.ACTION_EXPIRE), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                long tempUntil = expiryPrefs.getTempUntil();
                // A tempUntil in the future gets a wake-up alarm that may fire while the device is
                // idle; a past or zero value cancels the pending expiry.
                if (tempUntil > System.currentTimeMillis())
                {
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, tempUntil, pendingIntent);
                }
                else
                {
                    alarmManager.cancel(pendingIntent);
                }
            }
            protectionActivity.updateModeViews();
            return kotlin.Unit.INSTANCE;
        }
        case 3:
        {
            int index = (Integer) input;


            // The input indexes the app list held in argument; an index out of range throws.
            AppEntry app = (AppEntry) ((ArrayList) this.argument).get(index);
            final SwitchlySettingsActivity switchlySettingsActivity = (SwitchlySettingsActivity) this.owner;
            // The flag blocks repeated taps: the first call sets it and queues one
            // BackgroundRunnable of kind 5, and while the flag stays true, later calls do nothing.
            if (!switchlySettingsActivity.isLaunching)
            {
                switchlySettingsActivity.isLaunching = true;
                Runnable runnable = new BackgroundRunnable(switchlySettingsActivity, app, 5);
                switchlySettingsActivity.backgroundExecutor.execute(runnable);
            }
            return kotlin.Unit.INSTANCE;
        }
        default:
        {
            // App context menu action
            int action = (Integer) input;


            final MainActivity mainActivity = (MainActivity) this.owner;
            final InstalledApp app = (InstalledApp) this.argument;
            // Action 0 opens the system app-details screen for a URI such as
            // package:org.example.app. Actions 1 to 3 run the AppToggleTask of the same number
            // through runProtected. Any other value does nothing and still returns Unit.
            switch (action)
            {
            case 0:
                String pkg = "package:".concat(app.packageName);
                mainActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse(pkg)));
                break;
            case 1:
                mainActivity.runProtected(new AppToggleTask(mainActivity, app, 1));
                break;
            case 2:
                mainActivity.runProtected(new AppToggleTask(mainActivity, app, 2));
                break;
            case 3:
                mainActivity.runProtected(new AppToggleTask(mainActivity, app, 3));
                break;
            }
            return kotlin.Unit.INSTANCE;
        }
        }
    }

    /**
     * Always throws through the Kotlin intrinsic; callers add throw null only so the compiler sees
     * the branch end.
     */
    private static void throwPrefsUninitialized()
    {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
    }
}
