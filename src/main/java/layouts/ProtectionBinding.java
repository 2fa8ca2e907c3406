/*
 * Holds the protection screen's views: mode title and description, pin status, a set of feature
 * switches, pin and biometric switches, the mixed-mode section and row, an action button and a
 * toolbar. The class has no inflate or bind method, so the caller must supply every view to the
 * constructor, which only stores them. getRoot returns the stored root.
 */
package layouts;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

/** View binding of layout activity_protection (ProtectionActivity looks its views up itself). */
public final class ProtectionBinding implements ViewBinding {
    /**
     * The only private field. Outside code reaches the root only through getRoot.
     */
    private final LinearLayout rootView;
    public final LinearLayout protectionRow;
    public final MaterialButton actionButton;
    public final LinearLayout mixedRow;
    public final LinearLayout mixedSection;
    public final MaterialSwitch buttonSwitch;
    public final MaterialSwitch manageAppsSwitch;
    public final MaterialSwitch manageNfcSwitch;
    public final MaterialSwitch nfcSwitch;
    public final MaterialSwitch profilesSwitch;
    public final MaterialSwitch qrSwitch;
    public final MaterialSwitch settingsSwitch;
    public final MaterialSwitch pinSwitch;
    public final MaterialSwitch biometricSwitch;
    public final MaterialToolbar toolbar;
    public final TextView pinStatus;
    public final TextView modeDescription;
    public final TextView modeTitle;

    /**
     * The parameter order differs from the field order: root comes fifth, between mixedSection and
     * buttonSwitch. Because many parameters share a type (five LinearLayouts, nine
     * MaterialSwitches), passing views in the wrong order still compiles and silently wires the
     * wrong views.
     */
    public ProtectionBinding(LinearLayout protectionRow, MaterialButton actionButton, LinearLayout mixedRow, LinearLayout mixedSection, LinearLayout root, MaterialSwitch buttonSwitch, MaterialSwitch manageAppsSwitch, MaterialSwitch manageNfcSwitch, MaterialSwitch nfcSwitch, MaterialSwitch profilesSwitch, MaterialSwitch qrSwitch, MaterialSwitch settingsSwitch, MaterialSwitch pinSwitch, MaterialSwitch biometricSwitch, MaterialToolbar toolbar, TextView pinStatus, TextView modeDescription, TextView modeTitle) {
        this.rootView = root;
        this.protectionRow = protectionRow;
        this.actionButton = actionButton;
        this.mixedRow = mixedRow;
        this.mixedSection = mixedSection;
        this.buttonSwitch = buttonSwitch;
        this.manageAppsSwitch = manageAppsSwitch;
        this.manageNfcSwitch = manageNfcSwitch;
        this.nfcSwitch = nfcSwitch;
        this.profilesSwitch = profilesSwitch;
        this.qrSwitch = qrSwitch;
        this.settingsSwitch = settingsSwitch;
        this.pinSwitch = pinSwitch;
        this.biometricSwitch = biometricSwitch;
        this.toolbar = toolbar;
        this.pinStatus = pinStatus;
        this.modeDescription = modeDescription;
        this.modeTitle = modeTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
