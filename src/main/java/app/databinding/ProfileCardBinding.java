/*
 * Binds one item_profile card whose root view is itself a MaterialCardView holding an ImageButton,
 * a Chip, two TextViews and a plain View. inflate inflates the layout and hands its root to bind.
 * bind checks each id with nested ifs instead of a labeled block: every branch that fails falls
 * through to a single throw. Unlike the other bindings, its fields and parameters carry no
 * nullness annotations, and there is no one-argument inflate.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.solmerel.switchlylauncher.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

/** View binding of layout item_profile (one profile card). The root is also the card. */
public final class ProfileCardBinding implements ViewBinding {
    /**
     * Has no nullness annotation, but bind passes a non-null value for every field it sets.
     */
    public final MaterialCardView rootView;
    public final ImageButton chooseDialog;
    /**
     * The same object as rootView; bind passes the cast root for both.
     */
    public final MaterialCardView card;
    public final Chip customProfileStatus;
    public final TextView profileDescription;
    public final TextView profileStatus;
    public final View statusIndicator;

    public ProfileCardBinding(MaterialCardView rootView, ImageButton chooseDialog, MaterialCardView card, Chip customProfileStatus,
            TextView profileDescription, TextView profileStatus, View statusIndicator) {
        this.rootView = rootView;
        this.chooseDialog = chooseDialog;
        this.card = card;
        this.customProfileStatus = customProfileStatus;
        this.profileDescription = profileDescription;
        this.profileStatus = profileStatus;
        this.statusIndicator = statusIndicator;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false, since addView is called on it
     * otherwise.
     */
    public static ProfileCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileCardBinding bind(View rootView) {
        // id is updated before each lookup, so when any lookup fails the throw at the end reports
        // exactly that id.
        int id = R.id.chooseDialog;
        ImageButton chooseDialog = ViewBindings.findChildViewById(rootView, id);
        if (chooseDialog != null) {
            // The cast runs after chooseDialog is found but before the other lookups, so a root
            // that is not a MaterialCardView throws ClassCastException even if later ids are
            // absent.
            MaterialCardView card = (MaterialCardView) rootView;
            id = R.id.customProfileStatus;
            Chip customProfileStatus = ViewBindings.findChildViewById(rootView, id);
            if (customProfileStatus != null) {
                id = R.id.profileDescription;
                TextView profileDescription = ViewBindings.findChildViewById(rootView, id);
                if (profileDescription != null) {
                    id = R.id.profileStatus;
                    TextView profileStatus = ViewBindings.findChildViewById(rootView, id);
                    if (profileStatus != null) {
                        id = R.id.statusIndicator;
                        // Typed only as View, so a view of any widget type with this id binds.
                        View statusIndicator = ViewBindings.findChildViewById(rootView, id);
                        if (statusIndicator != null) {
                            return new ProfileCardBinding(card, chooseDialog, card, customProfileStatus, profileDescription, profileStatus, statusIndicator);
                        }
                    }
                }
            }
        }
        // Reached whenever any of the nested checks fails, with id set to the lookup that returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
