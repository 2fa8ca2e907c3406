/*
 * Reacts to a tap on a dropdown or list item, either by refreshing or reconfiguring the NFC writer
 * screen or by recording a chosen sort order. Among the writer variants only 1 reads the tapped
 * position.
 */
package app.nfc.ui;

import android.view.View;
import android.widget.AdapterView;

import at.solmerel.switchlylauncher.nfc.NfcWriterActivity;
import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity;

import app.notifications.insets.SortOrder;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Variants 0 and 2 both refresh the writer summary, and 1 adapts the fields to the picked action.
 * Other values store a SortOrder in the element of a Ref.ObjectRef target.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int variant;
    public final Object target;

    public ItemClickListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.variant) {
            case 0:
                NfcWriterActivity summaryActivity = (NfcWriterActivity) this.target;
                summaryActivity.updateSummary();
                return;
            case 1:
                NfcWriterActivity actionActivity = (NfcWriterActivity) this.target;
                List list = actionActivity.actions;
                if (list != null) {
                    // position indexes the activity's actions list directly, so the adapter must
                    // list actions in the same order. The picked ActionOption is then handed to
                    // updateFieldVisibility.
                    actionActivity.updateFieldVisibility((ActionOption) list.get(position));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("actions");
                    throw null;
                }
            case 2:
                NfcWriterActivity refreshActivity = (NfcWriterActivity) this.target;
                refreshActivity.updateSummary();
                return;
            default:
                ((kotlin.jvm.internal.Ref.ObjectRef) this.target).element = position != 0 ? SortOrder.OLDEST : SortOrder.NEWEST;
                return;
        }
    }
}
