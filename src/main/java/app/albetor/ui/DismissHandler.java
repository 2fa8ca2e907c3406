/*
 * Dismiss listener whose kind code chooses what else ends with the dialog: kind 0 finishes the
 * AlbeTorActivity passed as target, and any other kind cancels the CountDownTimer passed as
 * target.
 */
package app.albetor.ui;

import android.content.DialogInterface;
import android.os.CountDownTimer;

import at.solmerel.switchlylauncher.albetor.AlbeTorActivity;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0: {
                // Kind 0 expects a AlbeTorActivity and closes the screen along with the dialog.
                ((AlbeTorActivity) target).finish();
                break;
            }
            // The target must match the kind, or the cast throws ClassCastException.
            default: ((CountDownTimer) target).cancel(); break;
        }
    }
}
