/*
 * Binds the views of the item_onboarding_page layout (a ScrollView root holding a badge, title,
 * description, icon, action button and a status card with its content) to typed final fields, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind. bind looks up
 * each required child by id in a fixed order and either builds the binding or throws, naming the
 * first id it could not find. The root ScrollView is exposed twice, through getRoot and through
 * the public root field, and both hold the same instance.
 */
package x0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.solmerel.switchlylauncher.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** View binding of layout item_onboarding_page, as the build generates it. */
public final class DesignSettingsBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ScrollView root;

    @NonNull
    public final TextView pageBadge;

    @NonNull
    public final MaterialButton pageAction;

    @NonNull
    public final TextView pageDescription;

    @NonNull
    public final ImageView pageIcon;

    @NonNull
    public final TextView pageStatus;

    @NonNull
    public final MaterialCardView pageStatusCard;

    @NonNull
    public final View pageStatusContent;

    @NonNull
    public final TextView pageTitle;

    public DesignSettingsBinding(@NonNull ScrollView rootView, @NonNull TextView pageBadge, @NonNull MaterialButton pageAction, @NonNull TextView pageDescription, @NonNull ImageView pageIcon, @NonNull TextView pageStatus, @NonNull MaterialCardView pageStatusCard, @NonNull View pageStatusContent, @NonNull TextView pageTitle) {
        this.rootView = rootView;
        // root and rootView are the same object: the private field backs the getRoot override
        // required by ViewBinding, and root gives callers the same view as a field.
        this.root = rootView;
        this.pageBadge = pageBadge;
        this.pageAction = pageAction;
        this.pageDescription = pageDescription;
        this.pageIcon = pageIcon;
        this.pageStatus = pageStatus;
        this.pageStatusCard = pageStatusCard;
        this.pageStatusContent = pageStatusContent;
        this.pageTitle = pageTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DesignSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DesignSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, so layout params still come from parent
        // when one is given. The view is added separately below only when attachToParent is set,
        // which therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.item_onboarding_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DesignSettingsBinding bind(@NonNull View rootView) {
        // id holds the id currently being looked up, so after a break it still names the view that
        // was missing.
        int id;
        // The labelled block serves as an early exit: each null lookup breaks out to the throw
        // below, and only the path where all eight views are found reaches the return.
        missingId: {
            id = R.id.page_badge;
            // Lookups run in this fixed order, so when several ids are absent the exception names
            // the first in this sequence, for example page_badge before page_action.
            TextView pageBadge = ViewBindings.findChildViewById(rootView, id);
            if (pageBadge == null) {
                break missingId;
            }
            id = R.id.page_action;
            MaterialButton pageAction = ViewBindings.findChildViewById(rootView, id);
            if (pageAction == null) {
                break missingId;
            }
            id = R.id.page_description;
            TextView pageDescription = ViewBindings.findChildViewById(rootView, id);
            if (pageDescription == null) {
                break missingId;
            }
            id = R.id.page_icon;
            ImageView pageIcon = ViewBindings.findChildViewById(rootView, id);
            if (pageIcon == null) {
                break missingId;
            }
            id = R.id.page_status;
            TextView pageStatus = ViewBindings.findChildViewById(rootView, id);
            if (pageStatus == null) {
                break missingId;
            }
            id = R.id.page_status_card;
            MaterialCardView pageStatusCard = ViewBindings.findChildViewById(rootView, id);
            if (pageStatusCard == null) {
                break missingId;
            }
            id = R.id.page_status_content;
            View pageStatusContent = ViewBindings.findChildViewById(rootView, id);
            if (pageStatusContent == null) {
                break missingId;
            }
            id = R.id.page_title;
            TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
            if (pageTitle == null) {
                break missingId;
            }
            // The cast requires the inflated root to be a ScrollView; a root of another type
            // throws ClassCastException here even when every child was found.
            return new DesignSettingsBinding((ScrollView) rootView, pageBadge, pageAction, pageDescription, pageIcon, pageStatus, pageStatusCard, pageStatusContent, pageTitle);
        }
        // getResourceName turns the numeric id into its full resource name, so a missing title
        // gives a message ending in the package-qualified name of page_title rather than a bare
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
