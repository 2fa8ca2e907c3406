/*
 * Robolectric tests that drive the launcher's screens through their real views and then check what
 * reached the shared preferences, the started intents, the clipboard and the toasts. Each test
 * seeds state through the LauncherPrefs object made in setUp, or through the static fields of
 * SwitchlyUtils and CompanionBridgeProvider. It then opens an activity with one of the open
 * helpers, clicks views or dialog buttons, and idles the main looper so that posted work and
 * dialogs exist before the asserts run. The bridge-settings helpers also wait on the activity's
 * background executor. Static fields outlive a test, so tests that set them put them back at the
 * end.
 */
package notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.BlockedNotificationEntry;
import app.prefs.LauncherPrefs;
import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity;
import at.solmerel.switchlylauncher.notifications.NotificationListenerService;
import at.solmerel.switchlylauncher.protection.ProtectionActivity;
import app.prefs.ProtectionMode;
import app.nfc.ui.SwitchlyUtils;
import at.solmerel.switchlylauncher.about.AboutActivity;
import at.solmerel.switchlylauncher.about.AppInfoActivity;
import at.solmerel.switchlylauncher.about.HelpCenterActivity;
import at.solmerel.switchlylauncher.about.PrivacyDataActivity;
import at.solmerel.switchlylauncher.backup.BackupRestoreActivity;
import at.solmerel.switchlylauncher.support.SupportActivity;
import android.content.ClipboardManager;
import android.net.Uri;
import at.solmerel.switchlylauncher.settings.SwitchlySettingsActivity;
import bridge.AppEntry;
import stubs.CompanionBridgeProvider;
import com.google.android.material.materialswitch.MaterialSwitch;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** Blocked notifications: the listener service and its screen. */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {
    private Application app;
    /**
     * Built over the same application as the activities, so entries and settings written here are
     * what the screens read once opened, and what they write can be checked here.
     */
    private LauncherPrefs prefs;

    @Before
    public void setUp() {
        // Runs before every test, so each test gets its own LauncherPrefs over the current
        // Robolectric application.
        app = RuntimeEnvironment.getApplication();
        prefs = new LauncherPrefs(app);
    }

    private static Notification notification(String title, String text) {
        // Carries only the title and text extras, which are the fields the first test expects
        // copied into the stored entry.
        Notification n = new Notification();
        n.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        n.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        return n;
    }

    private static StatusBarNotification posted(String pkg, int id, Notification n) {
        // The package name serves as both package and op package, with no tag, the current user
        // and the current time as post time.
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, n, android.os.Process.myUserHandle(), null, System.currentTimeMillis());
    }

    private void record(String id, String pkg, String label, String title, long time) {
        // Writes the entry straight to prefs without going through the service; the text is
        // derived, so record(..., "Inbox", ...) stores the text "text of Inbox".
        prefs.addNotificationEntry(new BlockedNotificationEntry(id, pkg, label, title, "text of " + title, time));
    }

    private ManageBlockedNotificationsActivity open() {
        // setup() takes the activity through create, start and resume; the idle then runs whatever
        // those steps posted, so the list is filled before the caller looks at it.
        ManageBlockedNotificationsActivity activity = Robolectric.buildActivity(ManageBlockedNotificationsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(ManageBlockedNotificationsActivity a) {
        RecyclerView rv = a.findViewById(R.id.recycler);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt(0) would return null; the size is a fixed portrait frame.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static AlertDialog latestDialog() {
        // Idles first so that a dialog shown from posted work already exists; the cast expects the
        // most recent dialog to be an androidx AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void serviceCancelsAndRecordsOnlyBlockedApps() {
        // Only the mail package is blocked, and only for the profile that is current now.
        prefs.setBlockedNotificationPackages(new HashSet<>(Collections.singleton("com.example.mail")), prefs.getCurrentProfile());
        NotificationListenerService service = Robolectric.setupService(NotificationListenerService.class);
        ShadowNotificationListenerService shadow = shadowOf(service);
        // Adding to the shadow's active list does not call onNotificationPosted, so the loop below
        // delivers each notification to the service by hand.
        shadow.addActiveNotification(posted("com.example.mail", 1, notification("Inbox", "3 new mails")));
        shadow.addActiveNotification(posted("com.example.chat", 2, notification("Chat", "hi")));
        StatusBarNotification[] posted = service.getActiveNotifications();
        assertEquals(2, posted.length);
        for (StatusBarNotification sbn : posted) {
            service.onNotificationPosted(sbn);
        }
        StatusBarNotification[] left = service.getActiveNotifications();
        // The blocked notification has been cancelled and is gone from the active list, while the
        // chat notification stays.
        assertEquals(1, left.length);
        assertEquals("com.example.chat", left[0].getPackageName());
        List<BlockedNotificationEntry> entries = prefs.getNotificationEntries();
        assertEquals(1, entries.size());
        assertEquals("Inbox", entries.get(0).title);
        assertEquals("3 new mails", entries.get(0).text);

        // The screen reads the entry the service just stored, which shows the service and the
        // screen share one store.
        ManageBlockedNotificationsActivity screen = open();
        RecyclerView rv = list(screen);
        assertEquals(1, rv.getAdapter().getItemCount());
        TextView title = rv.getChildAt(0).findViewById(R.id.title);
        assertEquals("Inbox", title.getText().toString());
    }

    @Test
    public void tappingACardShowsDetailsAndDeletesIt() {
        record("a", "com.example.mail", "Mail", "Inbox", System.currentTimeMillis());
        ManageBlockedNotificationsActivity screen = open();
        // The first card is the only one; its details dialog starts with the app label followed by
        // a newline.
        list(screen).getChildAt(0).performClick();
        AlertDialog dialog = latestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Mail\n"));
        // On this dialog the negative button deletes the entry; the idle below lets the list and
        // the empty state refresh.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getNotificationEntries().isEmpty());
        assertEquals(0, screen.adapter.getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_state).getVisibility());
    }

    @Test
    public void filterDialogFiltersSortsSearchesAndSetsRetentionWithChips() {
        long now = System.currentTimeMillis();
        record("a", "com.example.mail", "Mail", "Inbox", now - 60000);
        record("b", "com.example.chat", "Chat", "Hello", now);
        ManageBlockedNotificationsActivity screen = open();
        assertEquals(2, screen.adapter.getItemCount());

        // App filter: options are "All apps", Chat, Mail (sorted by label).
        screen.findViewById(R.id.fab).performClick();
        // The fab opens the filter dialog; each dropdown is answered by calling its item listener
        // directly, and null parent and view are enough for that.
        AlertDialog dialog = latestDialog();
        MaterialAutoCompleteTextView appFilter = dialog.findViewById(R.id.app_filter);
        appFilter.getOnItemClickListener().onItemClick(null, null, 2, 2);
        MaterialAutoCompleteTextView retention = dialog.findViewById(R.id.retention_days);
        // Retention option 0 is stored as 7 days, as the assert below checks against the fallback
        // of 30.
        retention.getOnItemClickListener().onItemClick(null, null, 0, 0);
        MaterialAutoCompleteTextView sort = dialog.findViewById(R.id.sort_order);
        sort.getOnItemClickListener().onItemClick(null, null, 1, 1);
        // Nothing is applied until the positive button is pressed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.mail", screen.selectedPackage);
        assertEquals(1, screen.adapter.getItemCount());
        assertEquals(7, prefs.prefs.getInt("notification_retention_days", 30));
        ChipGroup chips = screen.findViewById(R.id.chip_group);
        // One chip for each changed setting: app filter, retention and sort order.
        assertEquals(3, chips.getChildCount());

        // Each chip resets its setting.
        for (int i = chips.getChildCount() - 1; i >= 0; i--) {
            // Runs from the last chip to the first because a click removes its chip; going
            // backwards keeps the indices still to be clicked valid.
            chips.getChildAt(i).performClick();
        }
        assertEquals(0, chips.getChildCount());
        // The fallback here is 0, so the assert only passes if 30 was actually written back and
        // the key was not simply removed.
        assertEquals(30, prefs.prefs.getInt("notification_retention_days", 0));
        assertEquals(2, screen.adapter.getItemCount());

        // The search text matches case-insensitively.
        screen.findViewById(R.id.fab).performClick();
        // "HELL" matches the title "Hello" of entry b and nothing in entry a, so only b should
        // remain.
        dialog = latestDialog();
        ((TextView) dialog.findViewById(R.id.search_input)).setText("HELL");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.adapter.getItemCount());
        // Reads the adapter's content as a raw list to get the id of the one entry left.
        assertEquals("b", ((List<?>) screen.adapter.content).stream().map(e -> ((BlockedNotificationEntry) e).id).findFirst().get());
        // The other chips were cleared above, so the search chip is now the first and only one.
        assertEquals("Search: HELL", ((Chip) chips.getChildAt(0)).getText().toString());
    }

    @Test
    public void staleAppFilterIsDroppedOnSave() {
        record("a", "com.example.mail", "Mail", "Inbox", System.currentTimeMillis());
        ManageBlockedNotificationsActivity screen = open();
        // Points the filter at a package for which no entry is recorded.
        screen.selectedPackage = "com.example.gone";
        screen.findViewById(R.id.fab).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving the dialog unchanged drops the filter because its package has no entries, and the
        // one entry shows again.
        assertEquals(null, screen.selectedPackage);
        assertEquals(1, screen.adapter.getItemCount());
    }

    @Test
    public void clearAllEmptiesTheList() {
        record("a", "com.example.mail", "Mail", "Inbox", System.currentTimeMillis());
        record("b", "com.example.chat", "Chat", "Hello", System.currentTimeMillis());
        ManageBlockedNotificationsActivity screen = open();
        screen.findViewById(R.id.clear_button).performClick();
        // Clear all asks for confirmation, and only the positive button empties both the store and
        // the list.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getNotificationEntries().isEmpty());
        assertEquals(0, screen.adapter.getItemCount());
    }

    @Test
    public void withoutAccessTheScreenAsksAndOpensTheSystemSettings() {
        ManageBlockedNotificationsActivity screen = open();
        // The test never grants notification-listener access, so the banner is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.access_banner).getVisibility());
        screen.findViewById(R.id.access_button).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow application records started activities instead of launching them, so the
        // intent can be read here.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", next.getAction());
    }

    @Test
    public void entriesOlderThanTheRetentionAreDropped() {
        // Sets the retention directly in the underlying SharedPreferences.
        prefs.prefs.edit().putInt("notification_retention_days", 7).apply();
        long day = 86400000L;
        // Eight days old is beyond the 7-day retention, and one day old is within it, so only
        // "new" survives by the time the entries are read.
        record("old", "com.example.mail", "Mail", "Old", System.currentTimeMillis() - 8 * day);
        record("new", "com.example.mail", "Mail", "New", System.currentTimeMillis() - day);
        List<BlockedNotificationEntry> entries = prefs.getNotificationEntries();
        assertEquals(1, entries.size());
        assertEquals("new", entries.get(0).id);
    }

    /** Clicks the nearest clickable ancestor of the view showing the text. */
    private static boolean clickText(View view, String text) {
        // contentEquals compares with any CharSequence the view holds, not only a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View v = view;
            // The text view itself need not be clickable, so the click goes to the nearest
            // clickable ancestor.
            while (!v.isClickable()) {
                v = (View) v.getParent();
            }
            v.performClick();
            return true;
        }
        // Depth-first search in child order; it stops at the first view whose text matches.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private ProtectionActivity openProtection() {
        ProtectionActivity activity = Robolectric.buildActivity(ProtectionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void protectionScreenChoosesModeAndStoresMixedPermissions() {
        ProtectionActivity screen = openProtection();
        // With fresh prefs the mode reads Off and the mixed options are hidden.
        assertEquals("Off", ((TextView) screen.findViewById(R.id.mode_title)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.mixed_section).getVisibility());
        screen.findViewById(R.id.protection_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The mode chooser is a dialog; clicking the option labelled Mixed stores the mode and
        // updates the screen.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Mixed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ProtectionMode.MIXED, prefs.getProtectionMode());
        assertEquals("Mixed", ((TextView) screen.findViewById(R.id.mode_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mixed_section).getVisibility());
        ((MaterialSwitch) screen.findViewById(R.id.qr_switch)).setChecked(true);
        ((MaterialSwitch) screen.findViewById(R.id.settings_switch)).setChecked(false);
        // The switches above store at once through their listeners, with no save step; each
        // fallback is the opposite of the value expected, so the asserts need a stored value.
        assertTrue(prefs.prefs.getBoolean("mixed_allow_qr", false));
        assertTrue(!prefs.prefs.getBoolean("mixed_allow_settings", true));
    }

    @Test
    public void nfcModeWithoutTagOrPinIsRefused() {
        ProtectionActivity screen = openProtection();
        screen.findViewById(R.id.protection_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "NFC required"));
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing NFC mode with neither a tag nor a PIN set up is turned down and the mode stays
        // NONE.
        assertEquals(ProtectionMode.NONE, prefs.getProtectionMode());
    }

    @Test
    public void pinSwitchOffRemovesThePinAndBiometricsNeedADevice() {
        // Seeds the edit-auth store as if a PIN were already set; commit writes synchronously,
        // before the activity reads it.
        app.getSharedPreferences("switchly_launcher_edit_auth", 0).edit()
                .putString("pin_salt", "c2FsdA==").putString("pin_hash", "aGFzaA==").putBoolean("enabled", true).commit();
        ProtectionActivity screen = openProtection();
        MaterialSwitch pin = screen.findViewById(R.id.pin_switch);
        assertTrue(pin.isChecked());
        assertEquals(app.getString(R.string.pin_status_set), ((TextView) screen.findViewById(R.id.pin_status)).getText().toString());
        // Where the device supports strong biometrics the switch is stored ...
        MaterialSwitch bio = screen.findViewById(R.id.biometric_switch);
        // Under the default shadow biometric state the switch is enabled and turning it on stores
        // the flag.
        assertTrue(bio.isEnabled());
        bio.setChecked(true);
        assertTrue(app.getSharedPreferences("switchly_launcher_edit_auth", 0).getBoolean("biometric", false));
        bio.setChecked(false);
        // ... where it does not, turning it on is refused.
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(app.getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(false);
        bio.setChecked(true);
        assertTrue(!bio.isChecked());
        assertTrue(!app.getSharedPreferences("switchly_launcher_edit_auth", 0).getBoolean("biometric", false));
        pin.setChecked(false);
        // The fallback of true means the assert needs an explicit false written when the PIN
        // switch goes off.
        assertTrue(!app.getSharedPreferences("switchly_launcher_edit_auth", 0).getBoolean("enabled", true));
    }

    @Test
    public void clearingProtectionWaitsForTheCountdownThenSetsNone() {
        // Mode is set before the screen opens, so the action button offers to clear it.
        prefs.setProtectionMode(ProtectionMode.MIXED);
        ProtectionActivity screen = openProtection();
        screen.findViewById(R.id.action_button).performClick();
        AlertDialog dialog = latestDialog();
        android.widget.Button clear = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        clear.performClick();
        // The first click starts a countdown and disables the button, leaving the mode unchanged.
        assertTrue(!clear.isEnabled());
        assertEquals(ProtectionMode.MIXED, prefs.getProtectionMode());
        // Advancing the looper clock by 11 seconds runs the delayed tasks that end the countdown
        // and enable the button again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        assertTrue(clear.isEnabled());
        // Only this second click, after the countdown, sets the mode to NONE and refreshes the
        // title.
        clear.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ProtectionMode.NONE, prefs.getProtectionMode());
        assertEquals("Off", ((TextView) screen.findViewById(R.id.mode_title)).getText().toString());
    }

    /** Types the texts into the edit fields of the latest dialog, in order, and presses its positive button. */
    private static AlertDialog enter(String... texts) {
        // The texts fill the edit fields in view-tree order, so there must be no more texts than
        // fields.
        AlertDialog dialog = latestDialog();
        List<View> fields = new java.util.ArrayList<>();
        collectEditTexts(dialog.getWindow().getDecorView(), fields);
        for (int i = 0; i < texts.length; i++) {
            ((TextView) fields.get(i)).setText(texts[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void collectEditTexts(View view, List<View> out) {
        // Collects EditText views depth-first and does not look inside them.
        if (view instanceof android.widget.EditText) {
            out.add(view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectEditTexts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Asks the PIN prompt for an action and answers with the PIN; true when the action ran. */
    private static boolean promptAccepts(android.app.Activity a, String pin) {
        // Cleared before each prompt so every call starts from the same state; the test clears it
        // again at the end because the static field outlives the test.
        SwitchlyUtils.lastAuthElapsed = 0L;
        // A one-element array, because the lambda can only capture an effectively final local.
        boolean[] ran = {false};
        // The callback returns kotlin.Unit because authenticate takes a Kotlin function type.
        SwitchlyUtils.authenticate(a, false, () -> { ran[0] = true; return kotlin.Unit.INSTANCE; });
        // A null PIN leaves the prompt unanswered; the result is only whether the callback ran.
        if (pin != null) {
            enter(pin);
        }
        return ran[0];
    }

    @Test
    public void pinSwitchSetsAPinThePromptChecksChangeReplacesItAndOffRemovesIt() {
        ProtectionActivity screen = openProtection();
        MaterialSwitch pin = screen.findViewById(R.id.pin_switch);
        pin.setChecked(true);
        // The set-PIN dialog has two fields, the PIN and its confirmation, and both get the same
        // value.
        enter("1234", "1234");
        assertTrue(pin.isChecked());
        assertEquals(app.getString(R.string.pin_status_set), ((TextView) screen.findViewById(R.id.pin_status)).getText().toString());
        assertTrue(!promptAccepts(screen, "0000"));
        // After a wrong PIN the prompt is still showing.
        assertTrue(latestDialog().isShowing());
        assertTrue(promptAccepts(screen, "1234"));
        // Change: the new PIN replaces the old one.
        screen.findViewById(R.id.pin_status).performClick();
        enter("5678", "5678");
        assertTrue(!promptAccepts(screen, "1234"));
        assertTrue(promptAccepts(screen, "5678"));
        // Off: the prompt asks for no PIN any more and refuses.
        pin.setChecked(false);
        // With the PIN removed the prompt shows no field, refuses the action and shows the
        // auth-required toast.
        assertTrue(!promptAccepts(screen, null));
        assertEquals(app.getString(R.string.auth_required), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        SwitchlyUtils.lastAuthElapsed = 0L;
    }

    private Intent clickAndGetStarted(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idles so the click's posted work runs, then returns the intent it started, or null if
        // none was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aboutLeadsToAppInfoHelpCenterPrivacyAndSupport() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(AppInfoActivity.class.getName(), clickAndGetStarted(about, R.id.app_info_row).getComponent().getClassName());
        assertEquals(HelpCenterActivity.class.getName(), clickAndGetStarted(about, R.id.help_row).getComponent().getClassName());
        assertEquals(PrivacyDataActivity.class.getName(), clickAndGetStarted(about, R.id.privacy_row).getComponent().getClassName());
        assertEquals(SupportActivity.class.getName(), clickAndGetStarted(about, R.id.support_row).getComponent().getClassName());
    }

    @Test
    public void appInfoShowsNameCopiesAndOpensDetailsAndWebsite() {
        AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class).setup().get();
        String text = ((TextView) info.findViewById(R.id.info_text)).getText().toString();
        // The text starts with the app's label from its application info and contains a version
        // line.
        assertTrue(text.startsWith(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString()));
        assertTrue(text.contains("Version"));
        info.findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The copy button puts the very same text on the clipboard.
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent details = clickAndGetStarted(info, R.id.details_button);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The details intent targets this package in the "package:" URI form.
        assertEquals("package:" + app.getPackageName(), details.getDataString());
        Intent link = clickAndGetStarted(info, R.id.link_button);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(app.getString(R.string.source_project_url), link.getDataString());
    }

    @Test
    public void privacyDataShowsWhatIsStoredAndItsButtonsOpenTheirScreens() {
        record("a", "com.example.mail", "Mail", "Inbox", System.currentTimeMillis());
        prefs.setBlockedNotificationPackages(new HashSet<>(Collections.singleton("com.example.mail")), prefs.getCurrentProfile());
        PrivacyDataActivity privacy = Robolectric.buildActivity(PrivacyDataActivity.class).setup().get();
        // The single recorded entry makes the count read 1, and the profile count follows prefs.
        assertEquals("1", ((TextView) privacy.findViewById(R.id.notification_count)).getText().toString());
        assertEquals(String.valueOf(prefs.getProfiles().size()), ((TextView) privacy.findViewById(R.id.profile_count)).getText().toString());
        assertEquals(app.getString(R.string.privacy_data_status_disabled), ((TextView) privacy.findViewById(R.id.notification_status)).getText().toString());
        // The clear button leads to the system's app details settings rather than deleting
        // anything itself.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, clickAndGetStarted(privacy, R.id.clear_button).getAction());
        assertEquals(BackupRestoreActivity.class.getName(), clickAndGetStarted(privacy, R.id.import_button).getComponent().getClassName());
    }

    @Test
    public void supportShowsDiagnosticsAndSendsThemByEmail() {
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // Built with the same function the screen uses, so the compare can be exact.
        String diagnostics = SwitchlyUtils.buildDiagnosticsReport(support);
        assertEquals(diagnostics, ((TextView) support.findViewById(R.id.version_text)).getText().toString());
        Intent chooser = clickAndGetStarted(support, R.id.email_row);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Uses the typed getParcelableExtra overload to pull the wrapped mail intent out of the
        // chooser.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        Uri data = mail.getData();
        assertEquals("mailto", data.getScheme());
        // The diagnostics go into the mailto URI in URI-encoded form.
        assertTrue(data.toString().contains(Uri.encode(diagnostics)));
        support.findViewById(R.id.primary_button).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals(diagnostics, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Installs the companion app with its bridge provider (the stand-in) unless state is "none". */
    private void companion(String state) {
        // "none" means no companion is installed; any other state installs one answering with that
        // state.
        CompanionBridgeProvider.install(state);
    }

    /**
     * Side output of statusTitle, read afterwards by the granted test.
     */
    private String lastSubtitle;

    private String statusTitle(String state) {
        companion(state);
        SwitchlySettingsActivity screen = Robolectric.buildActivity(SwitchlySettingsActivity.class).setup().get();
        // Polls while the title is still empty, advancing the looper 20 ms and also sleeping 20 ms
        // of real time, for at most 50 rounds, so the background status load can answer.
        for (int i = 0; i < 50 && ((TextView) screen.findViewById(R.id.title)).getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
        String title = ((TextView) screen.findViewById(R.id.title)).getText().toString();
        lastSubtitle = ((TextView) screen.findViewById(R.id.subtitle)).getText().toString();
        // "-" stands for a hidden action button, so each case reads as "title | button".
        String button = screen.findViewById(R.id.action_button).getVisibility() == View.VISIBLE
                ? ((TextView) screen.findViewById(R.id.action_button)).getText().toString() : "-";
        return title + " | " + button;
    }

    @Test
    public void bridgeStatusCardShowsNone() {
        assertEquals(app.getString(R.string.password_protection_status_unavailable_title) + " | -", statusTitle("none"));
    }

    @Test
    public void bridgeStatusCardShowsDeniedWithOpenButton() {
        assertEquals("Switchly does not share its status | Open Switchly", statusTitle("denied"));
    }

    @Test
    public void bridgeStatusCardShowsRequestWithAllowButton() {
        assertEquals("Switchly asks for permission | Allow", statusTitle("request"));
    }

    @Test
    public void bridgeStatusCardShowsGrantedWithProfile() {
        // Runs of spaces and the trailing space are collapsed in the subtitle below; the static is
        // reset afterwards so later tests see no profile.
        CompanionBridgeProvider.profileName = "Focus   time ";
        assertEquals("Switchly is connected | -", statusTitle("granted"));
        assertEquals("Switchly is blocking apps with profile Focus time.", lastSubtitle);
        CompanionBridgeProvider.profileName = null;
    }

    @Test
    public void bridgeSummaryNamesProfileAndEndTime() {
        AppEntry entry = AppEntry.SWITCHLY;
        // Ninety minutes ahead, so the summary has an end time to name.
        long until = System.currentTimeMillis() + 90 * 60000L;
        // Blocking with a profile and end time gives "until"; blocking with neither gives the
        // plain sentence; not blocking gives null.
        String withProfile = material.shape.ViewHelper.buildSummary(app, entry, new bridge.BlockingStatus(true, "Focus", until));
        assertTrue(withProfile.startsWith("Switchly is blocking apps with profile Focus until "));
        assertEquals("Switchly is blocking apps.", material.shape.ViewHelper.buildSummary(app, entry, new bridge.BlockingStatus(true, null, 0)));
        assertEquals(null, material.shape.ViewHelper.buildSummary(app, entry, new bridge.BlockingStatus(false, "Focus", until)));
    }

    /** Opens the bridge settings and waits until its background loads have answered. */
    private static SwitchlySettingsActivity openBridge() {
        // setup() only starts the loads, and settle waits for them.
        return settle(Robolectric.buildActivity(SwitchlySettingsActivity.class).setup().get());
    }

    private static SwitchlySettingsActivity settle(SwitchlySettingsActivity screen) {
        for (int i = 0; i < 3; i++) {
            // Waiting on an empty task submitted to the background executor lets the loads queued
            // before it run first; idling then delivers their results, and three rounds allow for
            // loads that queue more work.
            try { screen.backgroundExecutor.submit(() -> { }).get(); } catch (Exception e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    /** Taps the import row; returns the message it shows, if any. */
    private static String importIgnoredApps(SwitchlySettingsActivity screen) {
        // Clears earlier toasts so a null result means this tap showed no toast.
        ShadowToast.reset();
        screen.findViewById(R.id.about_row).performClick();
        settle(screen);
        return ShadowToast.getTextOfLatestToast();
    }

    private void confirmImport() {
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void importNeedsAConnectedCompanion() {
        // With no companion installed, the import tap only shows a toast.
        assertEquals(app.getString(R.string.bridge_import_none_connected), importIgnoredApps(openBridge()));
    }

    @Test
    public void importExcludesTheCompanionsLaunchableIgnoredApps() {
        // Installs sample apps; Notes and Camera are among them, while the "gone" package is not
        // installed and so is left out of the dialog.
        start.StartScreen.installSampleApps();
        companion("granted");
        CompanionBridgeProvider.ignoredApps = Arrays.asList("com.example.notes", "com.example.camera", "com.example.gone");
        SwitchlySettingsActivity screen = openBridge();
        // A null toast means a confirmation dialog opened instead.
        assertEquals(null, importIgnoredApps(screen));
        String message = ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("Notes") && message.contains("Camera") && !message.contains("gone"));
        confirmImport();
        // Only the two installed packages are added to the screen-time exclusions.
        assertEquals(new HashSet<>(Arrays.asList("com.example.notes", "com.example.camera")), prefs.getScreenTimeExcludedPackages());
        // The count is pluralised in the toast; a second import then finds nothing left to add and
        // shows the resource message.
        assertEquals("2 apps are no longer counted in screen time", ShadowToast.getTextOfLatestToast());
        // A second import finds none left to add.
        assertEquals(app.getString(R.string.auth_nfc_tag_overwrite_no_tags), importIgnoredApps(screen));
    }

    @Test
    public void importAsksWhichCompanionWhenSeveral() {
        start.StartScreen.installSampleApps();
        CompanionBridgeProvider.ignoredApps = Collections.singletonList("com.example.notes");
        companion("granted");
        // A second companion entry is installed next to the first, so the import has to ask which
        // one to use.
        CompanionBridgeProvider.install("granted", AppEntry.SWITCHLY_FOCUS);
        SwitchlySettingsActivity screen = openBridge();
        importIgnoredApps(screen);
        // Picks the second companion in the chooser, and settle waits for its list to load.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Switchly Focus"));
        settle(screen);
        confirmImport();
        assertEquals(Collections.singleton("com.example.notes"), prefs.getScreenTimeExcludedPackages());
        // One package gives the singular form of the message.
        assertEquals("1 app is no longer counted in screen time", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showStatusToggleIsStoredAndTheTodayCardFollows() throws Exception {
        companion("granted");
        // Marks setup and the home tour as done so the home screen opens straight to its content.
        prefs.prefs.edit().putBoolean("setup_completed", true).putBoolean("home_tour_seen", true).commit();
        assertTrue(todayCard().contains("Switchly is blocking apps."));
        SwitchlySettingsActivity screen = openBridge();
        // Tapping the row flips the switch and stores the new value at once.
        screen.findViewById(R.id.row).performClick();
        assertTrue(!((MaterialSwitch) screen.findViewById(R.id.switch_view)).isChecked());
        assertTrue(!prefs.prefs.getBoolean("show_switchly_status", true));
        // A fresh home screen reads the stored toggle and no longer mentions the companion.
        assertTrue(!todayCard().contains("Switchly"));
    }

    private String todayCard() throws Exception {
        at.solmerel.switchlylauncher.launcher.MainActivity home = Robolectric.buildActivity(at.solmerel.switchlylauncher.launcher.MainActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            // Each round advances the looper clock a second and waits for the home screen's
            // executor, so the today summary has been computed before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            home.getExecutor().submit(() -> { }).get();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return home.binding.todaySummaryText.getText().toString();
    }

    @Test
    public void helpCenterListsSearchesAndContactsSupport() {
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        RecyclerView topics = help.findViewById(R.id.topic_list);
        // The full topic list starts with seven entries.
        assertEquals(7, topics.getAdapter().getItemCount());
        ((TextView) help.findViewById(R.id.search_input)).setText("  NFC ");
        // Surrounding spaces are trimmed and the case is ignored, so "  NFC " matches exactly one
        // topic.
        assertEquals(1, topics.getAdapter().getItemCount());
        ((TextView) help.findViewById(R.id.search_input)).setText("zzz");
        assertEquals(0, topics.getAdapter().getItemCount());
        // A search with no matches shows the empty state.
        assertEquals(View.VISIBLE, help.findViewById(R.id.empty_state).getVisibility());
        assertEquals(SupportActivity.class.getName(), clickAndGetStarted(help, R.id.row_support).getComponent().getClassName());
    }
}
