package app.compat.insets;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;

import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Wraps platform insets in an impl chosen by SDK level. Equality and hash come from the impl.
 */
public final class WindowInsetsCompat {
	public static WindowInsetsCompat IMPL;
	public final WindowInsetsCompat2 impl;

	static {
		// IMPL is picked once per class load, with tiers of 34+, 30 to 33, and older.
		int i = Build.VERSION.SDK_INT;
		if (i >= 34) {
			IMPL = WindowInsetsCompat2.CONSUMED;
		} else if (i >= 30) {
			IMPL = WindowInsetsCompat2.CONSUMED;
		} else {
			IMPL = WindowInsetsCompat2.CONSUMED;
		}
	}

	public WindowInsetsCompat(WindowInsets windowInsets) {
		// The tiers are 35+, 34, 31 to 33, 30, 29, 28 and older. Each newer check must stay ahead
		// of the older ones.
		int i = Build.VERSION.SDK_INT;
		if (i >= 35) {
			this.impl = new PlatformInsets(this, windowInsets);
			return;
		}
		if (i >= 34) {
			this.impl = new PlatformInsets(this, windowInsets);
			return;
		}
		if (i >= 31) {
			this.impl = new PlatformInsets(this, windowInsets);
			return;
		}
		if (i >= 30) {
			this.impl = new PlatformInsets(this, windowInsets);
			return;
		}
		if (i >= 29) {
			this.impl = new PlatformInsets(this, windowInsets);
		} else if (i >= 28) {
			this.impl = new PlatformInsets(this, windowInsets);
		} else {
			this.impl = new PlatformInsets(this, windowInsets);
		}
	}

	/**
	 * This wraps no platform insets.
	 */
	public WindowInsetsCompat() {
		this.impl = new WindowInsetsCompat2(this);
	}

	public static Insets subtractInsets(Insets insets, int i, int i2, int i3, int i4) {
		// Each side is reduced and floored at 0: 10 minus 24 gives 0, and 30 minus 24 gives 6.
		int iMax = Math.max(0, insets.left - i);
		int iMax2 = Math.max(0, insets.top - i2);
		int iMax3 = Math.max(0, insets.right - i3);
		int iMax4 = Math.max(0, insets.bottom - i4);
		if (iMax == insets.left && iMax2 == insets.top && iMax3 == insets.right && iMax4 == insets.bottom) {
			return insets;
		}
		return Insets.of(iMax, iMax2, iMax3, iMax4);
	}

	public static WindowInsetsCompat create(View view, WindowInsets windowInsets) {
		// Null insets throw NullPointerException. Only an attached view adds root insets, the root
		// view and its system UI visibility to the impl.
		WindowInsetsCompat windowInsetsCompat = new WindowInsetsCompat(Objects.requireNonNull(windowInsets));
		if (view != null && view.isAttachedToWindow()) {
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

	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof WindowInsetsCompat)) {
			return false;
		}
		return Objects.equals(this.impl, ((WindowInsetsCompat) obj).impl);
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
		// A null impl hashes to 0.
		if (impl == null) {
			return 0;
		}
		return impl.hashCode();
	}
}
