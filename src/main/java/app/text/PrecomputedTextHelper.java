/*
 * Static helpers that create a PrecomputedText.Params.Builder for a paint and call build on a
 * configured builder; TextLayoutParams calls them only on Android Q and later.
 */
package app.text;

import android.text.PrecomputedText;
import android.text.TextPaint;

/**
 * Static helpers for building {@link PrecomputedText.Params}.
 */
public abstract class PrecomputedTextHelper {

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }
}
