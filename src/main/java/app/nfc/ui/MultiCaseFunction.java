/*
 * A single Function1 whose behaviour is chosen by caseId, with target supplying the object each
 * case works on. The cases start the NFC pairing wait screen, find an installed app by package,
 * create and select a profile, run a profile action by index, render collection elements, call a
 * supplier, name a backup category, and filter installed apps in two ways. Each case casts value
 * and target to the types it needs, so a mismatch throws ClassCastException. Case 2 is the only
 * one that writes preferences itself.
 */
package app.nfc.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import at.solmerel.switchlylauncher.R;
import java.util.function.Supplier;
import app.binding.ActivityBinding;
import app.manage.BackgroundRunnable;
import app.prefs.BackupCategory;
import app.prefs.InstalledApp;
import app.prefs.LauncherPrefs;
import app.profile.ui.ProfileAction;

import at.solmerel.switchlylauncher.backup.BackupRestoreActivity;
import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.nfc.NfcPairActivity;
import at.solmerel.switchlylauncher.nfc.NfcWriteWaitingActivity;
import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity;
import at.solmerel.switchlylauncher.profile.ProfilesActivity;

import kotlin.collections.SetsKt;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * caseId and target are fixed at construction, and invoke reads both on every call.
 */
public final class MultiCaseFunction implements Function1 {
    public final int caseId;
    public final Object target;

