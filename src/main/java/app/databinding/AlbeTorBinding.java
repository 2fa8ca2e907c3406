/*
 * Collects the root LinearLayout and fourteen child views of one layout into final fields. inflate
 * creates the tree and always goes through bind, which looks each child up by id in field order
 * inside a labelled block. The first lookup that returns null breaks to a NullPointerException
 * naming that id, so a binding returned by bind never holds a null view. The public constructor
 * stores whatever it is given, without these checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.solmerel.switchlylauncher.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for layout albe_tor.xml, as the Android build generates it: the root and one field per view with an id.
 */
public final class AlbeTorBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialToolbar toolbar;
    public final TextView tvTitle;
    public final ImageView ivEmptyIcon;
    public final FrameLayout qrFrame;
    public final ImageView ivQr;
    public final CircularProgressIndicator progress;
    public final TextView tvQrDetail;
    public final LinearLayout savedActions;
    public final MaterialButton btnCopy;
    public final MaterialButton btnNfc;
    public final TextInputLayout contentLayout;
    public final TextInputEditText contentInput;
    public final MaterialButton btnSaveImage;
    public final MaterialButton btnPickImage;

    /**
     * Parameter order follows field order. Several neighbours share a type (MaterialButton,
     * ImageView, TextView), so a caller that mixes up the order puts views in the wrong fields
     * without any compile error.
     */
    public AlbeTorBinding(LinearLayout root, MaterialToolbar toolbar, TextView tvTitle, ImageView ivEmptyIcon, FrameLayout qrFrame, ImageView ivQr, CircularProgressIndicator progress, TextView tvQrDetail, LinearLayout savedActions, MaterialButton btnCopy, MaterialButton btnNfc, TextInputLayout contentLayout, TextInputEditText contentInput, MaterialButton btnSaveImage, MaterialButton btnPickImage) {
        this.root = root;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.ivEmptyIcon = ivEmptyIcon;
        this.qrFrame = qrFrame;
        this.ivQr = ivQr;
        this.progress = progress;
        this.tvQrDetail = tvQrDetail;
        this.savedActions = savedActions;
        this.btnCopy = btnCopy;
        this.btnNfc = btnNfc;
        this.contentLayout = contentLayout;
        this.contentInput = contentInput;
        this.btnSaveImage = btnSaveImage;
        this.btnPickImage = btnPickImage;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static AlbeTorBinding inflate(LayoutInflater inflater) {
        // Convenience form with no parent: the tree is created unattached, and the caller places
        // getRoot itself.
        return inflate(inflater, null, false);
    }

    public static AlbeTorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root rather than the parent. The root is
        // then added by hand when attachToParent is true, which requires a non-null parent, and
        // bind always receives the layout root.
        View root = inflater.inflate(R.layout.albe_tor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlbeTorBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves the missing view's id in place.
        // The order of the steps decides which view is reported when several are absent: without
        // both ivQr and btnNfc, the message names ivQr.
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.ivEmptyIcon;
            ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivEmptyIcon == null) {
                break missingId;
            }
            id = R.id.qrFrame;
            FrameLayout qrFrame = ViewBindings.findChildViewById(rootView, id);
            if (qrFrame == null) {
                break missingId;
            }
            id = R.id.ivQr;
            ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
            if (ivQr == null) {
                break missingId;
            }
            id = R.id.progress;
            // findChildViewById's generic result is assigned to a CircularProgressIndicator
            // without an explicit cast, so a different view type at this id throws
            // ClassCastException here rather than later.
            CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.tvQrDetail;
            TextView tvQrDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvQrDetail == null) {
                break missingId;
            }
            id = R.id.savedActions;
            LinearLayout savedActions = ViewBindings.findChildViewById(rootView, id);
            if (savedActions == null) {
                break missingId;
            }
            id = R.id.btnCopy;
            MaterialButton btnCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }
            id = R.id.btnNfc;
            MaterialButton btnNfc = ViewBindings.findChildViewById(rootView, id);
            if (btnNfc == null) {
                break missingId;
            }
            id = R.id.contentLayout;
            TextInputLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.contentInput;
            TextInputEditText contentInput = ViewBindings.findChildViewById(rootView, id);
            if (contentInput == null) {
                break missingId;
            }
            id = R.id.btnSaveImage;
            MaterialButton btnSaveImage = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveImage == null) {
                break missingId;
            }
            id = R.id.btnPickImage;
            MaterialButton btnPickImage = ViewBindings.findChildViewById(rootView, id);
            if (btnPickImage == null) {
                break missingId;
            }
            // All fourteen lookups succeeded; rootView must be a LinearLayout or this cast throws
            // ClassCastException.
            return new AlbeTorBinding((LinearLayout) rootView, toolbar, tvTitle, ivEmptyIcon, qrFrame, ivQr, progress, tvQrDetail, savedActions, btnCopy, btnNfc, contentLayout, contentInput, btnSaveImage, btnPickImage);
        }
        // Reached only through a break; the resource name replaces the raw number in the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
