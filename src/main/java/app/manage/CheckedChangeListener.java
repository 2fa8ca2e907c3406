package app.manage;

import android.widget.CompoundButton;

import com.google.android.material.materialswitch.MaterialSwitch;

import app.prefs.InstalledApp;

import databinding.PersonalQrBinding;

import java.util.Set;

/**
 * Listener for one app row's switches. Kind 0 edits hiddenApps, 1 edits essentialApps, 2 edits
 * blockedApps and any other kind edits blockedNotifications. The key is the entry added or
 * removed.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
     public final int kind;
     public final AppNotificationAdapter owner;
     public final String key;
     public final AppItemViewHolder holder;
     public final InstalledApp item;

     public CheckedChangeListener(AppNotificationAdapter appNotificationAdapter, String str, AppItemViewHolder appItemViewHolder, InstalledApp installedApp, int i) {
          this.kind = i;
          this.owner = appNotificationAdapter;
          this.key = str;
          this.holder = appItemViewHolder;
          this.item = installedApp;
     }

     public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
          int i5 = this.kind;
          AppItemViewHolder appItemViewHolder = this.holder;
          AppNotificationAdapter appNotificationAdapter = this.owner;
          InstalledApp installedApp = this.item;
          String str = this.key;
          switch (i5) {
               case 0:
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                    Set set = appNotificationAdapter.hiddenApps;
                    if (z) {
                         set.add(str);
                    } else {
                         set.remove(str);
                    }
                    // Hidden excludes essential. Turning hidden on drops the key from
                    // essentialApps and unchecks that switch. Turning it off restores nothing.
                    if (z) {
                         appNotificationAdapter.essentialApps.remove(str);
                         ((MaterialSwitch) appItemViewHolder.binding.switchEssential).setChecked(false);
                    }
                    appItemViewHolder.bind(installedApp);
                    return;
               case 1:
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                    Set set2 = appNotificationAdapter.essentialApps;
                    if (z) {
                         set2.add(str);
                    } else {
                         set2.remove(str);
                    }
                    // Essential excludes both hidden and blocked. Turning it on clears both and
                    // unchecks both switches. Turning it off leaves the others as they are.
                    if (z) {
                         appNotificationAdapter.hiddenApps.remove(str);
                         appNotificationAdapter.blockedApps.remove(str);
                         PersonalQrBinding albeTorBinding = appItemViewHolder.binding;
                         ((MaterialSwitch) albeTorBinding.switchHidden).setChecked(false);
                         ((MaterialSwitch) albeTorBinding.switchBlocked).setChecked(false);
                    }
                    appItemViewHolder.bind(installedApp);
                    return;
               case 2:
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                    Set set3 = appNotificationAdapter.blockedApps;
                    if (z) {
                         set3.add(str);
                    } else {
                         set3.remove(str);
                    }
                    // Blocked excludes essential in the same one-way manner as hidden.
                    if (z) {
                         appNotificationAdapter.essentialApps.remove(str);
                         ((MaterialSwitch) appItemViewHolder.binding.switchEssential).setChecked(false);
                    }
                    appItemViewHolder.bind(installedApp);
                    return;
               default:
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                    // Blocked notifications do not interact with the other three sets.
                    Set set4 = appNotificationAdapter.blockedNotifications;
                    if (z) {
                         set4.add(str);
                    } else {
                         set4.remove(str);
                    }
                    // The row is rebound last so the summary reflects every set change made above.
                    appItemViewHolder.bind(installedApp);
                    return;
          }
     }
}
