/*
 * Immutable holder of seven values, two longs and five strings, with value-based equals, hashCode
 * and a readable toString.
 */
package app.nfc.ui;

import kotlin.jvm.internal.Intrinsics;

public final class LastActionSnapshot {
    /**
     * Compared with == in equals and hashed with Long.hashCode, which XORs the high and low 32
     * bits.
     */
    public final long lastAtMillis;
    public final String lastUid;
    public final String lastAction;
    public final String lastDetail;
    public final String lastResult;
    public final long lastWriteAtMillis;
    public final String lastWriteResult;

    public LastActionSnapshot(long lastAtMillis, String lastUid, String lastAction, String lastDetail, String lastResult, long lastWriteAtMillis, String lastWriteResult) {
        this.lastAtMillis = lastAtMillis;
        this.lastUid = lastUid;
        this.lastAction = lastAction;
        this.lastDetail = lastDetail;
        this.lastResult = lastResult;
        this.lastWriteAtMillis = lastWriteAtMillis;
        this.lastWriteResult = lastWriteResult;
    }


    /**
     * Fields are compared in declaration order, and the first difference returns false. Strings go
     * through Intrinsics.areEqual, so two nulls count as equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LastActionSnapshot)) {
            return false;
        }
        LastActionSnapshot snapshot = (LastActionSnapshot) o;
        if (lastAtMillis != snapshot.lastAtMillis) {
            return false;
        }

        if (!Intrinsics.areEqual(lastUid, snapshot.lastUid)) {
            return false;
        }

        if (!Intrinsics.areEqual(lastAction, snapshot.lastAction)) {
            return false;
        }

        if (!Intrinsics.areEqual(lastDetail, snapshot.lastDetail)) {
            return false;
        }

        if (!Intrinsics.areEqual(lastResult, snapshot.lastResult)) {
            return false;
        }
        if (lastWriteAtMillis != snapshot.lastWriteAtMillis) {
            return false;
        }

        if (!Intrinsics.areEqual(lastWriteResult, snapshot.lastWriteResult)) {
            return false;
        }
        return true;
    }


    @Override
    public final int hashCode() {
        // Folds the fields in declaration order as h = h * 31 + next, starting from
        // Long.hashCode(lastAtMillis), with int overflow wrapping. Every string field is
        // dereferenced, so all five are expected to be non-null.
        int result = Long.hashCode(lastAtMillis) * 31;
        return lastWriteResult.hashCode() + (Long.hashCode(lastWriteAtMillis) + (lastResult.hashCode() + (lastDetail.hashCode() + (lastAction.hashCode() + (lastUid.hashCode() + result) * 31) * 31) * 31) * 31) * 31;
    }


    @Override
    public final String toString() {
        // Lists every field as name=value, and null fields print as "null".
        return "Snapshot(lastAtMillis=" + lastAtMillis + ", lastUid=" + lastUid + ", lastAction=" + lastAction + ", lastDetail=" + lastDetail + ", lastResult=" + lastResult + ", lastWriteAtMillis=" + lastWriteAtMillis + ", lastWriteResult=" + lastWriteResult + ')';
    }
}
