/*
 * Converts a dropdown click into an enum constant by indexing entries with the clicked position,
 * so position 2 in the row dropdown stores RowMode.HIDDEN. Save reads the same holder, so only the
 * last pick before Save counts, and a position beyond entries throws.
 */
package appsettings;

import android.view.View;
import android.widget.AdapterView;

import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Dropdown item listener of the per-app settings dialog: stores the picked entry in the holder
 * that the dialog's save reads. Kind 0 is the row dropdown, 1 the launch-behaviour dropdown; both
 * pick by position.
 */
public final class EntrySelectListener implements AdapterView.OnItemClickListener {
    public final ObjectRef holder;
    public final EnumEntries entries;
    public final int kind;

    public EntrySelectListener(ObjectRef holder, EnumEntries entries, int kind) {
        this.holder = holder;
        this.entries = entries;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.holder.element = this.entries.get(position);
    }
}
