package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.solmerel.switchlylauncher.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

/** View binding of layout item_manage_app (one row of the Manage apps list). */
public final class PersonalQrBinding implements ViewBinding {
    public final MaterialCardView root;
    public final MaterialButton configureButton;
    public final LinearLayout expandedControls;
    public final LinearLayout expandToggle;
    public final MaterialAutoCompleteTextView delayDropdown;
    public final MaterialAutoCompleteTextView modeDropdown;
    public final ImageView expandArrow;
    public final ImageView iconImage;
    public final MaterialSwitch blockNotificationsSwitch;
    public final MaterialSwitch blockSwitch;
    public final MaterialSwitch essentialSwitch;
    public final MaterialSwitch hideSwitch;
    public final TextView labelText;
    public final TextView packageText;
    public final TextView typeText;

    public PersonalQrBinding(MaterialCardView root, MaterialButton configureButton, LinearLayout expandedControls,
            LinearLayout expandToggle, MaterialAutoCompleteTextView delayDropdown, MaterialAutoCompleteTextView modeDropdown,
            ImageView expandArrow, ImageView iconImage, MaterialSwitch blockNotificationsSwitch, MaterialSwitch blockSwitch,
            MaterialSwitch essentialSwitch, MaterialSwitch hideSwitch, TextView labelText, TextView packageText,
            TextView typeText) {
        this.root = root;
        this.configureButton = configureButton;
        this.expandedControls = expandedControls;
        this.expandToggle = expandToggle;
        this.delayDropdown = delayDropdown;
        this.modeDropdown = modeDropdown;
        this.expandArrow = expandArrow;
        this.iconImage = iconImage;
        this.blockNotificationsSwitch = blockNotificationsSwitch;
        this.blockSwitch = blockSwitch;
        this.essentialSwitch = essentialSwitch;
        this.hideSwitch = hideSwitch;
        this.labelText = labelText;
        this.packageText = packageText;
        this.typeText = typeText;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    public static PersonalQrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_manage_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PersonalQrBinding bind(View rootView) {
        int id = R.id.app_info_button;
        MaterialButton configureButton = ViewBindings.findChildViewById(rootView, id);
        if (configureButton != null) {
            id = R.id.manage_expanded_controls;
            LinearLayout expandedControls = ViewBindings.findChildViewById(rootView, id);
            if (expandedControls != null) {
                id = R.id.manage_row_header;
                LinearLayout expandToggle = ViewBindings.findChildViewById(rootView, id);
                if (expandToggle != null) {
                    id = R.id.manage_limit_dropdown;
                    MaterialAutoCompleteTextView delayDropdown = ViewBindings.findChildViewById(rootView, id);
                    if (delayDropdown != null) {
                        id = R.id.mode_dropdown;
                        MaterialAutoCompleteTextView modeDropdown = ViewBindings.findChildViewById(rootView, id);
                        if (modeDropdown != null) {
                            id = R.id.image_chevron;
                            ImageView expandArrow = ViewBindings.findChildViewById(rootView, id);
                            if (expandArrow != null) {
                                id = R.id.image_icon;
                                ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                                if (iconImage != null) {
                                    id = R.id.switch_block_notifications;
                                    MaterialSwitch blockNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
                                    if (blockNotificationsSwitch != null) {
                                        id = R.id.switch_blocked;
                                        MaterialSwitch blockSwitch = ViewBindings.findChildViewById(rootView, id);
                                        if (blockSwitch != null) {
                                            id = R.id.switch_essential;
                                            MaterialSwitch essentialSwitch = ViewBindings.findChildViewById(rootView, id);
                                            if (essentialSwitch != null) {
                                                id = R.id.switch_hidden;
                                                MaterialSwitch hideSwitch = ViewBindings.findChildViewById(rootView, id);
                                                if (hideSwitch != null) {
                                                    id = R.id.manage_app_label;
                                                    TextView labelText = ViewBindings.findChildViewById(rootView, id);
                                                    if (labelText != null) {
                                                        id = R.id.manage_app_package;
                                                        TextView packageText = ViewBindings.findChildViewById(rootView, id);
                                                        if (packageText != null) {
                                                            id = R.id.manage_app_summary;
                                                            TextView typeText = ViewBindings.findChildViewById(rootView, id);
                                                            if (typeText != null) {
                                                                return new PersonalQrBinding((MaterialCardView) rootView, configureButton,
                                                                        expandedControls, expandToggle, delayDropdown, modeDropdown,
                                                                        expandArrow, iconImage, blockNotificationsSwitch, blockSwitch,
                                                                        essentialSwitch, hideSwitch, labelText, packageText, typeText);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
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
