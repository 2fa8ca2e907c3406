package app.manage;

import android.view.View;
import android.widget.AdapterView;

import java.util.Set;

import app.prefs.InstalledApp;
import app.prefs.LauncherPrefs;

/**
 * Listener for one app row's dropdowns. Kind 0 picks the confirmation mode, and any other kind
 * picks a delay.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
     public final int kind;
     public final AppNotificationAdapter owner;
     public final String key;
     public final AppItemViewHolder holder;
     public final InstalledApp item;

     public ItemClickListener(AppNotificationAdapter appNotificationAdapter, String str, AppItemViewHolder appItemViewHolder, InstalledApp installedApp, int i) {
          this.kind = i;
          this.owner = appNotificationAdapter;
          this.key = str;
          this.holder = appItemViewHolder;
          this.item = installedApp;
     }

     public final void onItemClick(AdapterView adapterView, View view, int i5, long j) {
          int i6 = this.kind;
          AppItemViewHolder appItemViewHolder = this.holder;
          AppNotificationAdapter appNotificationAdapter = this.owner;
          InstalledApp installedApp = this.item;
          String str = this.key;
          switch (i6) {
               case 0:
                    // Both sets are cleared first so an app sits in at most one of them. Position
                    // 1 adds the key to confirmApps and 2 adds it to delayedApps. Any other
                    // position, such as 0, leaves it in neither.
                    Set set = appNotificationAdapter.delayedApps;
                    set.remove(str);
                    Set set2 = appNotificationAdapter.confirmApps;
                    set2.remove(str);
                    if (i5 == 1) {
                         set2.add(str);
                    } else if (i5 == 2) {
                         set.add(str);
                    }
                    appItemViewHolder.bind(installedApp);
                    return;
               default:
                    // The position indexes delayOptions, so that list must follow the dropdown's
                    // order. The delay is saved per profile, and the row is rebound only when the
                    // value actually changes.
                    int intValue = ((Number) appNotificationAdapter.minuteOptions.get(i5)).intValue();
                    LauncherPrefs launcherPrefs = appNotificationAdapter.prefs;
                    if (launcherPrefs.getLimitMinutes(str, appNotificationAdapter.profileName) != intValue) {
                         launcherPrefs.setLimitMinutes(str, intValue, appNotificationAdapter.profileName);
                         appItemViewHolder.bind(installedApp);
                         return;
                    }
                    return;
          }
     }
}
