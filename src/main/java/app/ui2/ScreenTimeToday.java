/*
 * Immutable value compared field by field on totalMs and excludedUsedApps.
 */
package app.ui2;

/** Today's total screen time in milliseconds, plus the count of excluded apps that were used. */
public final class ScreenTimeToday {
    public final long totalMs;
    public final int excludedUsedApps;
    /**
     * The count comes first and the milliseconds second, the reverse of the field and toString
     * order; an int total in the wrong slot still compiles, because int widens to long.
     */
    public ScreenTimeToday(int excludedUsedApps, long totalMs) {
        this.totalMs = totalMs;
        this.excludedUsedApps = excludedUsedApps;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScreenTimeToday)) {
            return false;
        }
        ScreenTimeToday that = (ScreenTimeToday) other;
        if (this.totalMs != that.totalMs) {
            return false;
        }
        return this.excludedUsedApps == that.excludedUsedApps;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode mixes the high and low 32 bits of totalMs before the count is added.
        int result = Long.hashCode(this.totalMs);
        return (Integer.hashCode(this.excludedUsedApps) + (result * 31));
    }

    public String toString() {
        return "ScreenTimeToday(totalMs=" + this.totalMs + ", excludedUsedApps=" + this.excludedUsedApps + ")";
    }
}
