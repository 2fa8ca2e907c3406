/*
 * Drives the launcher home screen and its protection features the way a user would: taps, long
 * presses, search, dialogs, broadcasts, and NFC and QR intents. setUp installs sample apps and
 * marks setup and the home tour as done. start() builds MainActivity, and settle() waits for its
 * background executor and main-looper work. Other helpers read adapter items, lay out grid cells
 * and click text in the newest dialog. Each test then checks the resulting LauncherPrefs state,
 * started intents, toasts and alarms. Many preferences are written directly by key, so the tests
 * rely on those key names.
 */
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
    /**
     * Kept so tests can send newIntent to the same running activity, as the HOME, NFC and QR cases
     * do.
     */
    private ActivityController<MainActivity> controller;
    private LauncherPrefs prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The tests below rely on this giving five launchable apps, among them Calculator, Camera,
        // Messages and Notes, plus a weather package.
        StartScreen.installSampleApps();
        prefs = new LauncherPrefs(ctx);
        // With setup_completed true, onboarding does not open first; with home_tour_seen true, the
        // tour overlay stays away. commit() writes synchronously, so onCreate already sees both
        // values.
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
            // get() blocks until the executor has run the empty task, and idle() then runs the
            // main-thread callbacks that loads posted. Three rounds cover loads that post further
            // background work.
            activity.getExecutor().submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> labels(MainActivity activity) {
        List<String> out = new ArrayList<>();
        // Assumes every adapter item is a LauncherListItem and reads its app label, in display
        // order.
        for (Object item : activity.adapter.items) {
            out.add(((LauncherListItem) item).app.label);
        }
        return out;
    }

    private void setEssentials(String... packages) {
        // Essentials are stored per profile, here for whichever profile is current.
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
        // The packages were given as Notes then Camera in a HashSet, yet they show as Camera,
        // Notes, so the list order does not follow insertion order.
        assertEquals(Arrays.asList("Camera", "Notes"), labels(activity));
        RecyclerView grid = activity.binding.grid;
        // Grid cells exist only after layout; both essentials fit in 1080x1600, so two children
        // are attached.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);
        assertEquals(2, grid.getChildCount());
        // The "All apps" page shows every launchable app.
        activity.findViewById(R.id.button_page_all).performClick();
        // The All apps page lists all five sample apps.
        assertEquals(5, labels(activity).size());
    }

    @Test
    public void onboardingOpensFirstWhileSetupIsNotCompleted() throws Exception {
        // With setup not completed, starting home immediately starts OnboardingActivity.
        prefs.prefs.edit().putBoolean("setup_completed", false).commit();
        MainActivity activity = start();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
    }

    private MainActivity startOnAllPage() throws Exception {
        // With start_on_essentials false, the list opens on the All apps page instead of the
        // essentials.
        prefs.prefs.edit().putBoolean("start_on_essentials", false).commit();
        return start();
    }

    private LauncherListItem item(MainActivity activity, String label) {
        for (Object item : activity.adapter.items) {
            if (((LauncherListItem) item).app.label.equals(label)) {
                return (LauncherListItem) item;
            }
        }
        // Returns null when no item has this label.
        return null;
    }

    private static View cell(MainActivity activity, int position) {
        RecyclerView grid = activity.binding.grid;
        // Lays out the grid before asking for a holder, because holders exist only after layout;
        // positions follow the order that labels() reports.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1800);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static androidx.appcompat.app.AlertDialog dialog() {
        return (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    private static java.util.List<TextView> texts(View view) {
        java.util.List<TextView> out = new ArrayList<>();
        // Collects TextViews depth-first, including subclasses such as EditText, which the PIN
        // test filters for.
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
                // Climbs to the first clickable ancestor, because list rows take the click, not
                // the label; a miss fails with every visible text listed.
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
        // Only weather is hidden; Messages is blocked, Notes has friction, and Camera has a
        // warning and a 30-minute limit.
        prefs.setHiddenPackages(new HashSet<>(Arrays.asList("com.example.weather")), profile);
        prefs.setBlockedPackages(new HashSet<>(Arrays.asList("com.example.messages")), profile);
        prefs.setFrictionPackages(new HashSet<>(Arrays.asList("com.example.notes")), profile);
        prefs.setWarningPackages(new HashSet<>(Arrays.asList("com.example.camera")), profile);
        prefs.setLimitMinutes("com.example.camera", 30, profile);
        // low_stim_mode turns on the adapter's grayscale; show_app_labels false and a 48 dp icon
        // size change each cell, as the last checks show.
        prefs.prefs.edit().putBoolean("low_stim_mode", true).putBoolean("show_app_labels", false).putInt("home_icon_size_dp", 48).commit();
        MainActivity activity = startOnAllPage();
        // With protection at its starting mode, the blocked Messages is still listed; after
        // switching to MIXED and updateList(), it is left out.
        assertEquals(Arrays.asList("Calculator", "Camera", "Messages", "Notes"), labels(activity));
        prefs.setProtectionMode(app.prefs.ProtectionMode.MIXED);
        activity.updateList();
        assertEquals(Arrays.asList("Calculator", "Camera", "Notes"), labels(activity));
        // Badges are drawable resource ids compared as raw ints: Notes, with friction, gets one,
        // and Camera, with a warning and a limit, gets two.
        assertEquals(Arrays.asList(2131230877), item(activity, "Notes").badges);
        assertEquals(Arrays.asList(2131230874, 2131231059), item(activity, "Camera").badges);
        assertTrue(activity.adapter.grayscale);
        // Position 1 is Camera in the order Calculator, Camera, Notes.
        View camera = cell(activity, 1);
        assertEquals(View.GONE, camera.findViewById(R.id.iconAlias).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.iconRight).getVisibility());
        // The icon width is 48 dp converted to pixels with the display density, truncated to an
        // int.
        assertEquals((int) (48 * camera.getResources().getDisplayMetrics().density), camera.findViewById(R.id.pullToSearch).getLayoutParams().width);
    }

    @Test
    public void searchFiltersAndImeSearchLaunchesTheOnlyMatch() throws Exception {
        MainActivity activity = start();
        // "CAL" matches only Calculator, so the filter ignores case; the view-mode toggle hides
        // while a query is active.
        activity.binding.search.setText("CAL");
        assertEquals(Arrays.asList("Calculator"), labels(activity));
        assertEquals("Results: 1", activity.binding.emptyText.getText().toString());
        assertEquals(View.GONE, activity.binding.viewModeToggle.getVisibility());
        // IME search with exactly one match launches it and adds one to the daily open count for
        // that package.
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
        // The search field is empty, so its end icon starts the QR capture screen.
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
        // Order is Calculator, Camera, Messages, Notes, Weather: Calculator has no rule and opens
        // at once, Camera (warning) asks to confirm, and Notes at 3 (friction) has a delay.
        cell(activity, 0).performClick();
        assertEquals("com.example.calculator", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // "Confirm": a dialog first; Open anyway launches.
        cell(activity, 1).performClick();
        assertTrue(dialog().isShowing());
        // Nothing has launched while the confirm dialog is showing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.camera", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // "Delay": Open is enabled only after the countdown (5 s by default).
        cell(activity, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Button open = dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertFalse(open.isEnabled());
        // Advancing 6 s passes the 5 s countdown, so Open becomes enabled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertTrue(open.isEnabled());
        open.performClick();
        assertEquals("com.example.notes", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // Go back counts a skip.
        cell(activity, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing the negative button records one skip under runtime_daily:skips.
        dialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prefs.getDailyCount("runtime_daily:skips"));
    }

    @Test
    public void blockedAppAndReachedLimitAreRefused() throws Exception {
        String profile = prefs.getCurrentProfile();
        MainActivity activity = startOnAllPage();
        // The Notes app is fetched before the rules change, and onAppClicked is called directly,
        // so the grid is not rebuilt.
        app.prefs.InstalledApp notes = item(activity, "Notes").app;
        prefs.setBlockedPackages(new HashSet<>(Arrays.asList("com.example.notes")), profile);
        prefs.setProtectionMode(app.prefs.ProtectionMode.MIXED);
        // Under MIXED protection a blocked app gets the "App blocked" dialog.
        activity.onAppClicked(notes);
        assertEquals("App blocked", ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        prefs.setProtectionMode(app.prefs.ProtectionMode.NONE);
        prefs.setLimitMinutes("com.example.notes", 10, profile);
        // With protection off, the 10-minute limit still needs usage stats; access is denied, so a
        // dialog opens and nothing launches.
        denyUsageAccess();
        activity.onAppClicked(notes);
        assertEquals("Usage access needed", ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void longPressHidesWithUndoAndSavesPerAppSettings() throws Exception {
        MainActivity activity = startOnAllPage();
        String profile = prefs.getCurrentProfile();
        // Long-pressing Calculator at position 0 and choosing Hide writes prefs at once, while the
        // list only drops it after settle().
        cell(activity, 0).performLongClick();
        clickText("Hide");
        assertTrue(prefs.getHiddenPackages(profile).contains("com.example.calculator"));
        settle(activity);
        assertFalse(labels(activity).contains("Calculator"));
        View undo = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        // Undo removes the package from the hidden set again.
        undo.performClick();
        assertFalse(prefs.getHiddenPackages(profile).contains("com.example.calculator"));
        settle(activity);
        cell(activity, 0).performLongClick();
        clickText("Add to essentials");
        assertTrue(prefs.getEssentialPackages(profile).contains("com.example.calculator"));
        // After Calculator was added to essentials, position 1 on the All page is still Camera;
        // its settings dialog sets a 45-minute limit, blocked, and exclusion from screen time.
        cell(activity, 1).performLongClick();
        clickText("App settings");
        androidx.appcompat.app.AlertDialog settings = dialog();
        ((TextView) settings.findViewById(R.id.limit_input)).setText("45");
        ((android.widget.Checkable) settings.findViewById(R.id.switch_app_blocked)).setChecked(true);
        ((android.widget.Checkable) settings.findViewById(R.id.switch_screen_time_excluded)).setChecked(true);
        settings.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(45, prefs.getLimitMinutes("com.example.camera", profile));
        assertTrue(prefs.getBlockedPackages(profile).contains("com.example.camera"));
        // The screen-time exclusion set takes no profile, unlike the other per-app settings.
        assertTrue(prefs.getScreenTimeExcludedPackages().contains("com.example.camera"));
        assertFalse(settings.isShowing());
    }

    @Test
    public void packageBroadcastSwipeAndHomeReload() throws Exception {
        MainActivity activity = startOnAllPage();
        assertEquals(5, labels(activity).size());
        prefs.setHiddenPackages(new HashSet<>(Arrays.asList("com.example.weather")), prefs.getCurrentProfile());
        // Weather is now hidden; the package-removed broadcast makes the activity reload, leaving
        // four apps.
        ctx.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:com.example.weather")));
        shadowOf(Looper.getMainLooper()).idle();
        settle(activity);
        assertEquals(4, labels(activity).size());
        // Swipe to refresh reloads too.
        prefs.setHiddenPackages(new HashSet<>(), prefs.getCurrentProfile());
        // SwipeRefreshLayout has no public getter for its listener, so reflection reads the
        // private mListener field and the test calls onRefresh directly; this depends on that
        // field name.
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        activity.binding.swipeRefresh.setRefreshing(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(activity.binding.swipeRefresh)).onRefresh();
        settle(activity);
        assertEquals(5, labels(activity).size());
        // After the reload, the refresh spinner has been turned off.
        assertFalse(activity.binding.swipeRefresh.isRefreshing());
        activity.binding.search.setText("no");
        // A new HOME intent while running clears the search text.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals("", activity.binding.search.getText().toString());
    }

    private void denyUsageAccess() {
        // Sets the usage-stats op to ignored for this app's uid and package, so usage-access
        // checks fail.
        shadowOf((android.app.AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(43 /* OP_GET_USAGE_STATS */, android.os.Process.myUid(), ctx.getPackageName(), android.app.AppOpsManager.MODE_IGNORED);
    }

    @Test
    public void defaultLauncherCardAsksForTheHomeRole() throws Exception {
        // Another home app answers the HOME intent, so this launcher is not the default.
        android.content.pm.ResolveInfo other = new android.content.pm.ResolveInfo();
        // Registering another activity for the HOME intent makes this launcher not the default, so
        // the enable FAB shows.
        other.activityInfo = new android.content.pm.ActivityInfo();
        other.activityInfo.packageName = "com.example.otherhome";
        other.activityInfo.name = "com.example.otherhome.Home";
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other);
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.binding.fabEnable.getVisibility());
        activity.binding.buttonFilterAll.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Either a role request or the home settings screen is accepted, depending on which one
        // the activity starts on this platform level.
        assertTrue(next.getAction(), next.getAction().equals("android.app.role.action.REQUEST_ROLE") || next.getAction().equals(android.provider.Settings.ACTION_HOME_SETTINGS));
    }

    @Test
    public void todaySummaryShowsSkipsAndOpensUsageAccess() throws Exception {
        // One skip is recorded before start, so the summary shows "1 app skipped".
        prefs.incrementDailyCount("runtime_daily:skips");
        denyUsageAccess();
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.binding.todaySummary.getVisibility());
        assertTrue(activity.binding.todaySummaryText.getText().toString(), activity.binding.todaySummaryText.getText().toString().contains("1 app skipped"));
        // Without usage access the summary opens the usage-access settings; once the op is
        // allowed, it opens the most-used apps screen.
        activity.binding.todaySummary.performClick();
        assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf((android.app.AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(43, android.os.Process.myUid(), ctx.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        activity.binding.todaySummary.performClick();
        assertEquals(at.solmerel.switchlylauncher.usage.MostUsedAppsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuAndChipsOpenTheirScreens() throws Exception {
        // Mode "generated" in a separate preferences file makes the profile QR FAB visible; its
        // intent then carries show_only true.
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
        // The tour starts after a delay, so one second is idled; it has 5 steps, and Skip clears
        // homeTour and stores home_tour_seen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNotNull(activity.homeTour);
        app.launcher.listeners.SpotlightView overlay = activity.homeTour.overlay;
        assertEquals("1 / 5", overlay.binding.tourCounter.getText().toString());
        assertEquals("Today at a glance", overlay.binding.tourTitle.getText().toString());
        overlay.binding.tourNextButton.performClick();
        assertEquals("2 / 5", overlay.binding.tourCounter.getText().toString());
        overlay.binding.tourSkipButton.performClick();
        assertEquals(null, activity.homeTour);
        assertTrue(prefs.prefs.getBoolean("home_tour_seen", false));
    }

    // ---- Protection on the home screen ----

    private static String toast() {
        // Reads the text of the newest toast shown in this test.
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    private MainActivity startWith(Intent intent) throws Exception {
        // Builds the activity with this intent, as if it had been launched by an NFC tag or a VIEW
        // link.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle(controller.get());
        return controller.get();
    }

    private static Intent nfcIntent(String uri, byte[] tagId) {
        Intent intent = new Intent(android.nfc.NfcAdapter.ACTION_NDEF_DISCOVERED, android.net.Uri.parse(uri));
        // A mock tag with the given id and no tech lists; the command is carried in the intent's
        // data URI.
        intent.putExtra(android.nfc.NfcAdapter.EXTRA_TAG, android.nfc.Tag.createMockTag(tagId, new int[0], new android.os.Bundle[0], 0L));
        return intent;
    }

    private String nfcResult() {
        // The NFC handler records its last outcome in a separate diagnostics preference file.
        return ctx.getSharedPreferences("switchly_launcher_nfc_diagnostics", 0).getString("last_result", null);
    }

    @Test
    public void modeChipSwitchesAndRunsATimedMode() throws Exception {
        // With last_protection_mode set to mixed, "Turn protection on" resumes MIXED.
        prefs.prefs.edit().putString("last_protection_mode", "mixed").commit();
        MainActivity activity = start();
        activity.binding.statusText.performClick();
        clickText("Turn protection on");
        assertEquals(app.prefs.ProtectionMode.MIXED, prefs.getProtectionMode());
        assertEquals("Mixed protection", activity.binding.statusText.getText().toString());
        prefs.setProtectionMode(app.prefs.ProtectionMode.NONE);
        activity.binding.statusText.performClick();
        // "5 min" starts a timed MIXED mode and schedules an alarm that fires
        // ProtectionExpiryReceiver.ACTION_EXPIRE.
        clickText("5 min");
        assertTrue(prefs.isTempModeActive());
        assertEquals(app.prefs.ProtectionMode.MIXED, prefs.getProtectionMode());
        assertEquals("Protected for 5 more minutes", activity.binding.statusText.getText().toString());
        android.app.AlarmManager alarms = ctx.getSystemService(android.app.AlarmManager.class);
        android.app.PendingIntent expiry = shadowOf(alarms).getNextScheduledAlarm().operation;
        assertEquals(at.solmerel.switchlylauncher.protection.ProtectionExpiryReceiver.ACTION_EXPIRE, shadowOf(expiry).getSavedIntent().getAction());
        activity.binding.statusText.performClick();
        // Ending the timed mode now returns to NONE and cancels the alarm, so none stays
        // scheduled.
        clickText("End timed mode now");
        assertFalse(prefs.isTempModeActive());
        assertEquals(app.prefs.ProtectionMode.NONE, prefs.getProtectionMode());
        assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void nfcModeWithoutATagOffersPairingFirst() throws Exception {
        MainActivity activity = start();
        activity.binding.statusText.performClick();
        // The NFC option leads to the pairing hub, and the mode stays NONE.
        clickText("Pair an NFC tag");
        assertEquals(at.solmerel.switchlylauncher.nfc.NfcHubActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.prefs.ProtectionMode.NONE, prefs.getProtectionMode());
    }

    @Test
    public void turnOffWaitsForTheTenSecondCountdown() throws Exception {
        prefs.setProtectionMode(app.prefs.ProtectionMode.MIXED);
        MainActivity activity = start();
        activity.binding.statusText.performClick();
        clickText("Turn off protection");
        android.widget.Button confirm = dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertFalse(confirm.isEnabled());
        // Idling 11 s passes the 10 s countdown, so Confirm becomes enabled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertEquals(app.prefs.ProtectionMode.NONE, prefs.getProtectionMode());
        assertEquals("Protection turned off", toast());
    }

    @Test
    public void expiryBroadcastRestoresThePreviousMode() {
        prefs.startTempMode(app.prefs.ProtectionMode.MIXED, 5);
        assertEquals(app.prefs.ProtectionMode.MIXED, prefs.getProtectionMode());
        // Moving runtime_temp_until one second into the past makes the receiver treat the timed
        // mode as expired.
        prefs.prefs.edit().putLong("runtime_temp_until", System.currentTimeMillis() - 1000).commit();
        new at.solmerel.switchlylauncher.protection.ProtectionExpiryReceiver().onReceive(ctx,
                new Intent(at.solmerel.switchlylauncher.protection.ProtectionExpiryReceiver.ACTION_EXPIRE));
        assertEquals(app.prefs.ProtectionMode.NONE, prefs.getProtectionMode());
        assertFalse(prefs.isTempModeActive());
    }

    @Test
    public void bootRearmsTheExpiryAlarmOfARunningTimedMode() {
        prefs.startTempMode(app.prefs.ProtectionMode.MIXED, 5);
        android.app.AlarmManager alarms = ctx.getSystemService(android.app.AlarmManager.class);
        // startTempMode alone schedules no alarm; the boot broadcast arms one at getTempUntil()
        // and starts no activity.
        assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());
        ctx.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(prefs.getTempUntil(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
        assertEquals(null, shadowOf((android.app.Application) ctx).getNextStartedActivity());
    }

    /** A protected screen as the settings screens are. */
    public static class LockedScreen extends app.ui2.TimedActivity {
        @Override
        protected void onCreate(android.os.Bundle state) {
            setTheme(R.style.Theme_SwitchlyLauncher);
            super.onCreate(state);
        }
    }

    @Test
    public void timedScreenGoesHomeWhenAccessEnds() {
        // A static field, so it is reset here to mean no recent authentication.
        app.nfc.ui.SwitchlyUtils.lastAuthElapsed = 0;
        LockedScreen screen = Robolectric.buildActivity(LockedScreen.class).setup().get();
        // With protection off, the screen is still open after 2 s; after NFC_REQUIRED is set, the
        // next 2 s make it finish and start MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(screen.isFinishing());
        prefs.setProtectionMode(app.prefs.ProtectionMode.NFC_REQUIRED);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockedActionAsksForThePin() throws Exception {
        byte[] salt = new byte[] {1, 2, 3, 4};
        // The salt and PIN hash are stored as Base64 and built with the app's own hashPin, so
        // "1234" is the valid PIN.
        ctx.getSharedPreferences("switchly_launcher_edit_auth", 0).edit().putBoolean("enabled", true)
                .putString("pin_salt", java.util.Base64.getEncoder().encodeToString(salt))
                .putString("pin_hash", java.util.Base64.getEncoder().encodeToString(app.nfc.ui.SwitchlyUtils.hashPin(salt, "1234"))).commit();
        app.nfc.ui.SwitchlyUtils.lastAuthElapsed = 0;
        prefs.setProtectionMode(app.prefs.ProtectionMode.NFC_REQUIRED);
        MainActivity activity = start();
        activity.binding.collapsingToolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        androidx.appcompat.app.AlertDialog pin = dialog();
        // The PIN field is the first EditText among the dialog's text views.
        android.widget.EditText field = (android.widget.EditText) texts(pin.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof android.widget.EditText).findFirst().get();
        field.setText("0000");
        pin.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // A wrong PIN keeps the dialog open and sets an error on the field.
        assertTrue(pin.isShowing());
        assertNotNull(field.getError());
        field.setText("1234");
        pin.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(at.solmerel.switchlylauncher.settings.LauncherSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After a correct PIN, lastAuthElapsed lies ahead of the current elapsed time, so the
        // unlock lasts beyond this moment.
        assertTrue(app.nfc.ui.SwitchlyUtils.lastAuthElapsed > android.os.SystemClock.elapsedRealtime());
    }

    @Test
    public void nfcTagCommandsFromAPairedTag() throws Exception {
        String token = prefs.getNfcActionToken();
        // Desk is paired and enabled, Old is paired but disabled; commands carry the NFC action
        // token from prefs.
        prefs.upsertPairedTag(new app.prefs.PairedTag("04A1B2", "Desk", "", true));
        prefs.upsertPairedTag(new app.prefs.PairedTag("0A0B0C", "Old", "", false));
        // These bytes are the Desk tag's id, which the last_uid check shows recorded as "04A1B2".
        byte[] desk = {0x04, (byte) 0xA1, (byte) 0xB2};
        MainActivity activity = startWith(nfcIntent("switchlylauncher://switch/enable?token=" + token, desk));
        assertEquals(app.prefs.ProtectionMode.NFC_REQUIRED, prefs.getProtectionMode());
        assertEquals("applied", nfcResult());
        assertEquals("04A1B2", ctx.getSharedPreferences("switchly_launcher_nfc_diagnostics", 0).getString("last_uid", null));
        controller.newIntent(nfcIntent("switchlylauncher://switch/toggle?token=" + token, desk));
        // Toggle switches from NFC_REQUIRED to NONE.
        assertEquals(app.prefs.ProtectionMode.NONE, prefs.getProtectionMode());
        controller.newIntent(nfcIntent("switchlylauncher://switch/temp_disable15?token=" + token, desk));
        assertTrue(prefs.isTempModeActive());
        controller.newIntent(nfcIntent("switchlylauncher://switch/disable?token=" + token, desk));
        controller.newIntent(nfcIntent("switchlylauncher://switch/profile?profile=Work&token=" + token, desk));
        // The profile command switches the current profile to Work.
        assertEquals("Work", prefs.getCurrentProfile());
        controller.newIntent(nfcIntent("switchlylauncher://switch/enable?token=wrong", desk));
        // A wrong token is refused with invalid_token and a toast.
        assertEquals("invalid_token", nfcResult());
        assertEquals("This tag's command was not accepted", toast());
        controller.newIntent(nfcIntent("switchlylauncher://switch/enable?token=" + token, new byte[] {9, 9}));
        // An id with no paired tag gives untrusted_tag, and Old's id gives disabled_tag; none of
        // these refused commands changed the mode.
        assertEquals("untrusted_tag", nfcResult());
        controller.newIntent(nfcIntent("switchlylauncher://switch/enable?token=" + token, new byte[] {0x0A, 0x0B, 0x0C}));
        assertEquals("disabled_tag", nfcResult());
        assertEquals("This tag is disabled", toast());
        assertEquals(app.prefs.ProtectionMode.NONE, prefs.getProtectionMode());
    }

    @Test
    public void qrCommandsFromAViewIntentAndAScan() throws Exception {
        // QR commands use their own token, separate from the NFC one.
        String token = prefs.getQrActionToken();
        prefs.prefs.edit().putString("last_protection_mode", "mixed").commit();
        // A VIEW intent with the enable command restores the last mode, MIXED.
        MainActivity activity = startWith(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("switchlylauncher://qr/enable?token=" + token)));
        assertEquals(app.prefs.ProtectionMode.MIXED, prefs.getProtectionMode());
        assertEquals("QR command applied", toast());
        // In MIXED mode QR commands are refused unless allowed.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("switchlylauncher://qr/disable?token=" + token)));
        assertEquals("QR commands are not allowed in this protection mode", toast());
        assertEquals(app.prefs.ProtectionMode.MIXED, prefs.getProtectionMode());
        prefs.setProtectionMode(app.prefs.ProtectionMode.NONE);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("switchlylauncher://qr/enable?token=bad")));
        assertEquals("This QR code is not valid for this launcher", toast());
        // A scan result delivered to the scan launcher.
        activity.startQrScan();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        // The scan result is sent back as if from the capture screen; toggle from NONE goes to
        // MIXED, using the last mode.
        shadowOf(activity).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "switchlylauncher://qr/toggle?token=" + token));
        assertEquals(app.prefs.ProtectionMode.MIXED, prefs.getProtectionMode());
        prefs.setProtectionMode(app.prefs.ProtectionMode.NONE);
        activity.startQrScan();
        scan = shadowOf(activity).getNextStartedActivity();
        // Text that is not a launcher command is refused with a toast.
        shadowOf(activity).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "hello"));
        assertEquals("This is not a Switchly QR code", toast());
    }
}
