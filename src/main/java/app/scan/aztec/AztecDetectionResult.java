package app.scan.aztec;

import barcode.ResultPoint;
import common.BitGrid;

/**
 * One Aztec detection passed to the decoder; correctedErrors counts repairs made while detecting
 * and is added to the decoder's own count.
 */
public final class AztecDetectionResult {

    public final BitGrid code;
    public final ResultPoint[] points;
    public final boolean compact;
    public final int layers;
    public final int codewords;
    public final int correctedErrors;

    public AztecDetectionResult(BitGrid code, ResultPoint[] points, boolean compact,
                                int layers, int codewords, int correctedErrors) {
        this.code = code;
        this.points = points;
        this.compact = compact;
        this.layers = layers;
        this.codewords = codewords;
        this.correctedErrors = correctedErrors;
    }
}
