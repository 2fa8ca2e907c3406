/*
 * Shows one expandable card per installed app and lets the user change its restrictions for one
 * profile. Its state is six package-name sets and a prefs object, all supplied by the caller and
 * read on every bind. Each bind also creates new listener objects that receive the adapter, the
 * package name, the holder and the app, so they can react to the row's switches and dropdowns. A
 * row is shown expanded only when its package name equals selectedApp. onCreateViewHolder inflates
 * a row and builds its binding, and onBindViewHolder fills that row from apps by position.
 */
package app.manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prefs.InstalledApp;
import app.prefs.LauncherPrefs;

import at.solmerel.switchlylauncher.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import databinding.PersonalQrBinding;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class AppNotificationAdapter extends RecyclerView.Adapter {

  /**
   * Package names marked hidden; the set is kept by reference, so changes made to it elsewhere
   * appear on the next bind of a row.
   */
  public final LinkedHashSet hiddenApps;

  public final LinkedHashSet blockedApps;

  /**
   * Membership here makes the mode dropdown show the delay option, which wins over confirmApps
   * when a package is in both sets.
   */
  public final LinkedHashSet delayedApps;

  public final LinkedHashSet essentialApps;

  public final LinkedHashSet confirmApps;

  public final LinkedHashSet blockedNotifications;

  /**
   * Source of each app's limit in minutes, looked up per package and profile.
   */
  public final LauncherPrefs prefs;

  /**
   * Profile key passed with every limit lookup.
   */
  public final String profileName;

  /**
   * Unlike the other arguments, this one is not null-checked in the constructor.
   */
  public final Function0 listener;

  /**
   * Rows in display order; positions from getItemCount, getItemId and binding all index into this
   * list, which starts empty.
   */
  public final ArrayList apps;

  /**
   * Limit choices in minutes; index i here equals index i in the delay dropdown labels, and 0
   * stands for no limit.
   */
  public final List minuteOptions;

  /**
   * Package name of the expanded row; null leaves every row collapsed, because areEqual(null,
   * name) is false for a non-null name.
   */
  public String selectedApp;

  /**
   * Each argument except listener is checked first, so a null set, prefs or profile name fails
   * fast before any field is assigned.
   */
  public AppNotificationAdapter(LinkedHashSet hiddenApps, LinkedHashSet blockedApps, LinkedHashSet delayedApps, LinkedHashSet essentialApps, LinkedHashSet confirmApps, LinkedHashSet blockedNotifications, LauncherPrefs launcherPrefs, String profileName, Function0 listener) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hiddenApps, "hidden");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(blockedApps, "blocked");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(delayedApps, "delayed");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(essentialApps, "essential");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(confirmApps, "confirm");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(blockedNotifications, "blockedNotifications");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(launcherPrefs, "prefs");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileName, "profileName");
    this.hiddenApps = hiddenApps;
    this.blockedApps = blockedApps;
    this.delayedApps = delayedApps;
    this.essentialApps = essentialApps;
    this.confirmApps = confirmApps;
    this.blockedNotifications = blockedNotifications;
    this.prefs = launcherPrefs;
    this.profileName = profileName;
    this.listener = listener;
    // Copies an empty list into a new ArrayList so apps can grow later.
    this.apps = new ArrayList(CollectionsKt.emptyList());
    this.minuteOptions = CollectionsKt.listOf(new Integer[]{0, 5, 10, 15, 20, 30, 45, 60, 90, 120});
        // Stable IDs may only be switched on while no observer is registered.
        if (hasObservers()) {
            throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
        }
        // With stable IDs on, RecyclerView matches rows by getItemId rather than by position.
        setHasStableIds(true);
    }

  @Override
  public final int getItemCount() {
    return this.apps.size();
  }

  @Override
  public final long getItemId(int position) {
    // The ID is the package name's String hash widened to long, so a row keeps its ID when the
    // list is reordered.
    return ((InstalledApp) this.apps.get(position)).packageName.hashCode();
  }



  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // The cast holds because onCreateViewHolder only ever returns AppItemViewHolder.
    AppItemViewHolder appItemViewHolder = (AppItemViewHolder) viewHolder;
    InstalledApp installedApp = (InstalledApp) this.apps.get(position);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(installedApp, "app");
    PersonalQrBinding appItemBinding = appItemViewHolder.binding;
    // The holder was built with this adapter in onCreateViewHolder, so the sets and prefs read
    // through it are this adapter's own.
    AppNotificationAdapter adapter = appItemViewHolder.adapter;
    Context context = ((MaterialCardView) appItemBinding.root).getContext();
    boolean isExpanded =
        kotlin.jvm.internal.Intrinsics.areEqual(adapter.selectedApp, installedApp.packageName);

    ((ImageView) appItemBinding.imageIcon).setImageDrawable(installedApp.icon);
    appItemBinding.manageAppLabel.setText(installedApp.label);
    appItemBinding.manageAppPackage.setText(installedApp.packageName);
    ((TextView) appItemBinding.manageAppSummary).setText(appItemViewHolder.buildSummary(installedApp));
    ((LinearLayout) appItemBinding.manageExpandedControls).setVisibility(isExpanded ? View.VISIBLE : View.GONE);
    ((ImageView) appItemBinding.imageChevron).setRotation(isExpanded ? 180.0f : 0.0f);

    ((LinearLayout) appItemBinding.manageRowHeader).setOnClickListener(new ClickDispatcher(adapter,
            installedApp.packageName, 0));

    MaterialSwitch hideSwitch = (MaterialSwitch) appItemBinding.switchHidden;
    MaterialSwitch blockSwitch = (MaterialSwitch) appItemBinding.switchBlocked;
    MaterialSwitch essentialSwitch = (MaterialSwitch) appItemBinding.switchEssential;
    MaterialSwitch blockNotificationsSwitch = (MaterialSwitch) appItemBinding.switchBlockNotifications;
    // Recycled holders still carry the listeners from their last bind, so the listeners are
    // cleared before setChecked; otherwise restoring the state would fire a previous row's
    // listeners with this row's values.
    for (Object materialSwitch : CollectionsKt.listOf(new MaterialSwitch[]{
        hideSwitch,
        blockSwitch,
        essentialSwitch,
        blockNotificationsSwitch})) {
      ((MaterialSwitch) materialSwitch).setOnCheckedChangeListener(null);
    }
    MaterialAutoCompleteTextView modeDropdown = (MaterialAutoCompleteTextView) appItemBinding.modeDropdown;
    // The dropdown listeners are cleared with the switches, and new ones are attached only after
    // every value has been set.
    modeDropdown.setOnItemClickListener(null);
    MaterialAutoCompleteTextView delayDropdown = (MaterialAutoCompleteTextView) appItemBinding.manageLimitDropdown;
    delayDropdown.setOnItemClickListener(null);
    hideSwitch.setChecked(adapter.hiddenApps.contains(installedApp.packageName));
    blockSwitch.setChecked(adapter.blockedApps.contains(installedApp.packageName));
    essentialSwitch.setChecked(adapter.essentialApps.contains(installedApp.packageName));
    blockNotificationsSwitch.setChecked(adapter.blockedNotifications.contains(installedApp.packageName));
    List modeOptions = CollectionsKt.listOf(new String[]{
        context.getString(R.string.manage_mode_normal),
        context.getString(R.string.manage_mode_confirm),
        context.getString(R.string.manage_mode_delay)});
    modeDropdown.setAdapter(
        new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, modeOptions));
    // Chooses index 2 if the package is delayed, otherwise 1 if it needs confirmation, otherwise
    // 0. The false argument turns off autocomplete filtering, so setting the text does not open a
    // filtered list.
    modeDropdown.setText(
        (CharSequence) modeOptions.get(
            adapter.delayedApps.contains(installedApp.packageName) ? 2 : adapter.confirmApps.contains(installedApp.packageName) ? 1 : 0),
        false);
    List minuteOptions = adapter.minuteOptions;
    // Labels are built in the same order as minuteOptions, keeping the index mapping between
    // minutes and labels.
    ArrayList delayLabels = new ArrayList(minuteOptions.size());
    Iterator iterator = minuteOptions.iterator();
    while (iterator.hasNext()) {
      int minutes = ((Number) iterator.next()).intValue();
      // For 0 the label is the no-limit string; for any other value the minutes act as both the
      // plural quantity and the format argument, so 45 selects the plural form for 45 and puts 45
      // in the text.
      String label = minutes == 0
          ? context.getString(R.string.manage_limit_none)
          : context.getResources().getQuantityString(R.plurals.manage_limit_minutes, minutes, Integer.valueOf(minutes));
      delayLabels.add(label);
    }
    delayDropdown.setAdapter(
        new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, delayLabels));
    // The stored limit is boxed and matched with equals; a value not in the list, such as 7, gives
    // -1, becomes null and falls back to label 0, the no-limit text.
    int limitIndex = minuteOptions.indexOf(
        adapter.prefs.getLimitMinutes(installedApp.packageName, adapter.profileName));
    Integer limitPosition = Integer.valueOf(limitIndex);
    if (limitIndex < 0) {
      limitPosition = null;
    }
    delayDropdown.setText((CharSequence) delayLabels.get(limitPosition != null ? limitPosition.intValue() : 0), false);
    // The last argument tells the listener which control it serves: 0 hide, 1 essential, 2 block,
    // 3 block notifications; the dropdowns use 0 for mode and 1 for delay.
    hideSwitch.setOnCheckedChangeListener(new CheckedChangeListener(adapter,
            installedApp.packageName, appItemViewHolder, installedApp, 0));
    essentialSwitch.setOnCheckedChangeListener(new CheckedChangeListener(adapter,
            installedApp.packageName, appItemViewHolder, installedApp, 1));
    blockSwitch.setOnCheckedChangeListener(new CheckedChangeListener(adapter,
            installedApp.packageName, appItemViewHolder, installedApp, 2));
    modeDropdown.setOnItemClickListener(new ItemClickListener(adapter,
            installedApp.packageName, appItemViewHolder, installedApp, 0));
    delayDropdown.setOnItemClickListener(new ItemClickListener(adapter,
            installedApp.packageName, appItemViewHolder, installedApp, 1));
    blockNotificationsSwitch.setOnCheckedChangeListener(new CheckedChangeListener(
            adapter, installedApp.packageName, appItemViewHolder, installedApp, 3));
    // The app info dispatcher is given the context instead of the adapter, with kind 1.
    appItemBinding.appInfoButton.setOnClickListener(
        new ClickDispatcher(context, installedApp.packageName, 1));
  }


  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
    int layoutId = R.layout.item_manage_app;
    // attachToRoot is false because RecyclerView attaches item views itself.
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(layoutId, viewGroup, false);
    // missingId always holds the last ID looked up, so the exception below names the first
    // required view that was not found.
    int missingId = R.id.app_info_button;
    MaterialButton appInfoButton = (MaterialButton) ViewBindings.findChildViewById(view, missingId);
    if (appInfoButton != null) {
      missingId = R.id.manage_expanded_controls;
      LinearLayout expandedControls = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
      if (expandedControls != null) {
        missingId = R.id.manage_row_header;
        LinearLayout rowHeader = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
        if (rowHeader != null) {
          missingId = R.id.manage_limit_dropdown;
          MaterialAutoCompleteTextView limitDropdown = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(view, missingId);
          if (limitDropdown != null) {
            missingId = R.id.mode_dropdown;
            MaterialAutoCompleteTextView modeDropdown = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(view, missingId);
            if (modeDropdown != null) {
              missingId = R.id.image_chevron;
              ImageView chevron = (ImageView) ViewBindings.findChildViewById(view, missingId);
              if (chevron != null) {
                missingId = R.id.image_icon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(view, missingId);
                if (icon != null) {
                  missingId = R.id.manage_mode_layout;
                  TextInputLayout modeLayout = (TextInputLayout) ViewBindings.findChildViewById(view, missingId);
                  if (modeLayout != null) {
                    missingId = R.id.switch_block_notifications;
                    MaterialSwitch blockNotificationsSwitch = (MaterialSwitch) ViewBindings.findChildViewById(view, missingId);
                    if (blockNotificationsSwitch != null) {
                      missingId = R.id.switch_blocked;
                      MaterialSwitch blockedSwitch = (MaterialSwitch) ViewBindings.findChildViewById(view, missingId);
                      if (blockedSwitch != null) {
                        missingId = R.id.switch_essential;
                        MaterialSwitch essentialSwitch = (MaterialSwitch) ViewBindings.findChildViewById(view, missingId);
                        if (essentialSwitch != null) {
                          missingId = R.id.switch_hidden;
                          MaterialSwitch hiddenSwitch = (MaterialSwitch) ViewBindings.findChildViewById(view, missingId);
                          if (hiddenSwitch != null) {
                            missingId = R.id.manage_app_label;
                            TextView labelText = (TextView) ViewBindings.findChildViewById(view, missingId);
                            if (labelText != null) {
                              missingId = R.id.manage_app_package;
                              TextView packageText = (TextView) ViewBindings.findChildViewById(view, missingId);
                              if (packageText != null) {
                                missingId = R.id.manage_app_summary;
                                TextView summaryText = (TextView) ViewBindings.findChildViewById(view, missingId);
                                if (summaryText != null) {
                                  // The layout's root must be a MaterialCardView, or this cast
                                  // throws.
                                  MaterialCardView card = (MaterialCardView) view;
                                  // The views are passed in the order the binding's constructor
                                  // expects; swapping two views of the same type would still
                                  // compile.
                                  PersonalQrBinding binding = new PersonalQrBinding(
                                      card, appInfoButton, expandedControls, rowHeader, limitDropdown,
                                      modeDropdown, chevron, icon, blockNotificationsSwitch,
                                      blockedSwitch, essentialSwitch, hiddenSwitch, labelText, packageText, summaryText);
                                  return new AppItemViewHolder(this, binding);
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returns null; the message holds the full resource name of that
    // view, for example one ending in id/switch_hidden.
    throw new NullPointerException("Missing required view with ID: ".concat(
        view.getResources().getResourceName(missingId)));
  }
}
