package app.prefs;

import android.graphics.drawable.Drawable;

/**
 * Holds a label and icon for one package, with the version they were loaded for, so a cached entry
 * can tell when it is stale.
 */
public final class AppIconEntry {

    /** Combines the APK path and the locale's language tag, so it changes when either of them changes. */
    public final String version;
    public final String label;
    public final Drawable icon;

    /* Used to create a fresh copy of the icon for each use */
    public final Drawable.ConstantState constantState;

    public AppIconEntry(String version, String label, Drawable icon) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(version, "version");
        this.version = version;
        this.label = label;
        this.icon = icon;
        // getConstantState may return null; InstalledAppsLoader then hands out this cached icon
        // instead of a new copy.
        this.constantState = icon.getConstantState();
    }
}
