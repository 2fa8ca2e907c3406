/*
 * Scales the fraction by the height of the bounds passed on each call, so the corner follows size
 * changes. For example, percent 0.5 with a height of 40 gives 20. The width is never read.
 */
package material.shape;

import android.graphics.RectF;

/** A corner size given as a fraction of the bounds' height, as Material's RelativeCornerSize. */
public final class AppPrefs implements CornerSize {
    public final float percent;

    public AppPrefs(float percent) {
        this.percent = percent;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return percent * bounds.height();
    }
}
