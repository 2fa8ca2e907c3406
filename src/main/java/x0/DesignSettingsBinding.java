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
    public final TextView badge;

    @NonNull
    public final MaterialButton action;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView status;

    @NonNull
    public final MaterialCardView statusCard;

    @NonNull
    public final View content;

    @NonNull
    public final TextView title;

    public DesignSettingsBinding(@NonNull ScrollView rootView, @NonNull TextView badge, @NonNull MaterialButton action, @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView status, @NonNull MaterialCardView statusCard, @NonNull View content, @NonNull TextView title) {
        this.rootView = rootView;
        this.root = rootView;
        this.badge = badge;
        this.action = action;
        this.description = description;
        this.icon = icon;
        this.status = status;
        this.statusCard = statusCard;
        this.content = content;
        this.title = title;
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
        View root = inflater.inflate(R.layout.item_onboarding_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DesignSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.page_badge;
            TextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }
            id = R.id.page_action;
            MaterialButton action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) {
                break missingId;
            }
            id = R.id.page_description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.page_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.page_status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }
            id = R.id.page_status_card;
            MaterialCardView statusCard = ViewBindings.findChildViewById(rootView, id);
            if (statusCard == null) {
                break missingId;
            }
            id = R.id.page_status_content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.page_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            return new DesignSettingsBinding((ScrollView) rootView, badge, action, description, icon, status, statusCard, content, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
