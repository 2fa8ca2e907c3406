/*
 * Immutable value for one app entry, equal to another only when its label, package name and icon
 * are all equal.
 */
package app.prefs;

import android.graphics.drawable.Drawable;

/** One launchable app: its label, package name and icon. */
public final class InstalledApp {
    public final String label;
    public final String packageName;
    public final Drawable icon;

    public InstalledApp(String label, String packageName, Drawable icon) {
        // Only the icon is required to be non-null here; a null icon throws before the object is
        // built.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(icon, "icon");
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InstalledApp)) {
            return false;
        }
        InstalledApp that = (InstalledApp) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.label, that.label)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.packageName, that.packageName)) {
            return false;
        }
        // Icons compare with the drawable's own equals, which is identity unless a drawable class
        // overrides it, so two separately created copies of the same icon make otherwise identical
        // entries unequal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.icon, that.icon)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int withLabel = this.label.hashCode() * 31;
        int withPackageName = (this.packageName.hashCode() + withLabel) * 31;
        return this.icon.hashCode() + withPackageName;
    }

    @Override
    public final String toString() {
        return "InstalledApp(label=" + this.label + ", packageName=" + this.packageName + ", icon=" + this.icon + ")";
    }

}
