package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.solmerel.switchlylauncher.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for layout activity_action_qr_preview.xml, as the Android build generates it: the root and one field per view with an id.
 */
public final class ActionQrPreviewBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialButton btnSave;
    public final MaterialButton btnShare;
    public final ImageView qrImage;
    public final MaterialToolbar toolbar;
    public final TextView tvLabel;

    public ActionQrPreviewBinding(LinearLayout root, MaterialButton btnSave, MaterialButton btnShare, ImageView qrImage, MaterialToolbar toolbar, TextView tvLabel) {
        this.root = root;
        this.btnSave = btnSave;
        this.btnShare = btnShare;
        this.qrImage = qrImage;
        this.toolbar = toolbar;
        this.tvLabel = tvLabel;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActionQrPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActionQrPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_action_qr_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActionQrPreviewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_save;
            MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.btn_share;
            MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }
            id = R.id.qr_image;
            ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
            if (qrImage == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tv_label;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }
            return new ActionQrPreviewBinding((LinearLayout) rootView, btnSave, btnShare, qrImage, toolbar, tvLabel);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
