/*
 * Dispatches the personal QR screen's button clicks by the action code given at construction: 0
 * closes the screen, 1 checks the typed text and turns it into a QR code, 2 opens the image
 * picker, 3 opens the QR dialog, 4 writes the saved text to an NFC tag, and any other code opens
 * the dialog only when a code is shown. Generation saves the text under mode generated in the
 * shared preferences, and the NFC action later reads it back from there. The NFC write works only
 * while its dialog is open: reader mode starts after the dialog is shown, and the dialog's dismiss
 * listener turns reader mode off.
 */
package app.albetor.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.text.Editable;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.LinearLayout;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.albetor.AlbeTorActivity;

import app.data.PreferenceStore;

import app.databinding.AlbeTorBinding;

import app.nfc.ui.SwitchlyUtils;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;
import java.util.regex.Pattern;

public final class AlbeTorClickListener implements View.OnClickListener {
    public final int action;
    public final AlbeTorActivity activity;

    public AlbeTorClickListener(AlbeTorActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String input;
        switch (action) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {

                AlbeTorBinding binding = activity.binding;
                if (binding == null) {
                    // binding stays null until the activity assigns it; this Kotlin helper throws,
                    // so the throw null after it is never reached. The same guard recurs for
                    // binding and store below.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                Editable text = binding.contentInput.getText();
                if (text == null || (input = text.toString()) == null) {
                    input = "";
                }
                // Whitespace-only text such as three spaces is rejected like empty text, and the
                // method returns before any QR code is drawn or saved.
                if (kotlin.text.StringsKt.isBlank(input)) {
                    AlbeTorBinding errorBinding = activity.binding;
                    if (errorBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String errorText = activity.getString(R.string.personal_qr_error_empty);
                    errorBinding.contentLayout.setError(errorText);
                    return;
                }
                // The limit counts UTF-16 chars of the untrimmed text: 4096 passes, and 4097 shows
                // an error whose message is formatted with 4096.
                if (input.length() > 4096) {
                    AlbeTorBinding lengthErrorBinding = activity.binding;
                    if (lengthErrorBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String tooLongText = activity.getString(R.string.personal_qr_error_too_long, 4096);
                    lengthErrorBinding.contentLayout.setError(tooLongText);
                    return;
                }
                AlbeTorBinding clearErrorBinding = activity.binding;
                if (clearErrorBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Removes an error left by an earlier failed attempt before generating.
                clearErrorBinding.contentLayout.setError(null);
                Bitmap qrBitmap = AlbeTorActivity.createQrBitmap(input);
                // A null bitmap from createQrBitmap means generation failed, and nothing is saved
                // in that case.
                if (qrBitmap == null) {
                    SwitchlyUtils.showMessageRes(activity, R.string.personal_qr_error_generate, true);
                } else {
                    PreferenceStore store = activity.store;
                    if (store == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    SharedPreferences prefs = (SharedPreferences) store.prefs;
                    Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
                    // Switching to generated mode drops any imported URI, so only one source is
                    // remembered; apply() writes asynchronously.
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("mode", "generated");
                    edit.putString("generated_content", input);
                    edit.remove("imported_uri");
                    edit.apply();
                    String statusText = activity.getString(R.string.personal_qr_status_generated);
                    Intrinsics.checkNotNullExpressionValue(statusText, "getString(...)");
                    activity.showQrResult(qrBitmap, statusText, input);
                    AlbeTorBinding feedbackBinding = activity.binding;
                    if (feedbackBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    LinearLayout root = feedbackBinding.root;
                    Intrinsics.checkNotNullExpressionValue(root, "root");
                    root.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                    SwitchlyUtils.showMessageRes(activity, R.string.personal_qr_saved, false);
                }
                break;
            }
            case 2: {
                // The picker takes an array of MIME types, any image type is accepted, and the
                // chosen URI arrives in AlbeTorActions.onActivityResult.
                String[] mimeTypes = {"image/*"};
                activity.imagePickerLauncher.launch(mimeTypes);
                break;
            }
            case 3: {
                activity.showQrDialog(false);
                break;
            }
            case 4: {

                // getDefaultAdapter returns null on devices without NFC, which the check below
                // treats the same as NFC being turned off.
                NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
                PreferenceStore store = activity.store;
                if (store == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("store");
                    throw null;
                }
                // When NFC is on but no text is stored, as after an image import removes this key,
                // the tap does nothing.
                String storedContent = ((SharedPreferences) store.prefs).getString("generated_content", "");
                if (storedContent == null) {
                    storedContent = "";
                }
                if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
                    SwitchlyUtils.showMessageRes(activity, R.string.personal_qr_error_nfc_off, true);
                } else if (!kotlin.text.StringsKt.isBlank(storedContent)) {
                    NdefRecord ndefRecord;
                    String content = kotlin.text.StringsKt.trim((CharSequence) storedContent).toString();
                    // Link-like content becomes a URI record, anything else a text record
                    Pattern pattern = Pattern.compile("^(https?://|mailto:|tel:|geo:)", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                    Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                    Intrinsics.checkNotNullParameter(content, "input");
                    if (pattern.matcher(content).find()) {
                        ndefRecord = NdefRecord.createUri(content);
                        Intrinsics.checkNotNull(ndefRecord);
                    } else {
                        String language = Locale.getDefault().getLanguage();
                        ndefRecord = NdefRecord.createTextRecord(language, storedContent);
                        Intrinsics.checkNotNull(ndefRecord);
                    }
                    NdefMessage message = new NdefMessage(new NdefRecord[]{ndefRecord});
                    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
                    dialogBuilder.setTitle(R.string.personal_qr_nfc_dialog_title);
                    dialogBuilder.setMessage(R.string.personal_qr_nfc_dialog_message);
                    dialogBuilder.setNegativeButton(R.string.personal_qr_cancel, null);
                    NfcReaderDismissListener dismissListener = new NfcReaderDismissListener(activity, nfcAdapter);
                    dialogBuilder.setOnDismissListener(dismissListener);
                    activity.activeDialog = dialogBuilder.show();
                    // The flags poll NFC-A, NFC-B, NFC-F and NFC-V tags, and NfcTagReadCallback
                    // receives each discovered tag together with the prebuilt message.
                    nfcAdapter.enableReaderMode(activity, new NfcTagReadCallback(message, activity), NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V, null);
                }
                break;
            }
            default: {
                // Any code not listed opens the dialog only while a QR bitmap is shown, unlike
                // action 3, which opens it without checking.
                if (activity.qrBitmap != null) {
                    activity.showQrDialog(false);
                }
                break;
            }

        }
    }
}
