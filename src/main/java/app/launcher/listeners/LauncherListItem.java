/*
 * Value object pairing an app with its meta text and its ordered badge icon ids. Equality and
 * hashing cover all three fields, so items built from the same app state compare equal.
 */
package app.launcher.listeners;

import app.prefs.InstalledApp;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class LauncherListItem
{
    public final InstalledApp app;
    public final String meta;
    public final ArrayList badges;
    
    /**
     * Only app and meta are null-checked. badges must also be non-null, because equals and
     * hashCode call methods on it.
     */
    public LauncherListItem(final InstalledApp app, final String meta, final ArrayList badges) {
        Intrinsics.checkNotNullParameter((Object)app, "app");
        Intrinsics.checkNotNullParameter((Object)meta, "meta");
        this.app = app;
        this.meta = meta;
        this.badges = badges;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof LauncherListItem) {
                final LauncherListItem launcherListItem = (LauncherListItem)o;
                if (Intrinsics.areEqual((Object)this.app, (Object)launcherListItem.app) && Intrinsics.areEqual((Object)this.meta, (Object)launcherListItem.meta) && this.badges.equals(launcherListItem.badges)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // Combined as (app × 31 + meta) × 31 + badges, in the same field order that equals
        // compares.
        return (this.meta.hashCode() + this.app.hashCode() * 31) * 31 + this.badges.hashCode();
    }
    
    @Override
    public final String toString() {
        final InstalledApp app = this.app;
        final String meta = this.meta;
        final ArrayList badges = this.badges;
        final StringBuilder sb = new StringBuilder("LauncherListItem(app=");
        sb.append(app);
        sb.append(", meta=");
        sb.append(meta);
        sb.append(", badges=");
        sb.append(badges);
        sb.append(")");
        return sb.toString();
    }
}
