/*
 * Handles a dialog button click by acting on target according to kind; the dialog and the index of
 * the clicked button are not read. Kind 6 casts target to an Activity and starts the usage-access
 * settings screen. Every other kind, not only 3, casts target to a Function0 and invokes it, so a
 * target that does not match its kind makes the cast throw ClassCastException.
 */
package dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import kotlin.jvm.functions.Function0;

/**
 * A dialog button of the home screen. Kind 3 runs the action it holds (the app launch of the
 * confirm dialog); kind 6 opens the system usage-access settings from the activity it holds.
 */
public final class DialogButtonAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogButtonAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.kind == 6) {
            ((Activity) this.target).startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        } else {
            ((Function0) this.target).invoke();
        }
    }
}
