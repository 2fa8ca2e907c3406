/*
 * Runs one of several callbacks, chosen by kind, for different screens. Cases 0, 1, 7 and the
 * default take a loaded result, skip a screen that is already destroyed (7 also skips one that is
 * finishing) and redraw it. Case 3 reports an NFC write outcome and case 4 opens the manage-apps
 * screen. Cases 5 and 6 work as a pair: case 6 picks an AppEntry from a list and submits kind 5 to
 * the activity's backgroundExecutor. Case 5 then builds the matching app list and posts it back
 * through runOnUiThread as a BackgroundTask. LoadAppsTask creates the kind 0 instances.
 */
package app.manage;

import android.view.HapticFeedbackConstants;
import app.databinding.AboutBinding;
import app.databinding.MostUsedAppsBinding;
import app.databinding.AlbeTorBinding;

import at.solmerel.switchlylauncher.R;
import bridge.AppEntry;

import app.notifications.insets.ActionHandler;
import app.notifications.insets.CardAdapter;

import app.dialog.DialogOption;

import app.nfc.ui.SwitchlyUtils;

import app.prefs.InstalledApp;
import app.prefs.InstalledAppsLoader;
import app.prefs.LauncherPrefs;

import app.settings.listeners.BackgroundTask;

import app.usage.apps.AppUsage;
import app.usage.apps.MostUsedLongClickListener;
import app.usage.apps.Today;

import material.shape.ViewHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.nfc.NfcAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.manage.ManageAppsActivity;
import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity;
import at.solmerel.switchlylauncher.albetor.AlbeTorActivity;
import at.solmerel.switchlylauncher.profile.ProfilesActivity;
import at.solmerel.switchlylauncher.settings.SwitchlySettingsActivity;
import at.solmerel.switchlylauncher.usage.MostUsedAppsActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * One Runnable class serving several callbacks. kind picks the branch, and target and payload must
 * have the types that branch casts to, else ClassCastException. Any kind outside 0 to 7 runs the
 * MainActivity branch.
 */
public final class BackgroundRunnable implements Runnable {
    /**
     * Fixed at construction, so a given instance always runs the same branch.
     */
    public final int kind;
    /**
     * The branch's receiver: an activity for every kind except 2, where it is a font callback.
     */
    public final Object target;
    /**
     * Per kind: a List (0, 1, default), Typeface (2), error code or null (3), profile name (4),
     * AppEntry (5), ArrayList of AppEntry (6) or Today (7).
     */
    public final Object payload;

