/*
 * Binds one settings row: a LinearLayout root holding a control, an icon, a summary and a title,
 * all found by id. HomeSettingsBinding calls bind on each row it finds, while inflate creates a
 * standalone row from item_home_switch_row. Any view tree whose root is a LinearLayout with these
 * four ids can be bound the same way.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.solmerel.switchlylauncher.R;

/** View binding of the home settings rows (item_home_switch_row, item_home_choice_row: same ids). */
public final class ManageNotificationsBinding implements ViewBinding {
    /**
     * Private and returned by getRoot. container exposes the same object publicly.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    /**
     * Typed as CompoundButton, so any CompoundButton subclass with this id binds. A view of
     * another type fails at the assignment in bind with a ClassCastException.
     */
    @NonNull
    public final CompoundButton control;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView summary;

    @NonNull
    public final TextView title;

    public ManageNotificationsBinding(@NonNull LinearLayout rootView, @NonNull CompoundButton control, @NonNull ImageView icon, @NonNull TextView summary, @NonNull TextView title) {
        this.rootView = rootView;
        this.container = rootView;
        this.control = control;
        this.icon = icon;
        this.summary = summary;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ManageNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ManageNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate always uses item_home_switch_row; rows built from any other layout can only be
        // wrapped through bind.
        View root = inflater.inflate(R.layout.item_home_switch_row, parent, false);
        // A null parent combined with attachToParent true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ManageNotificationsBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so the throw below names the first of control,
        // icon, summary and title that is absent.
        missingId: {
            id = R.id.control;
            CompoundButton control = ViewBindings.findChildViewById(rootView, id);
            if (control == null) {
                break missingId;
            }
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.summary;
            TextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The root is cast to LinearLayout after all four lookups pass, so a root of another
            // type fails only here.
            return new ManageNotificationsBinding((LinearLayout) rootView, control, icon, summary, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
