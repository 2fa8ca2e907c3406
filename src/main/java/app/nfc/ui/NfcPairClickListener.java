/*
 * Click listener that either finishes the given NfcPairActivity or opens its add-tag dialog,
 * depending on the mode fixed at construction.
 */
package app.nfc.ui;

import android.view.View;

import at.solmerel.switchlylauncher.nfc.NfcPairActivity;

public final class NfcPairClickListener implements View.OnClickListener {
    public final int mode;
    public final NfcPairActivity activity;

    /**
     * The constructor takes the activity before the mode, the reverse of the field order.
     */
    public NfcPairClickListener(NfcPairActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 closes the screen. Every other mode, including 1, opens the add-tag dialog.
        switch (mode) {
            case 0 -> {
                activity.finish();
            }

            case 1 -> {
                activity.showAddTagDialog();
            }

            default -> {
                activity.showAddTagDialog();
            }
        }
    }
}
