/*
 * Handles clicks on controls of ManageBlockedNotificationsActivity, choosing the behaviour by the
 * actionId fixed at construction: close the screen, explain notification access, confirm clearing
 * stored entries, open the filter dialog, or reset filters (or open app management when there are
 * no entries). Dialog buttons are wired to ManageNotificationsDialogListener and
 * SaveRetentionDialogListener, which write to the activity's searchQuery, selectedPackage and
 * sortOrder fields and to LauncherPrefs, then call updateUi. In the filter dialog, app and
 * retention picks only go into Ref holders, so the activity is untouched until Apply is pressed.
 * Every branch that reads prefs throws if the activity's prefs is still null.
 */
package app.notifications.insets;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.manage.ManageAppsActivity;
import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import app.prefs.BlockedNotificationEntry;
import app.prefs.LauncherPrefs;
import app.nfc.ui.ItemClickListener;
import app.notifications.databinding.ManageNotificationsBinding;
import material.shape.ViewHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ManageNotificationsActionListener implements View.OnClickListener {
    /**
     * 0 closes, 1 shows the access dialog, 2 confirms clearing, 3 opens the filter dialog, and any
     * other value runs the reset-or-manage-apps branch.
     */
    public final int actionId;
    public final ManageBlockedNotificationsActivity activity;

    public ManageNotificationsActionListener(ManageBlockedNotificationsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Held once because the filter dialog compares against it to pick the sort label and the
        // reset branch assigns it.
        SortOrder newest = SortOrder.NEWEST;
        final ManageBlockedNotificationsActivity manageBlockedNotificationsActivity = this.activity;
        switch (this.actionId) {
            case 0: {
                manageBlockedNotificationsActivity.finish();
                return;
            }
            case 1: {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(manageBlockedNotificationsActivity);
                builder.setTitle(R.string.notification_access_title);
                builder.setMessage(R.string.notification_access_message);
                builder.setNegativeButton(R.string.cancel, null);
                // Its actionId 2 falls to that listener's default branch, which opens the system
                // notification listener settings; Cancel only dismisses.
                builder.setPositiveButton(R.string.button_open_settings, new ManageNotificationsDialogListener(manageBlockedNotificationsActivity, 2));
                builder.show();
                return;
            }
            case 2: {
                LauncherPrefs launcherPrefs = manageBlockedNotificationsActivity.prefs;
                if (launcherPrefs != null) {
                    // With no stored entries the click does nothing, so no confirmation is shown
                    // for an empty list.
                    if (!launcherPrefs.getNotificationEntries().isEmpty()) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(manageBlockedNotificationsActivity);
                        builder.setTitle(R.string.blocked_notifications_clear_title);
                        builder.setMessage(R.string.blocked_notifications_clear_message);
                        // actionId 1 makes Delete clear the whole notification preference store
                        // and refresh the activity.
                        builder.setPositiveButton(R.string.delete, new ManageNotificationsDialogListener(manageBlockedNotificationsActivity, 1));
                        builder.setNegativeButton(android.R.string.cancel, null);
                        builder.show();
                        return;
                    }
                    return;
                }
                // Reached only when the activity's prefs was never assigned; the helper throws an
                // exception naming "prefs".
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            case 3: {
                LayoutInflater layoutInflater = manageBlockedNotificationsActivity.getLayoutInflater();
                final View dialogView = layoutInflater.inflate(R.layout.manage_notifications, (ViewGroup) null, false);
                // missingId is advanced before each lookup, so the exception at the end names the
                // first view not found. The checks run app filter, retention, search, then sort.
                int missingId = R.id.app_filter;
                MaterialAutoCompleteTextView appFilterView = (MaterialAutoCompleteTextView) ViewHelper.findViewByIdInChildren(dialogView, R.id.app_filter);
                if (appFilterView != null) {
                    missingId = R.id.retention_days;
                    MaterialAutoCompleteTextView retentionDaysView = (MaterialAutoCompleteTextView) ViewHelper.findViewByIdInChildren(dialogView, R.id.retention_days);
                    if (retentionDaysView != null) {
                        missingId = R.id.search_input;
                        TextInputEditText searchField = (TextInputEditText) ViewHelper.findViewByIdInChildren(dialogView, R.id.search_input);
                        if (searchField != null) {
                            missingId = R.id.sort_order;
                            MaterialAutoCompleteTextView sortOrderView = (MaterialAutoCompleteTextView) ViewHelper.findViewByIdInChildren(dialogView, R.id.sort_order);
                            if (sortOrderView != null) {
                                // The inflated root must be a LinearLayout, or this cast fails.
                                final ManageNotificationsBinding manageNotificationsBinding = new ManageNotificationsBinding((LinearLayout) dialogView, appFilterView, retentionDaysView, searchField, sortOrderView);
                                LauncherPrefs launcherPrefs = manageBlockedNotificationsActivity.prefs;
                                if (launcherPrefs != null) {
                                    List<BlockedNotificationEntry> notificationEntries = launcherPrefs.getNotificationEntries();
                                    // Groups entries by package; LinkedHashMap keeps packages in
                                    // first-seen order and each group keeps entries in stored
                                    // order.
                                    LinkedHashMap entriesByPackage = new LinkedHashMap();
                                    for (Object item : notificationEntries) {
                                        String packageName = ((BlockedNotificationEntry) item).packageName;
                                        Object group = entriesByPackage.get(packageName);
                                        if (group == null) {
                                            group = new ArrayList();
                                            entriesByPackage.put(packageName, group);
                                        }
                                        ((List) group).add(item);
                                    }
                                    // Sized from the group count so filling it needs no rehash;
                                    // insertion order follows the grouping map.
                                    LinkedHashMap labelsByPackage = new LinkedHashMap(MapsKt.mapCapacity(entriesByPackage.size()));
                                    Iterator groupIterator = entriesByPackage.entrySet().iterator();
                                    while (groupIterator.hasNext()) {
                                        Map.Entry entry = (Map.Entry) groupIterator.next();
                                        Object key = entry.getKey();
                                        Iterator entryIterator = ((List) entry.getValue()).iterator();
                                        // Stays null when every entry of the package lacks a
                                        // usable label. Example: labels null, "  ", "Mail" stop
                                        // the loop at "Mail"; labels null and "  " leave null.
                                        String label = null;
                                        // first non-blank app label of the package's entries
                                        while (true) {
                                            if (!entryIterator.hasNext()) {
                                                break;
                                            }
                                            String candidate = ((BlockedNotificationEntry) entryIterator.next()).appLabel;
                                            label = candidate == null || StringsKt.isBlank(candidate) ? null : candidate;
                                            if (label != null) {
                                                break;
                                            }
                                        }
                                        labelsByPackage.put(key, label);
                                    }
                                    // Only the package keys are sorted, by a ListComparator built
                                    // from the activity and the label map. The all-apps option is
                                    // added before these, so it always sits at index 0, which the
                                    // fallback further down relies on.
                                    Iterator packageIterator = CollectionsKt.sortedWith(labelsByPackage.keySet(), new ListComparator(manageBlockedNotificationsActivity, labelsByPackage)).iterator();
                                    List options = new ArrayList();
                                    String allAppsLabel = manageBlockedNotificationsActivity.getString(R.string.filter_all_apps);
                                    Intrinsics.checkNotNullExpressionValue(allAppsLabel, "getString(...)");
                                    // A null packageName marks the all-apps choice; applying it
                                    // stores null as the activity's selectedPackage.
                                    options.add(new AppOption(null, allAppsLabel));
                                    while (packageIterator.hasNext()) {
                                        String packageName = (String) packageIterator.next();
                                        // resolveLabel receives the package and its collected
                                        // label, which may be null.
                                        String resolvedLabel = manageBlockedNotificationsActivity.resolveLabel(packageName, (String) labelsByPackage.get(packageName));
                                        options.add(new AppOption(packageName, resolvedLabel));
                                    }
                                    // Both the label list below and the app dropdown's click
                                    // listener index this list by position, so dropdown row N maps
                                    // to appOptions N.
                                    List appOptions = CollectionsKt.toList(options);
                                    int optionCount = appOptions.size();
                                    ArrayList optionLabels = new ArrayList(optionCount);
                                    Iterator optionIterator = appOptions.iterator();
                                    while (optionIterator.hasNext()) {
                                        optionLabels.add(((AppOption) optionIterator.next()).label);
                                    }
                                    // Index 0 must be the newest label and index 1 the oldest,
                                    // because the current order is shown by picking one of these
                                    // two positions.
                                    List sortLabels = CollectionsKt.listOf(new String[]{manageBlockedNotificationsActivity.getString(R.string.sort_newest), manageBlockedNotificationsActivity.getString(R.string.sort_oldest)});
                                    // The only retention choices offered; index 1 (30 days) is the
                                    // fallback when the stored value is not among them.
                                    List retentionDays = CollectionsKt.listOf(new Integer[]{7, 30, 90});
                                    int retentionCount = retentionDays.size();
                                    ArrayList retentionLabels = new ArrayList(retentionCount);
                                    Iterator dayIterator = retentionDays.iterator();
                                    while (dayIterator.hasNext()) {
                                        int days = ((Number) dayIterator.next()).intValue();
                                        // getQuantityString picks the plural form for the day
                                        // count and formats the number into it, giving one label
                                        // per choice in the same order.
                                        retentionLabels.add(manageBlockedNotificationsActivity.getResources().getQuantityString(R.plurals.retention_days_count, days, Integer.valueOf(days)));
                                    }
                                    // Ref holders carry the dialog's pending selections. Dropdown
                                    // clicks write into them and the Apply listener reads them, so
                                    // Cancel leaves the activity as it was.
                                    Ref.ObjectRef selectedPackage = new Ref.ObjectRef();
                                    selectedPackage.element = manageBlockedNotificationsActivity.selectedPackage;
                                    Ref.ObjectRef selectedSort = new Ref.ObjectRef();
                                    selectedSort.element = manageBlockedNotificationsActivity.sortOrder;
                                    Ref.IntRef selectedRetention = new Ref.IntRef();
                                    LauncherPrefs retentionPrefs = manageBlockedNotificationsActivity.prefs;
                                    if (retentionPrefs == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                        throw null;
                                    }
                                    // Stored retention, 30 when the key is unset, passed through
                                    // ViewHelper.coerceIn with 1 and 90.
                                    selectedRetention.element = ViewHelper.coerceIn(retentionPrefs.prefs.getInt("notification_retention_days", 30), 1, 90);
                                    ((TextInputEditText) manageNotificationsBinding.searchInput).setText(manageBlockedNotificationsActivity.searchQuery);
                                    Object match = null;
                                    ArrayAdapter appAdapter = new ArrayAdapter(manageBlockedNotificationsActivity, android.R.layout.simple_dropdown_item_1line, optionLabels);
                                    MaterialAutoCompleteTextView appFilter = (MaterialAutoCompleteTextView) manageNotificationsBinding.appFilter;
                                    appFilter.setAdapter(appAdapter);
                                    Iterator optionSearch = appOptions.iterator();
                                    while (true) {
                                        if (!optionSearch.hasNext()) {
                                            break;
                                        }
                                        Object next = optionSearch.next();
                                        // Intrinsics.areEqual treats two nulls as equal, so a null
                                        // selectedPackage matches the all-apps option.
                                        if (Intrinsics.areEqual(((AppOption) next).packageName, manageBlockedNotificationsActivity.selectedPackage)) {
                                            match = next;
                                            break;
                                        }
                                    }
                                    AppOption appOption = (AppOption) match;
                                    String appLabel = appOption != null ? appOption.label : null;
                                    // No option matched, or the match had a null label, for
                                    // example when the selected package no longer has entries. The
                                    // all-apps label is shown and the pending package reset to
                                    // null, so Apply does not keep a filter the dropdown cannot
                                    // show.
                                    if (appLabel == null) {
                                        appLabel = ((AppOption) CollectionsKt.first(appOptions)).label;
                                        selectedPackage.element = null;
                                    }
                                    appFilter.setText((CharSequence) appLabel, false);
                                    // actionId 1 makes SelectionItemClickListener store the picked
                                    // option's packageName in selectedPackage.
                                    appFilter.setOnItemClickListener(new SelectionItemClickListener(selectedPackage, appOptions, 1));
                                    ArrayAdapter sortAdapter = new ArrayAdapter(manageBlockedNotificationsActivity, android.R.layout.simple_dropdown_item_1line, sortLabels);
                                    MaterialAutoCompleteTextView sortFilter = (MaterialAutoCompleteTextView) manageNotificationsBinding.sortOrder;
                                    sortFilter.setAdapter(sortAdapter);
                                    Object sortLabel;
                                    // Any order other than NEWEST shows the oldest label.
                                    if (manageBlockedNotificationsActivity.sortOrder == newest) {
                                        sortLabel = sortLabels.get(0);
                                    } else {
                                        sortLabel = sortLabels.get(1);
                                    }
                                    sortFilter.setText((CharSequence) sortLabel, false);
                                    // selectedSort is handed to ItemClickListener with id 3; the
                                    // Apply listener copies selectedSort.element into the
                                    // activity.
                                    sortFilter.setOnItemClickListener(new ItemClickListener(3, selectedSort));
                                    ArrayAdapter retentionAdapter = new ArrayAdapter(manageBlockedNotificationsActivity, android.R.layout.simple_dropdown_item_1line, retentionLabels);
                                    MaterialAutoCompleteTextView retentionFilter = (MaterialAutoCompleteTextView) manageNotificationsBinding.retentionDays;
                                    retentionFilter.setAdapter(retentionAdapter);
                                    // Maps the stored value onto the offered choices. Example:
                                    // stored 90 gives index 2; stored 45 is absent, indexOf
                                    // returns -1, and index 1 (30 days) is used.
                                    int indexOf = retentionDays.indexOf(Integer.valueOf(selectedRetention.element));
                                    Integer index = indexOf >= 0 ? Integer.valueOf(indexOf) : null;
                                    int retentionIndex = index != null ? index.intValue() : 1;
                                    // Rewrites the pending value to the shown choice, so Apply
                                    // saves what the dropdown displays (30 in the example) rather
                                    // than the unlisted stored number.
                                    selectedRetention.element = ((Number) retentionDays.get(retentionIndex)).intValue();
                                    retentionFilter.setText((CharSequence) retentionLabels.get(retentionIndex), false);
                                    // actionId 0 makes a pick store the chosen day count from
                                    // retentionDays.
                                    retentionFilter.setOnItemClickListener(new SelectionItemClickListener(selectedRetention, retentionDays, 0));
                                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(manageBlockedNotificationsActivity);
                                    builder.setTitle(R.string.blocked_notifications_filter_title);
                                    builder.setView((LinearLayout) manageNotificationsBinding.root);
                                    builder.setNegativeButton(R.string.cancel, null);
                                    ManageNotificationsDialogListener resetListener = new ManageNotificationsDialogListener(manageBlockedNotificationsActivity, 0);
                                    // Reset clears search, package and sort on the activity and
                                    // refreshes; it leaves retention and the pending holders
                                    // alone.
                                    builder.setNeutralButton(R.string.button_reset, resetListener);
                                    // Apply copies the trimmed search text and every pending
                                    // holder into the activity and prefs, then refreshes.
                                    builder.setPositiveButton(R.string.button_apply, new SaveRetentionDialogListener(manageBlockedNotificationsActivity, manageNotificationsBinding, selectedPackage, selectedSort, selectedRetention));
                                    builder.show();
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                        }
                    }
                }
                // Thrown when a required dialog view is missing, naming the resource of the first
                // one not found.
                throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
            }
            default: {
                LauncherPrefs launcherPrefs = manageBlockedNotificationsActivity.prefs;
                if (launcherPrefs != null) {
                    // With no entries there is nothing to filter, so this opens ManageAppsActivity
                    // with start_filter set to "notifications" instead.
                    if (launcherPrefs.getNotificationEntries().isEmpty()) {
                        manageBlockedNotificationsActivity.startActivity(new Intent(manageBlockedNotificationsActivity, ManageAppsActivity.class).putExtra("start_filter", "notifications"));
                        return;
                    }
                    // The same reset as the dialog's Reset button, applied directly without a
                    // dialog.
                    manageBlockedNotificationsActivity.searchQuery = "";
                    manageBlockedNotificationsActivity.selectedPackage = null;
                    manageBlockedNotificationsActivity.sortOrder = newest;
                    manageBlockedNotificationsActivity.updateUi();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
        }
    }
}
