package app.prefs;

import app.nfc.ui.SortComparator;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Enumerates apps that have a launcher icon.
 *
 * <p>Labels and icons come from a cache keyed by package, so they are not fetched again while the
 * package's APK and the current locale stay the same.
 */
public final class InstalledAppsLoader {
    public final Context context;

    public InstalledAppsLoader(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Every app with a launcher icon except this one, de-duplicated by package (a package with
     * more than one launcher activity would otherwise appear once per activity).
     */
    public List listLaunchableApps() {
        Context context = this.context;
        PackageManager manager = context.getPackageManager();

        Intent mainIntent = new Intent("android.intent.action.MAIN")
                .addCategory("android.intent.category.LAUNCHER");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainIntent, "addCategory(...)");
        // Read once, so every entry's version and the sort use the same locale.
        Locale locale = Locale.getDefault();
        Iterable<ResolveInfo> resolveInfos = manager.queryIntentActivities(mainIntent, 0);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resolveInfos, "queryIntentActivities(...)");

        ArrayList apps = new ArrayList();

        for (ResolveInfo resolveInfo : resolveInfos) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            InstalledApp installedApp = null;
            if (activityInfo != null) {
                ApplicationInfo appInfo = activityInfo.applicationInfo;
                if (appInfo != null) {
                    String packageName = appInfo.packageName;
                    // Skips this app itself and any activity whose package name is missing.
                    if (packageName != null && !packageName.equals(context.getPackageName())) {
                        kotlin.jvm.internal.Intrinsics.checkNotNull(locale);
                        AppIconEntry entry = getEntry(packageName, appInfo, manager, locale);
                        if (entry != null) {
                            Drawable.ConstantState constantState = entry.constantState;
                            Drawable icon;
                            // Falls back to the cached icon itself when there is no constant state
                            // or it yields no drawable.
                            if (constantState == null
                                    || (icon = constantState.newDrawable(context.getResources())) == null) {
                                icon = entry.icon;
                            }
                            installedApp = new InstalledApp(entry.label, packageName, icon);
                        }
                    }
                }
            }
            if (installedApp != null) {
                apps.add(installedApp);
            }
        }

        // Keeps the first activity per package in query order, so a package with several launcher
        // activities appears once.
        HashSet seen = new HashSet();
        List unique = new ArrayList();
        for (Object app : apps) {
            if (seen.add(((InstalledApp) app).packageName)) {
                unique.add(app);
            }
        }
        return kotlin.collections.CollectionsKt.sortedWith(unique, new SortComparator(4, locale));
    }

    /**
     * Returns the cached entry when its version matches. Otherwise loads the label and icon,
     * caches them and returns them. Returns null when no icon can be loaded.
     */
    private static AppIconEntry getEntry(
            String packageKey, ApplicationInfo appInfo, PackageManager manager, Locale locale) {
        // A cached entry is only reused while the APK path and the locale are unchanged.
        String version = appInfo.sourceDir + "|" + locale.toLanguageTag();
        ConcurrentHashMap cache = iconCache;
        AppIconEntry entry = (AppIconEntry) cache.get(packageKey);
        if (entry != null && kotlin.jvm.internal.Intrinsics.areEqual(entry.version, version)) {
            return entry;
        }
        Object labelResult;
        // Any Throwable from the label lookup is caught here rather than propagated to the caller.
        try {
            labelResult = manager
                    .getApplicationLabel(appInfo)
                    .toString();
        } catch (Throwable labelError) {
            labelResult = new kotlin.Result.Failure(labelError);
        }
        if (labelResult instanceof kotlin.Result.Failure) {
            labelResult = packageKey;
        }
        String label = (String) labelResult;
        Object iconResult;
        try {
            iconResult = manager.getApplicationIcon(appInfo);
        } catch (Throwable iconError) {
            iconResult = new kotlin.Result.Failure(iconError);
        }
        // A failed icon lookup leaves icon null, so no entry is built for this package.
        if (iconResult instanceof kotlin.Result.Failure) {
            iconResult = null;
        }
        Drawable icon = (Drawable) iconResult;
        if (icon != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(label);
            entry = new AppIconEntry(version, label, icon);
            // Replaces an entry with an older version. Concurrent callers may both load the same
            // package; the last put wins.
            cache.put(packageKey, entry);
        } else {
            // A stale entry for this package, if one exists, stays in the cache but is not
            // returned.
            entry = null;
        }
        return entry;
    }
    /**
     * Package -> cached label and icon, shared across instances. Entries carry the version they were
     * built for and are replaced when it changes.
     */
    public static final ConcurrentHashMap iconCache = new ConcurrentHashMap();

}
