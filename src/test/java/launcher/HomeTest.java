package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.launcher.listeners.LauncherListItem;
import app.prefs.LauncherPrefs;
import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.onboarding.OnboardingActivity;
import start.StartScreen;

/** The home screen (MainActivity) and protection on it, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Context ctx;
    private ActivityController<MainActivity> controller;
    private LauncherPrefs prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        StartScreen.installSampleApps();
        prefs = new LauncherPrefs(ctx);
        prefs.prefs.edit().putBoolean("setup_completed", true).putBoolean("home_tour_seen", true).commit();
    }

    /** Starts the home screen and waits for its background loads. */
    private MainActivity start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        settle(activity);
        return activity;
    }

    private static void settle(MainActivity activity) throws Exception {
        for (int i = 0; i < 3; i++) {
            activity.getExecutor().submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> labels(MainActivity activity) {
        List<String> out = new ArrayList<>();
        for (Object item : activity.adapter.items) {
            out.add(((LauncherListItem) item).app.label);
        }
        return out;
    }

    private void setEssentials(String... packages) {
        prefs.setEssentialPackages(new HashSet<>(Arrays.asList(packages)), prefs.getCurrentProfile());
    }

    @Test
    public void startShowsHeaderChipsAndTheEssentialsPage() throws Exception {
        setEssentials("com.example.notes", "com.example.camera");
        MainActivity activity = start();
        assertNotNull(activity.binding.collapsingToolbar.getTitle());
        assertEquals("Protection off", activity.binding.statusText.getText().toString());
        assertEquals("Profile: Default", activity.binding.panelText.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.searchContainer.getVisibility());
        assertEquals(R.id.backgroundApps, activity.binding.viewModeToggle.getCheckedButtonId());
        assertEquals(Arrays.asList("Camera", "Notes"), labels(activity));
        RecyclerView grid = activity.binding.grid;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);
        assertEquals(2, grid.getChildCount());
        // The "All apps" page shows every launchable app.
        activity.findViewById(R.id.button_page_all).performClick();
        assertEquals(5, labels(activity).size());
    }

    @Test
    public void onboardingOpensFirstWhileSetupIsNotCompleted() throws Exception {
        prefs.prefs.edit().putBoolean("setup_completed", false).commit();
        MainActivity activity = start();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
    }

    private MainActivity startOnAllPage() throws Exception {
        prefs.prefs.edit().putBoolean("start_on_essentials", false).commit();
        return start();
    }

    private LauncherListItem item(MainActivity activity, String label) {
        for (Object item : activity.adapter.items) {
            if (((LauncherListItem) item).app.label.equals(label)) {
                return (LauncherListItem) item;
            }
        }
        return null;
    }

    private static View cell(MainActivity activity, int position) {
        RecyclerView grid = activity.binding.grid;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1800);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static androidx.appcompat.app.AlertDialog dialog() {
        return (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    private static java.util.List<TextView> texts(View view) {
        java.util.List<TextView> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** Clicks the clickable parent of the text shown in the latest dialog. */
    private static void clickText(String text) {
        View root = dialog().getWindow().getDecorView();
        for (TextView view : texts(root)) {
            if (view.getText().toString().equals(text)) {
                View target = view;
                while (!target.isClickable()) {
                    target = (View) target.getParent();
                }
                target.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No text " + text + " in " + texts(root));
    }

    @Test
    public void gridLeavesOutHiddenAndBlockedAppsAndShowsBadgesAndDisplayPrefs() throws Exception {
        String profile = prefs.getCurrentProfile();
        prefs.setHiddenPackages(new HashSet<>(Arrays.asList("com.example.weather")), profile);
        prefs.setBlockedPackages(new HashSet<>(Arrays.asList("com.example.messages")), profile);
        prefs.setFrictionPackages(new HashSet<>(Arrays.asList("com.example.notes")), profile);
        prefs.setWarningPackages(new HashSet<>(Arrays.asList("com.example.camera")), profile);
        prefs.setLimitMinutes("com.example.camera", 30, profile);
        prefs.prefs.edit().putBoolean("low_stim_mode", true).putBoolean("show_app_labels", false).putInt("home_icon_size_dp", 48).commit();
        MainActivity activity = startOnAllPage();
        assertEquals(Arrays.asList("Calculator", "Camera", "Messages", "Notes"), labels(activity));
        prefs.setProtectionMode(app.prefs.ProtectionMode.MIXED);
        activity.updateList();
        assertEquals(Arrays.asList("Calculator", "Camera", "Notes"), labels(activity));
        assertEquals(Arrays.asList(2131230877), item(activity, "Notes").badges);
        assertEquals(Arrays.asList(2131230874, 2131231059), item(activity, "Camera").badges);
        assertTrue(activity.adapter.grayscale);
        View camera = cell(activity, 1);
        assertEquals(View.GONE, camera.findViewById(R.id.iconAlias).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.iconRight).getVisibility());
        assertEquals((int) (48 * camera.getResources().getDisplayMetrics().density), camera.findViewById(R.id.pullToSearch).getLayoutParams().width);
    }

    @Test
    public void searchFiltersAndImeSearchLaunchesTheOnlyMatch() throws Exception {
        MainActivity activity = start();
        activity.binding.search.setText("CAL");
        assertEquals(Arrays.asList("Calculator"), labels(activity));
        assertEquals("1 results", activity.binding.emptyText.getText().toString());
        assertEquals(View.GONE, activity.binding.viewModeToggle.getVisibility());
        activity.binding.search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.calculator", launched.getComponent().getPackageName());
        assertEquals(1, prefs.getDailyCount("runtime_daily:open:com.example.calculator"));
        // The bottom button clears the query; with an empty query it opens Manage apps.
        activity.binding.buttonFilterEssentials.performClick();
        assertEquals("", activity.binding.search.getText().toString());
        activity.binding.buttonFilterEssentials.performClick();
        Intent manage = shadowOf(activity).getNextStartedActivity();
        assertEquals("essentials", manage.getStringExtra("start_filter"));
    }

    @Test
    public void searchEndIconScansAQrCodeWhenTheFieldIsEmpty() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.text_input_end_icon).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(at.solmerel.switchlylauncher.qr.PortraitCaptureActivity.class.getName(), scan.getComponent().getClassName());
    }

    @Test
    public void tapLaunchesConfirmAndDelayAppsAskFirst() throws Exception {
        String profile = prefs.getCurrentProfile();
        prefs.setWarningPackages(new HashSet<>(Arrays.asList("com.example.camera")), profile);
        prefs.setFrictionPackages(new HashSet<>(Arrays.asList("com.example.notes")), profile);
        MainActivity activity = startOnAllPage();
        cell(activity, 0).performClick();
        assertEquals("com.example.calculator", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // "Confirm": a dialog first; Open anyway launches.
        cell(activity, 1).performClick();
        assertTrue(dialog().isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.camera", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // "Delay": Open is enabled only after the countdown (5 s by default).
        cell(activity, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Button open = dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertFalse(open.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertTrue(open.isEnabled());
        open.performClick();
        assertEquals("com.example.notes", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // Go back counts a skip.
        cell(activity, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prefs.getDailyCount("runtime_daily:skips"));
    }

    @Test
    public void blockedAppAndReachedLimitAreRefused() throws Exception {
        String profile = prefs.getCurrentProfile();
        MainActivity activity = startOnAllPage();
        app.prefs.InstalledApp notes = item(activity, "Notes").app;
        prefs.setBlockedPackages(new HashSet<>(Arrays.asList("com.example.notes")), profile);
        prefs.setProtectionMode(app.prefs.ProtectionMode.MIXED);
        activity.onAppClicked(notes);
        assertEquals("App blocked", ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        prefs.setProtectionMode(app.prefs.ProtectionMode.NONE);
        prefs.setLimitMinutes("com.example.notes", 10, profile);
        denyUsageAccess();
        activity.onAppClicked(notes);
        assertEquals("Usage access needed", ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void longPressHidesWithUndoAndSavesPerAppSettings() throws Exception {
        MainActivity activity = startOnAllPage();
        String profile = prefs.getCurrentProfile();
        cell(activity, 0).performLongClick();
        clickText("Hide");
        assertTrue(prefs.getHiddenPackages(profile).contains("com.example.calculator"));
        settle(activity);
        assertFalse(labels(activity).contains("Calculator"));
        View undo = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        undo.performClick();
        assertFalse(prefs.getHiddenPackages(profile).contains("com.example.calculator"));
        settle(activity);
        cell(activity, 0).performLongClick();
        clickText("Add to essentials");
        assertTrue(prefs.getEssentialPackages(profile).contains("com.example.calculator"));
        cell(activity, 1).performLongClick();
        clickText("App settings");
        androidx.appcompat.app.AlertDialog settings = dialog();
        ((TextView) settings.findViewById(R.id.limit_input)).setText("45");
        ((android.widget.Checkable) settings.findViewById(R.id.switch_app_blocked)).setChecked(true);
        ((android.widget.Checkable) settings.findViewById(R.id.switch_screen_time_excluded)).setChecked(true);
        settings.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(45, prefs.getLimitMinutes("com.example.camera", profile));
        assertTrue(prefs.getBlockedPackages(profile).contains("com.example.camera"));
        assertTrue(prefs.getScreenTimeExcludedPackages().contains("com.example.camera"));
        assertFalse(settings.isShowing());
    }

    @Test
    public void packageBroadcastAndHomeReload() throws Exception {
        MainActivity activity = startOnAllPage();
        assertEquals(5, labels(activity).size());
        prefs.setHiddenPackages(new HashSet<>(Arrays.asList("com.example.weather")), prefs.getCurrentProfile());
        ctx.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:com.example.weather")));
        shadowOf(Looper.getMainLooper()).idle();
        settle(activity);
        assertEquals(4, labels(activity).size());
        activity.binding.search.setText("no");
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals("", activity.binding.search.getText().toString());
    }

    private void denyUsageAccess() {
        shadowOf((android.app.AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(43 /* OP_GET_USAGE_STATS */, android.os.Process.myUid(), ctx.getPackageName(), android.app.AppOpsManager.MODE_IGNORED);
    }

    @Test
    public void defaultLauncherCardAsksForTheHomeRole() throws Exception {
        // Another home app answers the HOME intent, so this launcher is not the default.
        android.content.pm.ResolveInfo other = new android.content.pm.ResolveInfo();
        other.activityInfo = new android.content.pm.ActivityInfo();
        other.activityInfo.packageName = "com.example.otherhome";
        other.activityInfo.name = "com.example.otherhome.Home";
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other);
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.binding.fabEnable.getVisibility());
        activity.binding.buttonFilterAll.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getAction(), next.getAction().equals("android.app.role.action.REQUEST_ROLE") || next.getAction().equals(android.provider.Settings.ACTION_HOME_SETTINGS));
    }

    @Test
    public void todaySummaryShowsSkipsAndOpensUsageAccess() throws Exception {
        prefs.incrementDailyCount("runtime_daily:skips");
        denyUsageAccess();
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.binding.todaySummary.getVisibility());
        assertTrue(activity.binding.todaySummaryText.getText().toString(), activity.binding.todaySummaryText.getText().toString().contains("1 app skipped"));
        activity.binding.todaySummary.performClick();
        assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void menuAndChipsOpenTheirScreens() throws Exception {
        ctx.getSharedPreferences("switchly_launcher_personal_qr", 0).edit().putString("mode", "generated").commit();
        MainActivity activity = start();
        activity.binding.collapsingToolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        assertEquals(at.solmerel.switchlylauncher.settings.LauncherSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.binding.panelText.performClick();
        assertEquals(at.solmerel.switchlylauncher.profile.ProfilesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.binding.fabProfileQr.getVisibility());
        activity.binding.fabProfileQr.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("show_only", false));
    }

    @Test
    public void homeTourRunsOnceAndCanBeSkipped() throws Exception {
        prefs.prefs.edit().putBoolean("home_tour_seen", false).commit();
        MainActivity activity = start();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNotNull(activity.homeTour);
        app.launcher.listeners.SpotlightView overlay = activity.homeTour.f_3;
        assertEquals("1 / 5", overlay.binding.tourCounter.getText().toString());
        assertEquals("Today at a glance", overlay.binding.tourTitle.getText().toString());
        overlay.binding.tourNextButton.performClick();
        assertEquals("2 / 5", overlay.binding.tourCounter.getText().toString());
        overlay.binding.tourSkipButton.performClick();
        assertEquals(null, activity.homeTour);
        assertTrue(prefs.prefs.getBoolean("home_tour_seen", false));
    }
}
