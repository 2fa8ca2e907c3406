/*
 * Handles a dialog's positive button in three flows. It saves a named NFC tag from the pair
 * screen, or saves it from the write-waiting screen and then closes that screen, or turns the
 * categories ticked in a backup-restore dialog into a second, confirming dialog. The first
 * constructor serves the two tag flows with a uid and two text fields; the second always selects
 * the restore flow. The fields hold different types per flow, so each branch casts them back to
 * what its constructor stored.
 */
package app.nfc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.backup.BackupRestoreActivity;
import at.solmerel.switchlylauncher.nfc.NfcPairActivity;
import at.solmerel.switchlylauncher.nfc.NfcWriteWaitingActivity;

import app.dialog.BackupRestoreClickListener;
import app.layouts.NfcPairBinding;
import app.prefs.BackupCategory;
import app.prefs.LauncherPrefs;
import app.prefs.PairedTag;
import app.ui2.TimedActivity;
import app.views.NfcWaitingBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Set;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final Object owner;
    public final String key;
    /**
     * Typed as KeyEvent.Callback because both View (the EditText) and Activity
     * (BackupRestoreActivity) implement it, so one field can hold either.
     */
    public final KeyEvent.Callback target;
    /**
     * Holds the description EditText in the tag flows and the boolean array of ticked categories
     * in the restore flow.
     */
    public final Object extra;

    /**
     * Variant 0 expects an NfcPairActivity and variant 1 an NfcWriteWaitingActivity. Only these
     * two values belong here, since the remaining branch casts owner to an ArrayList.
     */
    public DialogClickListener(TimedActivity activity, String uid, EditText nameInput, EditText descriptionInput, int variant) {
        this.variant = variant;
        this.owner = activity;
        this.key = uid;
        this.target = nameInput;
        this.extra = descriptionInput;
    }

    /**
     * Pairs items with checked by index, so checked needs at least as many entries as items. key
     * is passed through unchanged to the restore listener.
     */
    public DialogClickListener(ArrayList items, BackupRestoreActivity activity, String key, boolean[] checked) {
        this.variant = 2;
        this.owner = items;
        this.target = activity;
        this.key = key;
        this.extra = checked;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.variant) {
            case 0:
                NfcPairActivity pairActivity = (NfcPairActivity) this.owner;
                String uid = this.key;
                EditText nameInput = (EditText) this.target;
                EditText descriptionInput = (EditText) this.extra;
                LauncherPrefs pairPrefs = pairActivity.prefs;
                if (pairPrefs != null) {
                    Editable nameText = nameInput.getText();
                    // Null text becomes "" before trimming, so a blank field is not rejected.
                    String name = nameText != null ? nameText.toString() : null;
                    Editable descriptionText = descriptionInput.getText();
                    String description = descriptionText != null ? descriptionText.toString() : null;
                    // Both texts are trimmed, so "  Desk  " is saved as "Desk", and the tag is
                    // handed to upsertPairedTag with the screen's uid.
                    pairPrefs.upsertPairedTag(new PairedTag(uid, kotlin.text.StringsKt.trim((CharSequence) (name == null ? "" : name)).toString(), kotlin.text.StringsKt.trim((CharSequence) (description == null ? "" : description)).toString(), 8));
                    NfcPairBinding pairBinding = pairActivity.binding;
                    if (pairBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View root = pairBinding.root;
                    Intrinsics.checkNotNullExpressionValue(root, "root");
                    root.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                    // refreshPairedList() runs after the save so the list shows the new name.
                    SwitchlyUtils.showMessageRes(pairActivity, R.string.nfc_tag_saved, false);
                    pairActivity.refreshPairedList();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            case 1:
                NfcWriteWaitingActivity waitingActivity = (NfcWriteWaitingActivity) this.owner;
                String tagUid = this.key;
                EditText tagNameInput = (EditText) this.target;
                EditText tagDescriptionInput = (EditText) this.extra;
                LauncherPrefs waitingPrefs = waitingActivity.prefs;
                if (waitingPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                Editable tagNameText = tagNameInput.getText();
                String tagName = tagNameText != null ? tagNameText.toString() : null;
                Editable tagDescriptionText = tagDescriptionInput.getText();
                String tagDescription = tagDescriptionText != null ? tagDescriptionText.toString() : null;
                waitingPrefs.upsertPairedTag(new PairedTag(tagUid, kotlin.text.StringsKt.trim((CharSequence) (tagName == null ? "" : tagName)).toString(), kotlin.text.StringsKt.trim((CharSequence) (tagDescription == null ? "" : tagDescription)).toString(), 8));
                // Records the pairing outcome and the wall-clock time in a separate diagnostics
                // preferences file, not in LauncherPrefs.
                SharedPreferences diagnostics = waitingActivity.getApplicationContext().getSharedPreferences("switchly_launcher_nfc_diagnostics", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(diagnostics, "prefs(...)");
                SharedPreferences.Editor diagnosticsEditor = diagnostics.edit();
                diagnosticsEditor.putLong("write_at", System.currentTimeMillis());
                diagnosticsEditor.putString("write_result", "pair_success");
                diagnosticsEditor.apply();
                NfcWaitingBinding messageBinding = waitingActivity.binding;
                if (messageBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Puts the paired uid into the waiting screen's message text through the
                // nfc_tag_paired format string.
                String pairedMessage = waitingActivity.getString(R.string.nfc_tag_paired, tagUid);
                ((TextView) messageBinding.messageText).setText(pairedMessage);
                NfcWaitingBinding feedbackBinding = waitingActivity.binding;
                if (feedbackBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                LinearLayout waitingRoot = (LinearLayout) feedbackBinding.root;
                Intrinsics.checkNotNullExpressionValue(waitingRoot, "getRoot(...)");
                waitingRoot.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                Toast.makeText(waitingActivity, waitingActivity.getString(R.string.nfc_tag_saved), Toast.LENGTH_SHORT).show();
                // RESULT_OK is set before finish() so the screen that launched this one receives
                // it as the result.
                waitingActivity.setResult(Activity.RESULT_OK);
                waitingActivity.finish();
                return;
            default:
                ArrayList checkedCategories = new ArrayList();
                int index = 0;
                // Walks items with a running index and keeps each item whose checked flag is true.
                // For example, items [A, B, C] with checked [true, false, true] keep A and C in
                // that order. The negative-index check is the standard guard against the counter
                // overflowing.
                for (Object element : (ArrayList) this.owner) {
                    int nextIndex = index + 1;
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    BackupCategory backupCategory = (BackupCategory) element;
                    if (((boolean[]) this.extra)[index]) {
                        checkedCategories.add(element);
                    }
                    index = nextIndex;
                }
                String key = this.key;
                MultiCaseFunction categoryLabel = new MultiCaseFunction(6, (BackupRestoreActivity) this.target);
                // toSet keeps the list order and drops repeated categories.
                Set selected = kotlin.collections.CollectionsKt.toSet(checkedCategories);
                // With nothing ticked, the user is prompted to pick a category and no confirmation
                // dialog opens.
                if (selected.isEmpty()) {
                    SwitchlyUtils.showMessageRes((BackupRestoreActivity) this.target, R.string.backup_select_category, false);
                    return;
                }
                BackupRestoreActivity backupRestoreActivity = (BackupRestoreActivity) this.target;
                // Lists one category per line, each text produced by MultiCaseFunction variant 6.
                // A limit of -1 means no truncation, so the "..." marker is not used.
                String joined = kotlin.collections.CollectionsKt.joinToString(selected, "\n", "", "", -1, "...", categoryLabel);
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(backupRestoreActivity);
                dialogBuilder.setTitle(R.string.backup_restore_confirm_title);
                String message = backupRestoreActivity.getString(R.string.backup_restore_confirm_message, joined);
                dialogBuilder.setMessage(message);
                dialogBuilder.setNegativeButton(R.string.cancel, null);
                // Only the restore button carries work: it passes the activity, key and selected
                // set to BackupRestoreClickListener variant 1. Cancel has no listener and just
                // dismisses.
                dialogBuilder.setPositiveButton(R.string.restore_button, new BackupRestoreClickListener(backupRestoreActivity, key, selected, 1));
                dialogBuilder.show();
                return;
        }
    }
}
