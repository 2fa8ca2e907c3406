/*
 * Handles dropdown choices on an app row. Kind 0 sets the launch mode from the chosen position,
 * and any other kind sets a time limit taken from the adapter's minuteOptions. Changes go into the
 * adapter's shared sets or into prefs, and the holder is then rebound so the summary follows.
 */
package app.manage;

import android.view.View;
import android.widget.AdapterView;

import java.util.Set;

import app.prefs.InstalledApp;
import app.prefs.LauncherPrefs;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
     public final int kind;
     public final AppNotificationAdapter owner;
     public final String key;
     public final AppItemViewHolder holder;
     public final InstalledApp item;

     public ItemClickListener(AppNotificationAdapter owner, String key, AppItemViewHolder holder, InstalledApp item, int kind) {
          this.kind = kind;
          this.owner = owner;
          this.key = key;
          this.holder = holder;
          this.item = item;
     }

     public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
          int kind = this.kind;
          AppItemViewHolder holder = this.holder;
          AppNotificationAdapter owner = this.owner;
          InstalledApp item = this.item;
          String key = this.key;
          switch (kind) {
               case 0:
                    // Removing the key from both sets first keeps them exclusive. Position 1 adds
                    // it to confirmApps and 2 to delayedApps, while 0 or any other position leaves
                    // it in neither. The row is rebound every time.
                    Set delayed = owner.delayedApps;
                    delayed.remove(key);
                    Set confirm = owner.confirmApps;
                    confirm.remove(key);
                    if (position == 1) {
                         confirm.add(key);
                    } else if (position == 2) {
                         delayed.add(key);
                    }
                    holder.bind(item);
                    return;
               default:
                    // The position indexes minuteOptions, so that list must follow the dropdown's
                    // order. The delay is saved per profile, and the row is rebound only when the
                    // value actually changes.
                    int minutes = ((Number) owner.minuteOptions.get(position)).intValue();
                    LauncherPrefs launcherPrefs = owner.prefs;
                    if (launcherPrefs.getLimitMinutes(key, owner.profileName) != minutes) {
                         launcherPrefs.setLimitMinutes(key, minutes, owner.profileName);
                         holder.bind(item);
                         return;
                    }
                    return;
          }
     }
}
