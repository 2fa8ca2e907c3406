/*
 * Drives the backup screen as a user would and then checks the stored preferences. Each test opens
 * a fresh BackupRestoreActivity, and the helpers take the place of the system document picker. The
 * shadow content resolver is given a stream for the one FILE URI, a button click starts a picker
 * intent, and pick answers that intent with FILE, so the activity reads or writes the registered
 * stream. Export fills a byte buffer that the import test feeds back in, making a round trip
 * through LauncherPrefs. The last test calls LauncherPrefs.parseBackup directly to check which
 * documents it rejects.
 */
package at.solmerel.switchlylauncher.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.prefs.DecodedBackup;
import app.prefs.LauncherPrefs;
import app.prefs.PairedTag;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;

/** Backup and restore as a user drives it: summary, export to a file, selective import, refusals. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    /**
     * The only URI the tests use. It is both where the shadow resolver's stream is registered and
     * the data returned from the picker, so the activity always reads or writes that stream.
     */
    private static final Uri FILE = Uri.parse("content://documents/switchly-backup.json");
    private LauncherPrefs prefs;

    @Before
    public void setUp() {
        // Built on the Robolectric application, which is new for each test, so every test starts
        // with empty preferences.
        prefs = new LauncherPrefs(RuntimeEnvironment.getApplication());
    }

    private void fillSettings() {
        // Writes raw keys through the prefs field and commits synchronously, so they are stored
        // before the activity loads them. setup_completed is added so the export test can check
        // that it is left out.
        prefs.prefs.edit()
                .putStringSet("profiles", new LinkedHashSet<>(Arrays.asList("Default", "Work", "Private", "Kids")))
                .putInt("home_grid_columns", 5)
                .putBoolean("setup_completed", true)
                .commit();
        prefs.setHiddenPackages(new HashSet<>(Collections.singleton("com.example.notes")), "Default");
        prefs.setBlockedPackages(new HashSet<>(Collections.singleton("com.example.camera")), "Default");
        prefs.setLimitMinutes("com.example.notes", 30, "Work");
        prefs.savePairedTags(Collections.singletonList(new PairedTag("04AA", "Desk", "", true)));
    }

    private static BackupRestoreActivity open() {
        BackupRestoreActivity activity = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        // Runs work posted to the main looper during setup, such as the summary text, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Delivers the document the user picked to the picker the last click started. */
    private static void pick(BackupRestoreActivity activity, String expectedAction) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(expectedAction, started.intent.getAction());
        // The shadow matches a result to its pending request by the exact intent that was started.
        // RESULT_OK with FILE as data acts as the user picking that document.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(FILE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String export() {
        BackupRestoreActivity activity = open();
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // Registered before the click, so the activity's output stream for FILE writes into this
        // buffer, which is then returned as the backup text.
        shadowOf(activity.getContentResolver()).registerOutputStream(FILE, file);
        activity.binding.exportButton.performClick();
        pick(activity, Intent.ACTION_CREATE_DOCUMENT);
        assertEquals("Settings exported", ShadowToast.getTextOfLatestToast());
        return file.toString(StandardCharsets.UTF_8);
    }

    private BackupRestoreActivity importFile(String text) {
        BackupRestoreActivity activity = open();
        shadowOf(activity.getContentResolver())
                .registerInputStream(FILE, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        activity.binding.importButton.performClick();
        pick(activity, Intent.ACTION_OPEN_DOCUMENT);
        return activity;
    }

    @Test
    public void summaryShowsTheCounts() {
        fillSettings();
        BackupRestoreActivity activity = open();
        // Traced from fillSettings: the profiles set holds four names. Two distinct apps carry
        // rules: notes is hidden in Default and limited in Work, and camera is blocked in Default.
        // There is one paired tag, which gives 4, 2 and 1.
        assertEquals("This backup holds 4 profiles, 2 apps with rules and 1 NFC tag.",
                activity.binding.summary.getText().toString());
    }

    @Test
    public void exportWritesTheSettingsToThePickedFile() throws Exception {
        fillSettings();
        String text = export();
        JSONObject json = new JSONObject(text);
        assertEquals("switchly-launcher-backup", json.getString("format"));
        assertEquals(1, json.getInt("schemaVersion"));
        // The categories are written in this fixed order, and every value is wrapped as an object
        // with type and value fields.
        assertEquals("[\"rules\",\"appearance\",\"protection\"]", json.getJSONArray("categories").toString());
        JSONObject values = json.getJSONObject("values");
        assertEquals(5, values.getJSONObject("home_grid_columns").getInt("value"));
        assertEquals("int", values.getJSONObject("limit_minutes:com.example.notes:Work").getString("type"));
        // setup_completed was stored but is not exported.
        assertFalse(values.has("setup_completed"));
        // Parsing the same text back yields the limit as the number 30, so the typed wrapper
        // survives the round trip.
        DecodedBackup decoded = LauncherPrefs.parseBackup(text);
        assertEquals(30, decoded.values.get("limit_minutes:com.example.notes:Work"));
    }

    @Test
    public void importRestoresTheChosenCategoriesIntoAFreshInstall() {
        fillSettings();
        String text = export();
        // Clearing every key acts as a fresh install, so anything found afterwards came from the
        // file.
        prefs.prefs.edit().clear().commit();

        importFile(text);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // There is one row per category in the exported order: rules, appearance, protection. Row
        // 1 is appearance, and clicking it drops that category, which the missing
        // home_grid_columns checked below relies on.
        assertEquals(3, chooser.getListView().getCount());
        // Leave appearance out.
        chooser.getListView().performItemClick(null, 1, 1);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second dialog asks for confirmation, and nothing is restored until its positive button
        // is clicked.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Settings restored", ShadowToast.getTextOfLatestToast());
        assertEquals(new LinkedHashSet<>(Arrays.asList("Default", "Work", "Private", "Kids")), prefs.getProfiles());
        assertEquals(Collections.singleton("com.example.notes"), prefs.getHiddenPackages("Default"));
        assertEquals(30, prefs.getLimitMinutes("com.example.notes", "Work"));
        assertEquals(Collections.singleton("04AA"), prefs.getPairedNfcIds());
        // home_grid_columns was in the file but belongs to the left-out category, so it stays
        // absent.
        assertFalse(prefs.prefs.contains("home_grid_columns"));
    }

    @Test
    public void invalidFilesAndOtherFormatsAreRefused() {
        importFile("not a backup");
        assertEquals("This file is not a valid Switchly backup", ShadowToast.getTextOfLatestToast());
        // Resetting makes the second assertion see only the toast from the second file.
        ShadowToast.reset();
        importFile("{\"format\":\"other-app\",\"schemaVersion\":1,\"values\":{}}");
        assertEquals("This file is not a valid Switchly backup", ShadowToast.getTextOfLatestToast());
        // Neither refused file wrote anything.
        assertTrue(prefs.getHiddenPackages("Default").isEmpty());
    }

    @Test
    public void parsingRefusesUndeclaredCategoriesLongKeysAndInternalKeys() {
        String head = "{\"format\":\"switchly-launcher-backup\",\"schemaVersion\":1,";
        // Only appearance is declared, but the value is a hidden_packages key, so it is refused
        // with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> LauncherPrefs.parseBackup(head
                + "\"categories\":[\"appearance\"],\"values\":{\"hidden_packages:Default\":{\"type\":\"string_set\",\"value\":[]}}}"));
        StringBuilder longKey = new StringBuilder("hidden_packages:");
        // The key starts at 16 characters and grows until it passes 240, ending at 241 characters.
        while (longKey.length() <= 240) {
            longKey.append('x');
        }
        assertThrows(IllegalArgumentException.class, () -> LauncherPrefs.parseBackup(head
                + "\"values\":{\"" + longKey + "\":{\"type\":\"string_set\",\"value\":[]}}}"));
        // runtime_daily:skips is refused even though no categories field is present.
        assertThrows(IllegalArgumentException.class, () -> LauncherPrefs.parseBackup(head
                + "\"values\":{\"runtime_daily:skips\":{\"type\":\"int\",\"value\":3}}}"));
        // An unknown category name raises IllegalStateException rather than
        // IllegalArgumentException.
        assertThrows(IllegalStateException.class, () -> LauncherPrefs.parseBackup(head
                + "\"categories\":[\"everything\"],\"values\":{}}"));
    }
}
