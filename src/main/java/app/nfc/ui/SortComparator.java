package app.nfc.ui;

import at.solmerel.switchlylauncher.nfc.NfcWriterActivity;

import app.prefs.InstalledApp;
import app.prefs.LauncherPrefs;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;
import java.util.Locale;

/**
 * Compares profile names in variants 0 to 3 and InstalledApp labels for other values. The type of
 * target depends on the variant.
 */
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
                String first = (String) left;
                NfcWriterActivity writerActivity = (NfcWriterActivity) this.target;
                LauncherPrefs launcherPrefs = writerActivity.prefs;
                if (launcherPrefs != null) {
                    // The key is false for the current profile and true for any other name. The
                    // current profile is read from prefs on every comparison, so changing it
                    // mid-sort gives inconsistent results.
                    Boolean valueOf = Boolean.valueOf(!Intrinsics.areEqual(first, launcherPrefs.getCurrentProfile()));
                    String second = (String) right;
                    LauncherPrefs launcherPrefs2 = writerActivity.prefs;
                    if (launcherPrefs2 != null) {
                        return kotlin.comparisons.ComparisonsKt.compareValues(valueOf, Boolean.valueOf(!Intrinsics.areEqual(second, launcherPrefs2.getCurrentProfile())));
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            case 1:
                // target must be another SortComparator, and only its ties fall back to
                // lower-cased names. Locale.ROOT avoids locale-specific case rules, so "Work" and
                // "work" lower-case to the same key.
                int compare = ((SortComparator) this.target).compare(left, right);
                if (compare == 0) {
                    Locale locale = Locale.ROOT;
                    String lower = ((String) left).toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
                    String lower2 = ((String) right).toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lower2, "toLowerCase(...)");
                    compare = kotlin.comparisons.ComparisonsKt.compareValues(lower, lower2);
                }
                return compare;
            case 2:
                String first2 = (String) left;
                // Same key as variant 0, but the current profile is fixed at construction, so
                // prefs are not consulted.
                String currentProfile = (String) this.target;
                return kotlin.comparisons.ComparisonsKt.compareValues(Boolean.valueOf(!Intrinsics.areEqual(first2, currentProfile)), Boolean.valueOf(!Intrinsics.areEqual((String) right, currentProfile)));
            case 3:
                int compare2 = ((SortComparator) this.target).compare(left, right);
                if (compare2 == 0) {
                    Locale locale2 = Locale.ROOT;
                    String lower3 = ((String) left).toLowerCase(locale2);
                    Intrinsics.checkNotNullExpressionValue(lower3, "toLowerCase(...)");
                    String lower4 = ((String) right).toLowerCase(locale2);
                    Intrinsics.checkNotNullExpressionValue(lower4, "toLowerCase(...)");
                    compare2 = kotlin.comparisons.ComparisonsKt.compareValues(lower3, lower4);
                }
                return compare2;
            default:
                String label = ((InstalledApp) left).label;
                Locale locale3 = (Locale) this.target;
                // target must be a non-null Locale. Labels that differ only in case get the same
                // key.
                Intrinsics.checkNotNull(locale3);
                String lowerCase = label.toLowerCase(locale3);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                String label2 = ((InstalledApp) right).label;
                Intrinsics.checkNotNull(locale3);
                String lowerCase2 = label2.toLowerCase(locale3);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                return kotlin.comparisons.ComparisonsKt.compareValues(lowerCase, lowerCase2);
        }
    }
}
