/*
 * Produces the localized description text for one writer action, reading strings or plurals from
 * the given NfcWriterActivity each time invoke() runs. The variant fixed at construction selects
 * the resource. As a Function0<String> it fits the description slot of ActionOption.
 */
package app.nfc.ui;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.nfc.NfcWriterActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies NfcWriterActivity texts on demand. The variant picks the resource, and any value above
 * 5 uses the fallback string. Text is read at each invoke() call, so it follows the current locale and
 * chosen duration.
 */
public final class ActivityLabelProvider implements Function0<String> {
    public final int variant;
    public final NfcWriterActivity activity;

    public ActivityLabelProvider(NfcWriterActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final String invoke() {
        // Variants 0 to 5 map to the enable, disable, toggle, timed-enable, timed-disable and
        // profile texts. Any other int, negative ones included, reaches the default branch and
        // returns the pairing text.
        switch (this.variant) {
            case 0: {
                NfcWriterActivity writerActivity = this.activity;
                String string = writerActivity.getString(R.string.nfc_desc_enable);
                // The null check makes a missing string fail here with an exception, instead of
                // passing null on to callers typed as non-null String.
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
            }
            case 1: {
                NfcWriterActivity writerActivity = this.activity;
                String string = writerActivity.getString(R.string.nfc_desc_disable);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
            }
            case 2: {
                NfcWriterActivity writerActivity = this.activity;
                String string = writerActivity.getString(R.string.nfc_desc_toggle);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
            }
            case 3: {
                NfcWriterActivity writerActivity = this.activity;
                // The selected duration is used twice: as the quantity that picks the plural form
                // and as the format argument. A duration of 15 picks the form the current locale
                // uses for 15 and formats 15 into it.
                String quantityString = writerActivity.getResources().getQuantityString(R.plurals.nfc_desc_temp_enable, writerActivity.getSelectedDuration(), Integer.valueOf(writerActivity.getSelectedDuration()));
                Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
                return quantityString;
            }
            case 4: {
                NfcWriterActivity writerActivity = this.activity;
                // Same plural lookup as variant 3, using the timed-disable resource.
                String quantityString = writerActivity.getResources().getQuantityString(R.plurals.nfc_desc_temp_disable, writerActivity.getSelectedDuration(), Integer.valueOf(writerActivity.getSelectedDuration()));
                Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
                return quantityString;
            }
            case 5: {
                NfcWriterActivity writerActivity = this.activity;
                String string = writerActivity.getString(R.string.nfc_desc_profile);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
            }
            default: {
                NfcWriterActivity writerActivity = this.activity;
                String string = writerActivity.getString(R.string.nfc_desc_pair_uid);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
            }
        }
    }
}
