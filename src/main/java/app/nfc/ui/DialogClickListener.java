package app.nfc.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;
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

/**
 * Dialog button handler. Variants 0 and 1 save a paired tag from two text fields. Variant 2, built
 * by the second constructor, confirms a backup category selection.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final Object owner;
    public final String key;
    public final KeyEvent.Callback target;
    public final Object extra;

    public DialogClickListener(TimedActivity activity, String uid, EditText nameInput, EditText recognitionInput, int variant) {
        this.variant = variant;
        this.owner = activity;
        this.key = uid;
        this.target = nameInput;
        this.extra = recognitionInput;
    }

    /**
     * Always variant 2. Here owner holds the categories and target holds the activity, the reverse
     * of the other constructor. checked must be at least as long as items.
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
                EditText recognitionInput = (EditText) this.extra;
                LauncherPrefs launcherPrefs = pairActivity.prefs;
                if (launcherPrefs != null) {
                    Editable nameText = nameInput.getText();
                    // Null text becomes "" before trimming, so a blank field is not rejected.
                    String name = nameText != null ? nameText.toString() : null;
                    Editable recognitionText = recognitionInput.getText();
                    String recognition = recognitionText != null ? recognitionText.toString() : null;
                    launcherPrefs.upsertPairedTag(new PairedTag(uid, kotlin.text.StringsKt.trim((CharSequence) (name == null ? "" : name)).toString(), kotlin.text.StringsKt.trim((CharSequence) (recognition == null ? "" : recognition)).toString(), 8));
                    NfcPairBinding pairBinding = pairActivity.binding;
                    if (pairBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View root = pairBinding.root;
                    Intrinsics.checkNotNullExpressionValue(root, "root");
                    root.performHapticFeedback(4);
                    // Feedback and the refresh come after the upsert, so the list shows the saved
                    // entry.
                    SwitchlyUtils.showMessageRes(pairActivity, R.string.nfc_tag_saved, false);
                    pairActivity.refreshPairedList();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            case 1:
                NfcWriteWaitingActivity waitingActivity = (NfcWriteWaitingActivity) this.owner;
                String uid2 = this.key;
                EditText nameInput2 = (EditText) this.target;
                EditText recognitionInput2 = (EditText) this.extra;
                LauncherPrefs launcherPrefs2 = waitingActivity.prefs;
                if (launcherPrefs2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                Editable nameText2 = nameInput2.getText();
                String name2 = nameText2 != null ? nameText2.toString() : null;
                Editable recognitionText2 = recognitionInput2.getText();
                String recognition2 = recognitionText2 != null ? recognitionText2.toString() : null;
                launcherPrefs2.upsertPairedTag(new PairedTag(uid2, kotlin.text.StringsKt.trim((CharSequence) (name2 == null ? "" : name2)).toString(), kotlin.text.StringsKt.trim((CharSequence) (recognition2 == null ? "" : recognition2)).toString(), 8));
                // Diagnostics go to their own preferences file, not LauncherPrefs. write_at is
                // wall-clock time, so it shifts if the device clock changes.
                SharedPreferences prefs = waitingActivity.getApplicationContext().getSharedPreferences("switchly_launcher_nfc_diagnostics", 0);
                Intrinsics.checkNotNullExpressionValue(prefs, "prefs(...)");
                SharedPreferences.Editor edit = prefs.edit();
                edit.putLong("write_at", System.currentTimeMillis());
                edit.putString("write_result", "pair_success");
                edit.apply();
                NfcWaitingBinding binding = waitingActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String string = waitingActivity.getString(R.string.nfc_tag_paired, uid2);
                ((TextView) binding.messageText).setText(string);
                NfcWaitingBinding binding2 = waitingActivity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                LinearLayout root2 = (LinearLayout) binding2.root;
                Intrinsics.checkNotNullExpressionValue(root2, "getRoot(...)");
                root2.performHapticFeedback(4);
                Toast.makeText(waitingActivity, waitingActivity.getString(R.string.nfc_tag_saved), 0).show();
                // -1 is RESULT_OK, and it is set only after the tag and the diagnostics are saved.
                waitingActivity.setResult(-1);
                waitingActivity.finish();
                return;
            default:
                int initialState = BackupRestoreActivity.INITIAL_STATE;
                ArrayList arrayList = new ArrayList();
                int index = 0;
                for (Object element : (ArrayList) this.owner) {
                    int next = index + 1;
                    // This branch is reachable only if the index overflows. It throws and does not
                    // continue.
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    BackupCategory backupCategory = (BackupCategory) element;
                    // checked[i] belongs to the i-th item, so a shorter checked array throws
                    // ArrayIndexOutOfBoundsException.
                    if (((boolean[]) this.extra)[index]) {
                        arrayList.add(element);
                    }
                    index = next;
                }
                String key = this.key;
                MultiCaseFunction multiCaseFunction = new MultiCaseFunction(6, (BackupRestoreActivity) this.target);
                // Because this is a set, a category listed twice appears once in the prompt and in
                // the action.
                Set selected = kotlin.collections.CollectionsKt.toSet(arrayList);
                // With nothing checked, only a message is shown and no confirm dialog opens.
                if (selected.isEmpty()) {
                    SwitchlyUtils.showMessageRes((BackupRestoreActivity) this.target, R.string.backup_select_category, false);
                    return;
                }
                BackupRestoreActivity backupRestoreActivity = (BackupRestoreActivity) this.target;
                String joined = kotlin.collections.CollectionsKt.joinToString(selected, "\n", "", "", -1, "...", multiCaseFunction);
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(backupRestoreActivity);
                dialogBuilder.setTitle(R.string.backup_restore_confirm_title);
                String message = backupRestoreActivity.getString(R.string.backup_restore_confirm_message, joined);
                dialogBuilder.setMessage(message);
                dialogBuilder.setNegativeButton(R.string.cancel, null);
                // key and selected are fixed now, so toggling checks later does not change what
                // this listener receives.
                dialogBuilder.setPositiveButton(R.string.restore_button, new BackupRestoreClickListener(backupRestoreActivity, key, selected, 1));
                dialogBuilder.show();
                return;
        }
    }
}
