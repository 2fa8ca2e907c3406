package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.solmerel.switchlylauncher.R;

/**
 * View binding of layout dialog_app_settings: the root and one field per view with an id. The limit field's TextInputLayout is only looked up.
 */
public final class DialogAppSettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton appInfoButton;

    @NonNull
    public final MaterialButton buttonUninstall;

    @NonNull
    public final TextInputEditText limitInput;

    @NonNull
    public final MaterialAutoCompleteTextView modeDropdown;

    @NonNull
    public final MaterialAutoCompleteTextView rowModeDropdown;

    @NonNull
    public final MaterialSwitch switchBlockNotifications;

    @NonNull
    public final MaterialSwitch switchAppBlocked;

    @NonNull
    public final MaterialSwitch switchScreenTimeExcluded;

    public DialogAppSettingsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton appInfoButton, @NonNull MaterialButton buttonUninstall, @NonNull TextInputEditText limitInput, @NonNull MaterialAutoCompleteTextView modeDropdown, @NonNull MaterialAutoCompleteTextView rowModeDropdown, @NonNull MaterialSwitch switchBlockNotifications, @NonNull MaterialSwitch switchAppBlocked, @NonNull MaterialSwitch switchScreenTimeExcluded) {
        this.rootView = rootView;
        this.appInfoButton = appInfoButton;
        this.buttonUninstall = buttonUninstall;
        this.limitInput = limitInput;
        this.modeDropdown = modeDropdown;
        this.rowModeDropdown = rowModeDropdown;
        this.switchBlockNotifications = switchBlockNotifications;
        this.switchAppBlocked = switchAppBlocked;
        this.switchScreenTimeExcluded = switchScreenTimeExcluded;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_app_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAppSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.app_info_button;
            MaterialButton appInfoButton = ViewBindings.findChildViewById(rootView, id);
            if (appInfoButton == null) {
                break missingId;
            }
            id = R.id.button_uninstall;
            MaterialButton buttonUninstall = ViewBindings.findChildViewById(rootView, id);
            if (buttonUninstall == null) {
                break missingId;
            }
            id = R.id.limit_input;
            TextInputEditText limitInput = ViewBindings.findChildViewById(rootView, id);
            if (limitInput == null) {
                break missingId;
            }
            id = R.id.mode_dropdown;
            MaterialAutoCompleteTextView modeDropdown = ViewBindings.findChildViewById(rootView, id);
            if (modeDropdown == null) {
                break missingId;
            }
            id = R.id.row_mode_dropdown;
            MaterialAutoCompleteTextView rowModeDropdown = ViewBindings.findChildViewById(rootView, id);
            if (rowModeDropdown == null) {
                break missingId;
            }
            id = R.id.switch_block_notifications;
            MaterialSwitch switchBlockNotifications = ViewBindings.findChildViewById(rootView, id);
            if (switchBlockNotifications == null) {
                break missingId;
            }
            id = R.id.switch_app_blocked;
            MaterialSwitch switchAppBlocked = ViewBindings.findChildViewById(rootView, id);
            if (switchAppBlocked == null) {
                break missingId;
            }
            id = R.id.switch_screen_time_excluded;
            MaterialSwitch switchScreenTimeExcluded = ViewBindings.findChildViewById(rootView, id);
            if (switchScreenTimeExcluded == null) {
                break missingId;
            }
            return new DialogAppSettingsBinding((LinearLayout) rootView, appInfoButton, buttonUninstall, limitInput, modeDropdown, rowModeDropdown, switchBlockNotifications, switchAppBlocked, switchScreenTimeExcluded);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
