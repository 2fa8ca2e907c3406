/*
 * Immutable value made of four boolean flags. Equality compares each flag, and hashing and the
 * string form include all four.
 */
package app.ui2;

import androidx.annotation.NonNull;

public final class Result {

    public final boolean recovered;
    public final boolean hadTrustedNfc;
    public final boolean hadEditAuth;
    public final boolean hadNfcHardware;

    public Result(boolean recovered, boolean hadTrustedNfc, boolean hadEditAuth, boolean hadNfcHardware) {
        this.recovered = recovered;
        this.hadTrustedNfc = hadTrustedNfc;
        this.hadEditAuth = hadEditAuth;
        this.hadNfcHardware = hadNfcHardware;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Result)) return false;
        Result result = (Result) other;
        if (this.recovered != result.recovered) return false;
        if (this.hadTrustedNfc != result.hadTrustedNfc) return false;
        if (this.hadEditAuth != result.hadEditAuth) return false;
        if (this.hadNfcHardware != result.hadNfcHardware) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the flags in field order with multiplier 31; Boolean.hashCode gives 1231 for true
        // and 1237 for false, so swapping two differing flags changes the hash.
        int result = Boolean.hashCode(this.recovered) * 31;
        result = (result + Boolean.hashCode(this.hadTrustedNfc)) * 31;
        result = (result + Boolean.hashCode(this.hadEditAuth)) * 31;
        result += Boolean.hashCode(this.hadNfcHardware);
        return result;
    }

    @NonNull
    public final String toString() {
        return "Result(recovered=" + this.recovered + ", hadTrustedNfc=" + this.hadTrustedNfc + ", hadEditAuth=" + this.hadEditAuth + ", hadNfcHardware=" + this.hadNfcHardware + ")";
    }
}
