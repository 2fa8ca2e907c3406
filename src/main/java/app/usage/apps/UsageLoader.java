package app.usage.apps;

import android.content.Context;

import app.nfc.ui.SwitchlyUtils;
import app.prefs.InstalledApp;
import app.prefs.InstalledAppsLoader;
import app.prefs.LauncherPrefs;
import b2.j_2;
import b2.l_2;
import b2.s_2;
import b2.v_2;
import a2.g_2;
import kotlin.jvm.internal.Intrinsics;
import material.shape.e_2;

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
            s_2 empty = s_2.a;
            return new Today(empty, empty);
        }
        Map foregroundTimes = SwitchlyUtils.getForegroundTimes(context);
        Iterable<InstalledApp> listLaunchableApps = new InstalledAppsLoader(context).listLaunchableApps();
        int capacity = v_2.V(l_2.Z(listLaunchableApps));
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
            g_2 usage = null;
            // Only apps used for at least one minute are listed
            if (installedApp != null && longValue >= 60000) {
                usage = new g_2(installedApp, str, Long.valueOf(longValue));
            }
            if (usage != null) {
                arrayList.add(usage);
            }
        }
        Iterable<g_2> sorted = j_2.i0(arrayList, new UsageDescendingComparator());
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        for (Object obj2 : sorted) {
            // Splitting after sorting keeps both lists in sorted order.
            if (screenTimeExcludedPackages.contains(((g_2) obj2).b)) {
                arrayList3.add(obj2);
            } else {
                arrayList2.add(obj2);
            }
        }
        // Percent is a share of the total over top only, and excluded apps never add to it.
        Iterable<g_2> top = j_2.j0(arrayList2, 15);
        long j = 0;
        for (g_2 usage : top) {
            j += usage.c.longValue();
        }
        // The floor of 1 keeps the divisor from being zero.
        if (j < 1) {
            j = 1;
        }
        int topCount = l_2.Z(top);
        ArrayList arrayList4 = new ArrayList(topCount);
        for (g_2 usage : top) {
            // Integer division truncates. Times of 1,800,000 and 600,000 give 75 and 25, and three
            // equal times give 33 each, which sums to 99.
            arrayList4.add(new AppUsage(usage.b, usage.a.label, usage.a.icon, usage.c.longValue(), e_2.h((int) ((usage.c.longValue() * 100) / j), 0, 100)));
        }
        int excludedCount = l_2.Z(arrayList3);
        ArrayList arrayList5 = new ArrayList(excludedCount);
        for (g_2 usage : (ArrayList<g_2>) arrayList3) {
            // Excluded rows always get percent 0.
            arrayList5.add(new AppUsage(usage.b, usage.a.label, usage.a.icon, usage.c.longValue(), 0));
        }
        return new Today(arrayList4, arrayList5);
    }
}
