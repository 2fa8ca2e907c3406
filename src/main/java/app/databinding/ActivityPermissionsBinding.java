/*
 * Binds the permissions screen: a toolbar, three row layouts and the home, notification and usage
 * status texts under a LinearLayout root. inflate passes the new tree to bind, which checks the
 * seven children in a fixed order inside a labelled block. bind throws NullPointerException with
 * the name of the first missing id; otherwise it returns a binding whose fields are all set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.solmerel.switchlylauncher.R;
import com.google.android.material.appbar.MaterialToolbar;

/** View binding of layout activity_permissions, as the build generates it. */
public final class ActivityPermissionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * rootView and rootLayout hold the same LinearLayout, because the constructor assigns both
     * from one argument; the public field and getRoot therefore always agree.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final TextView homeStatus;

    @NonNull
    public final TextView notificationStatus;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final LinearLayout thirdRow;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView usageStatus;

    /**
     * Stores the views without any null check; bind performs those checks before calling it.
     */
    public ActivityPermissionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstRow, @NonNull TextView homeStatus, @NonNull TextView notificationStatus, @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow, @NonNull MaterialToolbar toolbar, @NonNull TextView usageStatus) {
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.firstRow = firstRow;
        this.homeStatus = homeStatus;
        this.notificationStatus = notificationStatus;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.toolbar = toolbar;
        this.usageStatus = usageStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root by hand when asked, so bind always receives the
        // layout root; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_permissions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPermissionsBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block to the throw, with id naming the view that was
        // not found; the path where every lookup succeeds returns from inside the block.
        missingId: {
            id = R.id.first_row;
            LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }
            id = R.id.home_status;
            TextView homeStatus = ViewBindings.findChildViewById(rootView, id);
            if (homeStatus == null) {
                break missingId;
            }
            id = R.id.notification_status;
            TextView notificationStatus = ViewBindings.findChildViewById(rootView, id);
            if (notificationStatus == null) {
                break missingId;
            }
            id = R.id.second_row;
            LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }
            id = R.id.third_row;
            LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
            if (thirdRow == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.usage_status;
            TextView usageStatus = ViewBindings.findChildViewById(rootView, id);
            if (usageStatus == null) {
                break missingId;
            }
            // The layout root must be a LinearLayout; any other root type makes this cast throw
            // ClassCastException.
            return new ActivityPermissionsBinding((LinearLayout) rootView, firstRow, homeStatus, notificationStatus, secondRow, thirdRow, toolbar, usageStatus);
        }
        // Only reached through a break, so id here is always one of the seven ids that were looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
