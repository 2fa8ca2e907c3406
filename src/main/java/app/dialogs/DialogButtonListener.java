/*
 * Deletes the personal QR code when the dialog's positive button is pressed. It reads the imported
 * image URI from the activity's store, releases the persisted read grant, removes the three QR
 * keys, clears the content input and switches the screen to its empty state before showing a short
 * confirmation.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.albetor.AlbeTorActivity;

import app.nfc.ui.SwitchlyUtils;

/**
 * Positive button of the personal QR delete dialog (variant 1): clears the stored code, gives back
 * the read grant of an imported image and shows the empty state.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final AlbeTorActivity activity;

    public DialogButtonListener(int variant, AlbeTorActivity activity) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlbeTorActivity qrActivity = activity;
        // A missing key returns the empty default, so a generated code with no imported image
        // skips the release step.
        String uri = qrActivity.store.prefs.getString("imported_uri", "");
        // The grant may already be gone; the code is deleted either way.
        if (uri != null && !uri.isEmpty()) {
            try {
                qrActivity.getContentResolver().releasePersistableUriPermission(Uri.parse(uri), Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Throwable ignored) {
            }
        }
        // apply() writes to disk in the background, but the in-memory prefs lose the keys at once,
        // so showEmptyState already sees them gone.
        qrActivity.store.prefs.edit().remove("mode").remove("generated_content").remove("imported_uri").apply();
        Editable text = qrActivity.binding.contentInput.getText();
        if (text != null) {
            text.clear();
        }
        qrActivity.showEmptyState();
        SwitchlyUtils.showMessageRes(qrActivity, R.string.personal_qr_deleted, false);
    }
}