    public MultiCaseFunction(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // Every caseId above 7 reaches the default search filter.
        switch (caseId) {
            case 0: {
                int choice = (Integer) value;
                NfcPairActivity activity = (NfcPairActivity) this.target;
                // Choices 0 and 1 pick the writable or read-only pairing mode passed as the "mode"
                // extra. Any other choice starts nothing.
                if (choice == 0) {
                    activity.startActivity((new Intent((Context) activity, NfcWriteWaitingActivity.class)).putExtra("mode", "pair_uid_writable"));
                } else if (choice == 1) {
                    activity.startActivity((new Intent((Context) activity, NfcWriteWaitingActivity.class)).putExtra("mode", "pair_uid_readonly"));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                String packageName = (String) value;
                // value must be a non-null String, and a null throws before the search.
                Intrinsics.checkNotNullParameter(packageName, "packageName");
                Object match = null;
                // Returns the first entry in installedApps whose package name equals the argument
                // exactly, or null when none does.
                Iterator appIterator = ((ManageBlockedNotificationsActivity) target).installedApps.iterator();
                while (appIterator.hasNext()) {
                    Object next = appIterator.next();
                    if (Intrinsics.areEqual(((InstalledApp) next).packageName, packageName)) {
                        match = next;
                        break;
                    }
                }
                // Null when no app matches. If several apps share a package name, the first match
                // wins.
                return (InstalledApp) match;
            }
            case 2: {
                String profileName = (String) value;
                // profileName is the raw user input, normalized before both the duplicate check
                // and the save.
                Intrinsics.checkNotNullParameter(profileName, "name");
                ProfilesActivity profilesActivity = (ProfilesActivity) target;
                LauncherPrefs prefsBefore = profilesActivity.prefs;
                if (prefsBefore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                // Snapshot of the profile set taken before the write, used later to find which
                // entry the write added.
                LinkedHashSet oldProfiles = prefsBefore.getProfiles();
                LauncherPrefs prefsForAdd = profilesActivity.prefs;
                if (prefsForAdd == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                String normalizedName = LauncherPrefs.normalizeProfile(profileName);
                // A null normalized name rejects the input, so false is returned and nothing is
                // saved.
                if (normalizedName != null) {
                    LinkedHashSet profiles = prefsForAdd.getProfiles();
                    boolean profileExists = false;
                    // An empty set skips the loop, so the first profile can never count as a
                    // duplicate.
                    if (!profiles.isEmpty()) {
                        Iterator profileIterator = profiles.iterator();
                        while (profileIterator.hasNext()) {
                            if (kotlin.text.StringsKt.equals((String) profileIterator.next(), normalizedName, true)) {
                                profileExists = true;
                                break;
                            }
                        }
                    }

                    // Any existing profile that matches the normalized name under equals ignoring case counts
                    // as a duplicate. It returns false and nothing is saved or selected.
                    if (profileExists) {
                        return false;
                    } else {
                        // The new set is the old one plus the normalized name. apply() updates the
                        // in-memory preferences at once and writes to disk in the background.
                        SharedPreferences.Editor editor = prefsForAdd.prefs.edit();
                        editor.putStringSet("profiles", SetsKt.plus(prefsForAdd.getProfiles(), normalizedName));
                        editor.apply();

                        LauncherPrefs prefsAfter = profilesActivity.prefs;
                        if (prefsAfter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }

                        // The newly added profile is the one not present before.
                        String newProfile = (String) kotlin.collections.CollectionsKt.firstOrNull(SetsKt.minus(prefsAfter.getProfiles(), (Iterable) oldProfiles));
                        // If the set difference is empty, the trimmed raw input is selected
                        // instead of the normalized name.
                        if (newProfile == null) {
                            newProfile = kotlin.text.StringsKt.trim((CharSequence) profileName).toString();
                        }

                        LauncherPrefs prefsForSelect = profilesActivity.prefs;
                        // prefs is read from the activity again here and must still be set, or an
                        // UninitializedPropertyAccessException is thrown.
                        if (prefsForSelect != null) {
                            prefsForSelect.setCurrentProfile(newProfile);
                            Toast.makeText(profilesActivity, profilesActivity.getString(R.string.profile_created, newProfile), Toast.LENGTH_SHORT).show();
                            profilesActivity.reloadProfiles();

                            ActivityBinding binding = profilesActivity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }

                            // Posted to the root view, so it runs on the UI thread only after this
                            // call has returned.
                            BackgroundRunnable backgroundRunnable = new BackgroundRunnable(profilesActivity, newProfile, 4);
                            ((CoordinatorLayout) binding.root).post(backgroundRunnable);
                            // True reports that the profile was created, and both rejection paths
                            // return false.
                            return true;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                    }
                } else {
                    return false;
                }
            }
            case 3: {
                int profileId = (Integer) value;
                // target is a list of actions indexed by value. An index outside the list, or an
                // action without perform, does nothing.
                ProfileAction profileAction = (ProfileAction) kotlin.collections.CollectionsKt.getOrNull((List) target, profileId);
                if (profileAction != null) {
                    Function0 perform = profileAction.perform;
                    if (perform != null) {
                        perform.invoke();
                    }
                }
                return Unit.INSTANCE;
            }
            case 4:
                // This is an identity check, not equals: a collection that contains itself prints
                // "(this Collection)" instead of recursing in toString.
                return (value == (kotlin.collections.AbstractCollection) target) ? "(this Collection)" : String.valueOf(value);
            case 5:
                Intrinsics.checkNotNullParameter(value, "it");
                // value is only null-checked, and the result comes from the supplier in target.
                return ((Supplier) target).get();
            case 6: {
                BackupCategory category = (BackupCategory) value;
                Intrinsics.checkNotNullParameter(category, "it");
                BackupRestoreActivity backupRestoreActivity = (BackupRestoreActivity) this.target;
                int labelRes;
                // Ordinals 0, 1 and 2 map to the rules, appearance and protection labels. Any
                // other ordinal throws NoWhenBranchMatchedException.
                switch (category.ordinal()) {
                    case 0 -> {
                        labelRes = R.string.backup_category_rules;
                    }
                    case 1 -> {
                        labelRes = R.string.backup_category_appearance;
                    }
                    case 2 -> {
                        labelRes = R.string.backup_category_protection;
                    }
                    default -> {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                // The label is looked up from the activity's resources on each call.
                return "• " + backupRestoreActivity.getString(labelRes);
            }
            case 7: {
                InstalledApp app = (InstalledApp) value;
                Intrinsics.checkNotNullParameter(app, "it");
                // True when the app's package is not in the target set, so apps listed there are
                // filtered out.
                return true ^ ((Set) target).contains(app.packageName);
            }
            default: {
                boolean matches = true;
                InstalledApp app = (InstalledApp) value;
                Intrinsics.checkNotNullParameter(app, "it");
                String query = (String) target;
                // When the query is blank, every app matches. Otherwise the label is tried before
                // the package name. Both are lowercased with the default locale, but the query is
                // used as given.
                if (!kotlin.text.StringsKt.isBlank(query)) {
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                    String label = app.label.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(label, "toLowerCase(...)");
                    // For example, query "cam" matches label "Camera" after lowercasing, while
                    // "Cam" matches neither the lowercased label nor the package name.
                    if (!kotlin.text.StringsKt.contains(label, query, false)) {
                        Locale packageLocale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(packageLocale, "getDefault(...)");
                        String lowerPackageName = app.packageName.toLowerCase(packageLocale);
                        Intrinsics.checkNotNullExpressionValue(lowerPackageName, "toLowerCase(...)");
                        if (!kotlin.text.StringsKt.contains(lowerPackageName, query, false)) {
                            matches = false;
                        }
                    }
                }

                return matches;
            }
        }
    }
}
