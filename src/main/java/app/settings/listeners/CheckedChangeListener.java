package app.settings.listeners;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import app.notifications.insets.ActionCallback;
import app.prefs.LauncherPrefs;

import at.solmerel.switchlylauncher.settings.SwitchlySettingsActivity;

import com.google.android.material.chip.Chip;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves three uses chosen by mode. Mode 0 forwards the new state to an
 * ActionCallback, 1 stores show_switchly_status for SwitchlySettingsActivity, and any other value
 * does nothing (Material keeps its own Chip listener inside Chip).
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object target;

    public CheckedChangeListener(Function1 callback) {
        this.mode = 0;
        this.target = (ActionCallback) callback;
    }

    /**
     * Takes KeyEvent.Callback because both Activity and View implement it, which lets one
     * constructor accept either the settings activity or the Chip.
     */
    public CheckedChangeListener(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ActionCallback actionCallback;
        Object target = this.target;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                actionCallback = (ActionCallback) target;
                break;
            case 1:
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                LauncherPrefs launcherPrefs = ((SwitchlySettingsActivity) target).prefs;
                if (launcherPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences.Editor editor = launcherPrefs.prefs.edit();
                // The setting is saved on every toggle, with no separate confirm step.
                editor.putBoolean("show_switchly_status", isChecked);
                editor.apply();
                return;
            default:
                // Other modes were Material's own Chip listener, which Material keeps inside Chip.
                return;
        }
        // Only mode 0 reaches this line; the other modes return inside the switch.
        actionCallback.invoke(Boolean.valueOf(isChecked));
    }
}
