/*
 * Wraps platform WindowInsets in a WindowInsetsCompat2 impl. The one-argument constructor builds a
 * PlatformInsets on every SDK branch, and the no-argument one builds a bare WindowInsetsCompat2.
 * create wraps the insets and, for a view attached to a window, sets root insets from
 * RootInsetsHelper. It then runs the impl's apply, clear and cache-reset steps on the root view
 * and records the window's system UI visibility. Equality and hashing delegate to the impl, the
 * side getters read its system window insets, and toWindowInsets unwraps the platform object.
 */
package app.compat.insets;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsCompat {
	public static WindowInsetsCompat IMPL;
	public final WindowInsetsCompat2 impl;

	static {
		int sdkInt = Build.VERSION.SDK_INT;
		if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			IMPL = WindowInsetsCompat2.CONSUMED;
		} else if (sdkInt >= Build.VERSION_CODES.R) {
			IMPL = WindowInsetsCompat2.CONSUMED;
		} else {
			IMPL = WindowInsetsCompat2.CONSUMED;
		}
	}

	public WindowInsetsCompat(WindowInsets windowInsets) {
		int sdkInt = Build.VERSION.SDK_INT;
		if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			this.impl = new PlatformInsets(this, windowInsets);
			return;
		}
		if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			this.impl = new PlatformInsets(this, windowInsets);
			return;
		}
		if (sdkInt >= Build.VERSION_CODES.S) {
			this.impl = new PlatformInsets(this, windowInsets);
			return;
		}
		if (sdkInt >= Build.VERSION_CODES.R) {
			this.impl = new PlatformInsets(this, windowInsets);
			return;
		}
		if (sdkInt >= Build.VERSION_CODES.Q) {
			this.impl = new PlatformInsets(this, windowInsets);
		} else if (sdkInt >= Build.VERSION_CODES.P) {
			this.impl = new PlatformInsets(this, windowInsets);
		} else {
			this.impl = new PlatformInsets(this, windowInsets);
		}
	}

	public WindowInsetsCompat() {
		this.impl = new WindowInsetsCompat2(this);
	}

	/**
	 * Each side drops by its amount but never below 0; for example, left 10 minus 25 gives 0, not
	 * -15. When no side changes, the input object itself is returned instead of a new Insets.
	 */
	public static Insets subtractInsets(Insets insets, int left, int top, int right, int bottom) {
		int newLeft = Math.max(0, insets.left - left);
		int newTop = Math.max(0, insets.top - top);
		int newRight = Math.max(0, insets.right - right);
		int newBottom = Math.max(0, insets.bottom - bottom);
		if (newLeft == insets.left && newTop == insets.top && newRight == insets.right && newBottom == insets.bottom) {
			return insets;
		}
		return Insets.of(newLeft, newTop, newRight, newBottom);
	}

	public static WindowInsetsCompat create(View view, WindowInsets windowInsets) {
		// A null WindowInsets throws NullPointerException here, before any wrapping.
		WindowInsetsCompat windowInsetsCompat = new WindowInsetsCompat(Objects.requireNonNull(windowInsets));
		// With a null or detached view, the result has no root insets set and no visibility
		// recorded.
		if (view != null && view.isAttachedToWindow()) {
			// This may be null when the view has no root window insets; it is passed to
			// setRootInsets as is.
			WindowInsetsCompat rootInsets = RootInsetsHelper.getRootInsets(view);
			WindowInsetsCompat2 impl = windowInsetsCompat.impl;
			impl.setRootInsets(rootInsets);
			View rootView = view.getRootView();
			impl.applyToView(rootView);
			impl.clearView(rootView);
			impl.clearCaches();
			impl.setVisibility(view.getWindowSystemUiVisibility());
		}
		return windowInsetsCompat;
	}

	public final int getBottom() {
		return this.impl.getSystemWindowInsets().bottom;
	}

	public final int getLeft() {
		return this.impl.getSystemWindowInsets().left;
	}

	public final int getRight() {
		return this.impl.getSystemWindowInsets().right;
	}

	public final int getTop() {
		return this.impl.getSystemWindowInsets().top;
	}

	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof WindowInsetsCompat)) {
			return false;
		}
		// Objects.equals makes two null impls equal and otherwise uses the impl's own equals.
		return Objects.equals(this.impl, ((WindowInsetsCompat) other).impl);
	}

	public final WindowInsets toWindowInsets() {
		WindowInsetsCompat2 impl = this.impl;
		// Returns null when the impl is not a PlatformInsets.
		if (impl instanceof PlatformInsets) {
			return ((PlatformInsets) impl).platformInsets;
		}
		return null;
	}

	public final int hashCode() {
		WindowInsetsCompat2 impl = this.impl;
		// A null impl hashes to 0, matching the null case in equals.
		if (impl == null) {
			return 0;
		}
		return impl.hashCode();
	}
}
