package app.dialog;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import kotlin.jvm.internal.Intrinsics;

/** Dialog option data class */
public final class DialogOption {
    /**
     * Each set bit in defaultsMask replaces the matching argument whatever was passed: 2 summary,
     * 4 iconRes, 8 iconDrawable (null), 16 selected, 32 destructive (false). For example, mask 6
     * drops summary and iconRes. Bit 1 is not read, and title is always required.
     */
    public DialogOption(CharSequence title, CharSequence summary, Integer iconRes, GradientDrawable iconDrawable, boolean selected, boolean destructive, int defaultsMask) {
        CharSequence charSequence2 = summary;
        Integer num = iconRes;
        GradientDrawable drawable = iconDrawable;
        // A null title throws here, before any field is set.
        Intrinsics.checkNotNullParameter(title, "title");
        if ((defaultsMask & 2) != 0) {
            charSequence2 = null;
        }
        if ((defaultsMask & 4) != 0) {
            num = null;
        }
        if ((defaultsMask & 8) != 0) {
            drawable = null;
        }
        boolean z = (defaultsMask & 16) != 0 ? false : selected;
        boolean z2 = (defaultsMask & 32) != 0 ? false : destructive;
        this.title = title;
        this.summary = charSequence2;
        this.iconRes = num;
        this.iconDrawable = drawable;
        this.selected = z;
        this.destructive = z2;
    }

    /**
     * For Kotlin callers: title, summary and icon, the other fields at their defaults.
     */
    public DialogOption(CharSequence title, CharSequence summary, Integer iconRes) {
        this(title, summary, iconRes, null, false, false, 56);
    }

    public final CharSequence title;
    public final CharSequence summary;
    public final Integer iconRes;
    /**
     * Declared as Drawable, although the constructor accepts only GradientDrawable.
     */
    public final Drawable iconDrawable;
    public final boolean selected;
    public final boolean destructive;

    /**
     * Compares all six fields. The drawable is compared with its own equals.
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
        int i;
        int i2;
        // A 31-multiplier chain over the fields in equals order, with null fields counting as 0.
        // Overflow wraps silently.
        int result = this.title.hashCode() * 31;
        CharSequence charSequence = this.summary;
        int i3 = 0;
        if (charSequence == null) {
            i = 0;
        } else {
            i = charSequence.hashCode();
        }
        int result2 = (result + i) * 31;
        Integer num = this.iconRes;
        if (num == null) {
            i2 = 0;
        } else {
            i2 = num.hashCode();
        }
        int result3 = (result2 + i2) * 31;
        Drawable drawable = this.iconDrawable;
        if (drawable != null) {
            i3 = drawable.hashCode();
        }
        return ((((result3 + i3) * 31) + Boolean.hashCode(this.selected)) * 31) + Boolean.hashCode(this.destructive);
    }

    public String toString() {
        return "SwitchlyDialogOption(title=" + this.title + ", summary=" + this.summary + ", iconRes=" + this.iconRes + ", iconDrawable=" + this.iconDrawable + ", selected=" + this.selected + ", destructive=" + this.destructive + ")";
    }
}
