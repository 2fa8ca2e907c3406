/*
 * Immutable value for one app entry: a label, an optional icon, optional remaining minutes and a
 * count of opens today. Equality and hashing cover all four fields.
 */
package app.ui2;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AppInfo {

    public final String label;
    @Nullable public final Drawable icon;
    /**
     * Null is kept as a separate value, so equals and hashCode treat a null here as different from
     * 0.
     */
    @Nullable public final Integer remainingMinutes;
    public final int opensToday;

    public AppInfo(String label, @Nullable Drawable icon, @Nullable Integer remainingMinutes, int opensToday) {
        this.label = label;
        this.icon = icon;
        this.remainingMinutes = remainingMinutes;
        this.opensToday = opensToday;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AppInfo)) return false;
        AppInfo appInfo = (AppInfo) other;

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.label, appInfo.label)) return false;
        // Compared with the Drawable's own equals, so two icons count as equal only if that method
        // says so.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.icon, appInfo.icon)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.remainingMinutes, appInfo.remainingMinutes)) return false;
        if (this.opensToday != appInfo.opensToday) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Requires a non-null label, because label.hashCode() is called directly; the two nullable
        // fields contribute 0 when null.
        int result = this.label.hashCode();
        result = result * 31;
        Drawable drawable = this.icon;
        result = (result + (drawable == null ? 0 : drawable.hashCode())) * 31;
        Integer remaining = this.remainingMinutes;
        result = (result + (remaining != null ? remaining.hashCode() : 0)) * 31;
        result += Integer.hashCode(this.opensToday);
        return result;
    }

    @Override
    @NonNull
    public final String toString() {
        return "AppInfo(label=" + this.label + ", icon=" + this.icon + ", remainingMinutes=" + this.remainingMinutes + ", opensToday=" + this.opensToday + ")";
    }
}
