package at.solmerel.switchlylauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.ManageNotificationsBinding;
import at.solmerel.switchlylauncher.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/** View binding of layout activity_switchly_settings (the status card row is an include). */
public final class ActivitySwitchlySettingsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout aboutRow;
    public final MaterialButton actionButton;
    public final ManageNotificationsBinding statusCard;
    public final TextView subtitle;
    public final TextView title;
    public final MaterialToolbar toolbar;

    private ActivitySwitchlySettingsBinding(LinearLayout rootView, LinearLayout aboutRow, MaterialButton actionButton,
            ManageNotificationsBinding statusCard, TextView subtitle, TextView title, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.aboutRow = aboutRow;
        this.actionButton = actionButton;
        this.statusCard = statusCard;
        this.subtitle = subtitle;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySwitchlySettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySwitchlySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_switchly_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySwitchlySettingsBinding bind(View rootView) {
        int id = R.id.about_row;
        LinearLayout aboutRow = ViewBindings.findChildViewById(rootView, id);
        if (aboutRow != null) {
            id = R.id.action_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = R.id.status_card;
                View statusCard = ViewBindings.findChildViewById(rootView, id);
                if (statusCard != null) {
                    ManageNotificationsBinding statusCardBinding = ManageNotificationsBinding.bind(statusCard);
                    id = R.id.subtitle;
                    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        id = R.id.title;
                        TextView title = ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            id = R.id.toolbar;
                            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                return new ActivitySwitchlySettingsBinding((LinearLayout) rootView, aboutRow, actionButton,
                                        statusCardBinding, subtitle, title, toolbar);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
