package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.solmerel.switchlylauncher.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for layout activity_nfc_hub.xml, as the Android build generates it: the root and one field per view with an id.
 */
public final class ActivityNfcHubBinding implements ViewBinding {
    public final ScrollView root;
    public final MaterialButton button;
    public final MaterialCardView primaryCard;
    public final MaterialCardView secondaryCard;
    public final MaterialToolbar toolbar;
    public final TextView titleText;
    public final TextView detailText;
    public final TextView countText;

    public ActivityNfcHubBinding(ScrollView root, MaterialButton button, MaterialCardView primaryCard, MaterialCardView secondaryCard, MaterialToolbar toolbar, TextView titleText, TextView detailText, TextView countText) {
        this.root = root;
        this.button = button;
        this.primaryCard = primaryCard;
        this.secondaryCard = secondaryCard;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.detailText = detailText;
        this.countText = countText;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }

    public static ActivityNfcHubBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityNfcHubBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_nfc_hub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityNfcHubBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.buttonManageTags;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.cardPairTag;
            MaterialCardView primaryCard = ViewBindings.findChildViewById(rootView, id);
            if (primaryCard == null) {
                break missingId;
            }
            id = R.id.cardScanTag;
            MaterialCardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
            if (secondaryCard == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.textLastAction;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.textLastDetail;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }
            id = R.id.textPairedCount;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }
            return new ActivityNfcHubBinding((ScrollView) rootView, button, primaryCard, secondaryCard, toolbar, titleText, detailText, countText);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
