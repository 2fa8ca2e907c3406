package app.usage.apps;

import java.util.Comparator;

import a2.g_2;
import b2.a_2;

public final class UsageDescendingComparator implements Comparator {
    /**
     * The arguments are swapped, which reverses a_2.i's order on each entry's time.
     */
    @Override
    public final int compare(Object obj, Object obj2) {
        return a_2.i(((g_2) obj2).c, ((g_2) obj).c);
    }
}
