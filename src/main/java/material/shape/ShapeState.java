/*
 * A mutable holder with no logic. SortOrder fills elevationOverlay in its constructor and reads
 * parentElevation in onElevationChanged.
 */
package material.shape;

import com.google.android.material.elevation.ElevationOverlayProvider;

/** The elevation part of a SortOrder drawable's state. */
public final class ShapeState {
    public ElevationOverlayProvider elevationOverlay;
    public float parentElevation;
}
