/*
 * Handles the personal QR screen's image-picker result and its toolbar menu. A picked image URI
 * gets persistent read permission where the provider allows it, the screen shows its loading
 * state, and a QrImageLoaderRunnable decodes the image on the activity's executor. The delete menu
 * item asks for confirmation before acting.
 */
package app.albetor.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.albetor.AlbeTorActivity;

import app.dialogs.DialogButtonListener;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Receives the image-picker result through onActivityResult() and handles the toolbar menu of the personal QR
 * screen.
 */
public final class AlbeTorActions implements ActivityResultCallback<Uri>, Toolbar.OnMenuItemClickListener {

    public final AlbeTorActivity activity;

    public AlbeTorActions(AlbeTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Uri uri) {
        // A null URI means the picker closed without a choice, so nothing happens.
        if (uri != null) {
            try {
                // Keeps read access beyond the current grant so the saved URI can be opened again
                // later; providers that refuse persistable grants throw, and the import goes ahead
                // anyway.
                activity.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Throwable ignored) {
            }
            activity.setLoading(true);
            activity.executor.execute(new QrImageLoaderRunnable(activity, uri, true));
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menuDeleteQr) {
            // The confirmation appears only when a QR image is shown, but the click counts as
            // handled either way.
            if (activity.qrBitmap != null) {
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.personal_qr_delete_title)
                        .setMessage(R.string.personal_qr_delete_message)
                        .setNegativeButton(R.string.personal_qr_cancel, null)
                        .setPositiveButton(R.string.personal_qr_delete_confirm, new DialogButtonListener(1, activity))
                        .show();
            }
            return true;
        }
        return false;
    }
}
