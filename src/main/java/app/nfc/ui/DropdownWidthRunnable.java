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
                // The width is read once per run, so a later resize of the layout needs another
                // run.
                ActivityNfcWriterBinding activityNfcWriterBinding = this.activity.binding;
                if (activityNfcWriterBinding != null) {
                    if (activityNfcWriterBinding.actionLayout.getWidth() > 0) ((AutoCompleteTextView) activityNfcWriterBinding.actionInput).setDropDownWidth(((TextInputLayout) activityNfcWriterBinding.actionLayout).getWidth());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                ActivityNfcWriterBinding activityNfcWriterBinding2 = this.activity.binding;
                if (activityNfcWriterBinding2 != null) {
                    if (activityNfcWriterBinding2.profileLayout.getWidth() > 0) ((AutoCompleteTextView) activityNfcWriterBinding2.profileInput).setDropDownWidth(((TextInputLayout) activityNfcWriterBinding2.profileLayout).getWidth());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                ActivityNfcWriterBinding activityNfcWriterBinding3 = this.activity.binding;
                if (activityNfcWriterBinding3 != null) {
                    if (activityNfcWriterBinding3.durationLayout.getWidth() > 0) ((AutoCompleteTextView) activityNfcWriterBinding3.durationInput).setDropDownWidth(((TextInputLayout) activityNfcWriterBinding3.durationLayout).getWidth());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}
