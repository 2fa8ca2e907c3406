package app.launcher.listeners;

import android.view.ViewGroup;

import app.manage.BackgroundRunnable;
import app.nfc.ui.SwitchlyUtils;
import app.prefs.BlockedNotificationEntry;
import app.prefs.LauncherPrefs;
import at.solmerel.switchlylauncher.R;
import bridge.AccessState;
import bridge.GrantedState;
import bridge.SettingState;
import app.ui2.ScreenTimeToday;
import at.solmerel.switchlylauncher.launcher.MainActivity;
import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;
import material.shape.ViewHelper;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Mode 0 starts the home tour. Any other mode builds the summary lines and hands them to the UI
 * thread.
 */
public final class MenuLoadTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public MenuLoadTask(final MainActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final MainActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // Does nothing once the activity is finishing or destroyed, and homeTour is then
                // left unchanged.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    final ActivityActionTask activityActionTask = new ActivityActionTask(activity, 5);
                    // The five steps run in this fixed order. ActivityActionTask mode 5 is passed
                    // separately, and b is called on it right away if c is empty.
                    final HomeTourController tourController = new HomeTourController(activity, CollectionsKt.listOf(new PopupStep[]{new PopupStep(new ActivityActionTask(activity, 0), R.string.tour_welcome_title, R.string.tour_welcome_body), new PopupStep(new ActivityActionTask(activity, 1), R.string.tour_search_title, R.string.tour_search_body), new PopupStep(new ActivityActionTask(activity, 2), R.string.tour_mode_title, R.string.tour_mode_body), new PopupStep(new ActivityActionTask(activity, 3), R.string.tour_apps_title, R.string.tour_apps_body), new PopupStep(new ActivityActionTask(activity, 4), R.string.tour_settings_title, R.string.tour_settings_body)}), activityActionTask);
                    if (((ArrayList) tourController.c).isEmpty()) {
                        activityActionTask.invoke();
                    }
                    else {
                        // Added at MATCH_PARENT (-1) both ways so the dim layer covers the whole
                        // container.
                        final SpotlightView spotlightView = new SpotlightView(tourController, activity);
                        ((ViewGroup) tourController.e).addView(spotlightView, -1, -1);
                        tourController.f_3 = spotlightView;
                        tourController.v(0);
                    }
                    // homeTour is assigned even when there were no steps.
                    activity.homeTour = tourController;
                    return;
                }
                return;
            }
            default: {
                int dailyCount = 0;
                Object o;
                try {
                    // Any failure of the usage lookup becomes null screen time instead of aborting
                    // the summary.
                    o = SwitchlyUtils.getUsageSummary(activity);
                }
                catch (final Throwable t) {
                    o = new Result.Failure(t);
                }
                ScreenTimeToday screenTimeToday;
                if (o instanceof Result.Failure) {
                    screenTimeToday = null;
                }
                else {
                    screenTimeToday = (ScreenTimeToday)o;
                }
                // Start of the current day
                final Calendar instance = Calendar.getInstance();
                instance.set(11, 0);
                instance.set(12, 0);
                instance.set(13, 0);
                instance.set(14, 0);
                final long timeInMillis = instance.getTimeInMillis();
                final LauncherPrefs prefs = activity.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                final List<BlockedNotificationEntry> notificationEntries = prefs.getNotificationEntries();
                if (!notificationEntries.isEmpty()) {
                    final Iterator<BlockedNotificationEntry> iterator = notificationEntries.iterator();
                    while (iterator.hasNext()) {
                        // Counts entries stamped at or after local midnight. Throws if the count
                        // wraps past Integer.MAX_VALUE.
                        if (iterator.next().timestamp < timeInMillis || ++dailyCount >= 0) {
                            continue;
                        }
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
                final List list = CollectionsKt.createListBuilder();
                if (screenTimeToday != null) {
                    final long totalMs = screenTimeToday.totalMs;
                    final int excludedUsedApps = screenTimeToday.excludedUsedApps;
                    // Screen time is shown only from one full minute up, or when some used apps
                    // were excluded.
                    if (totalMs >= 60000L || excludedUsedApps > 0) {
                        // Whole minutes split into hours and minutes. For example, 5,430,000 ms is
                        // 90 min, which gives 1 and 30; the hours format is used only when hours >
                        // 0.
                        final int n = (int)(totalMs / 60000L);
                        final int n2 = n / 60;
                        final int value = n % 60;
                        String s;
                        if (n2 > 0) {
                            s = activity.getString(R.string.duration_hours_minutes, new Object[] { n2, value });
                        }
                        else {
                            s = activity.getString(R.string.duration_minutes_short, new Object[] { value });
                        }
                        Intrinsics.checkNotNullExpressionValue((Object)s, "getString(...)");
                        final String string = activity.getString(R.string.today_screen_time, new Object[] { s });
                        Intrinsics.checkNotNullExpressionValue((Object)string, "getString(...)");
                        String quantityString;
                        if (excludedUsedApps > 0) {
                            // The plural form follows excludedUsedApps, and the result wraps the
                            // screen-time line.
                            quantityString = activity.getResources().getQuantityString(R.plurals.today_screen_time_excluded, excludedUsedApps, new Object[] { string, excludedUsedApps });
                        }
                        else {
                            quantityString = string;
                        }
                        list.add(quantityString);
                    }
                }
                if (dailyCount > 0) {
                    list.add(activity.getResources().getQuantityString(R.plurals.today_blocked_notifications, dailyCount, new Object[] { dailyCount }));
                }
                final LauncherPrefs prefs2 = activity.prefs;
                if (prefs2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                final int dailyCount2 = prefs2.getDailyCount("runtime_daily:skips");
                if (dailyCount2 > 0) {
                    list.add(activity.getResources().getQuantityString(R.plurals.today_skips, dailyCount2, new Object[] { dailyCount2 }));
                }
                final LauncherPrefs prefs3 = activity.prefs;
                if (prefs3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                String s3;
                // The status line needs the preference on (default true) and a granted access
                // state.
                if (prefs3.prefs.getBoolean("show_switchly_status", true)) {
                    final SettingState resolveStatus = ViewHelper.resolveStatus(activity);
                    final AccessState access = resolveStatus.access;
                    if (access instanceof GrantedState) {
                        s3 = ViewHelper.buildSummary(activity, resolveStatus.entry, ((GrantedState)access).detail);
                    }
                    else {
                        s3 = null;
                    }
                }
                else {
                    s3 = null;
                }
                // A fallback line is added when the list is still empty, unless screen time loaded
                // and a status line will follow. Which fallback is used depends on whether screen
                // time loaded.
                if (list.isEmpty() && (screenTimeToday == null || s3 == null)) {
                    String s2;
                    if (screenTimeToday == null) {
                        s2 = activity.getString(R.string.today_summary_no_access);
                    }
                    else {
                        s2 = activity.getString(R.string.today_summary_quiet);
                    }
                    list.add(s2);
                }
                // The status line always comes last.
                if (s3 != null) {
                    list.add(s3);
                }
                // Posts the finished lines to the UI thread, where the activity's views may be
                // touched.
                activity.runOnUiThread((Runnable)new BackgroundRunnable(activity, CollectionsKt.build(list), 12));
            }
        }
    }
}
