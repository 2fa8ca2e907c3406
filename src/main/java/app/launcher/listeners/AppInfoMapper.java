/*
 * Turns one installed app into a LauncherListItem for the home list. It reads the app's time limit
 * for the current profile from the activity's prefs. It then checks the package against the three
 * sets and collects up to three (icon id, label) badge pairs. The pairs are joined into the meta
 * string, and their icon ids are copied into a parallel list. The activity's prefs must be set
 * before invoke runs, or the call throws.
 */
package app.launcher.listeners;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.launcher.MainActivity;
import app.nfc.ui.LabelFunction;
import app.prefs.InstalledApp;
import app.prefs.LauncherPrefs;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Set;

/**
 * Maps an installed app to a row item with badges in a fixed order: lock, limit, notifications off.
 */
public final class AppInfoMapper implements kotlin.jvm.functions.Function1<InstalledApp, LauncherListItem> {
    public final MainActivity activity;
    public final Set<String> delayedPackages, confirmPackages, notificationBlockedPackages;

    public AppInfoMapper(final MainActivity activity, Set<String> delayedPackages, Set<String> confirmPackages, Set<String> notificationBlockedPackages) {
        this.activity = activity;
        this.delayedPackages = delayedPackages;
        this.confirmPackages = confirmPackages;
        this.notificationBlockedPackages = notificationBlockedPackages;
    }

    @Override
    public final LauncherListItem invoke(final InstalledApp candidate) {
        final InstalledApp app = (InstalledApp) candidate;
        Intrinsics.checkNotNullParameter((Object) app, "app");
        final LauncherPrefs prefs = activity.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        final String packageName = app.packageName;
        // A limit of 0 or less adds no limit badge, so only a positive number of minutes gets
        // shown.
        int limit = prefs.getLimitMinutes(packageName, prefs.getCurrentProfile());
        final java.util.List badges = CollectionsKt.createListBuilder();
        // At most one lock badge is added. delayedPackages wins when a package is in both sets.
        if (delayedPackages.contains(packageName)) {
            badges.add(new Pair(R.drawable.ic_badge_delay, activity.getString(R.string.badge_delay)));
        } else if (confirmPackages.contains(packageName)) {
            badges.add(new Pair(R.drawable.ic_badge_confirm, activity.getString(R.string.badge_confirm)));
        }
        if (limit > 0) {
            // The minute count is formatted into badge_limit, so a limit of 30 puts 30 into that
            // string.
            badges.add(new Pair(R.drawable.ic_badge_limit, activity.getString(R.string.badge_limit, new Object[]{Integer.valueOf(limit)})));
        }
        if (notificationBlockedPackages.contains(packageName)) {
            badges.add(new Pair(R.drawable.ic_badge_notifications_off, activity.getString(R.string.badge_notifications_blocked)));
        }
        // From here on, the badge order is fixed, and both meta and the icon list follow it.
        final java.util.List badgePairs = CollectionsKt.build(badges);
        // A limit of -1 means no truncation, so the "..." marker is never added. An app with no
        // badges gets an empty meta string.
        final String meta = CollectionsKt.joinToString(badgePairs, ", ", "", "", -1, "...", (kotlin.jvm.functions.Function1) new LabelFunction(7));
        // Badge icons are the first element of each pair
        final ArrayList badgeIcons = new ArrayList<>(badgePairs.size());
        final ListIterator iterator = badgePairs.listIterator(0);
        while (iterator.hasNext()) {
            // The ids keep the badge order, so badgeIcons[i] matches the i-th badge pair.
            badgeIcons.add(Integer.valueOf(((Number) ((Pair) iterator.next()).getFirst()).intValue()));
        }
        return new LauncherListItem(app, meta, badgeIcons);
    }
}
