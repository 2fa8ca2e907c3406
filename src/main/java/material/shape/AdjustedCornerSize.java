/*
 * Wraps another CornerSize and adds a fixed offset to whatever size it computes, never going below
 * zero. The constructor unwraps nested wrappers, so the stored delegate is never itself an
 * AdjustedCornerSize.
 */
package material.shape;

import android.graphics.RectF;

import java.util.Arrays;

/** Uses the delegate's corner size with an offset for the calculation. */
public final class AdjustedCornerSize implements CornerSize {

    public final CornerSize cornerSize;
    public final float offset;

    public AdjustedCornerSize(float offset, CornerSize cornerSize) {
        // Nested adjustments are folded into this one.
        while (cornerSize instanceof AdjustedCornerSize) {
            AdjustedCornerSize adjusted = (AdjustedCornerSize) cornerSize;
            cornerSize = adjusted.cornerSize;
            // Example: an offset of -3 wrapped around an adjustment of -2 on a size S stores S and
            // an offset of -5.
            offset += adjusted.offset;
        }
        this.cornerSize = cornerSize;
        this.offset = offset;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        // Example: a delegate size of 4 with offset -6 gives max(0, -2) = 0.
        return Math.max(0.0f, cornerSize.getCornerSize(bounds) + offset);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdjustedCornerSize)) {
            return false;
        }
        AdjustedCornerSize adjustedCornerSize = (AdjustedCornerSize) o;
        // Because chains are flattened, two wrappers built differently but with the same base and
        // total offset compare equal.
        return cornerSize.equals(adjustedCornerSize.cornerSize) && offset == adjustedCornerSize.offset;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{cornerSize, offset});
    }
}
