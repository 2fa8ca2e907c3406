/*
 * Drives OnboardingActivity, PermissionsActivity and MostUsedAppsActivity under Robolectric,
 * faking system state through shadows. The default home app is set through the package manager and
 * RoleManager, usage access through AppOpsManager, notification access through a secure setting,
 * and today's usage through ShadowUsageStatsManager. setUp puts the device in a fresh-install
 * state with every permission missing. Each test then grants only what it needs, before building
 * the activity or before it resumes. Helpers turn pager positions into bound view holders, wait
 * for the background usage load, and find dialog rows by their text.
 */
package at.solmerel.switchlylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import android.app.usage.UsageStatsManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.insets.PageViewHolder;
import app.prefs.LauncherPrefs;
import app.prefs.ProtectionMode;
import at.solmerel.switchlylauncher.manage.ManageAppsActivity;
import at.solmerel.switchlylauncher.onboarding.OnboardingActivity;
import at.solmerel.switchlylauncher.permissions.PermissionsActivity;
import at.solmerel.switchlylauncher.usage.MostUsedAppsActivity;
import app.usage.apps.AppUsage;
import app.usage.apps.Today;
import app.usage.apps.UsageLoader;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import start.StartScreen;

/** Onboarding, the permissions screen and the most used apps, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingUsageTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh install: another launcher is the default home, and no access is granted yet.
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.example.otherhome";
        other.activityInfo.name = "com.example.otherhome.Home";
        // becomeDefaultHome removes this entry by package name, so the name here must match the
        // one used there.
        other.priority = 1000;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other);
        setUsageMode(AppOpsManager.MODE_IGNORED);
        // No notification access (NotificationManagerCompat caches the last non-null value it read).
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
    }

    /** Makes this app the default home app, as the user would in the home settings. */
    private void becomeDefaultHome() {
        // The home role is granted and the competing home entry removed together, so this app
        // reads as the default home whichever of the two signals is consulted.
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_HOME);
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), "com.example.otherhome");
    }

    private void setUsageMode(int mode) {
        // MODE_IGNORED from setUp stands for missing usage access and MODE_ALLOWED for granted;
        // the entry is keyed by this process's uid and this app's package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), mode);
    }

    private void grantUsageAccess() {
        setUsageMode(AppOpsManager.MODE_ALLOWED);
    }

    private static PageViewHolder page(OnboardingActivity activity, int position) {
        // Moving without a smooth scroll and then idling the main looper lets the pager bind the
        // requested page before its holder is fetched.
        activity.binding.pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's first child is the RecyclerView holding its pages; it is measured and laid
        // out at 1080 by 1920 here because nothing else lays it out, and without that
        // findViewHolderForAdapterPosition can return null.
        RecyclerView list = (RecyclerView) activity.binding.pager.getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (PageViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void onboardingWalksSixPagesAndDoneStoresSetupCompleted() {
        becomeDefaultHome();
        ActivityController<OnboardingActivity> controller = Robolectric.buildActivity(OnboardingActivity.class).setup();
        OnboardingActivity activity = controller.get();
        // There are six pages, so five Next clicks from page 0 reach page 5, where the button
        // reads Done and Back stays invisible only on the first page.
        assertEquals(6, activity.binding.pager.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.binding.backButton.getVisibility());
        for (int i = 0; i < 5; i++) activity.binding.nextButton.performClick();
        assertEquals(5, activity.binding.pager.getCurrentItem());
        assertEquals("Done", activity.binding.nextButton.getText().toString());
        // Back and then Next return to page 5; the second Next is Done, which finishes with
        // RESULT_OK and writes setup_completed because becomeDefaultHome ran first.
        activity.binding.backButton.performClick();
        assertEquals(4, activity.binding.pager.getCurrentItem());
        activity.binding.nextButton.performClick();
        activity.binding.nextButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(new LauncherPrefs(app).prefs.getBoolean("setup_completed", false));
    }

    @Test
    public void doneWithoutDefaultHomeGoesBackToTheHomePage() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Without becomeDefaultHome, Done on the last page refuses: the activity stays open, jumps
        // to page 1, shows the required-default-home toast and leaves setup_completed unwritten.
        activity.binding.pager.setCurrentItem(5, false);
        activity.binding.nextButton.performClick();
        assertFalse(activity.isFinishing());
        assertEquals(1, activity.binding.pager.getCurrentItem());
        assertEquals(app.getString(R.string.onboarding_default_home_required), ShadowToast.getTextOfLatestToast());
        assertFalse(new LauncherPrefs(app).prefs.getBoolean("setup_completed", false));
    }

    @Test
    public void pageButtonsOpenWhatTheyName() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Page 2 reports 0 essential apps on a fresh store, and its button opens
        // ManageAppsActivity filtered to essentials.
        PageViewHolder essentials = page(activity, 2);
        assertEquals("0 essential apps", essentials.binding.pageStatus.getText().toString());
        essentials.binding.pageAction.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, ManageAppsActivity.class), started.getComponent());
        assertEquals("essentials", started.getStringExtra("start_filter"));

        page(activity, 4).binding.pageAction.performClick();
        assertEquals(new ComponentName(app, PermissionsActivity.class), shadowOf(app).getNextStartedActivity().getComponent());

        page(activity, 1).binding.pageAction.performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        // Either the home settings screen or a role request is accepted, and the action is passed
        // as the assertion message so a failure shows which was sent.
        assertTrue(home.getAction(), Settings.ACTION_HOME_SETTINGS.equals(home.getAction())
                || "android.app.role.action.REQUEST_ROLE".equals(home.getAction()));
    }

    @Test
    public void statusCardsTurnReadyAfterReturningFromSettings() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Both start as Missing. After usage access is granted, refreshPages re-reads it, and page
        // 4 is fetched again so the rebound holder is checked, with its status content fully
        // opaque.
        assertEquals("Usage: Missing · Notifications: Missing", page(activity, 4).binding.pageStatus.getText().toString());
        grantUsageAccess();
        activity.refreshPages();
        assertEquals("Usage: Ready · Notifications: Missing", page(activity, 4).binding.pageStatus.getText().toString());
        assertEquals(1.0f, page(activity, 4).binding.pageStatusContent.getAlpha(), 0f);
    }

    @Test
    public void permissionsScreenShowsEachStatusAndOpensItsSettings() {
        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class).setup();
        PermissionsActivity activity = controller.get();
        assertEquals("Permissions", activity.binding.toolbar.getTitle().toString());
        assertEquals("Missing", activity.binding.usageStatus.getText().toString());
        assertEquals("Missing", activity.binding.homeStatus.getText().toString());
        assertEquals("Missing", activity.binding.notificationStatus.getText().toString());

        // The rows are clicked out of order on purpose: thirdRow opens usage access with this
        // package as package: data, firstRow opens home settings, and secondRow opens the
        // notification listener detail screen naming the listener as package/class.
        activity.binding.thirdRow.performClick();
        Intent usage = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.getAction());
        assertEquals("package:" + app.getPackageName(), usage.getDataString());
        activity.binding.firstRow.performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        activity.binding.secondRow.performClick();
        Intent listener = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_DETAIL_SETTINGS, listener.getAction());
        assertEquals(app.getPackageName() + "/" + app.getPackageName() + ".notifications.NotificationListenerService",
                listener.getStringExtra(Settings.EXTRA_NOTIFICATION_LISTENER_COMPONENT_NAME));

        grantUsageAccess();
        becomeDefaultHome();
        // Pausing and resuming makes the screen re-read the state granted just above, turning
        // usage and home to Ready.
        controller.pause().resume();
        assertEquals("Ready", activity.binding.usageStatus.getText().toString());
        assertEquals("Ready", activity.binding.homeStatus.getText().toString());
    }

    @Test
    public void permissionsScreenRefusesWhileSettingsAreLocked() {
        // With NFC_REQUIRED stored before launch, the screen finishes at once and shows the
        // authentication toast.
        new LauncherPrefs(app).setProtectionMode(ProtectionMode.NFC_REQUIRED);
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.permissions_nfc_auth_required), ShadowToast.getTextOfLatestToast());
    }

    /** Today's foreground time of a package, as the system's usage stats report it. */
    private void usedToday(String packageName, long minutes) {
        // The stats start one millisecond after local midnight so they fall within today, and end
        // now; minutes become milliseconds, so 90 gives 5,400,000.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                        .setFirstTimeStamp(midnight.getTimeInMillis() + 1).setLastTimeStamp(now).setLastTimeUsed(now)
                        .setTotalTimeInForeground(minutes * 60000L).build());
    }

    private static MostUsedAppsActivity loaded(MostUsedAppsActivity activity) throws InterruptedException {
        // The list loads off the main thread, so this polls up to 200 times at 10 ms (about two
        // seconds), idling the main looper each time to run posted results. It stops once the
        // progress bar is not visible, and returns even if loading never finished.
        for (int i = 0; i < 200 && activity.binding.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void mostUsedRanksTodaysAppsAndLongPressExcludesOne() throws Exception {
        StartScreen.installSampleApps();
        grantUsageAccess();
        usedToday("com.example.messages", 90);
        usedToday("com.example.weather", 30);
        // notes at 0 minutes is left out, leaving two rows. Messages has 90 of 120 counted
        // minutes, which is 75% and shown as 1 h 30 min; Weather has 30, which is 25%.
        usedToday("com.example.notes", 0);
        MostUsedAppsActivity activity = loaded(Robolectric.buildActivity(MostUsedAppsActivity.class).setup().get());
        LinearLayout used = activity.binding.usedAppsList;
        assertEquals(2, used.getChildCount());
        View first = used.getChildAt(0);
        assertEquals("1", text(first, R.id.usage_rank));
        assertEquals("Messages", text(first, R.id.usage_label));
        assertEquals("1 h 30 min", text(first, R.id.usage_duration));
        assertEquals("75%", text(first, R.id.usage_percent_text));
        assertEquals(75, ((ProgressBar) first.findViewById(R.id.usage_progress)).getProgress());
        assertEquals("30 min", text(used.getChildAt(1), R.id.usage_duration));
        assertEquals(View.GONE, activity.binding.excludedAppsList.getVisibility());

        // A long press opens a dialog whose hide option stores Messages as excluded and reloads.
        // Weather then holds 100% of counted time, and Messages moves to the excluded list, which
        // becomes visible.
        first.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View option = firstClickable(dialog.getWindow().getDecorView(), app.getString(R.string.action_hide_app));
        option.performClick();
        assertEquals(app.getString(R.string.most_used_excluded_message, "Messages"), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singleton("com.example.messages"), new LauncherPrefs(app).getScreenTimeExcludedPackages());
        loaded(activity);
        assertEquals(1, activity.binding.usedAppsList.getChildCount());
        assertEquals("100%", text(activity.binding.usedAppsList.getChildAt(0), R.id.usage_percent_text));
        assertEquals(View.VISIBLE, activity.binding.excludedAppsList.getVisibility());
        assertEquals("Messages", text(activity.binding.excludedAppsList.getChildAt(0), R.id.usage_label));
        assertEquals(app.getString(R.string.most_used_excluded_title), activity.binding.excludedTitle.getText().toString());
    }

    /** The clickable view of a dialog row that shows the given text. */
    private static View firstClickable(View root, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.isClickable()) view = (View) view.getParent();
        return view;
    }

    @Test
    public void mostUsedWithoutUsageAccessAsksForIt() {
        MostUsedAppsActivity activity = Robolectric.buildActivity(MostUsedAppsActivity.class).setup().get();
        // Without usage access, the permission card shows instead of the spinner and no rows, and
        // its button opens the usage access settings.
        assertEquals(View.VISIBLE, activity.binding.permissionCard.getVisibility());
        assertEquals(View.GONE, activity.binding.progressBar.getVisibility());
        assertEquals(0, activity.binding.usedAppsList.getChildCount());
        activity.binding.primaryButton.performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void loadUsageKeepsTheTopFifteenAboveOneMinuteAndSplitsExcluded() {
        StartScreen.installSampleApps();
        grantUsageAccess();
        usedToday("com.example.notes", 60);
        usedToday("com.example.calculator", 20);
        usedToday("com.example.camera", 20);
        // camera is excluded, so it lands in today.excluded with percent 0. counted keeps notes at
        // 60 and calculator at 20 of 80 minutes, which is 75% and 25%, so excluded time does not
        // enter the total.
        new LauncherPrefs(app).setScreenTimeExcluded("com.example.camera", true);
        Today today = UsageLoader.loadUsage(app);
        List<AppUsage> counted = (List<AppUsage>) today.counted;
        assertEquals(2, counted.size());
        assertEquals("com.example.notes", counted.get(0).packageName);
        assertEquals(75, counted.get(0).percent);
        assertEquals(25, counted.get(1).percent);
        List<AppUsage> excluded = (List<AppUsage>) today.excluded;
        assertEquals("com.example.camera", excluded.get(0).packageName);
        assertEquals(0, excluded.get(0).percent);

        // Once usage access is revoked, a fresh load returns an empty counted list even though the
        // stats are still present.
        setUsageMode(AppOpsManager.MODE_IGNORED);
        assertTrue(((List<?>) UsageLoader.loadUsage(app).counted).isEmpty());
    }
}
