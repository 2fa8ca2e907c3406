/*
 * Sets up a delayed confirm step on an AlertDialog once it is shown. The positive button starts
 * disabled, a ButtonCountdownTimer is started on it, and its clicks go to a DialogClickListener
 * chosen by kind.
 */
package app.ui;

import app.ui2.ButtonCountdownTimer;

import android.content.DialogInterface;
import android.widget.Button;

import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.protection.ProtectionActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Selects the host type: 0 means the host is a ProtectionActivity, and any other value means a
     * MainActivity. A host of the wrong type fails with ClassCastException in onShow.
     */
    public final int kind;
    public final AlertDialog dialog;
    public final AppCompatActivity host;

    public DialogShowListener(AlertDialog dialog, AppCompatActivity host, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.host = host;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        AppCompatActivity host = this.host;
        switch (this.kind) {
            case 0:
                // The dialog's buttons exist once it has been shown, so the button is looked up
                // here rather than when the dialog is built.
                Button protectionButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                protectionButton.setEnabled(false);
                ProtectionActivity protectionActivity = (ProtectionActivity) host;
                new ButtonCountdownTimer(protectionButton, protectionActivity, 2).start();
                // Setting a listener directly on the button replaces the dialog's default handler,
                // so a click no longer dismisses the dialog by itself. DialogClickListener is
                // given the dialog to handle that.
                protectionButton.setOnClickListener(new DialogClickListener(protectionButton, protectionActivity, dialog, 0));
                break;
            default:
                Button mainButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                mainButton.setEnabled(false);
                MainActivity mainActivity = (MainActivity) host;
                new ButtonCountdownTimer(mainButton, (AppCompatActivity) mainActivity, 1).start();
                mainButton.setOnClickListener(new DialogClickListener(mainButton, mainActivity, dialog, 2));
                break;
        }
    }
}
