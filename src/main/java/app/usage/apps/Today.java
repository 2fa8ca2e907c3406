/*
 * Holds the two row lists UsageLoader returns, counted and excluded. equals and hashCode use both
 * lists, so two results with equal lists in the same order compare equal.
 */
package app.usage.apps;

import java.util.List;

public final class Today {
    public final Object counted;
    public final Object excluded;

    public Today(List counted, List excluded) {
        this.counted = counted;
        this.excluded = excluded;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Today)) {
            return false;
        }
        Today today = (Today) obj;
        // Both lists must be non-null, because equals and hashCode call methods on them directly.
        if (!this.counted.equals(today.counted) || !this.excluded.equals(today.excluded)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.excluded.hashCode() + (this.counted.hashCode() * 31);
    }

    public final String toString() {
        return "Today(counted=" + this.counted + ", excluded=" + this.excluded + ")";
    }
}
