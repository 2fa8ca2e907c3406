/*
 * Builds today's usage lists. Without usage access it returns two empty lists. Otherwise it joins
 * the foreground times from SwitchlyUtils with launchable installed apps by package name, keeps
 * apps used for at least a minute and sorts them by time, longest first. It then splits them by
 * the screen-time exclusion set. Up to 15 counted apps get a percent of their combined time, while
 * excluded apps are all kept with percent 0.
 */
package app.usage.apps;

import android.content.Context;

import app.nfc.ui.SwitchlyUtils;
import app.prefs.InstalledApp;
import app.prefs.InstalledAppsLoader;
import app.prefs.LauncherPrefs;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class UsageLoader {
    public static Today loadUsage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!SwitchlyUtils.hasUsageAccess(context)) {
            EmptyList empty = EmptyList.INSTANCE;
            return new Today(empty, empty);
        }
        Map foregroundTimes = SwitchlyUtils.getForegroundTimes(context);
        Iterable<InstalledApp> launchableApps = new InstalledAppsLoader(context).listLaunchableApps();
        // Sized from the app count, or 10 when the count is unknown, and never below 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(launchableApps, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap appsByPackage = new LinkedHashMap(capacity);
        for (Object app : launchableApps) {
            // A later app with the same package name replaces the earlier one.
            appsByPackage.put(((InstalledApp) app).packageName, app);
        }
        final Set<String> screenTimeExcludedPackages = new LauncherPrefs(context).getScreenTimeExcludedPackages();
        ArrayList usages = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) foregroundTimes.entrySet()) {
            String packageName = (String) entry.getKey();
            long foregroundMs = ((Number) entry.getValue()).longValue();
            // Packages that have foreground time but no launchable app entry get no row.
            InstalledApp installedApp = (InstalledApp) appsByPackage.get(packageName);
            Triple usage = null;
            // Only apps used for at least one minute are listed
            if (installedApp != null && foregroundMs >= 60000) {
                usage = new Triple(installedApp, packageName, Long.valueOf(foregroundMs));
            }
            if (usage != null) {
                usages.add(usage);
            }
        }
        // sortedWith is a stable sort, so apps with equal times keep the order they had in the
        // foreground-time map.
        Iterable<Triple> sorted = CollectionsKt.sortedWith(usages, new UsageDescendingComparator());
        ArrayList countedUsages = new ArrayList();
        ArrayList excludedUsages = new ArrayList();
        for (Object sortedUsage : sorted) {
            if (screenTimeExcludedPackages.contains(((Triple) sortedUsage).getSecond())) {
                excludedUsages.add(sortedUsage);
            } else {
                countedUsages.add(sortedUsage);
            }
        }
        // Only the 15 longest counted apps become rows, and the rest are dropped; the excluded
        // list has no cap.
        Iterable<Triple<InstalledApp, String, Long>> top = CollectionsKt.take(countedUsages, 15);
        long topTotalMs = 0;
        for (Triple<InstalledApp, String, Long> usage : top) {
            topTotalMs += usage.getThird().longValue();
        }
        // With no counted apps the sum is 0; raising it to 1 keeps the division below from
        // dividing by zero.
        if (topTotalMs < 1) {
            topTotalMs = 1;
        }
        int topCount = CollectionsKt.collectionSizeOrDefault(top, 10);
        ArrayList countedRows = new ArrayList(topCount);
        for (Triple<InstalledApp, String, Long> usage : top) {
            // The percent is the app's share of the top-15 total, rounded down; for example, 90000
            // of 240000 ms gives 9000000 / 240000 = 37. Because of the rounding down, the row
            // percents can sum to less than 100.
            countedRows.add(new AppUsage(usage.getSecond(), usage.getFirst().label, usage.getFirst().icon, usage.getThird().longValue(), RangesKt.coerceIn((int) ((usage.getThird().longValue() * 100) / topTotalMs), 0, 100)));
        }
        int excludedCount = CollectionsKt.collectionSizeOrDefault(excludedUsages, 10);
        ArrayList excludedRows = new ArrayList(excludedCount);
        for (Triple<InstalledApp, String, Long> usage : (ArrayList<Triple<InstalledApp, String, Long>>) excludedUsages) {
            excludedRows.add(new AppUsage(usage.getSecond(), usage.getFirst().label, usage.getFirst().icon, usage.getThird().longValue(), 0));
        }
        return new Today(countedRows, excludedRows);
    }
}
