/*
 * Holds the settings that shape text layout: paint, direction heuristic, break strategy and
 * hyphenation frequency. Equality compares the paint's individual text attributes rather than the
 * paint object itself. It can be built from explicit values or copied from a platform
 * PrecomputedText.Params. On Android Q and later the explicit constructor also builds a Params
 * from the same values, but stores only the four fields.
 */
package app.text;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {
    public final TextPaint paint;

    public final TextDirectionHeuristic direction;

    public final int breakStrategy;

    public final int hyphenationFrequency;

    public TextLayoutParams(TextPaint paint, TextDirectionHeuristic direction, int breakStrategy,
                            int hyphenationFrequency) {
        // Below Q the platform builder is not touched; the four fields are stored on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PrecomputedText.Params.Builder builder =
                    PrecomputedTextHelper.createParamsBuilder(paint);
            builder.setBreakStrategy(breakStrategy);
            builder.setHyphenationFrequency(hyphenationFrequency);
            builder.setTextDirection(direction);
            PrecomputedTextHelper.buildParams(builder);
        }

        this.paint = paint;
        this.direction = direction;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    /**
     * Copies the four values out of an existing Params; paint is whatever getTextPaint returns.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        paint = params.getTextPaint();
        direction = params.getTextDirection();
        breakStrategy = params.getBreakStrategy();
        hyphenationFrequency = params.getHyphenationFrequency();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams other = (TextLayoutParams) obj;
        // Two distinct TextPaint objects are equal when size, scale, skew, letter spacing, feature
        // and variation settings, flags, elegant height, locales and typeface all match. Paint
        // colour and other attributes not listed do not count. direction is compared by reference,
        // and a null typeface equals only another null typeface.
        return breakStrategy == other.breakStrategy && hyphenationFrequency == other.hyphenationFrequency
                && paint.getTextSize() == other.paint.getTextSize()
                && paint.getTextScaleX() == other.paint.getTextScaleX()
                && paint.getTextSkewX() == other.paint.getTextSkewX()
                && paint.getLetterSpacing() == other.paint.getLetterSpacing()
                && TextUtils.equals(paint.getFontFeatureSettings(), other.paint.getFontFeatureSettings())
                && paint.getFlags() == other.paint.getFlags()
                && paint.isElegantTextHeight() == other.paint.isElegantTextHeight()
                && TextUtils.equals(paint.getFontVariationSettings(), other.paint.getFontVariationSettings())
                && paint.getTextLocales().equals(other.paint.getTextLocales())
                && (paint.getTypeface() == null ? other.paint.getTypeface() == null :
                paint.getTypeface().equals(other.paint.getTypeface()))
                && direction == other.direction;
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares, leaving out the feature and
        // variation settings, so equal objects still hash alike.
        return Objects.hash(paint.getTextSize(), paint.getTextScaleX(), paint.getTextSkewX(),
                paint.getLetterSpacing(), paint.getFlags(), paint.getTextLocales(),
                paint.getTypeface(), paint.isElegantTextHeight(), direction, breakStrategy,
                hyphenationFrequency);
    }

    @Override
    public String toString() {
        // Lists the main layout values; font feature settings and paint flags are not included.
        return "{"
                + "textSize=" + paint.getTextSize()
                + ", textScaleX=" + paint.getTextScaleX()
                + ", textSkewX=" + paint.getTextSkewX()
                + ", letterSpacing=" + paint.getLetterSpacing()
                + ", elegantTextHeight=" + paint.isElegantTextHeight()
                + ", textLocale=" + paint.getTextLocales()
                + ", typeface=" + paint.getTypeface()
                + ", variationSettings=" + paint.getFontVariationSettings()
                + ", textDir=" + direction
                + ", breakStrategy=" + breakStrategy
                + ", hyphenationFrequency=" + hyphenationFrequency
                + "}";
    }
}
