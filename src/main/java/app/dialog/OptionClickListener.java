/*
 * Handles a tap on one option row, whose position is fixed per instance. When multiSelect is true,
 * it writes that position into the shared selection and restyles the rows. It then enables the
 * positive button and leaves the dialog open. Otherwise it dismisses the dialog and passes the
 * position to the callback. selection and dialogHolder are holders that the restyling and the
 * dialog's other listeners can also read.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function1;

import app.nfc.ui.SwitchlyUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Option click listener that either updates the selection and enables the
 * positive button, or dismisses the dialog and reports the clicked position.
 */
public final class OptionClickListener implements View.OnClickListener {
    public OptionClickListener(boolean multiSelect, Ref.IntRef selection, int position, Ref.ObjectRef dialogHolder, Function1 callback, ArrayList options, int minSelection, int maxSelection, ArrayList items, Context context) {
        this.multiSelect = multiSelect;
        this.selection = selection;
        this.position = position;
        this.dialogHolder = dialogHolder;
        this.callback = callback;
        this.options = options;
        this.minSelection = minSelection;
        this.maxSelection = maxSelection;
        this.items = items;
        this.context = context;
    }

    public final boolean multiSelect;
    public final Ref.IntRef selection;
    public final int position;
    public final Ref.ObjectRef dialogHolder;
    public final Function1 callback;
    public final ArrayList options;
    public final int minSelection;
    public final int maxSelection;
    public final ArrayList items;
    public final Context context;

    public void onClick(View view) {
        if (this.multiSelect) {
            // The index is overwritten, not accumulated, so only the last tapped row is stored; it
            // is set before updateSelectionStyles receives the same holder.
            this.selection.element = this.position;
            SwitchlyUtils.updateSelectionStyles(this.options, this.selection, this.minSelection, this.maxSelection, this.items, this.context);
            AlertDialog dialogHandle = (AlertDialog) this.dialogHolder.element;
            if (dialogHandle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                throw null;
            }
            View positive = dialogHandle.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positive != null) {
                // Enabled without a range check, since position comes from an existing row.
                positive.setEnabled(true);
                return;
            }
            return;
        }
        // Throws if the holder is still empty, so the dialog must be stored before any row can be
        // tapped.
        AlertDialog dialogToDismiss = (AlertDialog) this.dialogHolder.element;
        if (dialogToDismiss == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        // The dialog is dismissed before the callback is invoked with the position.
        dialogToDismiss.dismiss();
        this.callback.invoke(Integer.valueOf(this.position));
    }
}
