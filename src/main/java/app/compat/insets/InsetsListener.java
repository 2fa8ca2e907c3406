/*
 * Adapts an androidx OnApplyWindowInsetsListener into a platform View.OnApplyWindowInsetsListener.
 * Each call wraps the incoming insets with WindowInsetsCompat.create and hands an androidx
 * WindowInsetsCompat to the wrapped listener, returning that listener's result as platform insets.
 * Below API R, it first runs the listener kept in the stored view's tag. It then compares the
 * wrapped insets with lastInsets, the only state kept between calls.
 */
package app.compat.insets;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.OnApplyWindowInsetsListener;

import java.util.WeakHashMap;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final OnApplyWindowInsetsListener listener;
    /**
     * Null until the first call, so the first call never matches; only the pre-R path compares it.
     */
    public WindowInsetsCompat lastInsets;
    public final View view;

    public InsetsListener(View view, OnApplyWindowInsetsListener onApplyInsetsListener) {
        this.view = view;
        this.listener = onApplyInsetsListener;
        this.lastInsets = null;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        WindowInsetsCompat insetsCompat = WindowInsetsCompat.create(view, windowInsets);
        int sdkInt = Build.VERSION.SDK_INT;
        OnApplyWindowInsetsListener onApplyInsetsListener = this.listener;
        if (sdkInt < Build.VERSION_CODES.R) {
            ViewInsetsHelper.dispatchTagListener(windowInsets, this.view);
            // When the insets equal the previous call's, this returns early, so neither lastInsets
            // nor the requestApplyInsets below is touched.
            if (insetsCompat.equals(this.lastInsets)) {
                return onApplyInsetsListener.onApplyWindowInsets(view, androidx.core.view.WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view)).toWindowInsets();
            }
        }
        this.lastInsets = insetsCompat;
        androidx.core.view.WindowInsetsCompat appliedInsets = onApplyInsetsListener.onApplyWindowInsets(view, androidx.core.view.WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view));
        if (sdkInt >= Build.VERSION_CODES.R) {
            return appliedInsets.toWindowInsets();
        }
        // Below R, changed insets trigger another insets pass; when that pass brings equal insets,
        // it returns at the equality check above.
        view.requestApplyInsets();
        return appliedInsets.toWindowInsets();
    }
}
