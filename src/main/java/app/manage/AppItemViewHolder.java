/*
 * Holds one app row's binding and its adapter, and turns the adapter's shared per-package sets and
 * the saved per-profile limit into a one-line status text. buildSummary reads blockedApps,
 * hiddenApps, essentialApps, delayedApps, confirmApps, blockedNotifications and the limit from
 * prefs. bind writes that text into the row and then notifies the adapter's listener. The row
 * listeners change the sets first and call bind afterwards, so the text reflects the sets as they
 * stand at that call.
 */
package app.manage;

import android.content.Context;
import android.widget.TextView;

import at.solmerel.switchlylauncher.R;
import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

import databinding.PersonalQrBinding;

import app.prefs.InstalledApp;

public final class AppItemViewHolder extends RecyclerView.ViewHolder {
     public final AppNotificationAdapter adapter;
     public final PersonalQrBinding binding;

     /**
      * The binding's root is the card, which becomes this holder's item view.
      */
     public AppItemViewHolder(AppNotificationAdapter adapter, PersonalQrBinding binding) {
          super((MaterialCardView) binding.root);
          this.adapter = adapter;
          this.binding = binding;
     }

     /**
      * Parts are added in a fixed order: visibility, launch mode, limit, then notifications. For
      * example, a package in hiddenApps and confirmApps with a 30-minute limit yields the hidden,
      * warning and limit texts joined with " - ".
      */
     public final String buildSummary(InstalledApp app) {
          Context context = ((MaterialCardView) this.binding.root).getContext();
          String packageName = app.packageName;
          java.util.ArrayList parts = new java.util.ArrayList();
          AppNotificationAdapter adapter = this.adapter;
          // Only the first matching set counts, so blocked wins over hidden and hidden wins over
          // essential.
          if (adapter.blockedApps.contains(packageName)) {
               parts.add(context.getString(R.string.manage_summary_blocked));
          } else if (adapter.hiddenApps.contains(packageName)) {
               parts.add(context.getString(R.string.manage_summary_hidden));
          } else if (adapter.essentialApps.contains(packageName)) {
               parts.add(context.getString(R.string.manage_summary_essential));
          }
          // Delay wins over the confirmation warning when a package is in both sets.
          if (adapter.delayedApps.contains(packageName)) {
               parts.add(context.getString(R.string.manage_summary_delay));
          } else if (adapter.confirmApps.contains(packageName)) {
               parts.add(context.getString(R.string.manage_summary_warning));
          }
          int limitMinutes = adapter.prefs.getLimitMinutes(packageName, adapter.profileName);
          Integer limit = Integer.valueOf(limitMinutes);
          // A limit of zero or below counts as no limit and adds no part. A positive value also
          // picks the plural form, so 1 and 45 minutes can read differently.
          if (limitMinutes <= 0) {
               limit = null;
          }
          if (limit != null) {
               int minutes = limit.intValue();
               Object[] formatArgs = {Integer.valueOf(minutes)};
               parts.add(context.getResources().getQuantityString(R.plurals.manage_summary_limit, minutes, formatArgs));
          }
          if (adapter.blockedNotifications.contains(packageName)) {
               parts.add(context.getString(R.string.manage_summary_notifications));
          }
          // With no parts, such as a package in none of the sets and a limit of 0, the join yields
          // an empty string.
          String summary = String.join(" - ", parts);
          // When the combined text, the parts joined with " - ", is blank, the fallback
          // string replaces it.
          if (kotlin.text.StringsKt.isBlank(summary)) {
               summary = context.getString(R.string.manage_summary_none);
               kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(summary, "getString(...)");
          }
          return summary;
     }

     /**
      * Every set change made by the row listeners ends here. The summary is set first, and then
      * the adapter's listener is invoked.
      */
     public final void bind(InstalledApp app) {
          ((TextView) this.binding.manageAppSummary).setText(buildSummary(app));
          this.adapter.listener.invoke();
     }
}
