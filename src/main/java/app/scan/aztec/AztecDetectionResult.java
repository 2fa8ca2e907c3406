/*
 * Bundles the outputs of one Aztec detection: the sampled bit matrix, the symbol's result points,
 * whether it is compact, its layer and codeword counts, and how many errors were corrected while
 * reading it.
 */
package app.scan.aztec;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

public final class AztecDetectionResult {

    public final BitMatrix code;
    public final ResultPoint[] points;
    public final boolean compact;
    public final int layers;
    public final int codewords;
    public final int correctedErrors;

    public AztecDetectionResult(BitMatrix code, ResultPoint[] points, boolean compact,
                                int layers, int codewords, int correctedErrors) {
        this.code = code;
        this.points = points;
        this.compact = compact;
        this.layers = layers;
        this.codewords = codewords;
        this.correctedErrors = correctedErrors;
    }
}
