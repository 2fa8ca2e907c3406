/*
 * Keeps a copy of the given list plus a size number. equals and hashCode use only the list, so
 * equal items with different sizes compare equal.
 */
package app.usage.model;

import java.util.ArrayList;

public final class SizedList {
    public final ArrayList items;
    public final int size;

    public SizedList(ArrayList items, int size) {
        this.items = new ArrayList(items);
        this.size = size;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof SizedList)) {
            return false;
        }
        return this.items.equals(((SizedList) obj).items);
    }

    public final int hashCode() {
        return this.items.hashCode();
    }

    public final String toString() {
        return "{ " + this.items + " }";
    }
}
