/*
 * Handles the NFC waiting screen's two buttons: variant 0 closes the screen, and any other variant
 * opens the system NFC settings through the platform's NFC_SETTINGS action.
 */
package app.nfc.ui;

import android.content.Intent;
import android.view.View;

import at.solmerel.switchlylauncher.nfc.NfcWriteWaitingActivity;

public final class NfcWaitingClickListener implements View.OnClickListener {
    public final int variant;
    public final NfcWriteWaitingActivity activity;

    public NfcWaitingClickListener(NfcWriteWaitingActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                activity.finish();
                return;
            default:
                // The waiting activity is not finished here, so leaving settings returns to it.
                activity.startActivity(new Intent("android.settings.NFC_SETTINGS"));
                return;
        }
    }
}
