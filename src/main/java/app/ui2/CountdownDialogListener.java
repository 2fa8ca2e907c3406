/*
 * When the dialog appears, disables its positive button and starts a ButtonCountdownTimer on it
 * that runs for timeoutSeconds. The timer is handed to a DismissHandler installed as the dialog's
 * dismiss listener. The button's click handling is then replaced by a DialogClickListener bound to
 * task.
 */
package app.ui2;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.widget.Button;

import at.solmerel.switchlylauncher.launcher.MainActivity;

import app.ui.DialogClickListener;
import app.albetor.ui.DismissHandler;
import androidx.appcompat.app.AlertDialog;
import app.launcher.listeners.AppToggleTask;

public final class CountdownDialogListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final int timeoutSeconds;
    public final MainActivity activity;
    public final AppToggleTask task;
    public CountdownDialogListener(AlertDialog dialog, int timeoutSeconds, MainActivity activity, AppToggleTask task) {
        this.dialog = dialog;
        this.timeoutSeconds = timeoutSeconds;
        this.activity = activity;
        this.task = task;
    }

    /**
     * The dialog argument is unused; all work goes through the stored AlertDialog.
     */
    public final void onShow(DialogInterface dialog) {
        AlertDialog dialogHandle = this.dialog;
        // AlertDialog creates its buttons only once it is shown, so the button is looked up here
        // rather than in the constructor.
        Button positiveButton = dialogHandle.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setEnabled(false);
        // The product is computed in long: 30 seconds becomes 30000 ms.
        long totalMs = (long) 1000 * this.timeoutSeconds;
        CountDownTimer timer = new ButtonCountdownTimer(positiveButton, this.activity, totalMs).start();
        dialogHandle.setOnDismissListener(new DismissHandler(1, timer));
        // Setting the view's listener directly replaces the dialog's built-in button handling, so
        // a click no longer dismisses the dialog on its own.
        positiveButton.setOnClickListener(new DialogClickListener(positiveButton, dialogHandle, this.task));
    }

}
