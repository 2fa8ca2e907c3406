/*
 * Tells DiffUtil how an old and a new snapshot of a list differ, for three element types chosen by
 * mode: blocked notification entries (0), pages (1) and launcher list items (any other value).
 * Identity rests on one key per mode: the entry id, the page titleRes or the app's package name.
 * Contents are checked with equals in modes 0 and 1, and for launcher items by label, meta and
 * badges only.
 */
package app.notifications.insets;

import app.insets.Page;
import app.launcher.listeners.LauncherListItem;
import app.prefs.BlockedNotificationEntry;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public final class EntryDiffCallback extends DiffUtil.Callback {

    public final List newItems;
    public final int mode;
    public final List oldItems;


    /**
     * Both lists are kept by reference. Their element types must match the mode, or the identity
     * check fails with ClassCastException.
     */
    public EntryDiffCallback(List oldItems, List newItems, int mode) {
        this.mode = mode;
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    // Compares item contents.
    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        switch (this.mode) {
            case 0:
                return kotlin.jvm.internal.Intrinsics.areEqual(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
            case 1:
                return kotlin.jvm.internal.Intrinsics.areEqual(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
            default:
                LauncherListItem oldItem = (LauncherListItem) this.oldItems.get(oldItemPosition);
                LauncherListItem newItem = (LauncherListItem) this.newItems.get(newItemPosition);
                // Other fields, such as the app icon, are not compared, so a change there alone is
                // not reported as a content change.
                return oldItem.app.label.equals(newItem.app.label) && kotlin.jvm.internal.Intrinsics.areEqual(oldItem.meta, newItem.meta) && oldItem.badges.equals(newItem.badges);
        }
    }

    // Compares item identity.
    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        switch (this.mode) {
            case 0:
                // areEqual is null-safe, so two null ids count as the same item.
                return kotlin.jvm.internal.Intrinsics.areEqual(((BlockedNotificationEntry) this.oldItems.get(oldItemPosition)).id, ((BlockedNotificationEntry) this.newItems.get(newItemPosition)).id);
            case 1:
                return ((Page) this.oldItems.get(oldItemPosition)).titleRes == ((Page) this.newItems.get(newItemPosition)).titleRes;
            default:
                return kotlin.jvm.internal.Intrinsics.areEqual(((LauncherListItem) this.oldItems.get(oldItemPosition)).app.packageName, ((LauncherListItem) this.newItems.get(newItemPosition)).app.packageName);
        }
    }

    @Override
    public final int getNewListSize() {
        switch (this.mode) {
            case 0:
                // This always returns the new list size, and getOldListSize the old list size, whatever
                // the mode.
                return this.newItems.size();
            case 1:
                return this.newItems.size();
            default:
                return this.newItems.size();
        }
    }

    @Override
    public final int getOldListSize() {
        switch (this.mode) {
            case 0:
                return this.oldItems.size();
            case 1:
                return this.oldItems.size();
            default:
                return this.oldItems.size();
        }
    }
}
