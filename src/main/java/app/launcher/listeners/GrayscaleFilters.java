/*
 * Builds one shared color filter when the class loads. It keeps 15% of an icon's saturation and is
 * used for grayscale rows.
 */
package app.launcher.listeners;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public abstract class GrayscaleFilters
{
    public static final ColorMatrixColorFilter grayscaleFilter;
    
    static {
        final ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.15f);
        grayscaleFilter = new ColorMatrixColorFilter(colorMatrix);
    }
}
