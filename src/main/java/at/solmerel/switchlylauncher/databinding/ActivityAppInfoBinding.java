/*
 * Gives AppInfoActivity typed access to the info text it fills and to the toolbar and three
 * buttons it wires up. inflate creates the tree, and bind checks each id in the order copy,
 * details, info text, link, toolbar. Only bind reaches the private constructor, so instances
 * always hold five non-null views.
 */
package at.solmerel.switchlylauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.solmerel.switchlylauncher.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/** View binding of layout activity_app_info. */
public final class ActivityAppInfoBinding implements ViewBinding {
    /**
     * Private; callers reach the root through getRoot.
     */
    private final LinearLayout rootView;
    public final MaterialButton copyButton;
    public final MaterialButton detailsButton;
    public final TextView infoText;
    public final MaterialButton linkButton;
    public final MaterialToolbar toolbar;

    private ActivityAppInfoBinding(LinearLayout rootView, MaterialButton copyButton, MaterialButton detailsButton, TextView infoText, MaterialButton linkButton, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.copyButton = copyButton;
        this.detailsButton = detailsButton;
        this.infoText = infoText;
        this.linkButton = linkButton;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAppInfoBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets default layout params until setContentView or another
        // caller attaches it.
        return inflate(inflater, null, false);
    }

    public static ActivityAppInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand after inflation, so a null parent is allowed only with
        // attachToParent false.
        View root = inflater.inflate(R.layout.activity_app_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAppInfoBinding bind(View rootView) {
        // id is set before each lookup so the throw can name the current one. A layout lacking
        // link_button passes three lookups and fails with a message ending in :id/link_button.
        int id;
        id = R.id.copy_button;
        MaterialButton copyButton = ViewBindings.findChildViewById(rootView, id);
        if (copyButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.details_button;
        MaterialButton detailsButton = ViewBindings.findChildViewById(rootView, id);
        if (detailsButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.info_text;
        // The generic lookup is cast only at this assignment, so a view of another type under this
        // id fails with ClassCastException here.
        TextView infoText = ViewBindings.findChildViewById(rootView, id);
        if (infoText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.link_button;
        MaterialButton linkButton = ViewBindings.findChildViewById(rootView, id);
        if (linkButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Fails with ClassCastException if the layout root is not a LinearLayout.
        return new ActivityAppInfoBinding((LinearLayout) rootView, copyButton, detailsButton, infoText, linkButton, toolbar);
    }
}
