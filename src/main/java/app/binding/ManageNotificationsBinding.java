/*
 * Binds a status toggle row by looking up five child ids in a loop and building the binding from
 * the views it finds, throwing on the first id that is missing. The constructor is private, so
 * bind is the only way to obtain an instance.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.solmerel.switchlylauncher.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

/** View binding of layout item_status_toggle: a card row with icon, texts and a switch. */
public final class ManageNotificationsBinding implements ViewBinding {
    private final MaterialCardView rootView;
    public final ImageView icon;
    public final LinearLayout row;
    public final TextView subtitle;
    public final MaterialSwitch switchView;
    public final TextView title;

    private ManageNotificationsBinding(MaterialCardView rootView, ImageView icon, LinearLayout row, TextView subtitle,
            MaterialSwitch switchView, TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.row = row;
        this.subtitle = subtitle;
        this.switchView = switchView;
        this.title = title;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ManageNotificationsBinding bind(View rootView) {
        // The order of ids fixes each view's index; the casts below read views[0] to views[4] in
        // the same order, so the array and the casts must change together.
        int[] ids = {R.id.icon, R.id.row, R.id.subtitle, R.id.switch_view, R.id.title};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Stops at the first missing view and names it by resource name; later ids are not
                // looked up.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast assumes the view type the layout uses at that id; a different type throws
        // ClassCastException.
        return new ManageNotificationsBinding((MaterialCardView) rootView, (ImageView) views[0], (LinearLayout) views[1],
                (TextView) views[2], (MaterialSwitch) views[3], (TextView) views[4]);
    }
}
