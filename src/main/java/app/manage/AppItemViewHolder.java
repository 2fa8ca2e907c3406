package app.manage;

import android.content.Context;
import android.widget.TextView;

import at.solmerel.switchlylauncher.R;
import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

import databinding.PersonalQrBinding;

import app.prefs.InstalledApp;

public final class AppItemViewHolder extends RecyclerView.ViewHolder {
     public final AppNotificationAdapter state;
     public final PersonalQrBinding binding;

     public AppItemViewHolder(AppNotificationAdapter appNotificationAdapter, PersonalQrBinding albeTorBinding) {
          super((MaterialCardView) albeTorBinding.root);
          this.state = appNotificationAdapter;
          this.binding = albeTorBinding;
     }

     /**
      * Builds the row summary. Only one of blocked, hidden or essential is shown, in that
      * priority, even if an app sits in several sets. Likewise only delayed or confirm is shown,
      * with delayed first.
      */
     public final String buildSummary(InstalledApp installedApp) {
          Context context = ((MaterialCardView) this.binding.root).getContext();
          String str = installedApp.packageName;
          java.util.ArrayList sortedSetMutableFactories = new java.util.ArrayList();
          AppNotificationAdapter appNotificationAdapter = this.state;
          if (appNotificationAdapter.blockedApps.contains(str)) {
               sortedSetMutableFactories.add(context.getString(R.string.manage_summary_blocked));
          } else if (appNotificationAdapter.hiddenApps.contains(str)) {
               sortedSetMutableFactories.add(context.getString(R.string.manage_summary_hidden));
          } else if (appNotificationAdapter.essentialApps.contains(str)) {
               sortedSetMutableFactories.add(context.getString(R.string.manage_summary_essential));
          }
          if (appNotificationAdapter.delayedApps.contains(str)) {
               sortedSetMutableFactories.add(context.getString(R.string.manage_summary_delay));
          } else if (appNotificationAdapter.confirmApps.contains(str)) {
               sortedSetMutableFactories.add(context.getString(R.string.manage_summary_warning));
          }
          // A delay of 0 or below adds no part. A positive delay picks a plural form by its count,
          // so 1 and 5 can read differently.
          int p5 = appNotificationAdapter.prefs.getLimitMinutes(str, appNotificationAdapter.profileName);
          Integer valueOf = Integer.valueOf(p5);
          if (p5 <= 0) {
               valueOf = null;
          }
          if (valueOf != null) {
               int intValue = valueOf.intValue();
               Object[] objArr = {Integer.valueOf(intValue)};
               sortedSetMutableFactories.add(context.getResources().getQuantityString(R.plurals.manage_summary_limit, intValue, objArr));
          }
          if (appNotificationAdapter.blockedNotifications.contains(str)) {
               sortedSetMutableFactories.add(context.getString(R.string.manage_summary_notifications));
          }
          String g02 = String.join(" - ", sortedSetMutableFactories);
          // When S reports the combined text, the parts handed to g0 with " - ", the fallback
          // string replaces it.
          if (kotlin.text.StringsKt.isBlank(g02)) {
               g02 = context.getString(R.string.manage_summary_none);
               kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(g02, "getString(...)");
          }
          return g02;
     }

     /**
      * Every set change made by the row listeners ends here. The summary is set first, and then
      * the adapter's listener gets b.
      */
     public final void bind(InstalledApp installedApp) {
          ((TextView) this.binding.manageAppSummary).setText(buildSummary(installedApp));
          this.state.listener.invoke();
     }
}
