package app.notifications.insets;

import android.view.View;
import android.widget.AdapterView;

import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity;

import kotlin.jvm.internal.Ref;

import java.io.Serializable;
import java.util.List;

/**
 * Writes a dropdown pick into a shared holder. Action 0 expects a list of numbers and an IntRef.
 * Any other action expects AppOption items and an ObjectRef. Any other pairing fails its cast.
 */
public final class SelectionItemClickListener implements AdapterView.OnItemClickListener {
    public final int actionId;
    public final Serializable target;
    public final List items;

    public SelectionItemClickListener(Serializable serializable, List list, int i) {
        this.actionId = i;
        this.target = serializable;
        this.items = list;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        Serializable serializable = this.target;
        List list = this.items;
        switch (this.actionId) {
            case 0: {
                int ignored = ManageBlockedNotificationsActivity.clinitTrigger;
                // The position must index the same list that supplied the adapter's labels.
                int intValue = ((Number) list.get(i)).intValue();
                ((Ref.IntRef) serializable).element = intValue;
                return;
            }
            default: {
                int ignored = ManageBlockedNotificationsActivity.clinitTrigger;
                String packageName = ((AppOption) list.get(i)).packageName;
                ((Ref.ObjectRef) serializable).element = packageName;
                return;
            }
        }
    }
}
