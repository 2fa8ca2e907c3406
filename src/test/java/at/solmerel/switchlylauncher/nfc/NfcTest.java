/*
 * Exercises the NFC screens and the QR screens beside them through their views and intents.
 * Robolectric's shadows take the place of the NFC adapter, clipboard, dialogs, toasts and started
 * activities. Tags come from FakeNfcTag, and a scan is delivered by passing an
 * ACTION_TAG_DISCOVERED intent to onNewIntent or as the activity's launch intent. Paired, scanned
 * and written tags are checked in LauncherPrefs and in the diagnostics preferences file. The
 * static helpers idle the main looper after each step so posted dialogs and UI updates appear
 * before assertions, and decode reads generated QR bitmaps back with ZXing to compare their text
 * with the payload.
 */
package at.solmerel.switchlylauncher.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.nfc.ui.SwitchlyUtils;
import app.prefs.LauncherPrefs;
import app.prefs.PairedTag;
import app.prefs.ProtectionMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.FakeNfcTag;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.AutoCompleteTextView;

import app.data.PreferenceStore;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.albetor.AlbeTorActivity;
import at.solmerel.switchlylauncher.qr.ActionQrPreviewActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;

/** NFC hub, tag pairing and management, the write-waiting screen and the writer, driven as a user does. */
@RunWith(RobolectricTestRunner.class)
public class NfcTest {
    /**
     * A three-byte tag UID. The screens store and show it under the id 04AB10, which the
     * assertions look up.
     */
    private static final byte[] UID = {0x04, (byte) 0xAB, 0x10};
    private Application app;
    private LauncherPrefs prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The feature flag must be set first, because getDefaultAdapter returns null on a device
        // without NFC. The adapter is then switched on, so screens see NFC as available.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        prefs = new LauncherPrefs(app);
        // lastAuthElapsed is static and outlives a test, so it is cleared here.
        SwitchlyUtils.lastAuthElapsed = 0L;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog latestDialog() {
        // Dialogs are often shown from posted work, so the looper is idled before asking for the
        // latest one.
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void clickPositive(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the effects of the positive action, such as saving and toasts, are in place
        // when the caller asserts.
        idle();
    }

    static Intent tagIntent(Tag tag) {
        // Builds the intent shape the system uses for a discovered tag, with the Tag in EXTRA_TAG.
        return new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void hubShowsPairedCountAndLastActionCopiesDiagnosticsAndOpensScreens() {
        // Two tags, one of them disabled. The paired count below counts both.
        prefs.upsertPairedTag(new PairedTag("04AB10", "Door", "", true));
        prefs.upsertPairedTag(new PairedTag("0A0B0C", "Desk", "", false));
        // Writes the diagnostics file the hub reads, with last_at set to now. apply updates the
        // in-memory values at once, so the hub sees them when it starts.
        app.getSharedPreferences("switchly_launcher_nfc_diagnostics", 0).edit()
                .putLong("last_at", System.currentTimeMillis()).putString("last_uid", "04AB10")
                .putString("last_action", "enable").putString("last_result", "applied").apply();
        NfcHubActivity hub = Robolectric.setupActivity(NfcHubActivity.class);

        assertEquals("Paired tags: 2", text(hub, at.solmerel.switchlylauncher.R.id.textPairedCount));
        assertEquals("Last action: enable", text(hub, at.solmerel.switchlylauncher.R.id.textLastAction));
        // Only the start is fixed, because the detail ends with a time taken from last_at.
        assertTrue(text(hub, at.solmerel.switchlylauncher.R.id.textLastDetail).startsWith("applied - UID 04AB10 - "));

        // This button copies a diagnostics report to the clipboard.
        hub.binding.buttonManageTags.performClick();
        String clip = app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(clip.startsWith("Switchly Launcher NFC diagnostics\nLast action: enable\nLast result: applied\nUID: 04AB10"));
        // No write_ keys were stored, so the report ends with no last write.
        assertTrue(clip.endsWith("Last write: none"));
        assertEquals("NFC diagnostics copied", ShadowToast.getTextOfLatestToast());

        // cardPairTag opens the writer screen, and cardScanTag opens the pair screen in manage
        // mode.
        hub.binding.cardPairTag.performClick();
        assertEquals(NfcWriterActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.binding.cardScanTag.performClick();
        Intent manage = shadowOf(hub).getNextStartedActivity();
        assertEquals(NfcPairActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals("manage", manage.getStringExtra("screen_mode"));
    }

    @Test
    public void hubIsRefusedWhileNfcIsRequiredAndNoPinGrace() {
        prefs.setProtectionMode(ProtectionMode.NFC_REQUIRED);
        // Only create is run, because the refusal already happens there.
        NfcHubActivity hub = Robolectric.buildActivity(NfcHubActivity.class).create().get();
        assertTrue(hub.isFinishing());
        assertEquals("Please unlock with your PIN first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pairingANewTagAsksItsNameAndStoresIt() {
        // The tag intent is the launch intent, so the pair screen handles the tag as it starts and
        // asks for a name.
        Intent start = tagIntent(FakeNfcTag.uidOnly(UID)).setClass(app, NfcPairActivity.class);
        NfcPairActivity pair = Robolectric.buildActivity(NfcPairActivity.class, start).setup().get();
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(at.solmerel.switchlylauncher.R.id.editText)).setText("  Front door ");
        ((EditText) dialog.findViewById(at.solmerel.switchlylauncher.R.id.editText2)).setText("hallway");
        clickPositive(dialog);

        PairedTag tag = prefs.findPairedTag("04AB10");
        // Stored trimmed from "  Front door ", and the second field becomes the description.
        assertEquals("Front door", tag.name);
        assertEquals("hallway", tag.description);
        // Pairing also adds the id to the set of paired NFC ids.
        assertTrue(prefs.getPairedNfcIds().contains("04AB10"));
        assertEquals("Tag saved", ShadowToast.getTextOfLatestToast());

        // The same tag again is recognised as known.
        pair.onNewIntent(tagIntent(FakeNfcTag.uidOnly(UID)));
        assertEquals("This tag is already paired.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanModeReturnsAPairedTagsUidAndRefusesOthers() {
        prefs.upsertPairedTag(new PairedTag("04AB10", "Door", "", true));
        // pair_mode false starts the screen in scan mode, which returns a paired tag's uid instead
        // of pairing it.
        Intent start = new Intent(app, NfcPairActivity.class).putExtra("pair_mode", false);
        ActivityController<NfcPairActivity> controller = Robolectric.buildActivity(NfcPairActivity.class, start).setup();
        NfcPairActivity scan = controller.get();

        // A two-byte UID that was never paired is refused, and the screen stays open for another
        // try.
        scan.onNewIntent(tagIntent(FakeNfcTag.uidOnly(new byte[]{1, 2})));
        assertEquals("This tag is not paired.", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        scan.onNewIntent(tagIntent(FakeNfcTag.uidOnly(UID)));
        // A paired tag ends the screen with RESULT_OK and its id in the uid extra.
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("04AB10", shadowOf(scan).getResultIntent().getStringExtra("uid"));
    }

    @Test
    public void manageModeRenamesDisablesDeletesAndAddsTags() {
        prefs.upsertPairedTag(new PairedTag("04AB10", "Door", "", true));
        Intent start = new Intent(app, NfcPairActivity.class).putExtra("screen_mode", "manage");
        // The manage screen_mode lists stored tags, and row 0 is the only tag.
        NfcPairActivity manage = Robolectric.buildActivity(NfcPairActivity.class, start).setup().get();
        View row = manage.binding.pairedList.getChildAt(0);
        assertEquals("Door", ((TextView) row.findViewById(at.solmerel.switchlylauncher.R.id.titleText)).getText().toString());

        // Switch off: stored and shown inactive.
        ((android.widget.CompoundButton) row.findViewById(at.solmerel.switchlylauncher.R.id.nfcEnabledSwitch)).setChecked(false);
        // The switch writes at once, with no save step.
        assertFalse(prefs.findPairedTag("04AB10").enabled);
        assertEquals(View.VISIBLE, row.findViewById(at.solmerel.switchlylauncher.R.id.stateText).getVisibility());

        // Tap: rename.
        row.performClick();
        AlertDialog rename = latestDialog();
        EditText name = rename.findViewById(at.solmerel.switchlylauncher.R.id.editText);
        assertEquals("Door", name.getText().toString());
        name.setText("Back door");
        clickPositive(rename);
        // Rename keeps the same id and changes only the name.
        assertEquals("Back door", prefs.findPairedTag("04AB10").name);

        // Long-press: remove after confirmation.
        manage.binding.pairedList.getChildAt(0).performLongClick();
        clickPositive(latestDialog());
        assertNull(prefs.findPairedTag("04AB10"));
        assertEquals("Tag removed", ShadowToast.getTextOfLatestToast());
        // With the last tag removed the list is empty, and the empty card shows.
        assertEquals(View.VISIBLE, manage.binding.emptyCard.getVisibility());

        // Add: the chooser's first entry pairs a writable tag through the waiting screen.
        manage.binding.fab.performClick();
        // The chooser entry is clicked by its text. This one starts the waiting screen in
        // pair_uid_readonly mode.
        clickText(latestDialog().getWindow().getDecorView(), "Read-only tag or card");
        Intent add = shadowOf(manage).getNextStartedActivity();
        assertEquals(NfcWriteWaitingActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("pair_uid_readonly", add.getStringExtra("mode"));
    }

    @Test
    public void waitingScreenWritesThePayloadAsAUriRecord() {
        // A switch action payload carrying a token.
        String payload = "switchlylauncher://switch/enable?token=abc";
        Intent start = new Intent(app, NfcWriteWaitingActivity.class).putExtra("mode", "write")
                .putExtra("payload", payload).putExtra("action_label", "Turn protection on").putExtra("profile", "");
        NfcWriteWaitingActivity waiting = Robolectric.buildActivity(NfcWriteWaitingActivity.class, start).setup().get();
        assertTrue(waiting.binding.messageText.getText().toString().endsWith("Turn protection on"));

        // A tag the waiting screen can write to. The next test shows that false here is reported
        // as read-only and 8 as too little space.
        FakeNfcTag tag = new FakeNfcTag(UID, true, 512);
        waiting.onNewIntent(tagIntent(tag.tag));
        // written holds what was written to the tag. Its first record, read as a URI, gives back
        // the payload unchanged.
        assertEquals(payload, tag.written.getRecords()[0].toUri().toString());
        assertTrue(waiting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(waiting).getResultCode());
        // A successful write records its result and time in the diagnostics file.
        SharedPreferences diagnostics = app.getSharedPreferences("switchly_launcher_nfc_diagnostics", 0);
        assertEquals("write_success", diagnostics.getString("write_result", ""));
        assertTrue(diagnostics.getLong("write_at", 0L) > 0L);
    }

    @Test
    public void waitingScreenSaysWhyATagCannotBeWritten() {
        Intent start = new Intent(app, NfcWriteWaitingActivity.class).putExtra("mode", "write")
                .putExtra("payload", "switchlylauncher://switch/toggle?token=abc");
        NfcWriteWaitingActivity waiting = Robolectric.buildActivity(NfcWriteWaitingActivity.class, start).setup().get();

        // Each failure only changes the message and leaves the screen open for another tag.
        waiting.onNewIntent(tagIntent(new FakeNfcTag(UID, false, 512).tag));
        assertEquals("This tag is read-only.", waiting.binding.messageText.getText().toString());
        waiting.onNewIntent(tagIntent(new FakeNfcTag(UID, true, 8).tag));
        assertEquals("The tag has too little space.", waiting.binding.messageText.getText().toString());
        assertFalse(waiting.isFinishing());
        // The stored result comes from the last attempt, so too_small replaces the read-only
        // outcome.
        assertEquals("too_small", app.getSharedPreferences("switchly_launcher_nfc_diagnostics", 0).getString("write_result", ""));
    }

    @Test
    public void waitingScreenPairsAReadOnlyTagByItsUid() {
        // This mode pairs by UID without writing, so a tag built from the UID alone is enough.
        Intent start = new Intent(app, NfcWriteWaitingActivity.class).putExtra("mode", "pair_uid_readonly");
        NfcWriteWaitingActivity waiting = Robolectric.buildActivity(NfcWriteWaitingActivity.class, start).setup().get();
        waiting.onNewIntent(tagIntent(FakeNfcTag.uidOnly(UID)));
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(at.solmerel.switchlylauncher.R.id.editText)).setText("Card");
        clickPositive(dialog);

        assertEquals("Card", prefs.findPairedTag("04AB10").name);
        // Pairing stores pair_success in the same write_result key that a write uses.
        assertEquals("pair_success", app.getSharedPreferences("switchly_launcher_nfc_diagnostics", 0).getString("write_result", ""));
        assertEquals("Tag 04AB10 paired", waiting.binding.messageText.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(waiting).getResultCode());
        assertTrue(waiting.isFinishing());
    }

    @Test
    public void waitingScreenOffersNfcSettingsWhenNfcIsOff() {
        // NFC is switched off after setUp turned it on, so the screen opens in its NFC-off state.
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false);
        NfcWriteWaitingActivity waiting = Robolectric.buildActivity(NfcWriteWaitingActivity.class,
                new Intent(app, NfcWriteWaitingActivity.class).putExtra("mode", "pair")).setup().get();
        assertEquals("NFC is turned off.", waiting.binding.messageText.getText().toString());
        waiting.binding.settingsButton.performClick();
        // The settings button opens the system NFC settings screen.
        assertEquals("android.settings.NFC_SETTINGS", shadowOf(waiting).getNextStartedActivity().getAction());
        waiting.binding.closeButton.performClick();
        assertTrue(waiting.isFinishing());
        // The binding is still set after finishing.
        assertNotNull(waiting.binding);
    }

    /**
     * Reads the bitmap's ARGB pixels into a luminance source and binarizes it for ZXing's
     * QRCodeReader. The PURE_BARCODE hint tells the reader the image holds only an unrotated code,
     * which fits a rendered bitmap. decode throws when no code is found, which fails the test.
     */
    static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        return new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    static void pick(AutoCompleteTextView input, String label, int position) {
        // Passing false sets the text without filtering or opening the dropdown. The listener is
        // then called directly with the position, since the popup is never shown, and the position
        // doubles as the id.
        input.setText(label, false);
        input.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    static boolean startsWithPdf(File file) throws Exception {
        // Reads the file and compares its first four bytes, as ISO-8859-1 text, with the %PDF
        // header that PDF files start with.
        return new String(Files.readAllBytes(file.toPath()), 0, 4, "ISO-8859-1").equals("%PDF");
    }

    @Test
    public void writerShowsTheFieldsEachActionNeedsAndOpensQrPreviewAndWriteScreen() throws Exception {
        NfcWriterActivity writer = Robolectric.setupActivity(NfcWriterActivity.class);
        // The first action is selected on start and needs neither a duration nor a profile, so
        // both fields are hidden.
        material.shape.ActivityNfcWriterBinding b = writer.binding;
        assertEquals("Turn protection on", b.actionInput.getText().toString());
        assertEquals(View.GONE, b.durationLayout.getVisibility());
        assertEquals(View.GONE, b.profileLayout.getVisibility());
        assertEquals("Switches protection on.", b.summaryView.getText().toString());

        // Action 4 needs a duration, so its field appears. Duration 2 is 15 minutes, which the
        // summary repeats.
        pick(b.actionInput, "Protection off for a while", 4);
        assertEquals(View.VISIBLE, b.durationLayout.getVisibility());
        assertEquals(View.GONE, b.profileLayout.getVisibility());
        pick(b.durationInput, "15 minutes", 2);
        assertEquals("Switches protection off for 15 minutes.", b.summaryView.getText().toString());

        // saveButton opens the QR preview with a qr payload. The chosen duration is appended to
        // the action name, giving temp_disable15, followed by the QR token.
        b.saveButton.performClick();
        Intent preview = shadowOf(writer).getNextStartedActivity();
        assertEquals(ActionQrPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("switchlylauncher://qr/temp_disable15?token=" + new LauncherPrefs(app).getQrActionToken(), preview.getStringExtra("payload"));
        assertEquals("Protection off for a while", preview.getStringExtra("label"));

        // Action 5 needs a profile, and that field defaults to Default.
        pick(b.actionInput, "Profile", 5);
        assertEquals(View.VISIBLE, b.profileLayout.getVisibility());
        assertEquals(View.GONE, b.durationLayout.getVisibility());
        // cancelButton starts the waiting screen for a result with a switch payload. That payload
        // carries the NFC token, not the QR one.
        b.cancelButton.performClick();
        Intent write = shadowOf(writer).getNextStartedActivityForResult().intent;
        assertEquals(NfcWriteWaitingActivity.class.getName(), write.getComponent().getClassName());
        assertEquals("write", write.getStringExtra("mode"));
        assertEquals("switchlylauncher://switch/profile?profile=Default&token=" + new LauncherPrefs(app).getNfcActionToken(), write.getStringExtra("payload"));
        // The result comes back without data. RESULT_OK alone makes the writer show its Tag
        // written text in its window, which hasText searches for.
        shadowOf(writer).receiveResult(write, Activity.RESULT_OK, null);
        idle();
        assertTrue(hasText(writer.getWindow().getDecorView(), "Tag written"));

        // The more button opens a dialog that lists every action as a bullet with its summary,
        // with blank lines between them.
        b.moreButton.performClick();
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("• Turn protection on\nSwitches protection on.\n\n• Turn protection off"));
    }

    @Test
    public void qrOnlyWriterHidesNfcWritingAndTheNfcOnlyAction() {
        NfcWriterActivity writer = Robolectric.buildActivity(NfcWriterActivity.class,
                new Intent(app, NfcWriterActivity.class).putExtra("qr_only", true)).setup().get();
        // With qr_only, the button that starts NFC writing is hidden and the action list has six
        // entries.
        assertEquals(View.GONE, writer.binding.cancelButton.getVisibility());
        assertEquals(6, writer.actions.size());
        assertEquals("Create action QR code", writer.binding.toolbar.getTitle().toString());
    }

    /** Clicks the nearest clickable view around the text, as a finger on that row would. */
    static void clickText(View root, String text) {
        View view = findText(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose whole text equals
     * text, or null if none does.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean hasText(View view, String text) {
        return findText(view, text) != null;
    }

    @Test
    public void previewRendersTheActionQrAndSharesAndSavesItAsPdf() throws Exception {
        // An action QR payload uses the qr path, and the next test shows that the preview refuses
        // the switch path.
        String payload = "switchlylauncher://qr/enable?token=t1";
        ActionQrPreviewActivity preview = Robolectric.buildActivity(ActionQrPreviewActivity.class,
                new Intent(app, ActionQrPreviewActivity.class).putExtra("payload", payload).putExtra("label", "Turn protection on")).setup().get();
        assertEquals("Turn protection on", preview.binding.tvLabel.getText().toString());
        // The preview's bitmap decodes back to the payload.
        assertEquals(payload, decode(preview.getQrBitmap()));

        preview.binding.btnShare.performClick();
        // Sharing starts a chooser that wraps ACTION_SEND with a PDF stream. The stream is a
        // content URI for the file the preview wrote under qr in its cache directory.
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertEquals("content://at.solmerel.switchlylauncher.qrfiles/qr/switchly-action-qr.pdf",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(startsWithPdf(new File(preview.getCacheDir(), "qr/switchly-action-qr.pdf")));

        preview.binding.btnSave.performClick();
        // Saving asks for a document to create. Returning a file URI acts as the user choosing
        // that place, and the toast names the file.
        Intent create = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        File saved = new File(app.getFilesDir(), "action-qr.pdf");
        shadowOf(preview).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        idle();
        assertTrue(startsWithPdf(saved));
        assertEquals("Saved as action-qr.pdf", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewRefusesAPayloadThatIsNotAnActionQr() {
        // A switch payload is refused, so the screen closes at once with a toast.
        ActionQrPreviewActivity preview = Robolectric.buildActivity(ActionQrPreviewActivity.class,
                new Intent(app, ActionQrPreviewActivity.class).putExtra("payload", "switchlylauncher://switch/enable?token=t1")).setup().get();
        assertTrue(preview.isFinishing());
        assertEquals("This is not an action QR code.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalQrIsGeneratedShownFullScreenWrittenToATagAndDeleted() throws Exception {
        AlbeTorActivity qr = Robolectric.setupActivity(AlbeTorActivity.class);
        // With nothing stored, the screen shows its empty title, and saving an empty input sets an
        // error on the field.
        assertEquals("No personal QR code yet", qr.binding.tvTitle.getText().toString());
        qr.binding.btnSaveImage.performClick();
        assertEquals("Enter a text first.", qr.binding.contentLayout.getError().toString());

        qr.binding.contentInput.setText("https://example.org/me");
        qr.binding.btnSaveImage.performClick();
        // Generating stores the mode generated in PreferenceStore, and the bitmap decodes to the
        // entered text.
        assertEquals("generated", new PreferenceStore(app).getMode());
        assertEquals("https://example.org/me", decode(qr.qrBitmap));
        assertEquals("QR code created", qr.binding.tvTitle.getText().toString());
        assertTrue(qr.binding.toolbar.getMenu().findItem(R.id.menuDeleteQr).isVisible());

        qr.binding.btnCopy.performClick();
        idle();
        // btnCopy opens a dialog, which is dismissed so later dialog lookups do not find it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        FakeNfcTag tag = new FakeNfcTag(UID, true, 512);
        // After the NFC button is pressed, the shadow adapter delivers the tag to the activity,
        // which writes the text to it as its first record.
        qr.binding.btnNfc.performClick();
        shadowOf(NfcAdapter.getDefaultAdapter(qr)).dispatchTagDiscovered(tag.tag);
        idle();
        assertEquals("https://example.org/me", tag.written.getRecords()[0].toUri().toString());
        assertEquals("Written to the tag", ShadowToast.getTextOfLatestToast());

        qr.binding.toolbar.getMenu().performIdentifierAction(R.id.menuDeleteQr, 0);
        // Deleting asks for confirmation, then resets the mode to none and the title to its empty
        // state.
        clickPositive(latestDialog());
        assertEquals("none", new PreferenceStore(app).getMode());
        assertEquals("No personal QR code yet", qr.binding.tvTitle.getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void personalQrButtonsStayOnScreenAfterTheLengthError() {
        // The Config qualifiers give a phone-sized 411 by 891 dp screen, and native graphics lays
        // views out with real measurements, so the position check at the end compares real sizes.
        AlbeTorActivity qr = Robolectric.setupActivity(AlbeTorActivity.class);
        // Each of the 4097 NUL characters becomes "text ", giving 20485 characters, well past the
        // 4096 limit.
        qr.binding.contentInput.setText(new String(new char[4097]).replace("\0", "text "));
        // Advances the clock one second so posted layout and error work settle.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        qr.binding.btnSaveImage.performClick();
        assertEquals("At most 4096 characters.", qr.binding.contentLayout.getError().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        qr.binding.contentInput.setText("hello");
        qr.binding.btnSaveImage.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        int[] at = new int[2];
        qr.binding.btnPickImage.getLocationInWindow(at);
        // The bottom edge of the image button, its window y plus its height, must not pass the
        // bottom of the window after the error was shown and then cleared.
        assertTrue(at[1] + qr.binding.btnPickImage.getHeight() <= qr.getWindow().getDecorView().getHeight());
    }

    @Test
    public void personalQrImportsAnImage() throws Exception {
        // Writes a blank 64 by 40 PNG into app storage for the picker result to point at.
        File image = new File(app.getFilesDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbeTorActivity qr = Robolectric.setupActivity(AlbeTorActivity.class);
        qr.binding.btnPickImage.performClick();
        Intent open = shadowOf(qr).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        shadowOf(qr).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Waits until an empty task submitted to the activity's executor has run, then idles so
        // that whatever work posted to the main looper is shown.
        qr.executor.submit(() -> { }).get();
        idle();
        assertEquals("imported", new PreferenceStore(app).getMode());
        assertEquals("Imported image", qr.binding.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, qr.binding.qrFrame.getVisibility());
        // For an imported image the NFC button is hidden.
        assertEquals(View.GONE, qr.binding.btnNfc.getVisibility());
    }

    @Test
    public void personalQrShowOnlyModeShowsTheCodeAndClosesWithIt() {
        // Stores a generated code directly in PreferenceStore's prefs, so the screen opens with a
        // code to show.
        new PreferenceStore(app).prefs.edit().putString("mode", "generated").putString("generated_content", "hello").apply();
        // show_only opens the code in a dialog at once and hides the delete item, and dismissing
        // that dialog finishes the activity.
        AlbeTorActivity qr = Robolectric.buildActivity(AlbeTorActivity.class,
                new Intent(app, AlbeTorActivity.class).putExtra("show_only", true)).setup().get();
        idle();
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertFalse(qr.binding.toolbar.getMenu().findItem(R.id.menuDeleteQr).isVisible());
        shown.dismiss();
        idle();
        assertTrue(qr.isFinishing());
    }
}
