/*
 * Describes one action the NFC writer screen can offer: a stable key, a display label, a
 * description computed only when invoked, and three flags unpacked once from a packed int in the
 * constructor. equals, hashCode and toString cover all six fields, so options behave as values.
 */
package app.nfc.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionOption {
    public final Function0<String> description;
    public final String key;
    public final String label;
    public final boolean needsMinutes;
    public final boolean needsProfile;
    public final boolean nfcOnly;

    /**
     * All three flags default to false. Flags 0 gives all false, and flags 8 turns on only
     * needsProfile. Bits other than 4, 8 and 16 are ignored.
     */
    public ActionOption(String key, String label, Function0<String> description, int flags) {
        // A set bit 4, 8 or 16 turns needsMinutes, needsProfile or nfcOnly on.
        boolean minutes = (flags & 4) != 0;
        boolean profile = (flags & 8) != 0;
        boolean nfc = (flags & 16) != 0;
        this.key = key;
        this.label = label;
        this.needsMinutes = minutes;
        this.needsProfile = profile;
        this.nfcOnly = nfc;
        this.description = description;
    }

    /**
     * Compares all six fields. The description is a Function0 compared through its own equals, and
     * ActivityLabelProvider does not override equals, so two options built with separate provider
     * instances are unequal even when every other field and the provider's variant match.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionOption)) {
            return false;
        }
        ActionOption actionOption = (ActionOption) obj;
        if (!Intrinsics.areEqual(this.key, actionOption.key) || !Intrinsics.areEqual(this.label, actionOption.label) || this.needsMinutes != actionOption.needsMinutes || this.needsProfile != actionOption.needsProfile || this.nfcOnly != actionOption.nfcOnly || !Intrinsics.areEqual(this.description, actionOption.description)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds key, label, the three flags and description in that order with multiplier 31. It
        // uses the same fields as equals, so equal options hash alike.
        return this.description.hashCode() + ((Boolean.hashCode(this.nfcOnly) + ((Boolean.hashCode(this.needsProfile) + ((Boolean.hashCode(this.needsMinutes) + ((this.label.hashCode() + this.key.hashCode() * 31) * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ActionOption(key=");
        sb.append(this.key);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", needsMinutes=");
        sb.append(this.needsMinutes);
        sb.append(", needsProfile=");
        sb.append(this.needsProfile);
        sb.append(", nfcOnly=");
        sb.append(this.nfcOnly);
        sb.append(", description=");
        // Appends the Function0 object itself, not its invoke() result, so no resource string is
        // looked up when an option is printed.
        sb.append(this.description);
        sb.append(")");
        return sb.toString();
    }
}
