package app.albetor.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.text.Editable;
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

/**
 * Handles the buttons of the personal QR screen. The action selects the button: 0 close, 1
 * generate, 2 import, 3 show, 4 write NFC; any other value shows the QR if one exists.
 */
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
        AlbeTorActivity a = this.activity;
        switch (action) {
            case 0: {
                int initialState = AlbeTorActivity.INITIAL_STATE;
                a.finish();
                break;
            }
            case 1: {

                AlbeTorBinding binding = a.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                Editable text = ((TextInputEditText) binding.contentInput).getText();
                // A missing editable is treated as empty input.
                if (text == null || (input = text.toString()) == null) {
                    input = "";
                }
                // Rejected input only shows an error; the saved QR and prefs stay as they were.
                if (kotlin.text.StringsKt.isBlank(input)) {
                    AlbeTorBinding binding2 = a.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String errorText = a.getString(R.string.personal_qr_error_empty);
                    ((TextInputLayout) binding2.contentLayout).setError(errorText);
                    return;
                }
                // 4096 characters is the limit. The same number is passed into the error text, so
                // both must change together.
                if (input.length() > 4096) {
                    AlbeTorBinding binding3 = a.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String tooLongText = a.getString(R.string.personal_qr_error_too_long, 4096);
                    ((TextInputLayout) binding3.contentLayout).setError(tooLongText);
                    return;
                }
                AlbeTorBinding binding4 = a.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((TextInputLayout) binding4.contentLayout).setError(null);
                // If generation fails, nothing is saved and the earlier QR stays stored.
                Bitmap qrBmp = AlbeTorActivity.createQrBitmap(input);
                if (qrBmp == null) {
                    SwitchlyUtils.showMessageRes(a, R.string.personal_qr_error_generate, true);
                } else {
                    PreferenceStore store = a.store;
                    if (store == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    SharedPreferences prefs = (SharedPreferences) store.prefs;
                    Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
                    SharedPreferences.Editor edit = prefs.edit();
                    // Saving generated mode removes imported_uri, so the two modes never coexist
                    // in prefs.
                    edit.putString("mode", "generated");
                    edit.putString("generated_content", input);
                    edit.remove("imported_uri");
                    edit.apply();
                    String statusText = a.getString(R.string.personal_qr_status_generated);
                    Intrinsics.checkNotNullExpressionValue(statusText, "getString(...)");
                    // The raw input doubles as the hint under the shown code.
                    a.showQrResult(qrBmp, statusText, input);
                    AlbeTorBinding binding5 = a.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    LinearLayout root = (LinearLayout) binding5.root;
                    Intrinsics.checkNotNullExpressionValue(root, "root");
                    root.performHapticFeedback(4);
                    SwitchlyUtils.showMessageRes(a, R.string.personal_qr_saved, false);
                }
                break;
            }
            case 2: {
                // Only image types are offered for import.
                String[] mimeTypes = {"image/*"};
                a.imagePickerLauncher.launch(mimeTypes);
                break;
            }
            case 3: {
                int initialState = AlbeTorActivity.INITIAL_STATE;
                a.showQrDialog(false);
                break;
            }
            case 4: {

                int initialState = AlbeTorActivity.INITIAL_STATE;
                NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(a);
                PreferenceStore store2 = a.store;
                if (store2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("store");
                    throw null;
                }
                // Only generated text can be written. An import removes generated_content, so the
                // default "" is read then.
                String storedContent = ((SharedPreferences) store2.prefs).getString("generated_content", "");
                if (storedContent == null) {
                    storedContent = "";
                }
                // A missing or disabled adapter only produces a message; no dialog is opened.
                if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
                    SwitchlyUtils.showMessageRes(a, R.string.personal_qr_error_nfc_off, true);
                } else if (!kotlin.text.StringsKt.isBlank(storedContent)) {
                    NdefRecord ndefRecord;
                    String content = kotlin.text.StringsKt.trim((CharSequence) storedContent).toString();
                    // Link-like content becomes a URI record, anything else a text record
                    Pattern pattern = Pattern.compile("^(https?://|mailto:|tel:|geo:)", 66);
                    Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                    Intrinsics.checkNotNullParameter(content, "input");
                    if (pattern.matcher(content).find()) {
                        ndefRecord = NdefRecord.createUri(content);
                        Intrinsics.checkNotNull(ndefRecord);
                    } else {
                        String language = Locale.getDefault().getLanguage();
                        // The text record carries storedContent unchanged; only the URI test and
                        // URI record use content. The record is tagged with the device's current
                        // language.
                        ndefRecord = NdefRecord.createTextRecord(language, storedContent);
                        Intrinsics.checkNotNull(ndefRecord);
                    }
                    NfcAdapter nf = nfcAdapter;
                    NdefMessage message = new NdefMessage(new NdefRecord[]{ndefRecord});
                    MaterialAlertDialogBuilder aDb2 = new MaterialAlertDialogBuilder(a);
                    aDb2.setTitle(R.string.personal_qr_nfc_dialog_title);
                    aDb2.setMessage(R.string.personal_qr_nfc_dialog_message);
                    aDb2.setNegativeButton(R.string.personal_qr_cancel, null);
                    // Closing this dialog, including through Cancel, is meant to end reader mode
                    // through this listener.
                    NfcReaderDismissListener l = new NfcReaderDismissListener(a, nfcAdapter);
                    aDb2.setOnDismissListener(l);
                    a.activeDialog = aDb2.show();
                    // Flag 15 is NFC_A | NFC_B | NFC_F | NFC_V, covering all four tag
                    // technologies. Reader mode starts only after the dialog is shown.
                    nf.enableReaderMode(a, new NfcTagReadCallback(message, a), 15, null);
                }
                break;
            }
            default: {
                if (a.qrBitmap != null) {
                    a.showQrDialog(false);
                }
                break;
            }

        }
    }
}
