/*
 * Click handler that calls toggle on the MaterialSwitch held in the binding's switchView, so a
 * click on the view it is set on flips the switch's checked state. toggle notifies the switch's
 * checked-change listener when the state changes, which is how such a click reaches the same code
 * as touching the switch itself.
 */
package app.settings.listeners;

import android.view.View;

import app.binding.ManageNotificationsBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

public final class SwitchToggleListener implements View.OnClickListener {
    public final ManageNotificationsBinding holder;
    public final int mode;

    public SwitchToggleListener(ManageNotificationsBinding holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 and every other mode run the same toggle, so mode does not change the result.
        switch (this.mode) {
            case 0:
                ((MaterialSwitch) this.holder.switchView).toggle();
                return;
            default:
                ((MaterialSwitch) this.holder.switchView).toggle();
                return;
        }
    }
}
