/*
 * Writes the prebuilt NDEF message to each tag that reader mode discovers using
 * SwitchlyUtils.writeNdefTag. It then passes the returned status string to a BackgroundRunnable of
 * kind 3, run on the UI thread through runOnUiThread.
 */
package app.albetor.ui;

import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import at.solmerel.switchlylauncher.albetor.AlbeTorActivity;

import app.manage.BackgroundRunnable;

import app.nfc.ui.SwitchlyUtils;

import kotlin.jvm.internal.Intrinsics;

public final class NfcTagReadCallback implements NfcAdapter.ReaderCallback {

    public final NdefMessage message;
    public final AlbeTorActivity activity;

    public NfcTagReadCallback(NdefMessage message, AlbeTorActivity activity) {
        this.message = message;
        this.activity = activity;
    }

    @Override
    public final void onTagDiscovered(Tag tag) {
        // A null tag throws here before any write is tried.
        Intrinsics.checkNotNull(tag);
        String status = SwitchlyUtils.writeNdefTag(tag, message);
        activity.runOnUiThread(new BackgroundRunnable(activity, status, 3));
    }
}
