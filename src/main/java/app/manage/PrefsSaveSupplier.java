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
    public final int kind;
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
                // Every save needs prefs and targetProfile. If either is missing, the path ends at
                // throw null, and sets written before that point stay saved.
                LauncherPrefs launcherPrefs = activity.prefs;
                if (launcherPrefs != null) {
                    LinkedHashSet linkedHashSet = activity.warningApps;
                    String str = activity.targetProfile;
                    if (str == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("targetProfile");
                        throw null;
                    }
                    // Sets are written in fixed order: configured, blocked, essential, hidden,
                    // notification, delayed.
                    launcherPrefs.setWarningPackages(linkedHashSet, str);
                    LauncherPrefs launcherPrefs2 = activity.prefs;
                    if (launcherPrefs2 != null) {
                        LinkedHashSet linkedHashSet2 = activity.blockedApps;
                        String str2 = activity.targetProfile;
                        if (str2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("targetProfile");
                            throw null;
                        }
                        launcherPrefs2.setBlockedPackages(linkedHashSet2, str2);
                        LauncherPrefs launcherPrefs3 = activity.prefs;
                        if (launcherPrefs3 != null) {
                            LinkedHashSet linkedHashSet3 = activity.essentialApps;
                            String str3 = activity.targetProfile;
                            if (str3 == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("targetProfile");
                                throw null;
                            }
                            launcherPrefs3.setEssentialPackages(linkedHashSet3, str3);
                            LauncherPrefs launcherPrefs4 = activity.prefs;
                            if (launcherPrefs4 != null) {
                                LinkedHashSet linkedHashSet4 = activity.hiddenApps;
                                String str4 = activity.targetProfile;
                                if (str4 == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("targetProfile");
                                    throw null;
                                }
                                launcherPrefs4.setHiddenPackages(linkedHashSet4, str4);
                                LauncherPrefs launcherPrefs5 = activity.prefs;
                                if (launcherPrefs5 != null) {
                                    LinkedHashSet linkedHashSet5 = activity.blockedNotificationApps;
                                    String str5 = activity.targetProfile;
                                    if (str5 == null) {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("targetProfile");
                                        throw null;
                                    }
                                    launcherPrefs5.setBlockedNotificationPackages(linkedHashSet5, str5);
                                    LauncherPrefs launcherPrefs6 = activity.prefs;
                                    if (launcherPrefs6 != null) {
                                        LinkedHashSet linkedHashSet6 = activity.frictionApps;
                                        String str6 = activity.targetProfile;
                                        if (str6 == null) {
                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("targetProfile");
                                            throw null;
                                        }
                                        launcherPrefs6.setFrictionPackages(linkedHashSet6, str6);
                                        AboutBinding aboutBinding = activity.binding;
                                        if (aboutBinding != null) {
                                            ((RecyclerView) aboutBinding.recycler).post(new LoadAppsTask(activity, 0));
                                            return kotlin.Unit.INSTANCE;
                                        }
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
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
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
        }
    }
}
