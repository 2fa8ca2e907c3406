/*
 * Routes clicks on the protection settings screen by kind: closing the screen, opening the PIN
 * change dialog, confirming removal of protection, or picking a protection mode. Every branch
 * except closing reads the activity's prefs, which must be initialised before such a click
 * arrives, or an UninitializedPropertyAccessException is thrown. The clear-protection dialog is
 * built here, but its positive button is wired by DialogShowListener when the dialog appears. The
 * mode picker hands its choices to an ActionHandler.
 */
package app.ui;

import android.view.View;

import app.dialog.DialogOption;
import app.nfc.ui.SwitchlyUtils;
import app.notifications.insets.ActionHandler;
import app.prefs.LauncherPrefs;
import app.prefs.ProtectionMode;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.protection.ProtectionActivity;

import kotlin.collections.CollectionsKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ProtectionClickListener implements View.OnClickListener {
    /**
     * Chooses the action: 0 finishes the activity, 1 changes the PIN, 2 clears protection, and any
     * other value opens the mode picker.
     */
    public final int kind;
    public final ProtectionActivity activity;

    public ProtectionClickListener(ProtectionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProtectionMode none = ProtectionMode.NONE;
        final ProtectionActivity protectionActivity;
        switch (this.kind) {
            case 0:
                this.activity.finish();
                break;
            case 1:
                // The callback given to the PIN dialog is ProtectionResetTask kind 0, which only
                // refreshes the activity's status views.
                SwitchlyUtils.showPinChangeDialog(this.activity, new ProtectionResetTask(this.activity, 0));
                break;
            case 2:
                ProtectionActivity activity = this.activity;
                LauncherPrefs launcherPrefs = activity.prefs;
                if (launcherPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Clearing is offered only when a mode other than NONE is active. With NONE the
                // user gets a message instead of a dialog.
                if (launcherPrefs.getProtectionMode() != none) {
                    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
                    dialogBuilder.setTitle(R.string.protection_clear_title);
                    dialogBuilder.setMessage(R.string.protection_clear_message);
                    // The positive button gets no listener here, because DialogShowListener kind 0
                    // disables it during a countdown and replaces its click handling once the
                    // dialog is shown.
                    dialogBuilder.setPositiveButton(R.string.protection_clear_confirm, null);
                    dialogBuilder.setNegativeButton(R.string.protection_clear_cancel, null);
                    final AlertDialog dialog = dialogBuilder.create();
                    // The show listener is attached before show() so that it runs for this
                    // showing.
                    dialog.setOnShowListener(new DialogShowListener(dialog, activity, 0));
                    dialog.show();
                    break;
                } else {
                    SwitchlyUtils.showMessageRes(activity, R.string.protection_clear_nothing, true);
                    break;
                }
            default:
                protectionActivity = this.activity;
                final LauncherPrefs modePrefs = protectionActivity.prefs;
                if (modePrefs != null) {
                    // The mode is read once and compared against each option below.
                    final ProtectionMode protectionMode = modePrefs.getProtectionMode();
                    // The modes list and the options list are built in the same order, NONE,
                    // NFC_REQUIRED, MIXED, so each option's position matches its mode's position
                    // in the list passed to ActionHandler.
                    List modes = CollectionsKt.listOf(new ProtectionMode[]{none, ProtectionMode.NFC_REQUIRED, ProtectionMode.MIXED});
                    String noneTitle = protectionActivity.getString(R.string.protection_mode_none);
                    Intrinsics.checkNotNullExpressionValue(noneTitle, "getString(...)");
                    // The boolean argument is true only for the option equal to the current mode.
                    // For example, with MIXED active only the third option gets true.
                    DialogOption noneOption = new DialogOption(noneTitle, protectionActivity.getString(R.string.protection_mode_none_desc), Integer.valueOf(R.drawable.ic_block), null, protectionMode == none, false, 40);
                    String nfcTitle = protectionActivity.getString(R.string.protection_mode_nfc);
                    Intrinsics.checkNotNullExpressionValue(nfcTitle, "getString(...)");
                    DialogOption nfcOption = new DialogOption(nfcTitle, protectionActivity.getString(R.string.protection_mode_nfc_desc), Integer.valueOf(R.drawable.nfc), null, protectionMode == ProtectionMode.NFC_REQUIRED, false, 40);
                    String mixedTitle = protectionActivity.getString(R.string.protection_mode_mixed);
                    Intrinsics.checkNotNullExpressionValue(mixedTitle, "getString(...)");
                    List options = CollectionsKt.listOf(new DialogOption[]{noneOption, nfcOption, new DialogOption(mixedTitle, protectionActivity.getString(R.string.protection_mode_mixed_desc), Integer.valueOf(R.drawable.rounded_tune_24), null, protectionMode == ProtectionMode.MIXED, false, 40)});
                    String title = protectionActivity.getString(R.string.protection_mode_title);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    SwitchlyUtils.showSelectionDialog(protectionActivity, title, protectionActivity.getString(R.string.protection_mode_desc), options, new ActionHandler(modes, protectionActivity, 2), 8);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
        }
    }
}
