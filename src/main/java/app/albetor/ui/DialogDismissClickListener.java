/*
 * Click listener that dismisses the dialog it was built with; the kind code is stored, but every
 * kind takes the same dismiss path.
 */
package app.albetor.ui;

import android.app.Dialog;
import android.view.View;

import at.solmerel.switchlylauncher.albetor.AlbeTorActivity;
import at.solmerel.switchlylauncher.qr.ActionQrPreviewActivity;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final int kind;
    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: { dialog.dismiss(); break; }
            default: { dialog.dismiss(); break; }
        }
    }
}
