/*
 * Stops NFC reader mode for the activity when the NFC write dialog closes, by cancel or otherwise.
 * Any exception from disabling is swallowed so it does not propagate out of the dismiss callback.
 */
package app.albetor.ui;

import android.content.DialogInterface;
import android.nfc.NfcAdapter;

import at.solmerel.switchlylauncher.albetor.AlbeTorActivity;

public final class NfcReaderDismissListener implements DialogInterface.OnDismissListener {

    public final AlbeTorActivity activity;
    public final NfcAdapter nfcAdapter;

    public NfcReaderDismissListener(AlbeTorActivity activity, NfcAdapter nfcAdapter) {
        this.activity = activity;
        this.nfcAdapter = nfcAdapter;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        try {
            nfcAdapter.disableReaderMode(activity);
        } catch (Throwable ignored) {}
    }
}
