/*
 * Immutable result of decoding a backup, holding its categories, its key-value map and the schema
 * version, compared by value so two decodes of the same content are equal.
 */
package app.prefs;

import java.util.LinkedHashMap;
import java.util.Set;

/** The data a backup decodes to. */
public final class DecodedBackup {
    public final Object categories;
    public final LinkedHashMap values;
    public final int schemaVersion;

    public DecodedBackup(Set categories, LinkedHashMap values, int schemaVersion) {
        this.categories = categories;
        this.values = values;
        this.schemaVersion = schemaVersion;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DecodedBackup)) {
            return false;
        }
        DecodedBackup that = (DecodedBackup) other;
        if (!this.categories.equals(that.categories)) {
            return false;
        }
        // LinkedHashMap equality ignores insertion order, so maps holding the same entries match
        // even if their keys were added in another order.
        if (!this.values.equals(that.values)) {
            return false;
        }
        return this.schemaVersion == that.schemaVersion;
    }

    @Override
    public final int hashCode() {
        int withCategories = this.categories.hashCode() * 31;
        int withValues = (this.values.hashCode() + withCategories) * 31;
        // Hashes the same three fields that equals compares, so equal backups hash alike.
        return Integer.hashCode(this.schemaVersion) + withValues;
    }

    @Override
    public final String toString() {
        return "DecodedBackup(categories=" + this.categories + ", values=" + this.values + ", schemaVersion="
                + this.schemaVersion + ")";
    }
}
