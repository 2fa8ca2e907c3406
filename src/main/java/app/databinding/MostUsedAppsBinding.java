/*
 * Binds the activity_most_used_apps layout, exposing its toolbar, two cards, two LinearLayout
 * lists, a progress bar, two buttons and two text views as fields. inflate creates the view tree
 * and passes its root to bind. bind fills every field by id in alphabetical order of the id names,
 * from empty_card to used_apps_list, so the first absent id in that order is the one reported.
 * Only bind verifies that every field is non-null; the public constructor stores whatever it is
 * given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.solmerel.switchlylauncher.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** View binding of layout activity_most_used_apps, as the build generates it. */
public final class MostUsedAppsBinding implements ViewBinding {
    /**
     * Private and returned by getRoot. The public root field holds the same object.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Set from the same argument as rootView, so code can reach the root through this field or
     * through getRoot.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MaterialCardView emptyCard;

    @NonNull
    public final TextView emptyMessage;

    /**
     * Found and stored as a LinearLayout. bind only checks that it exists and neither adds nor
     * removes its children; usedAppsList is handled the same way.
     */
    @NonNull
    public final LinearLayout excludedAppsList;

    @NonNull
    public final TextView excludedTitle;

    @NonNull
    public final MaterialCardView permissionCard;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final LinearLayout usedAppsList;

    /**
     * Public, so a caller holding views it has already found can build a binding directly, without
     * the checks bind makes.
     */
    public MostUsedAppsBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView emptyCard, @NonNull TextView emptyMessage, @NonNull LinearLayout excludedAppsList, @NonNull TextView excludedTitle, @NonNull MaterialCardView permissionCard, @NonNull MaterialButton primaryButton, @NonNull ProgressBar progressBar, @NonNull MaterialButton secondaryButton, @NonNull MaterialToolbar toolbar, @NonNull LinearLayout usedAppsList) {
        this.rootView = rootView;
        this.root = rootView;
        this.emptyCard = emptyCard;
        this.emptyMessage = emptyMessage;
        this.excludedAppsList = excludedAppsList;
        this.excludedTitle = excludedTitle;
        this.permissionCard = permissionCard;
        this.primaryButton = primaryButton;
        this.progressBar = progressBar;
        this.secondaryButton = secondaryButton;
        this.toolbar = toolbar;
        this.usedAppsList = usedAppsList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MostUsedAppsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent; the caller attaches the returned root where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MostUsedAppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters here; attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_most_used_apps, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MostUsedAppsBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this block with id still set to the view that was
        // searched last.
        missingId: {
            id = R.id.empty_card;
            MaterialCardView emptyCard = ViewBindings.findChildViewById(rootView, id);
            if (emptyCard == null) {
                break missingId;
            }
            id = R.id.empty_message;
            TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
            if (emptyMessage == null) {
                break missingId;
            }
            id = R.id.excluded_apps_list;
            LinearLayout excludedAppsList = ViewBindings.findChildViewById(rootView, id);
            if (excludedAppsList == null) {
                break missingId;
            }
            id = R.id.excluded_title;
            TextView excludedTitle = ViewBindings.findChildViewById(rootView, id);
            if (excludedTitle == null) {
                break missingId;
            }
            id = R.id.permission_card;
            MaterialCardView permissionCard = ViewBindings.findChildViewById(rootView, id);
            if (permissionCard == null) {
                break missingId;
            }
            id = R.id.primary_button;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.secondary_button;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }
            // Searched only within this rootView, so it finds this layout's toolbar even though
            // HomeSettingsBinding looks up the same id name in its own tree.
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.used_apps_list;
            LinearLayout usedAppsList = ViewBindings.findChildViewById(rootView, id);
            if (usedAppsList == null) {
                break missingId;
            }
            // The root is cast to LinearLayout after every lookup has passed, so a root of another
            // type fails only at this point with a ClassCastException.
            return new MostUsedAppsBinding((LinearLayout) rootView, emptyCard, emptyMessage, excludedAppsList, excludedTitle, permissionCard, primaryButton, progressBar, secondaryButton, toolbar, usedAppsList);
        }
        // getResourceName converts the id into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
