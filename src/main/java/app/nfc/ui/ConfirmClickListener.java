/*
 * Runs the work behind a dialog's positive button for one of four screens picked by the variant:
 * removing a paired NFC tag, removing blocked-notification entries, deleting a profile, or handing
 * a selected list to an authentication step in settings. activity and target are cast to the types
 * the variant expects, so the creator must pair them correctly or a ClassCastException follows.
 * Each branch needs the activity's prefs, and the tag branch also needs its binding, to be
 * initialized before the button is pressed. The first three branches end by asking their screen to
 * reload.
 */
package app.nfc.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.HapticFeedbackConstants;
import android.view.View;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.nfc.NfcPairActivity;
import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity;
import at.solmerel.switchlylauncher.profile.ProfilesActivity;
import at.solmerel.switchlylauncher.settings.SwitchlySettingsActivity;

import app.layouts.NfcPairBinding;
import app.prefs.BlockedNotificationEntry;
import app.prefs.LauncherPrefs;
import app.prefs.PairedTag;
import app.settings.listeners.ActivityAction;
import app.ui2.TimedActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final TimedActivity activity;
    public final Object target;

    public ConfirmClickListener(TimedActivity activity, Object target, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.variant) {
            case 0:
                NfcPairActivity pairActivity = (NfcPairActivity) this.activity;
                PairedTag removedTag = (PairedTag) this.target;
                LauncherPrefs pairPrefs = pairActivity.prefs;
                if (pairPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                String uid = removedTag.uid;
                Intrinsics.checkNotNullParameter(uid, "uid");
                Iterable pairedTags = pairPrefs.getPairedTags();
                // Sizes the map from the tag count, or from 10 when the count is unknown, with a
                // floor of 16.
                int capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(pairedTags, 10));
                LinkedHashMap byUid = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                // Keys tags by uid in insertion order. If two tags share a uid, the later one
                // replaces the earlier, so duplicates collapse to one entry.
                for (Object tag : pairedTags) {
                    byUid.put(((PairedTag) tag).uid, tag);
                }
                LinkedHashMap remaining = new LinkedHashMap(byUid);
                // Removing from the copy leaves every other tag in its original order. A uid that
                // is not present leaves the list unchanged, but the list is still saved.
                remaining.remove(uid);
                pairPrefs.savePairedTags(remaining.values());
                NfcPairBinding pairBinding = pairActivity.binding;
                if (pairBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View root = pairBinding.root;
                Intrinsics.checkNotNullExpressionValue(root, "root");
                root.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                LauncherPrefs securityPrefs = pairActivity.prefs;
                if (securityPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // When the security state reports recovered, the security warning replaces the
                // removal notice, and the flag is also passed on to showMessageRes.
                boolean recovered = SwitchlyUtils.getSecurityState(pairActivity, securityPrefs).recovered;
                SwitchlyUtils.showMessageRes(pairActivity, recovered ? R.string.nfc_security_warning : R.string.nfc_tag_removed, recovered);
                pairActivity.refreshPairedList();
                return;
            case 1:
                ManageBlockedNotificationsActivity notificationsActivity = (ManageBlockedNotificationsActivity) this.activity;
                BlockedNotificationEntry removedEntry = (BlockedNotificationEntry) this.target;
                LauncherPrefs blockedPrefs = notificationsActivity.prefs;
                if (blockedPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                String id = removedEntry.id;
                Intrinsics.checkNotNullParameter(id, "id");
                Iterable notificationEntries = blockedPrefs.getNotificationEntries();
                ArrayList kept = new ArrayList();
                for (Object entry : notificationEntries) {
                    // Keeps every entry whose id differs, so all entries sharing the removed id
                    // are dropped together.
                    if (!Intrinsics.areEqual(((BlockedNotificationEntry) entry).id, id)) {
                        kept.add(entry);
                    }
                }
                SharedPreferences.Editor editor = blockedPrefs.notificationPrefs.edit();
                ArrayList serialized = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(kept, 10));
                Iterator keptIterator = kept.iterator();
                while (keptIterator.hasNext()) {
                    serialized.add(blockedPrefs.serializeNotification((BlockedNotificationEntry) keptIterator.next()));
                }
                // The kept entries are serialized and stored as a string set that replaces the
                // previous one. Two entries that serialize to the same string end up as one.
                editor.putStringSet("blocked_notification_entries", kotlin.collections.CollectionsKt.toSet(serialized));
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so any read during updateUi() already sees the new set.
                editor.apply();
                notificationsActivity.updateUi();
                return;
            case 2:
                ProfilesActivity profilesActivity = (ProfilesActivity) this.activity;
                String name = (String) this.target;
                LauncherPrefs profilePrefs = profilesActivity.prefs;
                if (profilePrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(name, "profile");
                // The profile named Default is never deleted, and a name not in the stored set is
                // ignored. In both cases reloadProfiles() still runs below.
                if (!name.equals("Default") && profilePrefs.getProfiles().contains(name)) {
                    profilePrefs.deleteProfileData(name);
                    SharedPreferences.Editor profilesEditor = profilePrefs.prefs.edit();
                    // The new profiles set is the stored set minus this name; other names are
                    // untouched.
                    profilesEditor.putStringSet("profiles", kotlin.collections.SetsKt.minus(profilePrefs.getProfiles(), name));
                    profilesEditor.apply();
                    // If the deleted profile was active, the current profile falls back to Default
                    // so it does not stay on a removed name.
                    if (profilePrefs.getCurrentProfile().equals(name)) {
                        profilePrefs.setCurrentProfile("Default");
                    }
                }
                profilesActivity.reloadProfiles();
                return;
            default:
                SwitchlySettingsActivity switchlySettingsActivity = (SwitchlySettingsActivity) this.activity;
                List selected = (List) this.target;
                LauncherPrefs settingsPrefs = switchlySettingsActivity.prefs;
                if (settingsPrefs != null) {
                    // Passes canManageApps() and an ActivityAction built with variant 2 and the
                    // selected list to SwitchlyUtils.authenticate. This branch changes no stored
                    // data itself.
                    SwitchlyUtils.authenticate(switchlySettingsActivity, settingsPrefs.canManageApps(), new ActivityAction(switchlySettingsActivity, selected, 2));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
        }
    }
}
