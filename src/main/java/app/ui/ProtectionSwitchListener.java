/*
 * Handles the toggles on the protection screen, with kind choosing the setting that a toggle
 * writes. Most kinds simply store the checked state as a mixed_allow_* flag in LauncherPrefs using
 * apply. Kind 2 (the PIN switch) and kind 3 (the biometric switch) validate the change, may push
 * the switch back, and write to the auth preferences file using commit. The activity's refreshing
 * flag is shared with code that calls setChecked on these switches. It is set around those calls
 * so that the change they trigger is ignored, and while it is true kinds 2 and 3 do nothing.
 */
package app.ui;


import android.content.Context;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.widget.CompoundButton;

import androidx.biometric.BiometricManager;

import app.nfc.ui.SwitchlyUtils;
import app.prefs.LauncherPrefs;
import app.prefs.ProtectionMode;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.protection.ProtectionActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import layouts.ProtectionBinding;

public final class ProtectionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the key: 0 mixed_allow_manage_apps, 1 mixed_allow_manage_nfc, 2 the PIN switch, 3
     * the biometric switch, 4 mixed_allow_nfc, 5 mixed_allow_qr, 6 mixed_allow_button, 7
     * mixed_allow_profiles, and any other value mixed_allow_settings.
     */
    public final int kind;
    public final ProtectionActivity activity;

    public ProtectionSwitchListener(ProtectionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Value written for the biometric key in kind 3. It stays false unless every condition
        // checked there holds.
        boolean storeBiometric = false;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ProtectionActivity manageAppsHost = this.activity;
                LauncherPrefs manageAppsPrefs = manageAppsHost.prefs;
                if (manageAppsPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // apply stores in the background. This listener never reads these flags back, so
                // no synchronous commit is needed.
                SharedPreferences.Editor manageAppsEditor = manageAppsPrefs.prefs.edit();
                manageAppsEditor.putBoolean("mixed_allow_manage_apps", isChecked);
                manageAppsEditor.apply();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ProtectionActivity manageNfcHost = this.activity;
                LauncherPrefs manageNfcPrefs = manageNfcHost.prefs;
                if (manageNfcPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences.Editor manageNfcEditor = manageNfcPrefs.prefs.edit();
                manageNfcEditor.putBoolean("mixed_allow_manage_nfc", isChecked);
                manageNfcEditor.apply();
                break;
            case 2:
                ProtectionActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                // A true refreshing flag means the change came from code resetting the switch, so
                // the whole branch is skipped instead of running the checks a second time.
                if (!activity.refreshing) {
                    if (isChecked) {
                        // Turning the PIN switch on without a stored PIN is refused: the switch is
                        // unchecked and the PIN dialog is opened. ProtectionResetTask kind 1 then
                        // sets enabled from whether a PIN hash exists.
                        String pinHash = activity.getApplicationContext().getSharedPreferences("switchly_launcher_edit_auth", Context.MODE_PRIVATE).getString("pin_hash", null);
                        if (pinHash == null || StringsKt.isBlank(pinHash)) {
                            // setChecked fires this listener again. With refreshing set, that
                            // nested call returns without writing anything.
                            activity.refreshing = true;
                            ProtectionBinding binding = activity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            binding.pinSwitch.setChecked(false);
                            activity.refreshing = false;
                            SwitchlyUtils.showPinChangeDialog(activity, new ProtectionResetTask(activity, 1));
                            break;
                        }
                    }
                    if (!isChecked) {
                        LauncherPrefs modePrefs = activity.prefs;
                        if (modePrefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // In NFC_REQUIRED mode, turning the PIN off is refused when there are no
                        // paired NFC ids, no NFC system feature, or no default adapter. The switch
                        // is set back on and nfc_no_cards is shown.
                        if (modePrefs.getProtectionMode() == ProtectionMode.NFC_REQUIRED) {
                            LauncherPrefs pairedPrefs = activity.prefs;
                            if (pairedPrefs == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                            if (pairedPrefs.getPairedNfcIds().isEmpty() || !activity.getPackageManager().hasSystemFeature("android.hardware.nfc") || NfcAdapter.getDefaultAdapter(activity) == null) {
                                activity.refreshing = true;
                                ProtectionBinding revertBinding = activity.binding;
                                if (revertBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                revertBinding.pinSwitch.setChecked(true);
                                activity.refreshing = false;
                                SwitchlyUtils.showMessageRes(activity, R.string.nfc_no_cards, true);
                                break;
                            }
                        }
                    }
                    // Reached once the change is accepted. enabled becomes true only if the switch
                    // is on and hasPinSet reports a PIN, so turning the switch off always stores
                    // false.
                    SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("switchly_launcher_edit_auth", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(prefs, "prefs(...)");
                    SharedPreferences.Editor enabledEditor = prefs.edit();
                    enabledEditor.putBoolean("enabled", isChecked && SwitchlyUtils.hasPinSet(activity));
                    enabledEditor.commit();
                    // Switching protection off also clears the biometric flag and resets
                    // lastAuthElapsed to 0, all before the status views are refreshed.
                    if (!isChecked) {
                        SharedPreferences authPrefs = activity.getApplicationContext().getSharedPreferences("switchly_launcher_edit_auth", Context.MODE_PRIVATE);
                        Intrinsics.checkNotNullExpressionValue(authPrefs, "prefs(...)");
                        SharedPreferences.Editor biometricEditor = authPrefs.edit();
                        biometricEditor.putBoolean("biometric", false);
                        biometricEditor.commit();
                        SwitchlyUtils.lastAuthElapsed = 0L;
                    }
                    activity.updateStatusViews();
                    break;
                }
                break;
            case 3:
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                if (!this.activity.refreshing) {
                    // Enabling biometrics requires BIOMETRIC_STRONG to report BIOMETRIC_SUCCESS.
                    // Any other result unchecks the switch, again under refreshing, and shows
                    // biometric_unavailable.
                    if (isChecked && BiometricManager.from(this.activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) != BiometricManager.BIOMETRIC_SUCCESS) {
                        this.activity.refreshing = true;
                        ProtectionBinding binding = this.activity.binding;
                        if (binding != null) {
                            binding.biometricSwitch.setChecked(false);
                            this.activity.refreshing = false;
                            SwitchlyUtils.showMessageRes(this.activity, R.string.biometric_unavailable, true);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        SharedPreferences authPrefs = this.activity.getApplicationContext().getSharedPreferences("switchly_launcher_edit_auth", Context.MODE_PRIVATE);
                        Intrinsics.checkNotNullExpressionValue(authPrefs, "prefs(...)");
                        SharedPreferences.Editor biometricEditor = authPrefs.edit();
                        // biometric is stored true only when the switch is on, enabled is already
                        // true, and a non-blank pin_hash exists. For example, checking the switch
                        // while enabled is false stores false.
                        if (isChecked && this.activity.getApplicationContext().getSharedPreferences("switchly_launcher_edit_auth", Context.MODE_PRIVATE).getBoolean("enabled", false)) {
                            String storedPinHash = this.activity.getApplicationContext().getSharedPreferences("switchly_launcher_edit_auth", Context.MODE_PRIVATE).getString("pin_hash", null);
                            if (storedPinHash != null && !StringsKt.isBlank(storedPinHash)) {
                                storeBiometric = true;
                            }
                        }
                        biometricEditor.putBoolean("biometric", storeBiometric);
                        // commit writes synchronously, unlike the apply used for the mixed_allow_*
                        // flags.
                        biometricEditor.commit();
                        break;
                    }
                }
                break;
            case 4:
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ProtectionActivity nfcHost = this.activity;
                LauncherPrefs nfcPrefs = nfcHost.prefs;
                if (nfcPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Same pattern as kinds 0 and 1: the checked state is stored as-is under its own
                // key.
                SharedPreferences.Editor nfcEditor = nfcPrefs.prefs.edit();
                nfcEditor.putBoolean("mixed_allow_nfc", isChecked);
                nfcEditor.apply();
                break;
            case 5:
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ProtectionActivity qrHost = this.activity;
                LauncherPrefs qrPrefs = qrHost.prefs;
                if (qrPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences.Editor qrEditor = qrPrefs.prefs.edit();
                // Stores the QR toggle state directly.
                qrEditor.putBoolean("mixed_allow_qr", isChecked);
                qrEditor.apply();
                break;
            case 6:
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ProtectionActivity buttonHost = this.activity;
                LauncherPrefs buttonPrefs = buttonHost.prefs;
                if (buttonPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences.Editor buttonEditor = buttonPrefs.prefs.edit();
                // Stores the button toggle state directly.
                buttonEditor.putBoolean("mixed_allow_button", isChecked);
                buttonEditor.apply();
                break;
            case 7:
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ProtectionActivity profilesHost = this.activity;
                LauncherPrefs profilesPrefs = profilesHost.prefs;
                if (profilesPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences.Editor profilesEditor = profilesPrefs.prefs.edit();
                // Stores the profiles toggle state directly.
                profilesEditor.putBoolean("mixed_allow_profiles", isChecked);
                profilesEditor.apply();
                break;
            default:
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ProtectionActivity settingsHost = this.activity;
                LauncherPrefs settingsPrefs = settingsHost.prefs;
                if (settingsPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences.Editor settingsEditor = settingsPrefs.prefs.edit();
                // Catch-all for every kind not handled above, so an unexpected kind writes this
                // key.
                settingsEditor.putBoolean("mixed_allow_settings", isChecked);
                settingsEditor.apply();
                break;
        }
    }
}
