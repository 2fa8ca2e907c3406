/*
 * Function0 that writes the manage-apps activity's six package sets to LauncherPrefs for its
 * targetProfile. It writes them in order: warning, blocked, essential, hidden,
 * blocked-notification and friction. It then posts a kind 0 LoadAppsTask to the recycler so the
 * filter is reapplied, and returns Unit. The switch has only a default branch, so every kind runs
 * this save and source must be a ManageAppsActivity.
 */
package app.manage;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AboutBinding;

import app.prefs.LauncherPrefs;

import at.solmerel.switchlylauncher.manage.ManageAppsActivity;

import java.util.LinkedHashSet;

/**
 * kind 0 saves the manage-apps edits for targetProfile.
 */
public final class PrefsSaveSupplier implements kotlin.jvm.functions.Function0 {
    /**
     * Stored, but with only a default branch it does not change what invoke does.
     */
    public final int kind;
    /**
     * Cast to ManageAppsActivity in invoke; any other type throws ClassCastException.
     */
    public final Object source;

    public PrefsSaveSupplier(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default:
                // Persist every edited app set for the target profile, then refresh the list
                ManageAppsActivity activity = (ManageAppsActivity) source;
                // prefs and targetProfile are read again before each write; if either is null at
                // that point, the Kotlin helper throws UninitializedPropertyAccessException naming
                // it.
                LauncherPrefs launcherPrefs = activity.prefs;
                if (launcherPrefs != null) {
                    LinkedHashSet warningApps = activity.warningApps;
                    String warningProfile = activity.targetProfile;
                    if (warningProfile == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("targetProfile");
                        throw null;
                    }
                    // Sets are saved one at a time, so a later throw leaves earlier sets written,
                    // e.g. a null binding at the end still leaves all six saved.
                    launcherPrefs.setWarningPackages(warningApps, warningProfile);
                    LauncherPrefs blockedPrefs = activity.prefs;
                    if (blockedPrefs != null) {
                        LinkedHashSet blockedApps = activity.blockedApps;
                        String blockedProfile = activity.targetProfile;
                        if (blockedProfile == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("targetProfile");
                            throw null;
                        }
                        blockedPrefs.setBlockedPackages(blockedApps, blockedProfile);
                        LauncherPrefs essentialPrefs = activity.prefs;
                        if (essentialPrefs != null) {
                            LinkedHashSet essentialApps = activity.essentialApps;
                            String essentialProfile = activity.targetProfile;
                            if (essentialProfile == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("targetProfile");
                                throw null;
                            }
                            essentialPrefs.setEssentialPackages(essentialApps, essentialProfile);
                            LauncherPrefs hiddenPrefs = activity.prefs;
                            if (hiddenPrefs != null) {
                                LinkedHashSet hiddenApps = activity.hiddenApps;
                                String hiddenProfile = activity.targetProfile;
                                if (hiddenProfile == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("targetProfile");
                                    throw null;
                                }
                                hiddenPrefs.setHiddenPackages(hiddenApps, hiddenProfile);
                                LauncherPrefs notificationPrefs = activity.prefs;
                                if (notificationPrefs != null) {
                                    LinkedHashSet blockedNotificationApps = activity.blockedNotificationApps;
                                    String notificationProfile = activity.targetProfile;
                                    if (notificationProfile == null) {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("targetProfile");
                                        throw null;
                                    }
                                    notificationPrefs.setBlockedNotificationPackages(blockedNotificationApps, notificationProfile);
                                    LauncherPrefs frictionPrefs = activity.prefs;
                                    if (frictionPrefs != null) {
                                        LinkedHashSet frictionApps = activity.frictionApps;
                                        String frictionProfile = activity.targetProfile;
                                        if (frictionProfile == null) {
                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("targetProfile");
                                            throw null;
                                        }
                                        frictionPrefs.setFrictionPackages(frictionApps, frictionProfile);
                                        AboutBinding aboutBinding = activity.binding;
                                        if (aboutBinding != null) {
                                            ((RecyclerView) aboutBinding.recycler).post(new LoadAppsTask(activity, 0));
                                            return kotlin.Unit.INSTANCE;
                                        }
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    // Each trailing throw pairs with one prefs null check above,
                                    // innermost check first.
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                    throw null;
                                }
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
        }
    }
}
