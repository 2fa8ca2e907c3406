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
    public final MaterialButton buttonManageTags;
    public final MaterialCardView cardPairTag;
    public final MaterialCardView cardScanTag;
    public final MaterialToolbar toolbar;
    public final TextView textLastAction;
    public final TextView textLastDetail;
    public final TextView textPairedCount;

    public ActivityNfcHubBinding(ScrollView root, MaterialButton buttonManageTags, MaterialCardView cardPairTag, MaterialCardView cardScanTag, MaterialToolbar toolbar, TextView textLastAction, TextView textLastDetail, TextView textPairedCount) {
        this.root = root;
        this.buttonManageTags = buttonManageTags;
        this.cardPairTag = cardPairTag;
        this.cardScanTag = cardScanTag;
        this.toolbar = toolbar;
        this.textLastAction = textLastAction;
        this.textLastDetail = textLastDetail;
        this.textPairedCount = textPairedCount;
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
            MaterialButton buttonManageTags = ViewBindings.findChildViewById(rootView, id);
            if (buttonManageTags == null) {
                break missingId;
            }
            id = R.id.cardPairTag;
            MaterialCardView cardPairTag = ViewBindings.findChildViewById(rootView, id);
            if (cardPairTag == null) {
                break missingId;
            }
            id = R.id.cardScanTag;
            MaterialCardView cardScanTag = ViewBindings.findChildViewById(rootView, id);
            if (cardScanTag == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.textLastAction;
            TextView textLastAction = ViewBindings.findChildViewById(rootView, id);
            if (textLastAction == null) {
                break missingId;
            }
            id = R.id.textLastDetail;
            TextView textLastDetail = ViewBindings.findChildViewById(rootView, id);
            if (textLastDetail == null) {
                break missingId;
            }
            id = R.id.textPairedCount;
            TextView textPairedCount = ViewBindings.findChildViewById(rootView, id);
            if (textPairedCount == null) {
                break missingId;
            }
            return new ActivityNfcHubBinding((ScrollView) rootView, buttonManageTags, cardPairTag, cardScanTag, toolbar, textLastAction, textLastDetail, textPairedCount);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