    /**
     * Takes kind last, the reverse of the field order; LoadAppsTask and case 6 both call it that
     * way.
     */
    public BackgroundRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ManageAppsActivity activity = (ManageAppsActivity) target;
                // The load may finish after the screen was closed; a destroyed activity is left
                // untouched.
                if (!activity.isDestroyed()) {
                    activity.allApps = (List) payload;
                    AboutBinding aboutBinding = activity.binding;
                    // A null binding means the activity never set it up; the Kotlin helper then
                    // throws UninitializedPropertyAccessException naming the property, so the
                    // throw null after it is never reached. The same pattern recurs for every
                    // lateinit-style field below.
                    if (aboutBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) aboutBinding.progress).setVisibility(View.GONE);
                    // The progress bar is hidden before applyFilter so the screen leaves its
                    // loading state whatever the filter shows.
                    activity.applyFilter();
                }
                return;
            }
            case 1: {
                ManageBlockedNotificationsActivity activity = (ManageBlockedNotificationsActivity) target;
                if (!activity.isDestroyed()) {
                    activity.installedApps = (List) payload;
                    CardAdapter adapter = activity.adapter;
                    if (adapter == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // Only a non-empty adapter is notified; notifyItemRangeChanged(0, size)
                    // rebinds every current row in place, e.g. 12 rows rebind positions 0 to 11.
                    if (((ArrayList) adapter.content).size() > 0) {
                        // The adapter field is read again and rechecked before the refresh.
                        CardAdapter adapterToRefresh = activity.adapter;
                        if (adapterToRefresh == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        int size = ((ArrayList) adapterToRefresh.content).size();
                        adapterToRefresh.notifyItemRangeChanged(0, size);
                    }
                    // Chips are updated even when the adapter had no rows to refresh.
                    activity.updateChips();
                }
                return;
            }
            case 2: {
                // Passes the Typeface to the callback unchanged.
                Typeface typeface = (Typeface) payload;
                ((androidx.core.content.res.ResourcesCompat.FontCallback) target).onFontRetrieved(typeface);
                return;
            }
            case 3: {
                AlbeTorActivity activity = (AlbeTorActivity) target;
                // Any open write dialog is closed and the reference cleared before the outcome is
                // shown, so the message is not hidden behind it.
                androidx.appcompat.app.AlertDialog dialogHandle = activity.activeDialog;
                if (dialogHandle != null) {
                    dialogHandle.dismiss();
                }
                activity.activeDialog = null;
                // Reader mode is stopped inside a try that swallows any Throwable, and a null
                // adapter is skipped, so neither can stop the outcome from being reported.
                try {
                    NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(activity);
                    if (defaultAdapter != null) {
                        defaultAdapter.disableReaderMode(activity);
                    }
                } catch (Throwable ignored) {
                }
                // A null code means the write succeeded; any other string is an error code.
                String errorCode = (String) payload;
                if (errorCode == null) {
                    AlbeTorBinding binding = activity.binding;
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    LinearLayout linearLayout = (LinearLayout) binding.root;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(linearLayout, "root");
                    // Success gives a haptic tick on the root view along with the nfc_write_ok
                    // message.
                    linearLayout.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                    SwitchlyUtils.showMessageRes(activity, R.string.nfc_write_ok, false);
                } else {
                    // Map the write error code to its message
                    int messageRes;
                    // The hash is compared first, then equals guards against collisions; unknown
                    // codes fall back to nfc_write_failed.
                    int hashCode = errorCode.hashCode();
                    // Example: "tag_lost" passes the second hash test and equals, giving
                    // nfc_write_tag_lost; a code such as "io" matches no branch and gets
                    // nfc_write_failed.
                    if (hashCode != -769889700) {
                        if (hashCode != -764055383) {
                            messageRes = hashCode == 639260556 && errorCode.equals("not_writable") ? R.string.nfc_write_not_writable : R.string.nfc_write_failed;
                        } else if (errorCode.equals("tag_lost")) {
                            messageRes = R.string.nfc_write_tag_lost;
                        } else {
                            messageRes = R.string.nfc_write_failed;
                        }
                    } else if (errorCode.equals("too_small")) {
                        messageRes = R.string.nfc_write_too_small;
                    } else {
                        messageRes = R.string.nfc_write_failed;
                    }
                    String message = activity.getString(messageRes);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    // The error path passes true where the success path passes false.
                    SwitchlyUtils.showMessage(activity, message, true);
                }
                return;
            }
            case 4: {
                ProfilesActivity activity = (ProfilesActivity) target;
                String profile = (String) payload;
                // The profile name travels as the "profile" extra; a null payload puts a null
                // extra.
                activity.startActivity(new Intent(activity, ManageAppsActivity.class).putExtra("profile", profile));
                return;
            }
            case 5: {
                SwitchlySettingsActivity activity = (SwitchlySettingsActivity) target;
                AppEntry appEntry = (AppEntry) payload;
                // Ends as the matching list, null when no ignored set exists, or a Result.Failure
                // wrapping any error.
                Object result;
                try {
                    Context applicationContext = activity.getApplicationContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    // A null set skips the lookup, and BackgroundTask receives null instead of a
                    // list.
                    Set<String> ignoredUsageApps = ViewHelper.getIgnoredUsageApps(applicationContext, appEntry);
                    if (ignoredUsageApps != null) {
                        LauncherPrefs launcherPrefs = activity.prefs;
                        if (launcherPrefs != null) {
                            // Ignored packages minus those already excluded from screen time, e.g.
                            // {a, b, c} minus {b} leaves {a, c}.
                            Set<String> matchingPackages = kotlin.collections.CollectionsKt.subtract(ignoredUsageApps, launcherPrefs.getScreenTimeExcludedPackages());
                            Context loaderContext = activity.getApplicationContext();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loaderContext, "getApplicationContext(...)");
                            ArrayList matchingApps = new ArrayList();
                            // Keeps launchable apps whose package is in that difference, in the
                            // loader's order; packages that are not launchable apps are dropped.
                            for (Object installedApp : new InstalledAppsLoader(loaderContext).listLaunchableApps()) {
                                if (matchingPackages.contains(((InstalledApp) installedApp).packageName)) {
                                    matchingApps.add(installedApp);
                                }
                            }
                            result = matchingApps;
                        } else {
                            // This throw is inside the try, so an unset prefs is caught below like
                            // any other failure.
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                    } else {
                        result = null;
                    }
                } catch (Throwable error) {
                    // Every failure, including the uninitialized prefs exception, becomes a
                    // Failure, which is then mapped to null.
                    result = new kotlin.Result.Failure(error);
                }
                List list = (List) (result instanceof kotlin.Result.Failure ? null : result);
                // The result is always posted back to the UI thread with the same AppEntry,
                // including when it is null.
                activity.runOnUiThread(new BackgroundTask(activity, list, appEntry, 0));
                return;
            }
            case 6: {
                SwitchlySettingsActivity activity = (SwitchlySettingsActivity) target;
                // Cleared first, so the flag no longer blocks a launch once the entry list has
                // arrived, including the single-entry path below.
                activity.isLaunching = false;
                // A finishing or destroyed activity gets no dialog or message.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ArrayList entries = (ArrayList) payload;
                    int size = entries.size();
                    // Zero entries shows a message and reloads status; more than one opens a
                    // chooser; exactly one goes straight to kind 5.
                    if (size == 0) {
                        SwitchlyUtils.showMessageRes(activity, R.string.bridge_import_none_connected, false);
                        activity.loadStatusAsync();
                    } else if (size != 1) {
                        String title = activity.getString(R.string.bridge_import_choose_title);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                        int capacity = entries.size();
                        // Sized to the entry count, with one option per entry.
                        ArrayList options = new ArrayList(capacity);
                        Iterator iterator = entries.iterator();
                        while (iterator.hasNext()) {
                            String label = activity.getString(((AppEntry) iterator.next()).labelRes);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                            // Options are built in list order, matching the entries handed to
                            // ActionHandler.
                            options.add(new DialogOption(label, null, null, null, false, false, 62));
                        }
                        SwitchlyUtils.showSelectionDialog(activity, title, null, options, new ActionHandler(activity, entries, 3), 10);
                    } else {
                        // single is safe here because this branch only runs when size is 1.
                        AppEntry onlyEntry = (AppEntry) kotlin.collections.CollectionsKt.single(entries);
                        // isLaunching was cleared at the top of this branch, so this check passes
                        // here; setting it true before execute marks the kind 5 run as in
                        // progress.
                        if (!activity.isLaunching) {
                            activity.isLaunching = true;
                            activity.backgroundExecutor.execute(new BackgroundRunnable(activity, onlyEntry, 5));
                        }
                    }
                }
                return;
            }
            case 7: {
                MostUsedAppsActivity activity = (MostUsedAppsActivity) target;
                // Rendering is skipped once the activity is finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // A render replaces the rows of an earlier one, so overlapping refreshes do not
                    // add them twice.
                    ((LinearLayout) activity.binding.usedAppsList).removeAllViews();
                    ((LinearLayout) activity.binding.excludedAppsList).removeAllViews();
                    MostUsedAppsBinding progressBinding = activity.binding;
                    if (progressBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) progressBinding.progressBar).setVisibility(View.GONE);
                    MostUsedAppsBinding emptyCardBinding = activity.binding;
                    if (emptyCardBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Today today = (Today) payload;
                    List counted = (List) today.counted;
                    ((MaterialCardView) emptyCardBinding.emptyCard).setVisibility(counted.isEmpty() ? View.VISIBLE : View.GONE);
                    Collection excluded = (Collection) today.excluded;
                    // Whether any app was excluded decides the message and title texts and the
                    // empty-state call below.
                    boolean isEmpty = excluded.isEmpty();
                    MostUsedAppsBinding emptyMessageBinding = activity.binding;
                    if (emptyMessageBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Some excluded apps give the _some message and the plain excluded title; none
                    // gives the _none message and _none title.
                    int emptyMessageRes = !isEmpty ? R.string.most_used_excluded_message_some : R.string.most_used_excluded_message_none;
                    ((TextView) emptyMessageBinding.emptyMessage).setText(emptyMessageRes);
                    MostUsedAppsBinding excludedTitleBinding = activity.binding;
                    if (excludedTitleBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    int excludedTitleRes = !isEmpty ? R.string.most_used_excluded_title : R.string.most_used_excluded_title_none;
                    ((TextView) excludedTitleBinding.excludedTitle).setText(excludedTitleRes);
                    // Ranks are 1-based: the first counted app shows 1, the third shows 3,
                    // formatted with the default locale's integer format.
                    Iterator it = counted.iterator();
                    int index = 0;
                    while (it.hasNext()) {
                        Object next = it.next();
                        int rank = index + 1;
                        // index can only go negative after int overflow, which the Kotlin helper
                        // reports by throwing.
                        if (index < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        AppUsage appUsage = (AppUsage) next;
                        // Inflated with the list as parent for layout params but not attached; it
                        // is added after its views are filled.
                        View row = LayoutInflater.from(activity).inflate(R.layout.item_usage_app, (LinearLayout) activity.binding.usedAppsList, false);
                        ((ImageView) row.findViewById(R.id.image_icon)).setImageDrawable(appUsage.icon);
                        ((TextView) row.findViewById(R.id.usage_rank)).setText(NumberFormat.getIntegerInstance().format(Integer.valueOf(rank)));
                        ((TextView) row.findViewById(R.id.usage_label)).setText(appUsage.label);
                        ((TextView) row.findViewById(R.id.usage_duration)).setText(activity.formatDuration(appUsage.totalMs));
                        TextView percentText = (TextView) row.findViewById(R.id.usage_percent_text);
                        // The same value sets the percent text and the bar, e.g. 42 formats
                        // usage_percent with 42 and calls setProgress(42).
                        int percent = appUsage.percent;
                        percentText.setText(activity.getString(R.string.usage_percent, Integer.valueOf(percent)));
                        ((ProgressBar) row.findViewById(R.id.usage_progress)).setProgress(percent);
                        // Counted rows get listener kind 1; excluded rows get kind 0.
                        row.setOnLongClickListener(new MostUsedLongClickListener(activity, appUsage, 1));
                        MostUsedAppsBinding usedListBinding = activity.binding;
                        if (usedListBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((LinearLayout) usedListBinding.usedAppsList).addView(row);
                        index = rank;
                    }
                    // Passes true when at least one app is excluded.
                    activity.setEmptyStateVisible(!excluded.isEmpty());
                    for (Object excludedNext : excluded) {
                        AppUsage excludedUsage = (AppUsage) excludedNext;
                        // Excluded rows reuse the usage row layout; the rank is made INVISIBLE, so
                        // its space is kept and labels line up with counted rows, while the
                        // percent text and bar are GONE.
                        View excludedRow = LayoutInflater.from(activity).inflate(R.layout.item_usage_app, (LinearLayout) activity.binding.excludedAppsList, false);
                        ((ImageView) excludedRow.findViewById(R.id.image_icon)).setImageDrawable(excludedUsage.icon);
                        ((TextView) excludedRow.findViewById(R.id.usage_rank)).setVisibility(View.INVISIBLE);
                        ((TextView) excludedRow.findViewById(R.id.usage_label)).setText(excludedUsage.label);
                        ((TextView) excludedRow.findViewById(R.id.usage_duration)).setText(activity.formatDuration(excludedUsage.totalMs));
                        ((TextView) excludedRow.findViewById(R.id.usage_percent_text)).setVisibility(View.GONE);
                        ((ProgressBar) excludedRow.findViewById(R.id.usage_progress)).setVisibility(View.GONE);
                        excludedRow.setOnLongClickListener(new MostUsedLongClickListener(activity, excludedUsage, 0));
                        MostUsedAppsBinding excludedListBinding = activity.binding;
                        if (excludedListBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((LinearLayout) excludedListBinding.excludedAppsList).addView(excludedRow);
                    }
                }
                return;
            }
            default: {
                MainActivity activity = (MainActivity) target;
                // Any kind outside 0 to 7 lands here; the strings are joined with " · ", e.g.
                // ["2h", "5 apps"] gives "2h · 5 apps", before the list is refreshed.
                if (!activity.isDestroyed()) {
                    activity.todaySummary = String.join(" · ", (List) payload);
                    activity.updateList();
                }
                return;
            }
        }
    }
}
