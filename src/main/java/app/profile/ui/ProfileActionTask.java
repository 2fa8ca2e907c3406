/*
 * Runs one action for a named profile, chosen by variant. Variant 0 opens ManageAppsActivity for
 * the profile, 1 opens the rename dialog, 2 duplicates the profile under a free name, 3 switches
 * to it with an undo snackbar, and any other value asks for confirmation before deleting. Each
 * path works through the activity's prefs and binding; these are lateinit and throw if read before
 * they are set. Every path returns Unit.INSTANCE.
 */
package app.profile.ui;

import android.view.HapticFeedbackConstants;
import app.manage.ClickDispatcher;
import app.nfc.ui.ConfirmClickListener;
import app.nfc.ui.SwitchlyUtils;
import app.notifications.insets.ActionHandler;
import app.prefs.LauncherPrefs;
import app.binding.ActivityBinding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;


import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import at.solmerel.switchlylauncher.manage.ManageAppsActivity;
import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.profile.ProfilesActivity;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.LinkedHashSet;

public final class ProfileActionTask implements Function0 {
    public final int variant;
    public final ProfilesActivity activity;
    /**
     * Name of the profile the action applies to.
     */
    public final String profile;

    public ProfileActionTask(ProfilesActivity activity, String profile, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.profile = profile;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String profile = this.profile;
        ProfilesActivity activity = this.activity;
        switch (this.variant) {
            case 0: {
                // The target activity receives the profile name in the "profile" extra.
                activity.startActivity(new Intent(activity, ManageAppsActivity.class).putExtra("profile", profile));
                return Unit.INSTANCE;
            }
            case 1: {
                String title = activity.getString(R.string.profile_rename);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                // ActionHandler variant 1 is given the activity and the old name.
                activity.showEditDialog(title, profile, new ActionHandler(activity, profile, 1));
                return Unit.INSTANCE;
            }
            case 2: {
                LauncherPrefs launcherPrefs = activity.prefs;
                if (launcherPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                LinkedHashSet profiles = launcherPrefs.getProfiles();
                // Attempt 0 uses the unnumbered pattern. Later attempts use the numbered one with
                // attempt + 1, so candidates run: plain copy, then 2, 3 and so on.
                int attempt = 0;
                String copyName;
                // Pick the first copy name that no existing profile already uses.
                nextName:
                while (true) {
                    if (attempt == 0) {
                        // The template is rendered with an empty argument to measure its fixed
                        // text, and the source name is cut so the result fits in 30 characters.
                        // Example: if the fixed text is 7 characters long, up to 23 characters of
                        // the name are kept.
                        copyName = activity.getString(R.string.profile_copy_name, StringsKt.take(profile, 30 - activity.getString(R.string.profile_copy_name, "").length()));
                        Intrinsics.checkNotNull(copyName);
                    } else {
                        copyName = activity.getString(R.string.profile_copy_name_numbered, StringsKt.take(profile, 30 - activity.getString(R.string.profile_copy_name_numbered, "", Integer.valueOf(attempt + 1)).length()), Integer.valueOf(attempt + 1));
                        Intrinsics.checkNotNull(copyName);
                    }
                    attempt++;
                    // With no profiles at all, the first candidate is free.
                    if (profiles.isEmpty()) {
                        break;
                    }
                    Iterator iterator = profiles.iterator();
                    while (iterator.hasNext()) {
                        // "Taken" is decided by StringsKt.equals ignoring case, not by equals.
                        if (StringsKt.equals((String) iterator.next(), copyName, true)) {
                            // A match restarts the outer loop with the next number; the loop ends
                            // only when no profile equals the candidate.
                            continue nextName;
                        }
                    }
                    break;
                }
                LauncherPrefs prefsForCopy = activity.prefs;
                if (prefsForCopy == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(profile, "profile");
                // Copying proceeds only if the source profile still exists, and this test is
                // case-sensitive.
                if (prefsForCopy.getProfiles().contains(profile)) {
                    // A null result from normalization ends the action with nothing written and no
                    // message.
                    String newProfile = LauncherPrefs.normalizeProfile(copyName);
                    if (newProfile != null) {
                        LinkedHashSet existing = prefsForCopy.getProfiles();
                        // The normalized name is checked again, case-insensitively; a match
                        // returns silently without copying.
                        if (!existing.isEmpty()) {
                            Iterator iterator = existing.iterator();
                            while (iterator.hasNext()) {
                                if (StringsKt.equals((String) iterator.next(), newProfile, true)) {
                                    return Unit.INSTANCE;
                                }
                            }
                        }
                        // The profile's settings are copied before the new name is added to the
                        // "profiles" set.
                        prefsForCopy.copyProfile(profile, newProfile);
                        SharedPreferences.Editor editor = prefsForCopy.prefs.edit();
                        // SetsKt.plus builds a new set, leaving the set read from preferences
                        // unmodified.
                        editor.putStringSet("profiles", SetsKt.plus(prefsForCopy.getProfiles(), newProfile));
                        // apply updates the in-memory preferences at once and writes to disk
                        // later, so refreshProfiles already sees the new profile.
                        editor.apply();
                        // The message shows copyName as built by the loop, not the normalized
                        // name.
                        String message = activity.getString(R.string.profile_duplicated, copyName);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        SwitchlyUtils.showMessage(activity, message, false);
                        activity.refreshProfiles();
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                LauncherPrefs launcherPrefs = activity.prefs;
                if (launcherPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                String previous = launcherPrefs.getCurrentProfile();
                // Choosing the already-current profile does nothing: no haptic feedback and no
                // snackbar.
                if (!Intrinsics.areEqual(profile, previous)) {
                    LauncherPrefs prefsForSwitch = activity.prefs;
                    if (prefsForSwitch == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    prefsForSwitch.setCurrentProfile(profile);
                    ActivityBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View root = binding.root;
                    Intrinsics.checkNotNullExpressionValue(root, "root");
                    root.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                    activity.refreshProfiles();
                    ActivityBinding snackbarBinding = activity.binding;
                    if (snackbarBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String message = activity.getString(R.string.profile_switched, profile);
                    Snackbar messageBar = Snackbar.make(snackbarBinding.root, message, Snackbar.LENGTH_LONG);
                    // The undo handler receives the previous profile name, captured before the
                    // switch.
                    messageBar.setAction(R.string.undo, new ClickDispatcher(activity, previous, 5));
                    messageBar.show();
                }
                return Unit.INSTANCE;
            }
            default: {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle(R.string.profile_delete);
                String message = activity.getString(R.string.profile_delete_confirm, profile);
                builder.setMessage(message);
                builder.setNegativeButton(R.string.cancel, null);
                // Deletion happens only through the positive button; the cancel button has no
                // listener, so it just dismisses the dialog.
                builder.setPositiveButton(R.string.profile_delete, new ConfirmClickListener(activity, profile, 2));
                builder.show();
                return Unit.INSTANCE;
            }
        }
    }
}
