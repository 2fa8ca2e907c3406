/*
 * Immutable holder for a list of issue texts, a raw list of issue types and a ready flag. Equality
 * and hashing compare the list contents and the flag.
 */
package app.ui2;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class Snapshot {

    public final ArrayList<String> issues;
    public final ArrayList issueTypes;
    public final boolean ready;

    /**
     * Both lists are stored as passed, not copied, so later changes by the caller show up in
     * equals, hashCode and toString.
     */
    public Snapshot(ArrayList<String> issues, ArrayList issueTypes, boolean ready) {
        this.issues = issues;
        this.issueTypes = issueTypes;
        this.ready = ready;
    }

    @Override
    public final boolean equals(Object other) {
        // Both lists must be non-null whenever two distinct Snapshot objects are compared or
        // hashed.
        if (this != other) {
            if (!(other instanceof Snapshot)) return false;
            Snapshot snapshot = (Snapshot) other;
            if (!this.issues.equals(snapshot.issues)) return false;
            if (!this.issueTypes.equals(snapshot.issueTypes)) return false;
            if (this.ready != snapshot.ready) return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int partial = this.issues.hashCode() * 31;
        int combined = (partial + this.issueTypes.hashCode()) * 31;
        return combined + Boolean.hashCode(this.ready);
    }

    @NonNull
    public final String toString() {
        return "Snapshot(issues=" + this.issues + ", issueTypes=" + this.issueTypes + ", ready=" + this.ready + ")";
    }
}
