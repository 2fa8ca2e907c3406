/*
 * Provides orderings chosen by variant: profile names with the current profile first (read from
 * the writer's prefs, or from a given name), a wrapper that breaks ties of an inner SortComparator
 * by case-insensitive name, and installed apps by lowercased label. Wrapping variant 0 or 2 in
 * variant 1 or 3 yields "current profile first, then alphabetical".
 */
package app.nfc.ui;

import at.solmerel.switchlylauncher.nfc.NfcWriterActivity;

import app.prefs.InstalledApp;
import app.prefs.LauncherPrefs;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;
import java.util.Locale;

public final class SortComparator implements Comparator {
    public final int variant;
    public final Object target;

    public SortComparator(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        switch (this.variant) {
            case 0:
                String leftProfile = (String) left;
                NfcWriterActivity writerActivity = (NfcWriterActivity) this.target;
                LauncherPrefs leftPrefs = writerActivity.prefs;
                if (leftPrefs != null) {
                    // Maps each name to "is not current". The current profile gets false, which
                    // sorts before true, and all other names compare equal. With current Work,
                    // compare(Work, Home) is compareValues(false, true) = -1.
                    Boolean leftNotCurrent = Boolean.valueOf(!Intrinsics.areEqual(leftProfile, leftPrefs.getCurrentProfile()));
                    String rightProfile = (String) right;
                    LauncherPrefs rightPrefs = writerActivity.prefs;
                    if (rightPrefs != null) {
                        return kotlin.comparisons.ComparisonsKt.compareValues(leftNotCurrent, Boolean.valueOf(!Intrinsics.areEqual(rightProfile, rightPrefs.getCurrentProfile())));
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            case 1:
                // Delegates first; only a tie from the inner comparator falls through to the name
                // comparison.
                int order = ((SortComparator) this.target).compare(left, right);
                if (order == 0) {
                    // Lowercasing with Locale.ROOT keeps the order independent of the device
                    // language, for example of the Turkish dotted and dotless i rules. "alpha"
                    // then sorts before "Beta", although "B" precedes "a" in raw code-unit order.
                    Locale rootLocale = Locale.ROOT;
                    String leftLower = ((String) left).toLowerCase(rootLocale);
                    Intrinsics.checkNotNullExpressionValue(leftLower, "toLowerCase(...)");
                    String rightLower = ((String) right).toLowerCase(rootLocale);
                    Intrinsics.checkNotNullExpressionValue(rightLower, "toLowerCase(...)");
                    order = kotlin.comparisons.ComparisonsKt.compareValues(leftLower, rightLower);
                }
                return order;
            case 2:
                String leftName = (String) left;
                String currentProfile = (String) this.target;
                // Same as variant 0, but the current profile name comes in as target, so no prefs
                // are read.
                return kotlin.comparisons.ComparisonsKt.compareValues(Boolean.valueOf(!Intrinsics.areEqual(leftName, currentProfile)), Boolean.valueOf(!Intrinsics.areEqual((String) right, currentProfile)));
            case 3:
                // Same two-step order as variant 1.
                int baseOrder = ((SortComparator) this.target).compare(left, right);
                if (baseOrder == 0) {
                    Locale caseLocale = Locale.ROOT;
                    String leftKey = ((String) left).toLowerCase(caseLocale);
                    Intrinsics.checkNotNullExpressionValue(leftKey, "toLowerCase(...)");
                    String rightKey = ((String) right).toLowerCase(caseLocale);
                    Intrinsics.checkNotNullExpressionValue(rightKey, "toLowerCase(...)");
                    baseOrder = kotlin.comparisons.ComparisonsKt.compareValues(leftKey, rightKey);
                }
                return baseOrder;
            default:
                String leftLabel = ((InstalledApp) left).label;
                Locale labelLocale = (Locale) this.target;
                // The locale in target must be non-null or checkNotNull throws. Unlike the profile
                // variants, labels are lowercased with this given locale, so its case rules apply.
                Intrinsics.checkNotNull(labelLocale);
                String leftLabelKey = leftLabel.toLowerCase(labelLocale);
                Intrinsics.checkNotNullExpressionValue(leftLabelKey, "toLowerCase(...)");
                String rightLabel = ((InstalledApp) right).label;
                Intrinsics.checkNotNull(labelLocale);
                String rightLabelKey = rightLabel.toLowerCase(labelLocale);
                Intrinsics.checkNotNullExpressionValue(rightLabelKey, "toLowerCase(...)");
                // Compares the lowercased labels by code unit, so "Camera" and "camera" compare as
                // 0.
                return kotlin.comparisons.ComparisonsKt.compareValues(leftLabelKey, rightLabelKey);
        }
    }
}
