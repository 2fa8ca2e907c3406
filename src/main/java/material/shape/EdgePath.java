/*
 * Resets Material's ShapePath with x fixed at 0, passing the two angles as the shadow start and
 * sweep angles of ShapePath.reset.
 */
package material.shape;

import com.google.android.material.shape.ShapePath;

/** Material's ShapePath, started at a point on the left edge with a start angle and sweep. */
public class EdgePath extends ShapePath {

    public void start(float startY, float startAngle, float sweepAngle) {
        reset(0, startY, startAngle, sweepAngle);
    }
}
