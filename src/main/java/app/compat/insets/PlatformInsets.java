/*
 * Answers inset queries by delegating to one wrapped platform WindowInsets and wrapping the
 * results in WindowInsetsCompat or androidx Insets. Queries whose platform call needs a newer API
 * level fall back to the superclass, or to the system window insets, on older devices.
 */
package app.compat.insets;

import android.os.Build;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;

/** The insets impl over the platform's WindowInsets, for every SDK level the copy supports. */
public class PlatformInsets extends WindowInsetsCompat2 {
    public final WindowInsets platformInsets;

    public PlatformInsets(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host);
        this.platformInsets = platformInsets;
    }

    @Override
    public WindowInsetsCompat getInsets() {
        // Returns a new compat wrapper around the platform result with the display cutout
        // consumed; the platformInsets field is not reassigned.
        return new WindowInsetsCompat(platformInsets.consumeDisplayCutout());
    }

    @Override
    public WindowInsetsCompat getConsumedInsets() {
        // Wraps the platform copy with the stable insets consumed, again in a new compat object.
        return new WindowInsetsCompat(platformInsets.consumeStableInsets());
    }

    @Override
    public WindowInsetsCompat getStableInsets() {
        // Wraps the platform copy with the system window insets consumed.
        return new WindowInsetsCompat(platformInsets.consumeSystemWindowInsets());
    }

    @Override
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        return new WindowInsetsCompat(platformInsets.inset(left, top, right, bottom));
    }

    @Override
    public Insets getInsetsFor(int type) {
        // WindowInsets.getInsets(int) exists from API 30 (R); below that level the superclass
        // answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Insets.toCompatInsets(platformInsets.getInsets(type));
        }
        return super.getInsetsFor(type);
    }

    @Override
    public Insets getSystemGestureInsets() {
        // Gesture insets exist from API 29; before that level the system window insets stand in
        // for them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Insets.toCompatInsets(platformInsets.getSystemGestureInsets());
        }
        return getSystemWindowInsets();
    }

    @Override
    public Insets getSystemWindowInsets() {
        // Built from the four per-side getters, which need no API-level check here.
        return Insets.of(platformInsets.getSystemWindowInsetLeft(), platformInsets.getSystemWindowInsetTop(),
                platformInsets.getSystemWindowInsetRight(), platformInsets.getSystemWindowInsetBottom());
    }

    @Override
    public boolean isConsumed() {
        return platformInsets.isConsumed();
    }

    @Override
    public boolean isRound() {
        return platformInsets.isRound();
    }
}
