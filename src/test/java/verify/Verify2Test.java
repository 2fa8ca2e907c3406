/*
 * Runs end-to-end Robolectric scenarios across the home, personal QR, NFC, PIN, settings and usage
 * screens. setUp installs sample apps, marks setup and the tour as done, turns NFC on and zeroes
 * the last authentication time. The helpers drain the main looper and the home activity's
 * executor, walk view trees and pass the PIN prompt. Each test moves between screens by taking the
 * intent the previous activity started and building that activity with open, which first checks
 * the target class.
 */
package verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.nfc.ui.SwitchlyUtils;
import app.prefs.LauncherPrefs;
import app.prefs.PairedTag;
import app.prefs.ProtectionMode;
import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.albetor.AlbeTorActivity;
import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.nfc.NfcHubActivity;
import at.solmerel.switchlylauncher.nfc.NfcPairActivity;
import at.solmerel.switchlylauncher.nfc.NfcWriteWaitingActivity;
import at.solmerel.switchlylauncher.nfc.NfcWriterActivity;
import at.solmerel.switchlylauncher.settings.LauncherSettingsActivity;
import at.solmerel.switchlylauncher.usage.MostUsedAppsActivity;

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
import stubs.FakeNfcTag;

/** Jobs that cross areas (home, personal QR, NFC, PIN, usage), driven through the integrated app. */
@RunWith(RobolectricTestRunner.class)
public class Verify2Test {
    private Application app;
    private LauncherPrefs prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StartScreen.installSampleApps();
        prefs = new LauncherPrefs(app);
        // commit writes synchronously, so the flags are stored before any activity reads them.
        prefs.prefs.edit().putBoolean("setup_completed", true).putBoolean("home_tour_seen", true).commit();
        // The NFC feature is declared before the adapter is fetched on the next line, because
        // getDefaultAdapter gives no adapter on a device without NFC.
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        // Static field; zeroing it means each test starts with no authentication on record.
        SwitchlyUtils.lastAuthElapsed = 0L;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<MainActivity> home(Intent intent) throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle(controller.get());
        return controller;
    }

    private static void settle(MainActivity activity) throws Exception {
        // Each round waits for a no-op task on the activity's executor and then runs the
        // main-looper messages that earlier tasks posted. Three rounds allow background work that
        // queues further work.
        for (int i = 0; i < 3; i++) {
            activity.getExecutor().submit(() -> { }).get();
            idle();
        }
    }

    private static void clickPositive(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The first view in the tree that the test accepts. */
    private static View find(View view, java.util.function.Predicate<View> test) {
        // Depth-first and parent before children, so the outermost match wins; returns null when
        // nothing matches.
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types a wrong PIN (refused, the prompt stays), then the right one. */
    private static void enterPin() {
        idle();
        // Assumes the most recent dialog is the PIN prompt.
        AlertDialog pin = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) find(pin.getWindow().getDecorView(), v -> v instanceof EditText);
        input.setText("0000");
        clickPositive(pin);
        // A wrong PIN must leave the prompt open and set an error on the input rather than dismiss
        // it.
        assertTrue(pin.isShowing());
        assertNotNull(input.getError());
        input.setText("1234");
        clickPositive(pin);
        assertFalse(pin.isShowing());
    }

    private <T extends Activity> T open(Class<T> type, Intent started) {
        // The started intent must name a component, so the screen under test has to start an
        // explicit intent.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void personalQrChipAppearsOpensShowOnlyModeAndGoesWithTheQr() throws Exception {
        ActivityController<MainActivity> home = home(null);
        View chip = home.get().binding.fabProfileQr;
        assertEquals(View.GONE, chip.getVisibility());

        // Home is paused while the editor saves, so the resume afterwards runs onResume again and
        // settle waits for the work it starts.
        home.pause();
        AlbeTorActivity editor = Robolectric.setupActivity(AlbeTorActivity.class);
        editor.binding.contentInput.setText("hello");
        editor.binding.btnSaveImage.performClick();
        home.resume();
        settle(home.get());
        assertEquals(View.VISIBLE, chip.getVisibility());

        chip.performClick();
        AlbeTorActivity shown = open(AlbeTorActivity.class, shadowOf(home.get()).getNextStartedActivity());
        idle();
        // Opened from the chip, the editor shows a dialog at once and hides the delete menu item.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shown.binding.toolbar.getMenu().findItem(R.id.menuDeleteQr).isVisible());

        home.pause();
        // Deletes through the first editor, where the item is still available, and confirms the
        // dialog, after which home hides the chip again.
        editor.binding.toolbar.getMenu().performIdentifierAction(R.id.menuDeleteQr, 0);
        clickPositive((AlertDialog) ShadowDialog.getLatestDialog());
        home.resume();
        settle(home.get());
        assertEquals(View.GONE, chip.getVisibility());
    }

    private void protectWithPin() {
        // Stores salt and hashPin(salt, "1234") in Base64, so "1234" is the PIN that enterPin's
        // second attempt must match.
        byte[] salt = {1, 2, 3, 4};
        app.getSharedPreferences("switchly_launcher_edit_auth", 0).edit().putBoolean("enabled", true)
                .putString("pin_salt", java.util.Base64.getEncoder().encodeToString(salt))
                .putString("pin_hash", java.util.Base64.getEncoder().encodeToString(SwitchlyUtils.hashPin(salt, "1234"))).commit();
    }

    @Test
    public void nfcHubAndTagManagerOpenOnlyAfterThePinWhileNfcIsRequired() throws Exception {
        protectWithPin();
        prefs.setProtectionMode(ProtectionMode.NFC_REQUIRED);
        MainActivity main = home(null).get();
        main.binding.collapsingToolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        // Under NFC_REQUIRED with a PIN set, the settings action starts nothing until the PIN is
        // entered.
        assertNull(shadowOf(main).getNextStartedActivity());
        enterPin();
        LauncherSettingsActivity settings = open(LauncherSettingsActivity.class, shadowOf(main).getNextStartedActivity());
        settings.binding.cardSecurity.nfcHubRow.performClick();
        NfcHubActivity hub = open(NfcHubActivity.class, shadowOf(settings).getNextStartedActivity());
        assertFalse(hub.isFinishing());
        hub.binding.cardScanTag.performClick();
        assertFalse(open(NfcPairActivity.class, shadowOf(hub).getNextStartedActivity()).isFinishing());
    }

    @Test
    public void lockedNfcRowOfTheSettingsAsksForThePin() {
        protectWithPin();
        prefs.setProtectionMode(ProtectionMode.MIXED);
        // In MIXED mode this flag set to false is the case being tested: the NFC row must ask for
        // the PIN first.
        prefs.prefs.edit().putBoolean("mixed_allow_manage_nfc", false).commit();
        LauncherSettingsActivity settings = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
        settings.binding.cardSecurity.nfcHubRow.performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        enterPin();
        assertFalse(open(NfcHubActivity.class, shadowOf(settings).getNextStartedActivity()).isFinishing());
    }

    @Test
    public void writtenTagFromTheWriterSwitchesProtectionOnAtHome() throws Exception {
        byte[] uid = {0x04, 0x11, 0x22};
        // The uid bytes 04 11 22 match this hex id, so the tag counts as paired when home reads it
        // later.
        prefs.upsertPairedTag(new PairedTag("041122", "Desk", "", true));
        NfcWriterActivity writer = Robolectric.setupActivity(NfcWriterActivity.class);
        // cancelButton starts the waiting screen for a result, and its payload extra carries the
        // enable link with the current NFC action token.
        writer.binding.cancelButton.performClick();
        Intent write = shadowOf(writer).getNextStartedActivityForResult().intent;
        assertEquals("switchlylauncher://switch/enable?token=" + prefs.getNfcActionToken(), write.getStringExtra("payload"));

        ActivityController<NfcWriteWaitingActivity> controller = Robolectric.buildActivity(NfcWriteWaitingActivity.class, write).setup();
        NfcWriteWaitingActivity waiting = controller.get();
        FakeNfcTag tag = new FakeNfcTag(uid, true, 512);
        // The discovered-tag intent makes the waiting screen write the payload to the tag and
        // finish.
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag.tag));
        assertTrue(waiting.isFinishing());
        // Robolectric does not hand results back on its own, so the waiting screen's code and
        // intent are passed to the writer by hand before it shows "Tag written".
        shadowOf(writer).receiveResult(write, shadowOf(waiting).getResultCode(), shadowOf(waiting).getResultIntent());
        idle();
        assertNotNull(find(writer.getWindow().getDecorView(),
                v -> v instanceof TextView && "Tag written".equals(((TextView) v).getText().toString())));

        // Replays the message that was written to the tag as an NDEF discovery to a new home
        // activity. Protection should switch to NFC_REQUIRED and the diagnostics should record
        // "applied".
        Intent ndef = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag.tag)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{tag.written});
        home(ndef);
        assertEquals(ProtectionMode.NFC_REQUIRED, prefs.getProtectionMode());
        assertEquals("applied", app.getSharedPreferences("switchly_launcher_nfc_diagnostics", 0).getString("last_result", null));
    }

    @Test
    public void twoRefreshesInARowGiveNoDuplicateRows() throws Exception {
        // Allowing the usage-stats app op lets the activity query usage instead of asking for
        // access.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        long now = System.currentTimeMillis();
        // Two packages with 30 minutes in the foreground each, both last used now.
        for (String pkg : new String[]{"com.example.messages", "com.example.weather"}) {
            shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                    ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                            .setFirstTimeStamp(now - 60000L).setLastTimeStamp(now).setLastTimeUsed(now)
                            .setTotalTimeInForeground(30 * 60000L).build());
        }
        MostUsedAppsActivity activity = Robolectric.buildActivity(MostUsedAppsActivity.class).setup().get();
        // Two refreshes back to back; the list must still end up with one row per package, 2 in
        // all.
        activity.refreshUsageState();
        activity.refreshUsageState();
        // Gives background loading about half a second, draining the main looper after each 10 ms
        // pause.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(2, activity.binding.usedAppsList.getChildCount());
    }
}
