/*
 * Immutable paired tag record keyed by a uid, with a name, description and enabled flag; a mask
 * constructor and a copy helper take bit flags that pick default values, and equality covers all
 * four fields.
 */
package app.prefs;

public final class PairedTag {
    public final String uid;
    public final String name;
    public final String description;
    public final boolean enabled;

    public PairedTag(String uid, String name, String description, boolean enabled) {
        // All three strings must be non-null; any null throws before assignment.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uid, "uid");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(description, "description");
        this.uid = uid;
        this.name = name;
        this.description = description;
        this.enabled = enabled;
    }

    /**
     * Uses an empty name where bit 2 of mask is set and an empty description where bit 4 is set;
     * the tag is enabled.
     */
    public PairedTag(
            String uid,
            String name,
            String description,
            int mask
    ) {
        // For example, mask 6 sets both bits and gives an empty name and description whatever was
        // passed, while mask 0 keeps both arguments; the enabled flag is true for every mask.
        this(uid, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : description, true);
    }

    /**
     * Copy of tag; the name and description are taken from tag where bit 2 or bit 4 of mask is set.
     */
    public static PairedTag copy(PairedTag tag, String name, String description, boolean enabled, int mask) {
        // A set bit here means keep the old value: with mask 2 the name comes from tag and the
        // passed name is ignored, while the description and enabled flag come from the arguments.
        if ((mask & 2) != 0) {
            name = tag.name;
        }
        if ((mask & 4) != 0) {
            description = tag.description;
        }
        // The uid is always carried over from tag, so a copy keeps its identity; the checks below
        // reject a null name or description only after the mask has had its chance to replace
        // them.
        String uid = tag.uid;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uid, "uid");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(description, "description");
        return new PairedTag(uid, name, description, enabled);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PairedTag)) {
            return false;
        }
        PairedTag that = (PairedTag) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.uid, that.uid)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.description, that.description)) {
            return false;
        }
        return this.enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        int withUid = this.uid.hashCode() * 31;
        int withName = (this.name.hashCode() + withUid) * 31;
        int withDescription = (this.description.hashCode() + withName) * 31;
        return Boolean.hashCode(this.enabled) + withDescription;
    }

    @Override
    public final String toString() {
        return "PairedTag(uid=" + this.uid + ", name=" + this.name + ", description=" + this.description
                + ", enabled=" + this.enabled + ")";
    }

}
