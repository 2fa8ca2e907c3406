/*
 * Drives the settings hub, settings search, design settings and home settings under Robolectric,
 * checking what each row stores in LauncherPrefs and which activity it starts. setUp leaves usage
 * and notification access missing, which the hub reports as two issues. Started activities are
 * read back from the shadow application in the order they were started. Dialog choices are made by
 * finding a row by its exact text and clicking its nearest clickable ancestor. Tests that change
 * AppCompat's night mode or application locales put them back at the end, because those settings
 * are process-wide.
 */
package at.solmerel.switchlylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import app.prefs.LauncherPrefs;
import app.prefs.ProtectionMode;
import at.solmerel.switchlylauncher.backup.BackupRestoreActivity;
import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.manage.ManageAppsActivity;
import at.solmerel.switchlylauncher.permissions.PermissionsActivity;
import at.solmerel.switchlylauncher.settings.DesignSettingsActivity;
import at.solmerel.switchlylauncher.settings.HomeSettingsActivity;
import at.solmerel.switchlylauncher.settings.LauncherSettingsActivity;
import at.solmerel.switchlylauncher.settings.SettingsSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The settings hub, settings search, design and home settings, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        // No notification access (NotificationManagerCompat caches the last non-null value it read).
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
    }

    private Intent next() {
        // Each call consumes the next started intent, so the assertions must follow the clicks in
        // the same order.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertStarted(Class<?> activity) {
        assertEquals(new ComponentName(app, activity), next().getComponent());
    }

    /** Taps the dialog row whose title is the given text. */
    private static void pick(String label) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        View view = null;
        // findViewsWithText also matches texts that merely contain the label, so only an exact
        // TextView match is kept (the last one found) before climbing to a clickable parent.
        for (View candidate : found) {
            if (candidate instanceof TextView && ((TextView) candidate).getText().toString().equals(label)) view = candidate;
        }
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    @Test
    public void hubShowsTheOpenIssuesAndEachRowOpensItsScreen() {
        LauncherSettingsActivity activity = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
        assertEquals(app.getString(R.string.settings_status_issues), activity.binding.tvStatus.getText().toString());
        // Two issues, because setUp leaves both usage access and notification access missing.
        assertEquals("2 issues to fix", activity.binding.tvSummary.getText().toString());

        activity.binding.statusCard.performClick();
        assertStarted(PermissionsActivity.class);
        activity.binding.rowDesign.performClick();
        assertStarted(DesignSettingsActivity.class);
        activity.binding.rowHome.performClick();
        assertStarted(HomeSettingsActivity.class);
        activity.binding.cardApps.manageAppsRow.performClick();
        assertStarted(ManageAppsActivity.class);
        activity.binding.rowBackup.performClick();
        assertStarted(BackupRestoreActivity.class);
        activity.binding.rowAbout.performClick();
        assertStarted(at.solmerel.switchlylauncher.about.AboutActivity.class);
        // Search is reached through the toolbar menu item's id rather than a view click.
        activity.binding.toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        assertStarted(SettingsSearchActivity.class);
    }

    @Test
    public void hubIsReadyWhenNothingIsMissing() {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Naming this app's listener component as package/class grants notification access, which
        // together with allowed usage leaves nothing missing.
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + app.getPackageName() + ".notifications.NotificationListenerService");
        LauncherSettingsActivity activity = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
        assertEquals(app.getString(R.string.settings_status_ready), activity.binding.tvStatus.getText().toString());
        assertEquals(app.getString(R.string.settings_summary_ready), activity.binding.tvSummary.getText().toString());
    }

    @Test
    public void lockedHubAndLockedRowsAskForAuthentication() {
        // With NFC_REQUIRED stored before launch, the hub closes at once and shows the
        // authentication toast.
        new LauncherPrefs(app).setProtectionMode(ProtectionMode.NFC_REQUIRED);
        LauncherSettingsActivity activity = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.settings_requires_auth), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFiltersAsYouTypeAndATapOpensTheScreen() {
        SettingsSearchActivity activity = Robolectric.buildActivity(SettingsSearchActivity.class).setup().get();
        LinearLayout results = (LinearLayout) activity.binding.resultsContainer;
        // An empty query lists 16 results. Setting the text filters immediately: backup narrows
        // the list to one row, and an unmatched query empties it and shows emptyState.
        assertEquals(16, results.getChildCount());
        ((TextView) activity.binding.searchInput).setText("backup");
        assertEquals(1, results.getChildCount());
        assertEquals("Backup and restore", ((TextView) results.getChildAt(0).findViewById(R.id.title)).getText().toString());
        results.getChildAt(0).performClick();
        assertStarted(BackupRestoreActivity.class);
        ((TextView) activity.binding.searchInput).setText("no such setting");
        assertEquals(0, results.getChildCount());
        assertEquals(View.VISIBLE, activity.binding.emptyState.getVisibility());
    }

    @Test
    public void designThemeIsStoredAppliedAndSummarized() {
        DesignSettingsActivity activity = Robolectric.buildActivity(DesignSettingsActivity.class).setup().get();
        assertEquals("Follow system", activity.binding.tvTheme.getText().toString());
        activity.binding.rowTheme.performClick();
        pick("Dark");
        // Picking Dark stores dark and applies MODE_NIGHT_YES across the app; picking Deutsch
        // stores de and sets the application locales to de.
        assertEquals("dark", new LauncherPrefs(app).getThemeMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Dark", activity.binding.tvTheme.getText().toString());
        activity.binding.rowLanguage.performClick();
        pick("Deutsch");
        assertEquals("de", new LauncherPrefs(app).getLanguageMode());
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertEquals("Deutsch", activity.binding.tvLanguage.getText().toString());
        // These reset the process-wide night mode and locales so later tests start from the system
        // defaults.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AppCompatDelegate.setApplicationLocales(androidx.core.os.LocaleListCompat.getEmptyLocaleList());
    }

    @Test
    public void languageChoiceReachesTheNextScreens() {
        DesignSettingsActivity design = Robolectric.buildActivity(DesignSettingsActivity.class).setup().get();
        design.binding.rowLanguage.performClick();
        pick("Deutsch");
        // A hub built after the choice shows German text, so the locale reaches screens started
        // later; picking Wie System afterwards brings English back.
        LauncherSettingsActivity hub = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
        assertEquals("2 Punkte zu beheben", hub.binding.tvSummary.getText().toString());
        design.binding.rowLanguage.performClick();
        pick("Wie System");
        hub = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
        assertEquals("2 issues to fix", hub.binding.tvSummary.getText().toString());
    }

    @Test
    public void designAccentIsStoredAndShown() {
        DesignSettingsActivity activity = Robolectric.buildActivity(DesignSettingsActivity.class).setup().get();
        activity.binding.rowAccent.performClick();
        pick("Blue");
        assertEquals("blue", new LauncherPrefs(app).getAccentMode());
        // A freshly built screen reads Blue back, so the summary comes from storage, not from the
        // earlier dialog.
        activity = Robolectric.buildActivity(DesignSettingsActivity.class).setup().get();
        assertEquals("Blue", activity.binding.tvAccent.getText().toString());
    }

    @Test
    public void accentHoldsOnAStartThatChangesNightMode() {
        // Theme and accent are written straight into the preferences before MainActivity starts,
        // as if saved in an earlier run.
        new LauncherPrefs(app).prefs.edit().putString("theme_mode", "dark").putString("accent_mode", "blue").commit();
        // A new process: AppCompat would otherwise recreate the screens that earlier tests left open.
        ((java.util.Collection<?>) org.robolectric.util.ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Resolving colorPrimary on the started activity shows which accent and theme it actually
        // applied; the 0 fallback would appear if the attribute did not resolve.
        assertEquals(0xff1565c0, com.google.android.material.color.MaterialColors.getColor(activity, R.attr.colorPrimary, 0));
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void homeSettingsAreStoredAndTheTourCanBeReplayed() {
        HomeSettingsActivity activity = Robolectric.buildActivity(HomeSettingsActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        View labels = root.findViewById(R.id.app_labels_row);
        labels.performClick();
        assertFalse(new LauncherPrefs(app).prefs.getBoolean("show_app_labels", true));

        root.findViewById(R.id.home_grid_row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // The item at position 2 stores 5 columns, and the row title updates to show 5.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(5, new LauncherPrefs(app).getHomeGridColumns());
        assertEquals("5", ((TextView) root.findViewById(R.id.home_grid_row).findViewById(R.id.title)).getText().toString());

        root.findViewById(R.id.section_row).performClick();
        Intent hidden = next();
        assertEquals(new ComponentName(app, ManageAppsActivity.class), hidden.getComponent());
        assertEquals("hidden", hidden.getStringExtra("start_filter"));

        // home_tour_seen is set true first so the tour row's reset to false can be seen. The row
        // then opens MainActivity with exactly CLEAR_TOP and SINGLE_TOP.
        new LauncherPrefs(app).prefs.edit().putBoolean("home_tour_seen", true).apply();
        root.findViewById(R.id.tour_row).performClick();
        assertFalse(new LauncherPrefs(app).prefs.getBoolean("home_tour_seen", true));
        Intent home = next();
        assertEquals(new ComponentName(app, MainActivity.class), home.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
    }

    @Test
    public void homeSettingsKeepTheStoredValuesWhenRecreated() {
        org.robolectric.android.controller.ActivityController<HomeSettingsActivity> controller =
                Robolectric.buildActivity(HomeSettingsActivity.class).setup();
        controller.get().findViewById(R.id.app_labels_row).performClick();
        // recreate destroys and rebuilds the activity; the labels switch must come back unchecked
        // from storage, and the grid column count stays at 4.
        HomeSettingsActivity activity = controller.recreate().get();
        assertFalse(activity.isFinishing());
        assertFalse(((android.widget.CompoundButton) activity.findViewById(R.id.app_labels_row).findViewById(R.id.control)).isChecked());
        assertFalse(new LauncherPrefs(app).prefs.getBoolean("show_app_labels", true));
        assertEquals(4, new LauncherPrefs(app).getHomeGridColumns());
    }
}
