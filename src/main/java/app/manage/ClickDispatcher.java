/*
 * Serves as one click handler for many views, with kind choosing what target and arg are cast to
 * and what the click does, so the pair given to the constructor must match the kind or a cast
 * throws ClassCastException. Kind 6 opens a settings entry through an access check, 5 switches
 * profile, 4 forwards an onboarding page click, 3 hands a blocked-notification entry to a
 * callback, 2 opens the naming dialog for a paired tag, 1 opens the system app details, 0 toggles
 * the selected app row, 8 forwards a launcher item click, 7 runs a snackbar action, and any other
 * value dismisses a dialog.
 */
package app.manage;

import android.view.HapticFeedbackConstants;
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

public final class ClickDispatcher implements View.OnClickListener {
     public final int kind;
     public final Object target;
     public final Object arg;

     public ClickDispatcher(Object target, Object arg, int kind) {
          this.kind = kind;
          this.target = target;
          this.arg = arg;
     }

     public final void onClick(View view) {
          int kind = this.kind;
          Object arg = this.arg;
          Object target = this.target;
          switch (kind) {
               case 6:
                    SettingsSearchActivity settingsSearchActivity = (SettingsSearchActivity) target;
                    LauncherPrefs launcherPrefs = new LauncherPrefs(settingsSearchActivity);
                    SettingsEntry settingsEntry = (SettingsEntry) arg;
                    // The entry's access ordinal picks which LauncherPrefs permission applies, and
                    // locked is its negation. An ordinal above 3 throws
                    // NoWhenBranchMatchedException before any intent is built.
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
                    // The qr_only extra is added only for entries flagged qrOnly and is absent
                    // otherwise.
                    if (settingsEntry.qrOnly) {
                         intent.putExtra("qr_only", true);
                    }
                    // authenticate gets true when the matching manage right is granted, together
                    // with an ActivityAction of kind 1 wrapping the intent.
                    SwitchlyUtils.authenticate(settingsSearchActivity, !locked, new ActivityAction(settingsSearchActivity, intent, 1));
                    return;
               case 5:
                    // prefs and binding are late-initialized properties, so reading either before
                    // it is set throws UninitializedPropertyAccessException naming it. A name not
                    // among getProfiles() is ignored with no feedback.
                    ProfilesActivity profilesActivity = (ProfilesActivity) target;
                    LauncherPrefs profileListPrefs = profilesActivity.prefs;
                    if (profileListPrefs == null) {
                         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                         throw null;
                    } else if (profileListPrefs.getProfiles().contains((String) arg)) {
                         LauncherPrefs currentProfilePrefs = profilesActivity.prefs;
                         if (currentProfilePrefs == null) {
                              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                              throw null;
                         }
                         // The new current profile is saved before the haptic tick plays on the
                         // root and the list is refreshed, so the refresh sees the new profile.
                         currentProfilePrefs.setCurrentProfile((String) arg);
                         ActivityBinding activityBinding = profilesActivity.binding;
                         if (activityBinding != null) {
                              CoordinatorLayout coordinatorLayout = (CoordinatorLayout) activityBinding.root;
                              kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "root");
                              coordinatorLayout.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                              profilesActivity.refreshProfiles();
                              return;
                         }
                         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                         throw null;
                    } else {
                         return;
                    }
               case 4:
                    PageViewHolder pageViewHolder = (PageViewHolder) target;
                    int position;
                    // The position counts only while the holder is bound to the RecyclerView's
                    // current adapter. Otherwise it stays -1 and the click is
                    // dropped.
                    if ((position = pageViewHolder.getAdapterPosition()) == -1) {
                         position = -1;
                    }
                    // A valid position is handed to the onboarding adapter's owner callback.
                    if (position != -1) {
                         ((ActionCallback) ((OnboardingAdapter) arg).owner).invoke(position);
                         return;
                    }
                    return;
               case 3:
                    ((ActionCallback) ((CardAdapter) target).items).invoke((BlockedNotificationEntry) arg);
                    return;
               case 2:
                    PairedTag pairedTag = (PairedTag) arg;
                    ((NfcPairActivity) target).showNameDialog(pairedTag.uid, pairedTag.name, pairedTag.description);
                    return;
               case 1:
                    ((Context) target).startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + ((String) arg))));
                    return;
               case 0:
                    AppNotificationAdapter adapter = (AppNotificationAdapter) target;
                    String previous = adapter.selectedApp;
                    String clicked = (String) arg;
                    // Clicking the selected row clears the selection, and clicking any other row
                    // selects it. selectedApp changes before either row is refreshed, so both
                    // rebind against the new value.
                    adapter.selectedApp = kotlin.jvm.internal.Intrinsics.areEqual(previous, clicked) ? null : clicked;
                    ArrayList apps = adapter.apps;
                    // The previous row is looked up only when something was selected, and a
                    // package no longer in apps is skipped. For example, with apps [a, b, c] and
                    // b selected, clicking c passes 1 then 2 to notifyItemChanged. Clicking b
                    // again passes 1 twice.
                    if (previous != null) {
                         Iterator previousIterator = apps.iterator();
                         int previousIndex = 0;
                         while (true) {
                              if (!previousIterator.hasNext()) {
                                   previousIndex = -1;
                                   break;
                              } else if (((InstalledApp) previousIterator.next()).packageName.equals(previous)) {
                                   break;
                              } else {
                                   previousIndex++;
                              }
                         }
                         // A negative index means the package was not found, so it becomes null
                         // and no refresh is issued.
                         Integer previousPosition = previousIndex;
                         if (previousIndex < 0) {
                              previousPosition = null;
                         }
                         if (previousPosition != null) {
                              adapter.notifyItemChanged(previousPosition.intValue());
                         }
                    }
                    // The clicked row is looked up even when this click deselected it, so its
                    // position is passed to notifyItemChanged in both cases.
                    Iterator clickedIterator = apps.iterator();
                    int clickedIndex = 0;
                    while (true) {
                         if (!clickedIterator.hasNext()) {
                              clickedIndex = -1;
                              break;
                         } else if (((InstalledApp) clickedIterator.next()).packageName.equals(clicked)) {
                              break;
                         } else {
                              clickedIndex++;
                         }
                    }
                    Integer clickedPosition = clickedIndex;
                    if (clickedIndex < 0) {
                         clickedPosition = null;
                    }
                    if (clickedPosition != null) {
                         adapter.notifyItemChanged(clickedPosition.intValue());
                         return;
                    }
                    return;
               case 8:
                    ((LauncherAdapter) target).onAppClick.invoke(((LauncherListItem) arg).app);
                    return;
               case 7:
                    com.google.android.material.snackbar.Snackbar snackbar = (com.google.android.material.snackbar.Snackbar) target;
                    ((View.OnClickListener) arg).onClick(view);
                    snackbar.dismiss();
                    return;
               default:
                    ((androidx.appcompat.app.AlertDialog) target).dismiss();
                    ((kotlin.jvm.functions.Function0) arg).invoke();
                    return;
          }
     }
}
