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
    /**
     * Without usage access, this returns two empty lists. Otherwise, launchable apps with at least
     * 60000 ms in the foreground are sorted, split by the excluded set and given percentages.
     */
    public static Today loadUsage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!SwitchlyUtils.hasUsageAccess(context)) {
            EmptyList empty = EmptyList.INSTANCE;
            return new Today(empty, empty);
        }
        Map foregroundTimes = SwitchlyUtils.getForegroundTimes(context);
        Iterable<InstalledApp> listLaunchableApps = new InstalledAppsLoader(context).listLaunchableApps();
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(listLaunchableApps, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        // If a package name repeats, the last app put wins.
        for (Object obj : listLaunchableApps) {
            linkedHashMap.put(((InstalledApp) obj).packageName, obj);
        }
        final Set<String> screenTimeExcludedPackages = new LauncherPrefs(context).getScreenTimeExcludedPackages();
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) foregroundTimes.entrySet()) {
            String str = (String) entry.getKey();
            long longValue = ((Number) entry.getValue()).longValue();
            InstalledApp installedApp = (InstalledApp) linkedHashMap.get(str);
            Triple usage = null;
            // Only apps used for at least one minute are listed
            if (installedApp != null && longValue >= 60000) {
                usage = new Triple(installedApp, str, Long.valueOf(longValue));
            }
            if (usage != null) {
                arrayList.add(usage);
            }
        }
        Iterable<Triple> sorted = CollectionsKt.sortedWith(arrayList, new UsageDescendingComparator());
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        for (Object obj2 : sorted) {
            // Splitting after sorting keeps both lists in sorted order.
            if (screenTimeExcludedPackages.contains(((Triple) obj2).getSecond())) {
                arrayList3.add(obj2);
            } else {
                arrayList2.add(obj2);
            }
        }
        // Percent is a share of the total over top only, and excluded apps never add to it.
        Iterable<Triple<InstalledApp, String, Long>> top = CollectionsKt.take(arrayList2, 15);
        long j = 0;
        for (Triple<InstalledApp, String, Long> usage : top) {
            j += usage.getThird().longValue();
        }
        // The floor of 1 keeps the divisor from being zero.
        if (j < 1) {
            j = 1;
        }
        int topCount = CollectionsKt.collectionSizeOrDefault(top, 10);
        ArrayList arrayList4 = new ArrayList(topCount);
        for (Triple<InstalledApp, String, Long> usage : top) {
            // Integer division truncates. Times of 1,800,000 and 600,000 give 75 and 25, and three
            // equal times give 33 each, which sums to 99.
            arrayList4.add(new AppUsage(usage.getSecond(), usage.getFirst().label, usage.getFirst().icon, usage.getThird().longValue(), RangesKt.coerceIn((int) ((usage.getThird().longValue() * 100) / j), 0, 100)));
        }
        int excludedCount = CollectionsKt.collectionSizeOrDefault(arrayList3, 10);
        ArrayList arrayList5 = new ArrayList(excludedCount);
        for (Triple<InstalledApp, String, Long> usage : (ArrayList<Triple<InstalledApp, String, Long>>) arrayList3) {
            // Excluded rows always get percent 0.
            arrayList5.add(new AppUsage(usage.getSecond(), usage.getFirst().label, usage.getFirst().icon, usage.getThird().longValue(), 0));
        }
        return new Today(arrayList4, arrayList5);
    }
}
