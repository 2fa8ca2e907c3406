/*
 * Applies a finished background result to the UI, with kind choosing the target. Kind 0 renders
 * the settings activity's status card from a SettingState: it shows or hides the card, then fills
 * in title, body, an optional button label and a button action according to the access state. Any
 * other kind stores an app list on MainActivity, rebuilds its list and stops the pull-to-refresh
 * spinner. Both branches compare index with a counter on the activity and drop the result if they
 * differ, so only the latest request is applied.
 */
package app.settings.listeners;

import android.content.Intent;
import android.content.IntentSender;
import android.view.View;

import bridge.AccessState;
import bridge.AppEntry;
import bridge.DeniedState;
import bridge.GrantedState;
import bridge.NoneState;
import bridge.RequestState;
import bridge.SettingState;
import databinding.MainBinding;
import at.solmerel.switchlylauncher.databinding.ActivitySwitchlySettingsBinding;
import material.shape.ViewHelper;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.settings.SwitchlySettingsActivity;

import com.google.android.material.card.MaterialCardView;

import java.io.Serializable;
import java.util.List;

public final class UiDispatcher implements Runnable {
  public final /* synthetic */ int kind;
  public final Object host;
  public final int index;
  public final Object payload;

  public /* synthetic */ UiDispatcher(Object host, int index, Object payload, int kind) {
    this.kind = kind;
    this.host = host;
    this.index = index;
    this.payload = payload;
  }

  public final void run() {
    Object payload = this.payload;
    // index works as a generation number: with index 4 and refreshCount already at 5, the result
    // is stale and is discarded.
    int generation = this.index;
    Object host = this.host;
    switch (this.kind) {
      case 0:
        SwitchlySettingsActivity switchlySettingsActivity = (SwitchlySettingsActivity) host;
        // Also skipped while the activity is finishing or destroyed, so no view is touched after
        // teardown.
        if (!switchlySettingsActivity.isFinishing() && !switchlySettingsActivity.isDestroyed() && generation == switchlySettingsActivity.refreshCount) {
          SettingState settingState = (SettingState) payload;
          AppEntry entry = settingState.entry;
          String label = switchlySettingsActivity.getString(entry.labelRes);
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
          ActivitySwitchlySettingsBinding binding = switchlySettingsActivity.binding;
          if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          ((MaterialCardView) binding.statusCard.getRoot()).setVisibility(settingState.access instanceof GrantedState ? View.VISIBLE : View.GONE);
          AccessState accessState = settingState.access;
          // None, denied and request are single instances compared by equality; granted is checked
          // with instanceof because it carries detail.
          if (kotlin.jvm.internal.Intrinsics.areEqual(accessState, NoneState.INSTANCE)) {
            String title = switchlySettingsActivity.getString(R.string.password_protection_status_unavailable_title);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            String body = switchlySettingsActivity.getString(R.string.password_protection_status_unavailable_body);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(body, "getString(...)");
            // Passes a null button label and DefaultResultSupplier kind 0, which only returns
            // Unit, as the action.
            switchlySettingsActivity.showStatusCard(title, body, null, new DefaultResultSupplier(0));
          } else {
            if (kotlin.jvm.internal.Intrinsics.areEqual(accessState, DeniedState.INSTANCE)) {
              String deniedTitle = switchlySettingsActivity.getString(R.string.password_protection_status_denied_title, label);
              kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(deniedTitle, "getString(...)");
              String deniedBody = switchlySettingsActivity.getString(R.string.password_protection_status_denied_body, label);
              kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(deniedBody, "getString(...)");
              // Denied and request are the only states with a button; each wires ToggleAction to
              // the same entry with a different kind.
              switchlySettingsActivity.showStatusCard(
                  deniedTitle,
                  deniedBody,
                  switchlySettingsActivity.getString(R.string.password_protection_action_open_settings, label),
                  new ToggleAction(switchlySettingsActivity, entry, 0));
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(accessState, RequestState.INSTANCE)) {
              String requestTitle = switchlySettingsActivity.getString(R.string.password_protection_status_request_title, label);
              kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requestTitle, "getString(...)");
              String requestBody = switchlySettingsActivity.getString(R.string.password_protection_status_request_body, label);
              kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requestBody, "getString(...)");
              switchlySettingsActivity.showStatusCard(
                  requestTitle, requestBody, switchlySettingsActivity.getString(R.string.password_protection_action_enable), new ToggleAction(switchlySettingsActivity, entry, 1));
            } else if (accessState instanceof GrantedState) {
              String grantedTitle = switchlySettingsActivity.getString(R.string.password_protection_status_granted_title, label);
              kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(grantedTitle, "getString(...)");
              // buildSummary may return null; the default text that names the label then takes its
              // place, so the body is never null.
              String summary = ViewHelper.buildSummary(switchlySettingsActivity, entry, ((GrantedState) accessState).detail);
              if (summary == null) {
                summary = switchlySettingsActivity.getString(R.string.password_protection_status_granted_default, label);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(summary, "getString(...)");
              }
              switchlySettingsActivity.showStatusCard(grantedTitle, summary, null, new DefaultResultSupplier(0));
            } else {
              // Reached only if an AccessState matches none of the four checks; it throws instead
              // of leaving the card as it was.
              throw new kotlin.NoWhenBranchMatchedException();
            }
          }
          return;
        }
        return;
      default:
        MainActivity activity = (MainActivity) host;
        // This branch checks only isDestroyed and refreshToken, not isFinishing.
        if (!activity.isDestroyed() && generation == activity.refreshToken) {
          // The whole list is replaced, not merged, and updateList runs afterwards so it sees the
          // new list.
          activity.allApps = (List) payload;
          activity.updateList();
          MainBinding mainBinding = activity.binding;
          if (mainBinding != null) {
            // Only the current generation turns the spinner off; a stale result leaves it to the
            // newer request.
            mainBinding.swipeRefresh.setRefreshing(false);
            break;
          } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
        }
    }
  }
}
