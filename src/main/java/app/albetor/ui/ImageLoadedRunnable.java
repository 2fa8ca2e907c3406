package app.albetor.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.widget.LinearLayout;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.albetor.AlbeTorActivity;

import app.data.PreferenceStore;

import app.databinding.AlbeTorBinding;

import app.nfc.ui.SwitchlyUtils;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Applies the result of a background image load on the UI thread. A null bitmap means loading
 * failed.
 */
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
        int initialState = AlbeTorActivity.INITIAL_STATE;
        AlbeTorActivity a = activity;
        // The load can finish after the screen is destroyed; its views must not be touched then.
        if (!a.isDestroyed()) {
            PreferenceStore store;
            a.setLoading(false);
            Bitmap bitmap = this.bitmap;
            boolean imported = this.imported;
            if (bitmap == null) {
                SwitchlyUtils.showMessageRes(a, R.string.personal_qr_error_decode, true);
                // Only a reload of the saved image, not a fresh import, can reset the saved state.
                if (!imported) {
                    store = a.store;
                    if (store == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    // A previously imported image can no longer be read: reset the saved state
                    if (store.getMode().equals("imported")) {
                        PreferenceStore store2 = a.store;
                        if (store2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("store");
                            throw null;
                        }
                        SharedPreferences prefs = (SharedPreferences) store2.prefs;
                        Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
                        SharedPreferences.Editor edit = prefs.edit();
                        // clear() removes every key in these prefs, including any generated
                        // content, so the screen returns to empty.
                        edit.clear();
                        edit.apply();
                        a.showEmptyState();
                    }
                }
            } else {
                // Saving the imported mode removes generated_content, so only one of imported and
                // generated is ever stored.
                if (imported) {
                    PreferenceStore store3 = a.store;
                    if (store3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    String uriString = uri.toString();
                    Intrinsics.checkNotNullExpressionValue(uriString, "toString(...)");
                    SharedPreferences prefs2 = (SharedPreferences) store3.prefs;
                    Intrinsics.checkNotNullExpressionValue(prefs2, "prefs");
                    SharedPreferences.Editor edit2 = prefs2.edit();
                    edit2.putString("mode", "imported");
                    edit2.putString("imported_uri", uriString);
                    edit2.remove("generated_content");
                    edit2.apply();
                }
                AlbeTorBinding binding = a.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((TextInputLayout) binding.contentLayout).setError(null);
                AlbeTorBinding binding2 = a.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable text = ((TextInputEditText) binding2.contentInput).getText();
                if (text != null) {
                    text.clear();
                }
                String statusText = a.getString(R.string.personal_qr_status_imported);
                Intrinsics.checkNotNullExpressionValue(statusText, "getString(...)");
                String hintText = a.getString(R.string.personal_qr_hint_share);
                Intrinsics.checkNotNullExpressionValue(hintText, "getString(...)");
                a.showQrResult(bitmap, statusText, hintText);
                // Haptic feedback and the success message are given only for a fresh import, not
                // when a saved image is restored.
                if (imported) {
                    AlbeTorBinding binding3 = a.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    LinearLayout root = (LinearLayout) binding3.root;
                    Intrinsics.checkNotNullExpressionValue(root, "root");
                    root.performHapticFeedback(4);
                    SwitchlyUtils.showMessageRes(a, R.string.personal_qr_import_success, false);
                }
            }
        }
    }
}
