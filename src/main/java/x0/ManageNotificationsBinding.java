/*
 * Binds the item_help_topic layout, whose root is a MaterialCardView, to typed fields for its
 * icon, chevron, title and summary. inflate inflates the layout and hands the root to bind. bind
 * checks the four required children in order and throws, naming the first absent id. card and
 * getRoot both return that same root card.
 */
package x0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.solmerel.switchlylauncher.R;
import com.google.android.material.card.MaterialCardView;

/** View binding of layout item_help_topic, as the build generates it. */
public final class ManageNotificationsBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final ImageView imageChevron;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final TextView topicSummary;

    @NonNull
    public final TextView topicTitle;

    public ManageNotificationsBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imageChevron, @NonNull ImageView imageIcon, @NonNull TextView topicSummary, @NonNull TextView topicTitle) {
        this.rootView = rootView;
        // card is the same instance as rootView; it is never looked up by id because it is the
        // root itself.
        this.card = rootView;
        this.imageChevron = imageChevron;
        this.imageIcon = imageIcon;
        this.topicSummary = topicSummary;
        this.topicTitle = topicTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ManageNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ManageNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is false here so the layout params still come from parent; the view is added
        // by hand only when attachToParent is set, which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_help_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ManageNotificationsBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set to the view that was
        // searched, so the exception can name it; image_chevron is checked first and topic_title
        // last.
        missingId: {
            id = R.id.image_chevron;
            ImageView imageChevron = ViewBindings.findChildViewById(rootView, id);
            if (imageChevron == null) {
                break missingId;
            }
            id = R.id.image_icon;
            ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }
            id = R.id.topic_summary;
            TextView topicSummary = ViewBindings.findChildViewById(rootView, id);
            if (topicSummary == null) {
                break missingId;
            }
            id = R.id.topic_title;
            TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
            if (topicTitle == null) {
                break missingId;
            }
            // The root must be a MaterialCardView, or this cast throws ClassCastException after
            // all children were found.
            return new ManageNotificationsBinding((MaterialCardView) rootView, imageChevron, imageIcon, topicSummary, topicTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
