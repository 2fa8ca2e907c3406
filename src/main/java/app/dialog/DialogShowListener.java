/*
 * When the dialog appears, tints its positive and negative buttons with buttonColor. It enables
 * the positive button only while the shared selection index points into items. It also widens the
 * window to 94% of the display width, with wrapped height. The dialog is read from dialogHolder,
 * which must be filled before the dialog is shown.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public DialogShowListener(Ref.ObjectRef dialogHolder, int buttonColor, Context context, Ref.IntRef selection, List items) {
        this.dialogHolder = dialogHolder;
        this.buttonColor = buttonColor;
        this.context = context;
        this.selection = selection;
        this.items = items;
    }

    public final Ref.ObjectRef dialogHolder;
    public final int buttonColor;
    public final Context context;
    public final Ref.IntRef selection;
    public final List items;

    public void onShow(DialogInterface dialogInterface) {
        // The holder is read again before each of the three steps, and each read throws if it is
        // still empty.
        AlertDialog dialogHandle = (AlertDialog) this.dialogHolder.element;
        if (dialogHandle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        Button positive = dialogHandle.getButton(DialogInterface.BUTTON_POSITIVE);
        // getButton returns null when the dialog has no such button; that step is then skipped.
        if (positive != null) {
            positive.setTextColor(this.buttonColor);
            int selected = this.selection.element;
            // With 3 items, a selection of -1 or 3 leaves the button disabled, while 0 to 2
            // enables it.
            boolean enabled = selected >= 0;
            if (enabled) {
                if (selected < this.items.size()) {
                    enabled = true;
                } else {
                    enabled = false;
                }
            }
            positive.setEnabled(enabled);
        }
        AlertDialog dialogForNegative = (AlertDialog) this.dialogHolder.element;
        if (dialogForNegative == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        TextView negative = dialogForNegative.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negative != null) {
            negative.setTextColor(this.buttonColor);
        }
        AlertDialog dialogForWindow = (AlertDialog) this.dialogHolder.element;
        if (dialogForWindow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        Window window = dialogForWindow.getWindow();
        if (window != null) {
            // Width is truncated to an int: on a 1080 px display, 1080 × 0.94 = 1015.2 gives 1015
            // px.
            window.setLayout((int) (this.context.getResources().getDisplayMetrics().widthPixels * 0.94f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
