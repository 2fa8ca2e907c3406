package app.usage.apps;

import java.util.Comparator;

import kotlin.Triple;
import kotlin.comparisons.ComparisonsKt;

public final class UsageDescendingComparator implements Comparator {
    /**
     * The arguments are swapped, which reverses compareValues' order on each entry's time.
     */
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues((Long) ((Triple) second).getThird(), (Long) ((Triple) first).getThird());
    }
}
