/*
 * Bundles the filter dialog's views as typed fields. There is no inflate or bind here, so the
 * constructor only stores views its caller already found, and getRoot returns the root it was
 * given.
 */
package app.notifications.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

/** View binding of layout manage_notifications, the filter dialog (its listener looks the views up). */
public final class ManageNotificationsBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialAutoCompleteTextView appFilter;
    public final MaterialAutoCompleteTextView retentionDays;
    public final TextInputEditText searchInput;
    public final MaterialAutoCompleteTextView sortOrder;

    /**
     * appFilter, retentionDays and sortOrder share one type, so passing them in the wrong order
     * still compiles; keep to the parameter order.
     */
    public ManageNotificationsBinding(LinearLayout root, MaterialAutoCompleteTextView appFilter,
            MaterialAutoCompleteTextView retentionDays, TextInputEditText searchInput,
            MaterialAutoCompleteTextView sortOrder) {
        this.root = root;
        this.appFilter = appFilter;
        this.retentionDays = retentionDays;
        this.searchInput = searchInput;
        this.sortOrder = sortOrder;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
