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

/** View binding of layout activity_privacy_data. */
public final class ActivityPrivacyDataBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialButton clearButton;
    public final TextView defaultHomeStatus;
    public final MaterialButton importButton;
    public final TextView nfcCount;
    public final TextView notificationCount;
    public final TextView notificationStatus;
    public final TextView profileCount;
    public final TextView ruleCount;
    public final MaterialToolbar toolbar;
    public final TextView usageStatus;

    private ActivityPrivacyDataBinding(LinearLayout rootView, MaterialButton clearButton, TextView defaultHomeStatus, MaterialButton importButton, TextView nfcCount, TextView notificationCount, TextView notificationStatus, TextView profileCount, TextView ruleCount, MaterialToolbar toolbar, TextView usageStatus) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.defaultHomeStatus = defaultHomeStatus;
        this.importButton = importButton;
        this.nfcCount = nfcCount;
        this.notificationCount = notificationCount;
        this.notificationStatus = notificationStatus;
        this.profileCount = profileCount;
        this.ruleCount = ruleCount;
        this.toolbar = toolbar;
        this.usageStatus = usageStatus;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPrivacyDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPrivacyDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_privacy_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPrivacyDataBinding bind(View rootView) {
        int id;
        id = R.id.clear_button;
        MaterialButton clearButton = ViewBindings.findChildViewById(rootView, id);
        if (clearButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.default_home_status;
        TextView defaultHomeStatus = ViewBindings.findChildViewById(rootView, id);
        if (defaultHomeStatus == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.import_button;
        MaterialButton importButton = ViewBindings.findChildViewById(rootView, id);
        if (importButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.nfc_count;
        TextView nfcCount = ViewBindings.findChildViewById(rootView, id);
        if (nfcCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.notification_count;
        TextView notificationCount = ViewBindings.findChildViewById(rootView, id);
        if (notificationCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.notification_status;
        TextView notificationStatus = ViewBindings.findChildViewById(rootView, id);
        if (notificationStatus == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.profile_count;
        TextView profileCount = ViewBindings.findChildViewById(rootView, id);
        if (profileCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.rule_count;
        TextView ruleCount = ViewBindings.findChildViewById(rootView, id);
        if (ruleCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.usage_status;
        TextView usageStatus = ViewBindings.findChildViewById(rootView, id);
        if (usageStatus == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ActivityPrivacyDataBinding((LinearLayout) rootView, clearButton, defaultHomeStatus, importButton, nfcCount, notificationCount, notificationStatus, profileCount, ruleCount, toolbar, usageStatus);
    }
}
