/*
 * Immutable row for one app in the usage list: package, display label, icon, foreground time and a
 * percent share. equals and hashCode cover all five fields. hashCode folds them in declaration
 * order with multiplier 31 and maps a null label to 0, since label is the only field allowed to be
 * null.
 */
package app.usage.apps;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class AppUsage {
    public final String packageName;
    public final String label;
    public final Drawable icon;
    /**
     * UsageLoader fills this with the app's foreground milliseconds, which are at least 60000 for
     * every row it builds.
     */
    public final long totalMs;
    /**
     * Counted rows from UsageLoader hold a value clamped to 0..100, and excluded rows hold 0.
     */
    public final int percent;

    public AppUsage(String packageName, String label, Drawable icon, long totalMs, int percent) {
        // Only packageName and icon are checked with checkNotNullParameter; label is not.
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(icon, "icon");
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
        this.totalMs = totalMs;
        this.percent = percent;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppUsage)) {
            return false;
        }
        AppUsage appUsage = (AppUsage) obj;
        if (!Intrinsics.areEqual(this.packageName, appUsage.packageName) || !Intrinsics.areEqual(this.label, appUsage.label) || !Intrinsics.areEqual(this.icon, appUsage.icon) || this.totalMs != appUsage.totalMs || this.percent != appUsage.percent) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // icon.hashCode() is called without a null check; the constructor's non-null check on icon
        // is what keeps this from throwing.
        return Integer.hashCode(percent) + ((Long.hashCode(totalMs) + ((icon.hashCode() + (((label == null ? 0 : label.hashCode()) + (packageName.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "AppUsage(packageName=" + this.packageName + ", label=" + this.label + ", icon=" + this.icon + ", totalMs=" + this.totalMs + ", percent=" + this.percent + ")";
    }
}
