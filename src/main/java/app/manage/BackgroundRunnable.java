package app.manage;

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
    public final int kind;
    public final Object target;
    public final Object payload;

    public BackgroundRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // segmentIndex and imagePath are used only by kind 9.
        int segmentIndex = 0;
        String imagePath = null;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0: {
                int i = ManageAppsActivity.DEFAULT_VALUE;
                ManageAppsActivity activity = (ManageAppsActivity) target;
                // Load results can arrive after the screen is gone, so a destroyed activity gets
                // no update.
                if (!activity.isDestroyed()) {
                    // Stored before the spinner is hidden and applyFilter runs.
                    activity.allApps = (List) payload;
                    AboutBinding aboutBinding = activity.binding;
                    if (aboutBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) aboutBinding.progress).setVisibility(8);
                    activity.applyFilter();
                }
                return;
            }
            case 1: {
                int i2 = ManageBlockedNotificationsActivity.defaultIndex;
                ManageBlockedNotificationsActivity activity = (ManageBlockedNotificationsActivity) target;
                if (!activity.isDestroyed()) {
                    activity.installedApps = (List) payload;
                    CardAdapter adapter = activity.adapter;
                    if (adapter == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // Only an adapter holding items gets the range call, covering positions 0 up
                    // to size.
                    if (((ArrayList) adapter.content).size() > 0) {
                        CardAdapter adapter2 = activity.adapter;
                        if (adapter2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        int size = ((ArrayList) adapter2.content).size();
                        adapter2.notifyItemRangeChanged(0, size);
                    }
                    activity.updateChips();
                }
                return;
            }
            case 2: {
                Typeface typeface = (Typeface) payload;
                ((androidx.core.content.res.ResourcesCompat.FontCallback) target).onFontRetrieved(typeface);
                return;
            }
            case 3: {
                int i3 = AlbeTorActivity.INITIAL_STATE;
                AlbeTorActivity activity = (AlbeTorActivity) target;
                // Dialog and NFC reader mode are shut down before reporting, whether the write
                // worked or not.
                androidx.appcompat.app.AlertDialog dialogHandle = activity.activeDialog;
                if (dialogHandle != null) {
                    dialogHandle.dismiss();
                }
                activity.activeDialog = null;
                // Errors from the NFC adapter are swallowed so the result message still shows.
                try {
                    NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(activity);
                    if (defaultAdapter != null) {
                        defaultAdapter.disableReaderMode(activity);
                    }
                } catch (Throwable ignored) {
                }
                String str = (String) payload;
                // A null payload means success; any string is an error code.
                if (str == null) {
                    AlbeTorBinding binding = activity.binding;
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    LinearLayout linearLayout = (LinearLayout) binding.root;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(linearLayout, "root");
                    linearLayout.performHapticFeedback(4);
                    SwitchlyUtils.showMessageRes(activity, R.string.nfc_write_ok, false);
                } else {
                    // Map the write error code to its message
                    int messageRes;
                    // The hash is compared first, then equals guards against collisions; unknown
                    // codes fall back to 2131886611.
                    int hashCode = str.hashCode();
                    if (hashCode != -769889700) {
                        if (hashCode != -764055383) {
                            messageRes = hashCode == 639260556 && str.equals("not_writable") ? R.string.nfc_write_not_writable : R.string.nfc_write_failed;
                        } else if (str.equals("tag_lost")) {
                            messageRes = R.string.nfc_write_tag_lost;
                        } else {
                            messageRes = R.string.nfc_write_failed;
                        }
                    } else if (str.equals("too_small")) {
                        messageRes = R.string.nfc_write_too_small;
                    } else {
                        messageRes = R.string.nfc_write_failed;
                    }
                    String string = activity.getString(messageRes);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    SwitchlyUtils.showMessage(activity, string, true);
                }
                return;
            }
            case 4: {
                int i4 = ProfilesActivity.UNSET_VALUE;
                ProfilesActivity activity = (ProfilesActivity) target;
                String str2 = (String) payload;
                // The profile name travels as the "profile" extra, null included.
                activity.startActivity(new Intent(activity, ManageAppsActivity.class).putExtra("profile", str2));
                return;
            }
            case 5: {
                // Runs on backgroundExecutor; the outcome goes back through runOnUiThread.
                SwitchlySettingsActivity activity = (SwitchlySettingsActivity) target;
                AppEntry appEntry = (AppEntry) payload;
                int i5 = SwitchlySettingsActivity.DEFAULT_VALUE;
                Object result;
                try {
                    Context applicationContext = activity.getApplicationContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    Set<String> ignoredUsageApps = ViewHelper.getIgnoredUsageApps(applicationContext, appEntry);
                    // With no ignored set, result stays null and BackgroundTask receives null.
                    if (ignoredUsageApps != null) {
                        LauncherPrefs launcherPrefs = activity.prefs;
                        if (launcherPrefs != null) {
                            Set<String> matchingPackages = kotlin.collections.CollectionsKt.subtract(ignoredUsageApps, launcherPrefs.getScreenTimeExcludedPackages());
                            Context applicationContext2 = activity.getApplicationContext();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                            ArrayList arrayList = new ArrayList();
                            // Keeps launchable apps whose package is in matchingPackages, in
                            // loader order.
                            for (Object installedApp : new InstalledAppsLoader(applicationContext2).listLaunchableApps()) {
                                if (matchingPackages.contains(((InstalledApp) installedApp).packageName)) {
                                    arrayList.add(installedApp);
                                }
                            }
                            result = arrayList;
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                    } else {
                        result = null;
                    }
                } catch (Throwable th) {
                    result = new kotlin.Result.Failure(th);
                }
                List list = (List) (result instanceof kotlin.Result.Failure ? null : result);
                activity.runOnUiThread(new BackgroundTask(activity, list, appEntry, 0));
                return;
            }
            case 6: {
                SwitchlySettingsActivity activity = (SwitchlySettingsActivity) target;
                // Cleared first so a new launch can start; the single-entry branch sets it again
                // before queuing kind 5.
                activity.isLaunching = false;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ArrayList arrayList = (ArrayList) payload;
                    int size = arrayList.size();
                    // 0 entries: message and status reload. 2 or more: the user picks one. Exactly
                    // 1: launch directly.
                    if (size == 0) {
                        SwitchlyUtils.showMessageRes(activity, R.string.bridge_import_none_connected, false);
                        activity.loadStatusAsync();
                    } else if (size != 1) {
                        String string = activity.getString(R.string.bridge_import_choose_title);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        int capacity = arrayList.size();
                        ArrayList arrayList2 = new ArrayList(capacity);
                        Iterator iterator = arrayList.iterator();
                        while (iterator.hasNext()) {
                            String string2 = activity.getString(((AppEntry) iterator.next()).labelRes);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                            // Options are built in list order, matching the arrayList handed to
                            // ActionHandler.
                            arrayList2.add(new DialogOption(string2, null, null, null, false, false, 62));
                        }
                        SwitchlyUtils.showSelectionDialog(activity, string, null, arrayList2, new ActionHandler(activity, arrayList, 3), 10);
                    } else {
                        AppEntry appEntry2 = (AppEntry) kotlin.collections.CollectionsKt.single(arrayList);
                        // isLaunching prevents kind 5 from being queued twice.
                        if (!activity.isLaunching) {
                            activity.isLaunching = true;
                            activity.backgroundExecutor.execute(new BackgroundRunnable(activity, appEntry2, 5));
                        }
                    }
                }
                return;
            }
            case 7: {
                int i6 = MostUsedAppsActivity.DEFAULT_VALUE;
                MostUsedAppsActivity activity = (MostUsedAppsActivity) target;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // A render replaces the rows of an earlier one, so overlapping refreshes do not
                    // add them twice.
                    ((LinearLayout) activity.binding.usedAppsList).removeAllViews();
                    ((LinearLayout) activity.binding.excludedAppsList).removeAllViews();
                    MostUsedAppsBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) binding2.progressBar).setVisibility(8);
                    MostUsedAppsBinding binding3 = activity.binding;
                    if (binding3 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Today today = (Today) payload;
                    List list2 = (List) today.counted;
                    ((MaterialCardView) binding3.emptyCard).setVisibility(list2.isEmpty() ? 0 : 8);
                    Collection list3 = (Collection) today.excluded;
                    boolean isEmpty = list3.isEmpty();
                    MostUsedAppsBinding binding4 = activity.binding;
                    if (binding4 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Message and title texts depend on whether any apps were excluded.
                    int i7 = !isEmpty ? R.string.most_used_excluded_message_some : R.string.most_used_excluded_message_none;
                    ((TextView) binding4.emptyMessage).setText(i7);
                    MostUsedAppsBinding binding5 = activity.binding;
                    if (binding5 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    int i8 = !isEmpty ? R.string.most_used_excluded_title : R.string.most_used_excluded_title_none;
                    ((TextView) binding5.excludedTitle).setText(i8);
                    Iterator it = list2.iterator();
                    int i9 = 0;
                    while (it.hasNext()) {
                        Object next = it.next();
                        // Rank is 1-based: the first row shows 1, the second 2.
                        int i10 = i9 + 1;
                        // An index that has wrapped negative ends the loop with a throw.
                        if (i9 < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        AppUsage appUsage = (AppUsage) next;
                        // Rows are inflated unattached; addView below appends them in rank order.
                        View view = LayoutInflater.from(activity).inflate(R.layout.item_usage_app, (LinearLayout) activity.binding.usedAppsList, false);
                        ((ImageView) view.findViewById(R.id.image_icon)).setImageDrawable(appUsage.icon);
                        ((TextView) view.findViewById(R.id.usage_rank)).setText(NumberFormat.getIntegerInstance().format(Integer.valueOf(i10)));
                        ((TextView) view.findViewById(R.id.usage_label)).setText(appUsage.label);
                        ((TextView) view.findViewById(R.id.usage_duration)).setText(activity.formatDuration(appUsage.totalMs));
                        TextView textView = (TextView) view.findViewById(R.id.usage_percent_text);
                        // The same percent drives both the label and the progress bar.
                        int i11 = appUsage.percent;
                        textView.setText(activity.getString(R.string.usage_percent, Integer.valueOf(i11)));
                        ((ProgressBar) view.findViewById(R.id.usage_progress)).setProgress(i11);
                        view.setOnLongClickListener(new MostUsedLongClickListener(activity, appUsage, 1));
                        MostUsedAppsBinding binding6 = activity.binding;
                        if (binding6 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((LinearLayout) binding6.usedAppsList).addView(view);
                        i9 = i10;
                    }
                    activity.setEmptyStateVisible(!list3.isEmpty());
                    for (Object next2 : list3) {
                        AppUsage appUsage2 = (AppUsage) next2;
                        View view2 = LayoutInflater.from(activity).inflate(R.layout.item_usage_app, (LinearLayout) activity.binding.excludedAppsList, false);
                        ((ImageView) view2.findViewById(R.id.image_icon)).setImageDrawable(appUsage2.icon);
                        ((TextView) view2.findViewById(R.id.usage_rank)).setVisibility(4);
                        ((TextView) view2.findViewById(R.id.usage_label)).setText(appUsage2.label);
                        ((TextView) view2.findViewById(R.id.usage_duration)).setText(activity.formatDuration(appUsage2.totalMs));
                        ((TextView) view2.findViewById(R.id.usage_percent_text)).setVisibility(8);
                        ((ProgressBar) view2.findViewById(R.id.usage_progress)).setVisibility(8);
                        view2.setOnLongClickListener(new MostUsedLongClickListener(activity, appUsage2, 0));
                        MostUsedAppsBinding binding7 = activity.binding;
                        if (binding7 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((LinearLayout) binding7.excludedAppsList).addView(view2);
                    }
                }
                return;
            }
            default: {
                int i13 = MainActivity.DEFAULT_ZERO;
                MainActivity activity = (MainActivity) target;
                // A destroyed activity gets no summary update.
                if (!activity.isDestroyed()) {
                    activity.todaySummary = String.join(" · ", (List) payload);
                    activity.updateList();
                }
                return;
            }
        }
    }
}
