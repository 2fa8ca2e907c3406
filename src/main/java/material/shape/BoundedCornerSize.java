package material.shape;

import android.graphics.RectF;

import java.util.Arrays;

/** A {@link CornerSize} whose value is limited to the range from zero to half of the bounds' shorter side. */
public final class BoundedCornerSize implements CornerSize {

    public final float size;

    public BoundedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        // Half of the shorter side is the upper end of the range, so 100 by 40 bounds give 20.
        float halfSize = Math.min(bounds.width() / 2f, bounds.height() / 2f);
        // The bounds must be recomputed on every call because the limit depends on them.
        return androidx.core.math.MathUtils.clamp(size, 0f, halfSize);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BoundedCornerSize)) {
            return false;
        }
        BoundedCornerSize that = (BoundedCornerSize) o;
        return size == that.size;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{size});
    }
}
