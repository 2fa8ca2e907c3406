/*
 * Reacts to a row's switches, with kind choosing the adapter set that the switch edits: 0 hidden,
 * 1 essential, 2 blocked, and any other value blocked notifications. Each branch adds or removes
 * the package key, then rebinds the row so the summary and the adapter's listener see the change.
 * Essential is kept apart from hidden and blocked by removing the key from the other set and
 * unchecking its switch. Turning a switch off only removes the key and never checks another
 * switch.
 */
package app.manage;

import android.widget.CompoundButton;

import com.google.android.material.materialswitch.MaterialSwitch;

import app.prefs.InstalledApp;

import databinding.PersonalQrBinding;

import java.util.Set;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
     public final int kind;
     public final AppNotificationAdapter owner;
     public final String key;
     public final AppItemViewHolder holder;
     public final InstalledApp item;

     public CheckedChangeListener(AppNotificationAdapter owner, String key, AppItemViewHolder holder, InstalledApp item, int kind) {
          this.kind = kind;
          this.owner = owner;
          this.key = key;
          this.holder = holder;
          this.item = item;
     }

     public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
          int kind = this.kind;
          AppItemViewHolder holder = this.holder;
          AppNotificationAdapter owner = this.owner;
          InstalledApp item = this.item;
          String key = this.key;
          switch (kind) {
               case 0:
                    // The null check throws if the button is null, even though it is otherwise
                    // unused.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                    Set hidden = owner.hiddenApps;
                    if (isChecked) {
                         hidden.add(key);
                    } else {
                         hidden.remove(key);
                    }
                    // Checking hidden clears essential. If the essential switch carries a listener
                    // of this class with kind 1, setChecked(false) runs its unchecked branch,
                    // which removes the key again and rebinds once more.
                    if (isChecked) {
                         owner.essentialApps.remove(key);
                         ((MaterialSwitch) holder.binding.switchEssential).setChecked(false);
                    }
                    holder.bind(item);
                    return;
               case 1:
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                    Set essential = owner.essentialApps;
                    if (isChecked) {
                         essential.add(key);
                    } else {
                         essential.remove(key);
                    }
                    // Essential excludes both hidden and blocked, while hidden and blocked may be
                    // on together. For example, a key in hiddenApps and blockedApps that is made
                    // essential ends up only in essentialApps.
                    if (isChecked) {
                         owner.hiddenApps.remove(key);
                         owner.blockedApps.remove(key);
                         PersonalQrBinding binding = holder.binding;
                         ((MaterialSwitch) binding.switchHidden).setChecked(false);
                         ((MaterialSwitch) binding.switchBlocked).setChecked(false);
                    }
                    holder.bind(item);
                    return;
               case 2:
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                    Set blocked = owner.blockedApps;
                    if (isChecked) {
                         blocked.add(key);
                    } else {
                         blocked.remove(key);
                    }
                    if (isChecked) {
                         owner.essentialApps.remove(key);
                         ((MaterialSwitch) holder.binding.switchEssential).setChecked(false);
                    }
                    holder.bind(item);
                    return;
               // Blocked notifications are independent of the other sets, so no other switch is
               // touched.
               default:
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                    Set notificationsBlocked = owner.blockedNotifications;
                    if (isChecked) {
                         notificationsBlocked.add(key);
                    } else {
                         notificationsBlocked.remove(key);
                    }
                    holder.bind(item);
                    return;
          }
     }
}
