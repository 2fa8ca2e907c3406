/*
 * Extends MaterialShapeDrawable. It creates an elevation overlay from the context at construction
 * and keeps it, with the parent elevation, in drawableState. onElevationChanged pushes the stored
 * value to the drawable, so callers must set drawableState.parentElevation before calling it.
 */
package material.shape;

import android.content.Context;

import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Material's MaterialShapeDrawable with the state ViewHelper.updateElevation and CornerSizeFactory
 * read: the elevation overlay, the summed elevation of the parents and the stroke inset.
 */
public class SortOrder extends MaterialShapeDrawable {
    public final ShapeState drawableState = new ShapeState();

    public SortOrder(Context context) {
        drawableState.elevationOverlay = new ElevationOverlayProvider(context);
    }

    /** Half the stroke width when a stroke is drawn, since the stroke is centred on the edge. */
    public float getInsetLength() {
        // For example, a stroke width of 4 with a stroke color gives 2; a width of 4 with a null
        // color gives 0.
        return getStrokeWidth() > 0 && getStrokeColor() != null ? getStrokeWidth() / 2.0f : 0.0f;
    }

    public void onElevationChanged() {
        setParentAbsoluteElevation(drawableState.parentElevation);
    }
}
