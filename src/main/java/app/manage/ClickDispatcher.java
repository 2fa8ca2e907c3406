package app.manage;

import app.notifications.insets.ActionCallback;
import app.notifications.insets.CardAdapter;
import app.prefs.BlockedNotificationEntry;
import app.prefs.InstalledApp;
import app.prefs.LauncherPrefs;
import app.prefs.PairedTag;
import app.insets.OnboardingAdapter;
import app.insets.PageViewHolder;
import app.settings.listeners.ActivityAction;
import app.settings.listeners.SettingsEntry;
import app.launcher.listeners.LauncherAdapter;
import app.launcher.listeners.LauncherListItem;
import app.nfc.ui.SwitchlyUtils;

import app.binding.ActivityBinding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.nfc.NfcPairActivity;
import at.solmerel.switchlylauncher.profile.ProfilesActivity;
import at.solmerel.switchlylauncher.settings.SettingsSearchActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One click listener serves many views. The kind selects the action and fixes what target and arg
 * must be, because both are cast without checks. A mismatched pair throws ClassCastException only
 * when clicked.
 */
public final class ClickDispatcher implements View.OnClickListener {
     public final int kind;
     public final Object target;
     public final Object arg;

     public ClickDispatcher(Object obj, Object obj2, int i) {
          this.kind = i;
          this.target = obj;
          this.arg = obj2;
     }

     public final void onClick(View view) {
          int i5 = this.kind;
          Object obj = this.arg;
          Object obj2 = this.target;
          switch (i5) {
               case 6:
                    int i6 = SettingsSearchActivity.INITIAL_STATE;
                    SettingsSearchActivity settingsSearchActivity = (SettingsSearchActivity) obj2;
                    LauncherPrefs launcherPrefs = new LauncherPrefs(settingsSearchActivity);
                    SettingsEntry settingsEntry = (SettingsEntry) obj;
                    // The entry's access level, by ordinal, picks which lock preference applies.
                    // An ordinal above 3 throws instead of reaching the launch below.
                    int ordinal = settingsEntry.access.ordinal();
                    boolean locked;
                    if (ordinal == 0) {
                         locked = !launcherPrefs.canManageSettings();
                    } else if (ordinal == 1) {
                         locked = !launcherPrefs.canManageApps();
                    } else if (ordinal == 2) {
                         locked = !launcherPrefs.canManageProfiles();
                    } else if (ordinal == 3) {
                         locked = !launcherPrefs.canManageNfc();
                    } else {
                         throw new kotlin.NoWhenBranchMatchedException();
                    }
                    Intent intent = new Intent(settingsSearchActivity, settingsEntry.activity);
                    // The extra is put only when qrOnly is set, so otherwise the intent carries no
                    // such key at all.
                    if (settingsEntry.qrOnly) {
                         intent.putExtra("qr_only", true);
                    }
                    SwitchlyUtils.authenticate(settingsSearchActivity, !locked, new ActivityAction(settingsSearchActivity, intent, 1));
                    return;
               case 5:
                    ProfilesActivity profilesActivity = (ProfilesActivity) obj2;
                    LauncherPrefs launcherPrefs2 = profilesActivity.prefs;
                    if (launcherPrefs2 == null) {
                         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                         throw null;
                    } else if (launcherPrefs2.getProfiles().contains((String) obj)) {
                         LauncherPrefs launcherPrefs3 = profilesActivity.prefs;
                         if (launcherPrefs3 == null) {
                              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                              throw null;
                         }
                         launcherPrefs3.setCurrentProfile((String) obj);
                         ActivityBinding activityBinding = profilesActivity.binding;
                         if (activityBinding != null) {
                              CoordinatorLayout coordinatorLayout = (CoordinatorLayout) activityBinding.root;
                              kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "root");
                              coordinatorLayout.performHapticFeedback(4);
                              profilesActivity.refreshProfiles();
                              return;
                         }
                         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                         throw null;
                    } else {
                         return;
                    }
               case 4:
                    PageViewHolder pageViewHolder = (PageViewHolder) obj2;
                    int position;
                    RecyclerView recyclerView;
                    RecyclerView.Adapter adapter;
                    // The position counts only while the holder's s is the RecyclerView's current
                    // adapter and K finds the holder. Otherwise it stays -1 and the click is
                    // dropped.
                    if ((position = pageViewHolder.getAdapterPosition()) == -1) {
                         position = -1;
                    }
                    if (position != -1) {
                         ((ActionCallback) ((OnboardingAdapter) obj).owner).invoke(position);
                         return;
                    }
                    return;
               case 3:
                    ((ActionCallback) ((CardAdapter) obj2).items).invoke((BlockedNotificationEntry) obj);
                    return;
               case 2:
                    int i7 = NfcPairActivity.defaultFlag;
                    PairedTag pairedTag = (PairedTag) obj;
                    ((NfcPairActivity) obj2).showNameDialog(pairedTag.uid, pairedTag.name, pairedTag.description);
                    return;
               case 1:
                    ((Context) obj2).startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + ((String) obj))));
                    return;
               case 0:
                    AppNotificationAdapter appNotificationAdapter = (AppNotificationAdapter) obj2;
                    String str = appNotificationAdapter.selectedApp;
                    String str2 = (String) obj;
                    // Clicking the selected app again clears the selection, and clicking any other
                    // app selects it.
                    appNotificationAdapter.selectedApp = kotlin.jvm.internal.Intrinsics.areEqual(str, str2) ? null : str2;
                    ArrayList arrayList = appNotificationAdapter.apps;
                    // The previous row is looked up only when something was selected, and a
                    // package no longer in items is skipped. For example, with items [a, b, c] and
                    // b selected, clicking c passes 1 then 2 to c. Clicking b again passes 1
                    // twice.
                    if (str != null) {
                         Iterator it = arrayList.iterator();
                         int i8 = 0;
                         while (true) {
                              if (!it.hasNext()) {
                                   i8 = -1;
                                   break;
                              } else if (((InstalledApp) it.next()).packageName.equals(str)) {
                                   break;
                              } else {
                                   i8++;
                              }
                         }
                         Integer num = i8;
                         if (i8 < 0) {
                              num = null;
                         }
                         if (num != null) {
                              appNotificationAdapter.notifyItemChanged(num.intValue());
                         }
                    }
                    // The clicked row is looked up even when this click deselected it, so its
                    // position is passed to c in both cases.
                    Iterator it2 = arrayList.iterator();
                    int i9 = 0;
                    while (true) {
                         if (!it2.hasNext()) {
                              i9 = -1;
                              break;
                         } else if (((InstalledApp) it2.next()).packageName.equals(str2)) {
                              break;
                         } else {
                              i9++;
                         }
                    }
                    Integer num2 = i9;
                    if (i9 < 0) {
                         num2 = null;
                    }
                    if (num2 != null) {
                         appNotificationAdapter.notifyItemChanged(num2.intValue());
                         return;
                    }
                    return;
               case 8:
                    ((LauncherAdapter) obj2).onAppClick.invoke(((LauncherListItem) obj).app);
                    return;
               case 7:
                    com.google.android.material.snackbar.Snackbar snackbar = (com.google.android.material.snackbar.Snackbar) obj2;
                    ((View.OnClickListener) obj).onClick(view);
                    snackbar.dismiss();
                    return;
               default:
                    int i10 = MainActivity.DEFAULT_ZERO;
                    ((androidx.appcompat.app.AlertDialog) obj2).dismiss();
                    ((kotlin.jvm.functions.Function0) obj).invoke();
                    return;
          }
     }
}
