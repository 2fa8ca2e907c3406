/*
 * Applies the outcome of an image load on the UI thread after QrImageLoaderRunnable posts it. A
 * null bitmap shows a decode error and, for loads not marked as imports, clears the saved state
 * when it records an imported image. A bitmap from an import is saved as the imported URI,
 * replacing any generated text. Any bitmap then clears the text field and its error and is shown
 * with the imported status and a share hint; imports also get haptic feedback and a success
 * message.
 */
package app.albetor.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.view.HapticFeedbackConstants;
import android.widget.LinearLayout;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.albetor.AlbeTorActivity;

import app.data.PreferenceStore;

import app.databinding.AlbeTorBinding;

import app.nfc.ui.SwitchlyUtils;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ImageLoadedRunnable implements Runnable {

    public final AlbeTorActivity activity;
    public final Bitmap bitmap;
    public final boolean imported;
    public final Uri uri;

    public ImageLoadedRunnable(AlbeTorActivity activity, Bitmap bitmap, boolean imported, Uri uri) { 
        this.activity = activity;
        this.bitmap = bitmap;
        this.imported = imported;
        this.uri = uri;
    }

    @Override
    public final void run() {
        // Nothing is touched once the activity is destroyed, since the load can finish after the
        // screen has closed.
        if (!activity.isDestroyed()) {
            PreferenceStore savedStore;
            // Ends the loading state that was set before the load started, on success and failure
            // alike.
            activity.setLoading(false);
            if (bitmap == null) {
                SwitchlyUtils.showMessageRes(activity, R.string.personal_qr_error_decode, true);
                // A failed picker import leaves the saved state alone, so a bad new pick does not
                // erase the saved code.
                if (!imported) {
                    savedStore = activity.store;
                    if (savedStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    // A previously imported image can no longer be read: reset the saved state
                    if (savedStore.getMode().equals("imported")) {
                        PreferenceStore resetStore = activity.store;
                        if (resetStore == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("store");
                            throw null;
                        }
                        SharedPreferences resetPrefs = (SharedPreferences) resetStore.prefs;
                        Intrinsics.checkNotNullExpressionValue(resetPrefs, "prefs");
                        SharedPreferences.Editor resetEditor = resetPrefs.edit();
                        // clear() removes every key in these preferences, including mode and any
                        // generated text, before showEmptyState() runs.
                        resetEditor.clear();
                        resetEditor.apply();
                        activity.showEmptyState();
                    }
                }
            } else {
                // Only imports are written to preferences; other successful loads show the bitmap
                // without changing the saved state.
                if (imported) {
                    PreferenceStore importStore = activity.store;
                    if (importStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    // The URI is stored as a string, and removing generated_content means the NFC
                    // action finds no text to write after an import.
                    String uriString = uri.toString();
                    Intrinsics.checkNotNullExpressionValue(uriString, "toString(...)");
                    SharedPreferences importPrefs = (SharedPreferences) importStore.prefs;
                    Intrinsics.checkNotNullExpressionValue(importPrefs, "prefs");
                    SharedPreferences.Editor importEditor = importPrefs.edit();
                    importEditor.putString("mode", "imported");
                    importEditor.putString("imported_uri", uriString);
                    importEditor.remove("generated_content");
                    importEditor.apply();
                }
                AlbeTorBinding errorBinding = activity.binding;
                if (errorBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((TextInputLayout) errorBinding.contentLayout).setError(null);
                AlbeTorBinding inputBinding = activity.binding;
                if (inputBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable text = ((TextInputEditText) inputBinding.contentInput).getText();
                if (text != null) {
                    // The field is emptied because the shown code now comes from an image, not
                    // from typed text.
                    text.clear();
                }
                String statusText = activity.getString(R.string.personal_qr_status_imported);
                Intrinsics.checkNotNullExpressionValue(statusText, "getString(...)");
                String hintText = activity.getString(R.string.personal_qr_hint_share);
                Intrinsics.checkNotNullExpressionValue(hintText, "getString(...)");
                // The hint string takes the place where generated codes pass their input text.
                activity.showQrResult(bitmap, statusText, hintText);
                // Only picker imports get the haptic tick and the success message; other loads
                // update the screen without them.
                if (imported) {
                    AlbeTorBinding feedbackBinding = activity.binding;
                    if (feedbackBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    LinearLayout root = feedbackBinding.root;
                    Intrinsics.checkNotNullExpressionValue(root, "root");
                    root.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                    SwitchlyUtils.showMessageRes(activity, R.string.personal_qr_import_success, false);
                }
            }
        }
    }
}
