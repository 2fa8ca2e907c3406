/*
 * Handles long presses on two kinds of list rows, picked by mode. In mode 0 the row is a saved NFC
 * tag and a delete confirmation dialog is shown; in any other mode the row is an app entry and the
 * adapter's long-click callback receives that app. Each branch gives long-press haptic feedback
 * first and returns true, so the press is always consumed.
 */
package app.nfc.ui;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.LinearLayout;

import app.launcher.listeners.AppViewHolder;
import app.launcher.listeners.LauncherAdapter;
import app.launcher.listeners.LauncherListItem;
import app.prefs.PairedTag;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.nfc.NfcPairActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class ItemLongClickListener implements View.OnLongClickListener {
    /**
     * A value of 0 selects the saved-tag branch, and any other value selects the app-row branch.
     */
    public final int mode;
    /**
     * The type depends on mode: a View in mode 0 and an AppViewHolder otherwise. Likewise, host
     * and payload are NfcPairActivity and PairedTag in mode 0, or LauncherAdapter and
     * LauncherListItem otherwise.
     */
    public final Object holder;
    public final Object host;
    public final Object payload;

    public ItemLongClickListener(Object holder, Object host, Object payload, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0 -> {
                ((View) this.holder).performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                NfcPairActivity activity = (NfcPairActivity) this.host;
                MaterialAlertDialogBuilder removeDialogBuilder = new MaterialAlertDialogBuilder(activity);
                PairedTag tag = (PairedTag) this.payload;
                String name = tag.name;
                // When the name is blank, a string resource is used instead of the tag's name.
                if (kotlin.text.StringsKt.isBlank(name)) {
                    name = activity.getString(R.string.nfc_saved_title);
                    Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                }
                removeDialogBuilder.setTitle(name);
                removeDialogBuilder.setMessage(R.string.nfc_remove_tag_message);
                removeDialogBuilder.setNegativeButton(R.string.cancel, null);
                // Only the positive button acts, handing the same activity and tag to
                // ConfirmClickListener, while Cancel has a null listener and only dismisses the
                // dialog.
                removeDialogBuilder.setPositiveButton(R.string.delete, new ConfirmClickListener(activity, tag, 0));
                removeDialogBuilder.show();
                return true;
            }

            default -> {
                View root = (LinearLayout) ((AppViewHolder) this.holder).binding.getRoot();
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                // Feedback is given on the holder's root view, not on the view passed to
                // onLongClick.
                root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                ((LauncherAdapter) this.host).onAppLongClick.invoke(((LauncherListItem) this.payload).app);
                return true;
            }
        }
    }
}
