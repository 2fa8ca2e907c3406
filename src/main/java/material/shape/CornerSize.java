package material.shape;

import android.graphics.RectF;

/**
 * Strategy for deriving a corner size from the bounds it is applied to.
 */
public interface CornerSize {

    /** Calculates the corner size for the given bounds. */
    float getCornerSize(RectF bounds);
}
