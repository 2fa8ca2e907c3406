/*
 * Describes one dialog option as an immutable value: a required title, an optional summary, an
 * icon resource, a drawable, and selected and destructive flags. equals, hashCode and toString are
 * based on the field values. The full constructor follows Kotlin's default-argument convention:
 * each set bit in defaultsMask discards the passed argument and uses the default (null or false)
 * in its place.
 */
package app.dialog;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import kotlin.jvm.internal.Intrinsics;

/** Dialog option data class */
public final class DialogOption {
    /**
     * Mask bits: 2 clears summary, 4 clears iconRes, 8 clears iconDrawable, 16 forces selected
     * false and 32 forces destructive false. title has no bit and must be non-null, or
     * checkNotNullParameter throws.
     */
    public DialogOption(CharSequence title, CharSequence summary, Integer iconRes, GradientDrawable iconDrawable, boolean selected, boolean destructive, int defaultsMask) {
        CharSequence effectiveSummary = summary;
        Integer effectiveIconRes = iconRes;
        GradientDrawable effectiveDrawable = iconDrawable;
        Intrinsics.checkNotNullParameter(title, "title");
        if ((defaultsMask & 2) != 0) {
            effectiveSummary = null;
        }
        if ((defaultsMask & 4) != 0) {
            effectiveIconRes = null;
        }
        if ((defaultsMask & 8) != 0) {
            effectiveDrawable = null;
        }
        boolean effectiveSelected = (defaultsMask & 16) != 0 ? false : selected;
        boolean effectiveDestructive = (defaultsMask & 32) != 0 ? false : destructive;
        this.title = title;
        this.summary = effectiveSummary;
        this.iconRes = effectiveIconRes;
        this.iconDrawable = effectiveDrawable;
        this.selected = effectiveSelected;
        this.destructive = effectiveDestructive;
    }

    /**
     * For Kotlin callers: title, summary and icon, the other fields at their defaults.
     */
    public DialogOption(CharSequence title, CharSequence summary, Integer iconRes) {
        // 56 = 8 + 16 + 32: summary and iconRes are kept, the drawable becomes null and both flags
        // become false, so the null and false passed here match the result anyway.
        this(title, summary, iconRes, null, false, false, 56);
    }

    public final CharSequence title;
    public final CharSequence summary;
    public final Integer iconRes;
    /**
     * Typed as Drawable, though the constructor only accepts a GradientDrawable.
     */
    public final Drawable iconDrawable;
    public final boolean selected;
    public final boolean destructive;

    /**
     * Compares every field; summary, icons and drawable may be null on either side, and the
     * drawable is compared with its own equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DialogOption)) {
            return false;
        }
        DialogOption other = (DialogOption) obj;
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.summary, other.summary)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconRes, other.iconRes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconDrawable, other.iconDrawable)) {
            return false;
        }
        if (this.selected != other.selected) {
            return false;
        }
        return this.destructive == other.destructive;
    }

    public int hashCode() {
        int summaryHash;
        int iconResHash;
        // Combines the fields in the same order as equals, with multiplier 31; a null summary,
        // iconRes or drawable contributes 0. Options that are equal therefore always hash alike.
        int result = this.title.hashCode() * 31;
        CharSequence summaryValue = this.summary;
        int drawableHash = 0;
        if (summaryValue == null) {
            summaryHash = 0;
        } else {
            summaryHash = summaryValue.hashCode();
        }
        int withSummary = (result + summaryHash) * 31;
        Integer iconResValue = this.iconRes;
        if (iconResValue == null) {
            iconResHash = 0;
        } else {
            iconResHash = iconResValue.hashCode();
        }
        int withIconRes = (withSummary + iconResHash) * 31;
        Drawable drawable = this.iconDrawable;
        if (drawable != null) {
            drawableHash = drawable.hashCode();
        }
        return ((((withIconRes + drawableHash) * 31) + Boolean.hashCode(this.selected)) * 31) + Boolean.hashCode(this.destructive);
    }

    public String toString() {
        return "SwitchlyDialogOption(title=" + this.title + ", summary=" + this.summary + ", iconRes=" + this.iconRes + ", iconDrawable=" + this.iconDrawable + ", selected=" + this.selected + ", destructive=" + this.destructive + ")";
    }
}
