/*
 * Binds the tour card layout: the card root, the next and skip buttons, and the counter,
 * description and title texts. Both inflate overloads end in bind, which looks each child up in a
 * fixed order inside a labelled block. The first missing child breaks out of the block, and the
 * method then throws NullPointerException with that view's resource name, so a binding only exists
 * once all five children were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.solmerel.switchlylauncher.R;

/**
 * View binding of layout home_tour_card: the root and one field per view with an id.
 */
public final class HomeTourCardBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView view;

    @NonNull
    public final MaterialButton tourNextButton;

    @NonNull
    public final MaterialButton tourSkipButton;

    @NonNull
    public final TextView tourCounter;

    @NonNull
    public final TextView tourDescription;

    @NonNull
    public final TextView tourTitle;

    /**
     * Stores the views exactly as given, without checks; bind is the path that ensures none of
     * them is null.
     */
    public HomeTourCardBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton tourNextButton, @NonNull MaterialButton tourSkipButton, @NonNull TextView tourCounter, @NonNull TextView tourDescription, @NonNull TextView tourTitle) {
        this.view = rootView;
        this.tourNextButton = tourNextButton;
        this.tourSkipButton = tourSkipButton;
        this.tourCounter = tourCounter;
        this.tourDescription = tourDescription;
        this.tourTitle = tourTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return view;
    }

    @NonNull
    public static HomeTourCardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeTourCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root by hand when asked, so bind always receives the
        // layout root; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.home_tour_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeTourCardBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup jumps past the return to the throw below, with id still set to the
        // view that was missing.
        missingId: {
            id = R.id.tour_next_button;
            MaterialButton tourNextButton = ViewBindings.findChildViewById(rootView, id);
            if (tourNextButton == null) {
                break missingId;
            }
            id = R.id.tour_skip_button;
            MaterialButton tourSkipButton = ViewBindings.findChildViewById(rootView, id);
            if (tourSkipButton == null) {
                break missingId;
            }
            id = R.id.tour_counter;
            TextView tourCounter = ViewBindings.findChildViewById(rootView, id);
            if (tourCounter == null) {
                break missingId;
            }
            id = R.id.tour_description;
            TextView tourDescription = ViewBindings.findChildViewById(rootView, id);
            if (tourDescription == null) {
                break missingId;
            }
            id = R.id.tour_title;
            TextView tourTitle = ViewBindings.findChildViewById(rootView, id);
            if (tourTitle == null) {
                break missingId;
            }
            // Reached only when all five lookups succeeded; rootView must be a MaterialCardView or
            // this cast throws ClassCastException.
            return new HomeTourCardBinding((MaterialCardView) rootView, tourNextButton, tourSkipButton, tourCounter, tourDescription, tourTitle);
        }
        // getResourceName turns the numeric id into its resource name, so the message identifies
        // the missing view by name.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
