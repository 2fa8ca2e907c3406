package app.nfc.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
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

/**
 * Positive-button handler for several confirm dialogs: 0 unpairs a tag, 1 deletes a
 * blocked-notification entry, 2 deletes a profile, and other values pass a selection to
 * SwitchlySettingsActivity. A mismatched activity or target type fails at the casts.
 */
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
                PairedTag item = (PairedTag) this.target;
                LauncherPrefs launcherPrefs = pairActivity.prefs;
                // prefs is late-initialised, so reading it before assignment throws here and the
                // throw null after the call is not reached.
                if (launcherPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                String uid = item.uid;
                Intrinsics.checkNotNullParameter(uid, "uid");
                Iterable pairedTags = launcherPrefs.getPairedTags();
                int capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(pairedTags, 10));
                // Keyed by uid, a repeated uid keeps the later tag in the earlier one's position,
                // so saving also collapses duplicates.
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                for (Object tag : pairedTags) {
                    linkedHashMap.put(((PairedTag) tag).uid, tag);
                }
                LinkedHashMap linkedHashMap2 = new LinkedHashMap(linkedHashMap);
                // An unknown uid removes nothing, but the list is still written back.
                linkedHashMap2.remove(uid);
                launcherPrefs.savePairedTags(linkedHashMap2.values());
                NfcPairBinding pairBinding = pairActivity.binding;
                if (pairBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View root = pairBinding.root;
                Intrinsics.checkNotNullExpressionValue(root, "root");
                root.performHapticFeedback(4);
                LauncherPrefs launcherPrefs2 = pairActivity.prefs;
                if (launcherPrefs2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                boolean secured = SwitchlyUtils.getSecurityState(pairActivity, launcherPrefs2).recovered;
                SwitchlyUtils.showMessageRes(pairActivity, secured ? R.string.nfc_security_warning : R.string.nfc_tag_removed, secured);
                pairActivity.refreshPairedList();
                return;
            case 1:
                ManageBlockedNotificationsActivity notificationsActivity = (ManageBlockedNotificationsActivity) this.activity;
                BlockedNotificationEntry item2 = (BlockedNotificationEntry) this.target;
                LauncherPrefs launcherPrefs3 = notificationsActivity.prefs;
                if (launcherPrefs3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                String id = item2.id;
                Intrinsics.checkNotNullParameter(id, "id");
                Iterable notificationEntries = launcherPrefs3.getNotificationEntries();
                // Drops every entry with this id. An absent id leaves the list intact, yet it is
                // still rewritten.
                ArrayList arrayList = new ArrayList();
                for (Object entry : notificationEntries) {
                    if (!Intrinsics.areEqual(((BlockedNotificationEntry) entry).id, id)) {
                        arrayList.add(entry);
                    }
                }
                SharedPreferences.Editor edit = launcherPrefs3.notificationPrefs.edit();
                ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    arrayList2.add(launcherPrefs3.serializeNotification((BlockedNotificationEntry) it.next()));
                }
                // As a string set, entries that serialize identically merge and no order is kept.
                edit.putStringSet("blocked_notification_entries", kotlin.collections.CollectionsKt.toSet(arrayList2));
                edit.apply();
                // apply() updates the in-memory preferences at once, so updateUi already sees the
                // change.
                notificationsActivity.updateUi();
                return;
            case 2:
                ProfilesActivity profilesActivity = (ProfilesActivity) this.activity;
                String name = (String) this.target;
                LauncherPrefs launcherPrefs4 = profilesActivity.prefs;
                if (launcherPrefs4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(name, "profile");
                // "Default" and unknown names are left alone, and the list is reloaded either way.
                if (!name.equals("Default") && launcherPrefs4.getProfiles().contains(name)) {
                    launcherPrefs4.deleteProfileData(name);
                    SharedPreferences.Editor edit2 = launcherPrefs4.prefs.edit();
                    edit2.putStringSet("profiles", kotlin.collections.SetsKt.minus(launcherPrefs4.getProfiles(), name));
                    edit2.apply();
                    // A deleted active profile falls back to "Default", which this branch never
                    // deletes.
                    if (launcherPrefs4.getCurrentProfile().equals(name)) {
                        launcherPrefs4.setCurrentProfile("Default");
                    }
                }
                profilesActivity.reloadProfiles();
                return;
            default:
                SwitchlySettingsActivity switchlySettingsActivity = (SwitchlySettingsActivity) this.activity;
                List selected = (List) this.target;
                LauncherPrefs launcherPrefs5 = switchlySettingsActivity.prefs;
                if (launcherPrefs5 != null) {
                    // Nothing is deleted here. The selection reaches ActivityAction variant 2 only
                    // through SwitchlyUtils.authenticate.
                    SwitchlyUtils.authenticate(switchlySettingsActivity, launcherPrefs5.canManageApps(), new ActivityAction(switchlySettingsActivity, selected, 2));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
        }
    }
}
