/*
 * Runs when a dialog is shown, sizing it and installing the positive-button handler so that clicks
 * go to DialogButtonListener rather than to the default handler, which always dismisses. Variant
 * 0, set by the first constructor, is the profile-name dialog: it caps the width, keeps the
 * keyboard visible and focuses the input. Variant 1, set by the second constructor, is the PIN
 * dialog and only attaches the handler. The handler is set here because an AlertDialog's buttons
 * exist only once it is shown.
 */
package app.profile.ui;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import app.util.MatchResultHolder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import at.solmerel.switchlylauncher.profile.ProfilesActivity;

import com.google.android.material.textfield.TextInputEditText;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int variant;
    /**
     * A Function1 validator for variant 0 and a Function0 success callback for variant 1, cast
     * back in onShow.
     */
    public final Function callback;
    public final AlertDialog dialog;
    /**
     * A MatchResultHolder for variant 0 and the PIN EditText for variant 1.
     */
    public final Object content;
    public final AppCompatActivity owner;

    public DialogShowListener(ProfilesActivity profilesActivity, AlertDialog dialogHandle, MatchResultHolder matchResultHolder, Function1 appFunction) {
        this.variant = 0;
        this.owner = profilesActivity;
        this.dialog = dialogHandle;
        this.content = matchResultHolder;
        this.callback = appFunction;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.variant) {
            case 0:
                Context context = this.owner;
                AlertDialog dialogHandle = this.dialog;
                // At most 360dp wide, keeping a 48dp total margin to the screen edges.
                int maxWidth = (int) (360 * context.getResources().getDisplayMetrics().density);
                int margin = (int) (48 * context.getResources().getDisplayMetrics().density);
                int availableWidth = context.getResources().getDisplayMetrics().widthPixels - margin;
                Window window = dialogHandle.getWindow();
                if (window != null) {
                    window.setLayout(Math.min(maxWidth, availableWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                Window inputWindow = dialogHandle.getWindow();
                if (inputWindow != null) {
                    // Keeps the soft keyboard visible while the dialog has focus, so typing can
                    // start at once.
                    inputWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                MatchResultHolder matchResultHolder = (MatchResultHolder) this.content;
                ((TextInputEditText) matchResultHolder.input).requestFocus();
                // The argument order fills DialogButtonListener's case-0 slots: holder as context,
                // validator as input, dialog, and activity as extra.
                dialogHandle.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogButtonListener(matchResultHolder, (Function1) this.callback, dialogHandle, context, 0));
                return;
            default:
                AlertDialog pinDialog = this.dialog;
                // Fills the case-1 slots: activity, PIN field, dialog, then the callback run after
                // a correct PIN.
                pinDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogButtonListener(this.owner, (EditText) this.content, pinDialog, (Function0) this.callback, 1));
                return;
        }
    }

    public DialogShowListener(AlertDialog dialogHandle, AppCompatActivity activityHost, EditText editText, Function0 resultCallback) {
        this.variant = 1;
        this.dialog = dialogHandle;
        this.owner = activityHost;
        this.content = editText;
        this.callback = resultCallback;
    }
}
