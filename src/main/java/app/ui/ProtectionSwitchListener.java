package app.ui;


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

/**
 * One checked-change listener for several switches of ProtectionActivity, chosen by kind. 2 is the
 * PIN switch and 3 the biometric switch. The others write one mixed_allow_* flag each: 0
 * manage_apps, 1 manage_nfc, 4 nfc, 5 qr, 6 button, 7 profiles, and any other value settings.
 */
public final class ProtectionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final ProtectionActivity activity;

    public ProtectionSwitchListener(ProtectionActivity protectionActivity, int i) {
        this.kind = i;
        this.activity = protectionActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Only kind 3 sets this. It holds the biometric value to store.
        boolean isOwnerContext = false;
        switch (this.kind) {
            case 0:
                int i = ProtectionActivity.UNSET_VALUE;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ProtectionActivity protectionActivity = this.activity;
                LauncherPrefs launcherPrefs = protectionActivity.prefs;
                if (launcherPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The mixed_allow flags go to LauncherPrefs and are written asynchronously with
                // apply(). The auth settings below use commit() instead.
                SharedPreferences.Editor edit = launcherPrefs.prefs.edit();
                edit.putBoolean("mixed_allow_manage_apps", z);
                edit.apply();
                break;
            case 1:
                int i2 = ProtectionActivity.UNSET_VALUE;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ProtectionActivity protectionActivity2 = this.activity;
                LauncherPrefs launcherPrefs2 = protectionActivity2.prefs;
                if (launcherPrefs2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences.Editor edit2 = launcherPrefs2.prefs.edit();
                edit2.putBoolean("mixed_allow_manage_nfc", z);
                edit2.apply();
                break;
            case 2:
                ProtectionActivity protectionActivity3 = this.activity;
                int i3 = ProtectionActivity.UNSET_VALUE;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                // refreshing is true while the code itself flips a switch, so the nested callback
                // does nothing. Set it before setChecked and clear it right after, or the revert
                // would be handled as a user change.
                if (!protectionActivity3.refreshing) {
                    if (z) {
                        String string2 = protectionActivity3.getApplicationContext().getSharedPreferences("switchly_launcher_edit_auth", 0).getString("pin_hash", null);
                        // Enabling without a stored, non-blank PIN hash reverts the switch and
                        // opens the PIN dialog. ProtectionResetTask kind 1 then sets "enabled"
                        // from whether a hash exists.
                        if (string2 == null || StringsKt.isBlank(string2)) {
                            protectionActivity3.refreshing = true;
                            ProtectionBinding protectionBinding2 = protectionActivity3.binding;
                            if (protectionBinding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            protectionBinding2.pinSwitch.setChecked(false);
                            protectionActivity3.refreshing = false;
                            SwitchlyUtils.showPinChangeDialog(protectionActivity3, new ProtectionResetTask(protectionActivity3, 1));
                            break;
                        }
                    }
                    if (!z) {
                        LauncherPrefs launcherPrefs3 = protectionActivity3.prefs;
                        if (launcherPrefs3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // Disabling is refused in NFC_REQUIRED mode when no card is paired, the
                        // device lacks NFC, or there is no adapter. The switch returns to on and a
                        // message is shown.
                        if (launcherPrefs3.getProtectionMode() == ProtectionMode.NFC_REQUIRED) {
                            LauncherPrefs launcherPrefs4 = protectionActivity3.prefs;
                            if (launcherPrefs4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                            if (launcherPrefs4.getPairedNfcIds().isEmpty() || !protectionActivity3.getPackageManager().hasSystemFeature("android.hardware.nfc") || NfcAdapter.getDefaultAdapter(protectionActivity3) == null) {
                                protectionActivity3.refreshing = true;
                                ProtectionBinding protectionBinding3 = protectionActivity3.binding;
                                if (protectionBinding3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                protectionBinding3.pinSwitch.setChecked(true);
                                protectionActivity3.refreshing = false;
                                SwitchlyUtils.showMessageRes(protectionActivity3, R.string.nfc_no_cards, true);
                                break;
                            }
                        }
                    }
                    SharedPreferences prefs = protectionActivity3.getApplicationContext().getSharedPreferences("switchly_launcher_edit_auth", 0);
                    Intrinsics.checkNotNullExpressionValue(prefs, "prefs(...)");
                    SharedPreferences.Editor edit3 = prefs.edit();
                    // "enabled" is true only when switched on and a PIN is set. commit() writes
                    // synchronously, before the status views refresh.
                    edit3.putBoolean("enabled", z && SwitchlyUtils.hasPinSet(protectionActivity3));
                    edit3.commit();
                    // Turning protection off also turns biometrics off and resets lastAuthElapsed
                    // to 0.
                    if (!z) {
                        SharedPreferences prefs2 = protectionActivity3.getApplicationContext().getSharedPreferences("switchly_launcher_edit_auth", 0);
                        Intrinsics.checkNotNullExpressionValue(prefs2, "prefs(...)");
                        SharedPreferences.Editor editor2 = prefs2.edit();
                        editor2.putBoolean("biometric", false);
                        editor2.commit();
                        SwitchlyUtils.lastAuthElapsed = 0L;
                    }
                    protectionActivity3.updateStatusViews();
                    break;
                }
                break;
            case 3:
                int i4 = ProtectionActivity.UNSET_VALUE;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                final ProtectionActivity activity3 = this.activity;
                if (!activity3.refreshing) {
                    // Any non-zero result from canAuthenticate reverts the switch to off and shows
                    // a message. Nothing is stored.
                    if (z && BiometricManager.from(activity3).canAuthenticate(15) != 0) {
                        activity3.refreshing = true;
                        ProtectionBinding protectionBinding4 = activity3.binding;
                        if (protectionBinding4 != null) {
                            protectionBinding4.biometricSwitch.setChecked(false);
                            activity3.refreshing = false;
                            SwitchlyUtils.showMessageRes(activity3, R.string.biometric_unavailable, true);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        SharedPreferences prefs3 = activity3.getApplicationContext().getSharedPreferences("switchly_launcher_edit_auth", 0);
                        Intrinsics.checkNotNullExpressionValue(prefs3, "prefs(...)");
                        SharedPreferences.Editor edit4 = prefs3.edit();
                        // Biometrics are stored as on only when requested, protection is enabled
                        // and a non-blank PIN hash exists. Otherwise false is written, even though
                        // the switch shows on.
                        if (z && activity3.getApplicationContext().getSharedPreferences("switchly_launcher_edit_auth", 0).getBoolean("enabled", false)) {
                            String string4 = activity3.getApplicationContext().getSharedPreferences("switchly_launcher_edit_auth", 0).getString("pin_hash", null);
                            if (string4 != null && !StringsKt.isBlank(string4)) {
                                isOwnerContext = true;
                            }
                        }
                        edit4.putBoolean("biometric", isOwnerContext);
                        edit4.commit();
                        break;
                    }
                }
                break;
            case 4:
                int i5 = ProtectionActivity.UNSET_VALUE;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ProtectionActivity protectionActivity4 = this.activity;
                LauncherPrefs launcherPrefs5 = protectionActivity4.prefs;
                if (launcherPrefs5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences.Editor edit5 = launcherPrefs5.prefs.edit();
                edit5.putBoolean("mixed_allow_nfc", z);
                edit5.apply();
                break;
            case 5:
                int i6 = ProtectionActivity.UNSET_VALUE;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ProtectionActivity protectionActivity5 = this.activity;
                LauncherPrefs launcherPrefs6 = protectionActivity5.prefs;
                if (launcherPrefs6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences.Editor edit6 = launcherPrefs6.prefs.edit();
                edit6.putBoolean("mixed_allow_qr", z);
                edit6.apply();
                break;
            case 6:
                int i7 = ProtectionActivity.UNSET_VALUE;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ProtectionActivity protectionActivity6 = this.activity;
                LauncherPrefs launcherPrefs7 = protectionActivity6.prefs;
                if (launcherPrefs7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences.Editor edit7 = launcherPrefs7.prefs.edit();
                edit7.putBoolean("mixed_allow_button", z);
                edit7.apply();
                break;
            case 7:
                int i8 = ProtectionActivity.UNSET_VALUE;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ProtectionActivity protectionActivity7 = this.activity;
                LauncherPrefs launcherPrefs8 = protectionActivity7.prefs;
                if (launcherPrefs8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences.Editor edit8 = launcherPrefs8.prefs.edit();
                edit8.putBoolean("mixed_allow_profiles", z);
                edit8.apply();
                break;
            default:
                int i9 = ProtectionActivity.UNSET_VALUE;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ProtectionActivity protectionActivity8 = this.activity;
                LauncherPrefs launcherPrefs9 = protectionActivity8.prefs;
                if (launcherPrefs9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences.Editor edit9 = launcherPrefs9.prefs.edit();
                edit9.putBoolean("mixed_allow_settings", z);
                edit9.apply();
                break;
        }
    }
}
