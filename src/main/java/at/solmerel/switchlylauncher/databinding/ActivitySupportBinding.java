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

/** View binding of layout activity_support. */
public final class ActivitySupportBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout emailRow;
    public final LinearLayout githubRow;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final MaterialToolbar toolbar;
    public final TextView versionText;

    private ActivitySupportBinding(LinearLayout rootView, LinearLayout emailRow, LinearLayout githubRow, MaterialButton primaryButton, MaterialButton secondaryButton, MaterialToolbar toolbar, TextView versionText) {
        this.rootView = rootView;
        this.emailRow = emailRow;
        this.githubRow = githubRow;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.toolbar = toolbar;
        this.versionText = versionText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySupportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySupportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySupportBinding bind(View rootView) {
        int id;
        id = R.id.email_row;
        LinearLayout emailRow = ViewBindings.findChildViewById(rootView, id);
        if (emailRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.github_row;
        LinearLayout githubRow = ViewBindings.findChildViewById(rootView, id);
        if (githubRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.primary_button;
        MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.secondary_button;
        MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
        if (secondaryButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.version_text;
        TextView versionText = ViewBindings.findChildViewById(rootView, id);
        if (versionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ActivitySupportBinding((LinearLayout) rootView, emailRow, githubRow, primaryButton, secondaryButton, toolbar, versionText);
    }
}
