/*
 * Tells DiffUtil how two lists of profile names differ, taking the active profile of each list
 * into account. A change of active profile therefore changes the affected rows even when the names
 * stay the same.
 */
package app.profile.ui;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileDiffCallback extends DiffUtil.Callback {
    public final String newActiveName;
    public final List<String> newItems;
    public final String oldActiveName;
    public final List<String> oldItems;

    public ProfileDiffCallback(List<String> oldItems, List<String> newItems, String oldActiveName, String newActiveName) {
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.oldActiveName = oldActiveName;
        this.newActiveName = newActiveName;
    }

    @Override // app.ui.base.DiffCallbackBase
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only reached for items already judged the same, whose names are equal, so this always
        // returns true.
        return Intrinsics.areEqual(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }

    @Override // app.ui.base.DiffCallbackBase
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        String oldItem = oldItems.get(oldItemPosition);
        String newItem = newItems.get(newItemPosition);
        // Same only if the names match and the item is active in both lists or in neither.
        // Example: "Work" active before but not after gives false, so DiffUtil reports a removal
        // plus an insertion and the row is rebound.
        return oldItem.equals(newItem) && (oldItem.equals(oldActiveName) == newItem.equals(newActiveName));
    }

    @Override // app.ui.base.DiffCallbackBase
    public final int getNewListSize() {
        return newItems.size();
    }

    @Override // app.ui.base.DiffCallbackBase
    public final int getOldListSize() {
        return oldItems.size();
    }
}
