/*
 * Sizes one of the NFC writer screen's three dropdown popups to the on-screen width of the field
 * that hosts it, reading the activity's view binding at the moment the runnable runs.
 */
package app.nfc.ui;

import android.widget.AutoCompleteTextView;

import at.solmerel.switchlylauncher.nfc.NfcWriterActivity;

import com.google.android.material.textfield.TextInputLayout;

import material.shape.ActivityNfcWriterBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Makes each dropdown popup as wide as its TextInputLayout: 0 for action, 1 for profile, any other
 * value for duration. getWidth() is 0 until the layout has been measured or while it is hidden; the
 * width is then left as it is.
 */
public final class DropdownWidthRunnable implements Runnable {
    public final int variant;
    public final NfcWriterActivity activity;

    public DropdownWidthRunnable(NfcWriterActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                // The binding must already be set, so this is only usable after the activity has
                // inflated its layout; otherwise an UninitializedPropertyAccessException is
                // raised.
                ActivityNfcWriterBinding actionBinding = this.activity.binding;
                if (actionBinding != null) {
                    // Both widths are in pixels, so a layout measured at 720 px gives a 720 px
                    // popup that lines up with the field edge to edge.
                    if (actionBinding.actionLayout.getWidth() > 0) actionBinding.actionInput.setDropDownWidth(actionBinding.actionLayout.getWidth());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                ActivityNfcWriterBinding profileBinding = this.activity.binding;
                if (profileBinding != null) {
                    // Same rule for the profile field.
                    if (profileBinding.profileLayout.getWidth() > 0) profileBinding.profileInput.setDropDownWidth(profileBinding.profileLayout.getWidth());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                ActivityNfcWriterBinding durationBinding = this.activity.binding;
                if (durationBinding != null) {
                    // Same rule for the duration field.
                    if (durationBinding.durationLayout.getWidth() > 0) durationBinding.durationInput.setDropDownWidth(durationBinding.durationLayout.getWidth());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}
