/*
 * Runnable whose mode picks one of two jobs. Mode 0 starts the home tour: it builds a
 * HomeTourController with five fixed PopupSteps and a closing ActivityActionTask. It then attaches
 * a SpotlightView overlay, shows the first step and stores the controller on the activity. Any
 * other mode gathers today's summary lines from usage data and prefs: screen time, notifications
 * blocked since midnight, skips and an optional status line. Those lines are handed to the UI
 * thread through runOnUiThread.
 */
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

import kotlin.collections.CollectionsKt;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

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
                // Nothing is started for an activity that is finishing or destroyed, so no overlay
                // is added to a closing screen.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    final ActivityActionTask activityActionTask = new ActivityActionTask(activity, 5);
                    // The five steps run in this fixed order. ActivityActionTask mode 5 is passed
                    // separately, and invoke is called on it right away if steps is empty.
                    final HomeTourController tourController = new HomeTourController(activity, CollectionsKt.listOf(new PopupStep[]{new PopupStep(new ActivityActionTask(activity, 0), R.string.tour_welcome_title, R.string.tour_welcome_body), new PopupStep(new ActivityActionTask(activity, 1), R.string.tour_search_title, R.string.tour_search_body), new PopupStep(new ActivityActionTask(activity, 2), R.string.tour_mode_title, R.string.tour_mode_body), new PopupStep(new ActivityActionTask(activity, 3), R.string.tour_apps_title, R.string.tour_apps_body), new PopupStep(new ActivityActionTask(activity, 4), R.string.tour_settings_title, R.string.tour_settings_body)}), activityActionTask);
                    if (tourController.steps.isEmpty()) {
                        activityActionTask.invoke();
                    }
                    else {
                        // The overlay fills controller.host and is kept in overlay. It is attached
                        // before showStep(0), so the first step already has it in place.
                        final SpotlightView spotlightView = new SpotlightView(tourController, activity);
                        tourController.host.addView(spotlightView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        tourController.overlay = spotlightView;
                        tourController.showStep(0);
                    }
                    // The controller is stored on the activity in both branches.
                    activity.homeTour = tourController;
                    return;
                }
                return;
            }
            default: {
                int blockedToday = 0;
                Object summary;
                // Any failure from getUsageSummary is wrapped in Result.Failure. It then leads to
                // a null screenTimeToday, which is treated as having no usage access.
                try {
                    summary = SwitchlyUtils.getUsageSummary(activity);
                }
                catch (final Throwable t) {
                    summary = new Result.Failure(t);
                }
                ScreenTimeToday screenTimeToday;
                if (summary instanceof Result.Failure) {
                    screenTimeToday = null;
                }
                else {
                    screenTimeToday = (ScreenTimeToday)summary;
                }
                // Start of the current day
                final Calendar midnight = Calendar.getInstance();
                midnight.set(Calendar.HOUR_OF_DAY, 0);
                midnight.set(Calendar.MINUTE, 0);
                midnight.set(Calendar.SECOND, 0);
                midnight.set(Calendar.MILLISECOND, 0);
                // Midnight is taken in the device's default time zone, because
                // Calendar.getInstance uses it.
                final long midnightMillis = midnight.getTimeInMillis();
                final LauncherPrefs prefs = activity.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                final List<BlockedNotificationEntry> notificationEntries = prefs.getNotificationEntries();
                if (!notificationEntries.isEmpty()) {
                    final Iterator<BlockedNotificationEntry> iterator = notificationEntries.iterator();
                    while (iterator.hasNext()) {
                        // Counts only entries stamped at or after midnight. The pre-increment
                        // stays non-negative unless the int overflows, in which case the
                        // ArithmeticException below is thrown.
                        if (iterator.next().timestamp < midnightMillis || ++blockedToday >= 0) {
                            continue;
                        }
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
                final List lines = CollectionsKt.createListBuilder();
                if (screenTimeToday != null) {
                    final long totalMs = screenTimeToday.totalMs;
                    final int excludedUsedApps = screenTimeToday.excludedUsedApps;
                    // For example, 30 seconds of use with no excluded apps adds no screen-time
                    // line. Any excluded app still forces a line, even at 0 minutes.
                    if (totalMs >= 60000L || excludedUsedApps > 0) {
                        // Seconds are dropped. 7,500,000 ms gives 125 minutes, which is 2 hours
                        // and 5 minutes and uses the hours-and-minutes string. 2,700,000 ms gives
                        // 45 minutes, which has 0 hours and uses the short minutes string.
                        final int totalMinutes = (int)(totalMs / 60000L);
                        final int hours = totalMinutes / 60;
                        final int minutes = totalMinutes % 60;
                        String duration;
                        if (hours > 0) {
                            duration = activity.getString(R.string.duration_hours_minutes, new Object[] { hours, minutes });
                        }
                        else {
                            duration = activity.getString(R.string.duration_minutes_short, new Object[] { minutes });
                        }
                        Intrinsics.checkNotNullExpressionValue((Object)duration, "getString(...)");
                        final String screenTimeLine = activity.getString(R.string.today_screen_time, new Object[] { duration });
                        Intrinsics.checkNotNullExpressionValue((Object)screenTimeLine, "getString(...)");
                        String quantityString;
                        if (excludedUsedApps > 0) {
                            // The plural form is chosen by the excluded-app count. Both the
                            // screen-time line and that count are passed as format arguments.
                            quantityString = activity.getResources().getQuantityString(R.plurals.today_screen_time_excluded, excludedUsedApps, new Object[] { screenTimeLine, excludedUsedApps });
                        }
                        else {
                            quantityString = screenTimeLine;
                        }
                        lines.add(quantityString);
                    }
                }
                if (blockedToday > 0) {
                    lines.add(activity.getResources().getQuantityString(R.plurals.today_blocked_notifications, blockedToday, new Object[] { blockedToday }));
                }
                final LauncherPrefs skipsPrefs = activity.prefs;
                if (skipsPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // A value of 0 or less adds no skips line.
                final int skipsToday = skipsPrefs.getDailyCount("runtime_daily:skips");
                if (skipsToday > 0) {
                    lines.add(activity.getResources().getQuantityString(R.plurals.today_skips, skipsToday, new Object[] { skipsToday }));
                }
                final LauncherPrefs statusPrefs = activity.prefs;
                if (statusPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                String statusLine;
                // A missing pref counts as enabled.
                if (statusPrefs.prefs.getBoolean("show_switchly_status", true)) {
                    final SettingState resolveStatus = ViewHelper.resolveStatus(activity);
                    final AccessState access = resolveStatus.access;
                    // A status line exists only when access is GrantedState. Every other access
                    // state leaves statusLine null.
                    if (access instanceof GrantedState) {
                        statusLine = ViewHelper.buildSummary(activity, resolveStatus.entry, ((GrantedState)access).detail);
                    }
                    else {
                        statusLine = null;
                    }
                }
                else {
                    statusLine = null;
                }
                // When no lines were collected, a fallback is added unless usage was readable and
                // a status line exists. Unreadable usage always gives no_access, even when a
                // status line follows. Readable usage with nothing to report and no status gives
                // quiet.
                if (lines.isEmpty() && (screenTimeToday == null || statusLine == null)) {
                    String fallback;
                    if (screenTimeToday == null) {
                        fallback = activity.getString(R.string.today_summary_no_access);
                    }
                    else {
                        fallback = activity.getString(R.string.today_summary_quiet);
                    }
                    lines.add(fallback);
                }
                // The status line, when present, is always the last line.
                if (statusLine != null) {
                    lines.add(statusLine);
                }
                // runOnUiThread runs the runnable at once if already on the UI thread, and
                // otherwise queues it there.
                activity.runOnUiThread((Runnable)new BackgroundRunnable(activity, CollectionsKt.build(lines), 12));
            }
        }
    }
}
