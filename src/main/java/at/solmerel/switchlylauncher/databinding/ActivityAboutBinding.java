/*
 * Gives AboutActivity typed access to its toolbar and four navigation rows. inflate builds the
 * view tree, and bind looks up each required id and throws on the first miss. The constructor is
 * private, so every instance comes from bind with all views present.
 */
package at.solmerel.switchlylauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.solmerel.switchlylauncher.R;
import com.google.android.material.appbar.MaterialToolbar;

/** View binding of layout activity_about. */
public final class ActivityAboutBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, unlike the child view fields.
     */
    private final LinearLayout rootView;
    public final LinearLayout appInfoRow;
    public final LinearLayout helpRow;
    public final LinearLayout privacyRow;
    public final LinearLayout supportRow;
    public final MaterialToolbar toolbar;

    private ActivityAboutBinding(LinearLayout rootView, LinearLayout appInfoRow, LinearLayout helpRow, LinearLayout privacyRow, LinearLayout supportRow, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appInfoRow = appInfoRow;
        this.helpRow = helpRow;
        this.privacyRow = privacyRow;
        this.supportRow = supportRow;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent; AboutActivity uses this form, and setContentView later gives
        // the root its parent.
        return inflate(inflater, null, false);
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching is done by hand below, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAboutBinding bind(View rootView) {
        int id;
        // findChildViewById searches the children of rootView, not rootView itself. Lookups run
        // app_info_row, help_row, privacy_row, support_row, then toolbar, and the first miss ends
        // bind.
        id = R.id.app_info_row;
        LinearLayout appInfoRow = ViewBindings.findChildViewById(rootView, id);
        if (appInfoRow == null) {
            // The message names the view through getResourceName, for example ending in
            // :id/help_row when that row is absent.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.help_row;
        LinearLayout helpRow = ViewBindings.findChildViewById(rootView, id);
        if (helpRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.privacy_row;
        LinearLayout privacyRow = ViewBindings.findChildViewById(rootView, id);
        if (privacyRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.support_row;
        LinearLayout supportRow = ViewBindings.findChildViewById(rootView, id);
        if (supportRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The layout root must be a LinearLayout or this cast throws.
        return new ActivityAboutBinding((LinearLayout) rootView, appInfoRow, helpRow, privacyRow, supportRow, toolbar);
    }
}
