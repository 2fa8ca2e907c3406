/*
 * Stores a dropdown pick into a shared Ref holder for the filter dialog. actionId 0 writes a day
 * count into an IntRef; any other value writes an AppOption's packageName into an ObjectRef.
 */
package app.notifications.insets;

import android.view.View;
import android.widget.AdapterView;

import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity;

import kotlin.jvm.internal.Ref;

import java.io.Serializable;
import java.util.List;

public final class SelectionItemClickListener implements AdapterView.OnItemClickListener {
    public final int actionId;
    /**
     * Typed as Serializable so one field can hold either Ref kind; a holder of the wrong kind
     * fails the cast on click.
     */
    public final Serializable target;
    /**
     * Must follow the adapter's row order, since position indexes it directly.
     */
    public final List items;

    public SelectionItemClickListener(Serializable target, List items, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Serializable holder = this.target;
        List options = this.items;
        switch (this.actionId) {
            case 0: {
                int days = ((Number) options.get(position)).intValue();
                ((Ref.IntRef) holder).element = days;
                return;
            }
            default: {
                String packageName = ((AppOption) options.get(position)).packageName;
                ((Ref.ObjectRef) holder).element = packageName;
                return;
            }
        }
    }
}
