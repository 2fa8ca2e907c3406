/*
 * Holds direct references to the views of one home_app_cell layout, so callers reach them without
 * repeated lookups. Both inflate overloads create the layout and pass its root to bind. bind looks
 * up each required child by id, throws at the first one that is absent, and otherwise builds the
 * binding in a single constructor call. All fields are final and set once, so a binding always
 * describes the view tree it was bound to.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.solmerel.switchlylauncher.R;

/**
 * View binding of layout home_app_cell: the root and one field per view with an id.
 */
public final class HomeAppCellBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout pullToSearch;

    @NonNull
    public final ImageView iconLeft;

    @NonNull
    public final ImageView iconRight;

    @NonNull
    public final ImageView iconRightRight;

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final LinearLayout settingsButton;

    @NonNull
    public final TextView iconAlias;

    /**
     * Stores each view as given. bind checks every child before calling this, so instances it
     * builds never hold a null field.
     */
    public HomeAppCellBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout pullToSearch, @NonNull ImageView iconLeft, @NonNull ImageView iconRight, @NonNull ImageView iconRightRight, @NonNull ImageView deleteButton, @NonNull LinearLayout settingsButton, @NonNull TextView iconAlias) {
        this.rootView = rootView;
        this.pullToSearch = pullToSearch;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.iconRightRight = iconRightRight;
        this.deleteButton = deleteButton;
        this.settingsButton = settingsButton;
        this.iconAlias = iconAlias;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeAppCellBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and the
        // caller must attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAppCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters of its type.
        // Attaching stays false here and is done by hand below, so both cases end in the same bind
        // call.
        View root = inflater.inflate(R.layout.home_app_cell, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAppCellBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id holding the id of the
        // absent view. Only the first absent view in this order is reported. For example, if
        // iconRight is absent, id equals R.id.iconRight at the break and iconRightRight is never
        // searched.
        missingId: {
            id = R.id.pullToSearch;
            FrameLayout pullToSearch = ViewBindings.findChildViewById(rootView, id);
            if (pullToSearch == null) {
                break missingId;
            }
            id = R.id.iconLeft;
            ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
            if (iconLeft == null) {
                break missingId;
            }
            id = R.id.iconRight;
            ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }
            id = R.id.iconRightRight;
            ImageView iconRightRight = ViewBindings.findChildViewById(rootView, id);
            if (iconRightRight == null) {
                break missingId;
            }
            id = R.id.deleteButton;
            ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = R.id.settingsButton;
            LinearLayout settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }
            id = R.id.iconAlias;
            TextView iconAlias = ViewBindings.findChildViewById(rootView, id);
            if (iconAlias == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so binding a view of any other type fails here
            // with a ClassCastException instead of the missing-id error.
            return new HomeAppCellBinding((LinearLayout) rootView, pullToSearch, iconLeft, iconRight, iconRightRight, deleteButton, settingsButton, iconAlias);
        }
        // Reached only through a break. getResourceName turns the numeric id back into its
        // package:type/name form for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
