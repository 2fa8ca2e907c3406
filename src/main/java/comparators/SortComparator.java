package comparators;

import app.prefs.BlockedNotificationEntry;
import app.prefs.PairedTag;

import java.util.Comparator;

/**
 * The orders LauncherPrefs sorts its stored lists in: blocked notifications newest first (8, 11),
 * paired tags by name ignoring case, then uid (9), and legacy tags, which have no name, by uid (10).
 */
public final class SortComparator implements Comparator<Object> {
    public final int variant;

    public SortComparator(int variant) {
        this.variant = variant;
    }

    @Override
    public int compare(Object left, Object right) {
        switch (this.variant) {
            case 9: {
                int byName = ((PairedTag) left).name.compareToIgnoreCase(((PairedTag) right).name);
                return byName != 0 ? byName : ((PairedTag) left).uid.compareTo(((PairedTag) right).uid);
            }
            case 10:
                return ((PairedTag) left).uid.compareTo(((PairedTag) right).uid);
            default:
                return Long.compare(((BlockedNotificationEntry) right).timestamp, ((BlockedNotificationEntry) left).timestamp);
        }
    }
}
