/*
 * Dialog button handler that runs listener.call() on every click. Both switch branches do the same
 * thing, so neither kind nor which changes the outcome.
 */
package app.ui2;

import android.content.DialogInterface;

import app.launcher.listeners.ActivityActionTask;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ActivityActionTask listener;
    public DialogClickListener(ActivityActionTask listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                listener.call();
                break;
            default:
                listener.call();
                break;
        }
    }
}
