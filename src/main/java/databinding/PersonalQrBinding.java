/*
 * Holds one app row's views: a header with icon, chevron and labels, and expanded controls with
 * two dropdowns, four switches and an app-info button, under a MaterialCardView root. inflate
 * always inflates without attaching, adds the view to the parent only when asked, and then hands
 * it to bind. bind looks up every required child by id in a fixed order. It builds the binding
 * only when all of them are found; otherwise it throws and names the first missing id. The fields
 * are set once in the constructor and never change.
 */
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
    /**
     * The card that inflate produced. bind casts it but never looks it up by id.
     */
    public final MaterialCardView root;
    public final MaterialButton appInfoButton;
    public final LinearLayout manageExpandedControls;
    public final LinearLayout manageRowHeader;
    public final MaterialAutoCompleteTextView manageLimitDropdown;
    public final MaterialAutoCompleteTextView modeDropdown;
    public final ImageView imageChevron;
    public final ImageView imageIcon;
    public final MaterialSwitch switchBlockNotifications;
    public final MaterialSwitch switchBlocked;
    public final MaterialSwitch switchEssential;
    public final MaterialSwitch switchHidden;
    public final TextView manageAppLabel;
    public final TextView manageAppPackage;
    public final TextView manageAppSummary;

    public PersonalQrBinding(MaterialCardView root, MaterialButton appInfoButton, LinearLayout manageExpandedControls,
            LinearLayout manageRowHeader, MaterialAutoCompleteTextView manageLimitDropdown, MaterialAutoCompleteTextView modeDropdown,
            ImageView imageChevron, ImageView imageIcon, MaterialSwitch switchBlockNotifications, MaterialSwitch switchBlocked,
            MaterialSwitch switchEssential, MaterialSwitch switchHidden, TextView manageAppLabel, TextView manageAppPackage,
            TextView manageAppSummary) {
        this.root = root;
        this.appInfoButton = appInfoButton;
        this.manageExpandedControls = manageExpandedControls;
        this.manageRowHeader = manageRowHeader;
        this.manageLimitDropdown = manageLimitDropdown;
        this.modeDropdown = modeDropdown;
        this.imageChevron = imageChevron;
        this.imageIcon = imageIcon;
        this.switchBlockNotifications = switchBlockNotifications;
        this.switchBlocked = switchBlocked;
        this.switchEssential = switchEssential;
        this.switchHidden = switchHidden;
        this.manageAppLabel = manageAppLabel;
        this.manageAppPackage = manageAppPackage;
        this.manageAppSummary = manageAppSummary;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    /**
     * When attachToParent is true, parent must be non-null, since parent.addView is then called on
     * it.
     */
    public static PersonalQrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build the root's layout
        // params from the parent without adding it. The add happens explicitly below, so the view
        // is added at most once.
        View root = inflater.inflate(R.layout.item_manage_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every lookup must succeed for a binding to be returned; there is no optional view, and a
     * null result always ends in the exception below.
     */
    public static PersonalQrBinding bind(View rootView) {
        // id is reassigned before each lookup, so when the chain stops it still holds the id that
        // returned null. For example, if switch_blocked is missing, the eight earlier lookups
        // succeeded, id equals R.id.switch_blocked, and the message names that view. Only the
        // first missing view is ever reported.
        int id = R.id.app_info_button;
        MaterialButton appInfoButton = ViewBindings.findChildViewById(rootView, id);
        if (appInfoButton != null) {
            id = R.id.manage_expanded_controls;
            LinearLayout manageExpandedControls = ViewBindings.findChildViewById(rootView, id);
            if (manageExpandedControls != null) {
                id = R.id.manage_row_header;
                LinearLayout manageRowHeader = ViewBindings.findChildViewById(rootView, id);
                if (manageRowHeader != null) {
                    id = R.id.manage_limit_dropdown;
                    MaterialAutoCompleteTextView manageLimitDropdown = ViewBindings.findChildViewById(rootView, id);
                    if (manageLimitDropdown != null) {
                        id = R.id.mode_dropdown;
                        MaterialAutoCompleteTextView modeDropdown = ViewBindings.findChildViewById(rootView, id);
                        if (modeDropdown != null) {
                            id = R.id.image_chevron;
                            ImageView imageChevron = ViewBindings.findChildViewById(rootView, id);
                            if (imageChevron != null) {
                                id = R.id.image_icon;
                                ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
                                if (imageIcon != null) {
                                    id = R.id.switch_block_notifications;
                                    MaterialSwitch switchBlockNotifications = ViewBindings.findChildViewById(rootView, id);
                                    if (switchBlockNotifications != null) {
                                        id = R.id.switch_blocked;
                                        MaterialSwitch switchBlocked = ViewBindings.findChildViewById(rootView, id);
                                        if (switchBlocked != null) {
                                            id = R.id.switch_essential;
                                            MaterialSwitch switchEssential = ViewBindings.findChildViewById(rootView, id);
                                            if (switchEssential != null) {
                                                id = R.id.switch_hidden;
                                                MaterialSwitch switchHidden = ViewBindings.findChildViewById(rootView, id);
                                                if (switchHidden != null) {
                                                    id = R.id.manage_app_label;
                                                    TextView manageAppLabel = ViewBindings.findChildViewById(rootView, id);
                                                    if (manageAppLabel != null) {
                                                        id = R.id.manage_app_package;
                                                        TextView manageAppPackage = ViewBindings.findChildViewById(rootView, id);
                                                        if (manageAppPackage != null) {
                                                            id = R.id.manage_app_summary;
                                                            TextView manageAppSummary = ViewBindings.findChildViewById(rootView, id);
                                                            if (manageAppSummary != null) {
                                                                // The root must be a MaterialCardView; any other
                                                                // root type makes this cast throw
                                                                // ClassCastException, even when all fifteen child
                                                                // views exist.
                                                                return new PersonalQrBinding((MaterialCardView) rootView, appInfoButton,
                                                                        manageExpandedControls, manageRowHeader, manageLimitDropdown, modeDropdown,
                                                                        imageChevron, imageIcon, switchBlockNotifications, switchBlocked,
                                                                        switchEssential, switchHidden, manageAppLabel, manageAppPackage, manageAppSummary);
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
        // Reached only when a lookup returned null. getResourceName turns the id into its
        // "package:type/entry" name so that the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is thrown as a NullPointerException, so callers that catch other exception
        // types will not stop it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
