package app.compat.insets;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import G.c_2;
import P.P_2;
import P.r0;
import P.s0_2;
import P.t0_2;
import P.u0_2;
import P.v0_2;
import P.w0_2;
import P.x0_2;
import P.y0_2;
import P.z0_2;

import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Wraps platform insets in an impl chosen by SDK level. Equality and hash come from the impl.
 */
public final class WindowInsetsCompat {
	public static WindowInsetsCompat IMPL;
	public final z0_2 impl;

	static {
		// IMPL is picked once per class load, with tiers of 34+, 30 to 33, and older.
		int i = Build.VERSION.SDK_INT;
		if (i >= 34) {
			IMPL = x0_2.w;
		} else if (i >= 30) {
			IMPL = v0_2.v;
		} else {
			IMPL = z0_2.b;
		}
	}

	public WindowInsetsCompat(WindowInsets windowInsets) {
		// The tiers are 35+, 34, 31 to 33, 30, 29, 28 and older. Each newer check must stay ahead
		// of the older ones.
		int i = Build.VERSION.SDK_INT;
		if (i >= 35) {
			this.impl = new y0_2(this, windowInsets);
			return;
		}
		if (i >= 34) {
			this.impl = new x0_2(this, windowInsets);
			return;
		}
		if (i >= 31) {
			this.impl = new w0_2(this, windowInsets);
			return;
		}
		if (i >= 30) {
			this.impl = new v0_2(this, windowInsets);
			return;
		}
		if (i >= 29) {
			this.impl = new u0_2(this, windowInsets);
		} else if (i >= 28) {
			this.impl = new t0_2(this, windowInsets);
		} else {
			this.impl = new s0_2(this, windowInsets);
		}
	}

	/**
	 * This wraps no platform insets.
	 */
	public WindowInsetsCompat() {
		this.impl = new z0_2(this);
	}

	public static c_2 subtractInsets(c_2 insets, int i, int i2, int i3, int i4) {
		// Each side is reduced and floored at 0: 10 minus 24 gives 0, and 30 minus 24 gives 6.
		int iMax = Math.max(0, insets.a - i);
		int iMax2 = Math.max(0, insets.b - i2);
		int iMax3 = Math.max(0, insets.c - i3);
		int iMax4 = Math.max(0, insets.d - i4);
		if (iMax == i && iMax2 == i2 && iMax3 == i3 && iMax4 == i4) {
			return insets;
		}
		return c_2.c(iMax, iMax2, iMax3, iMax4);
	}

	public static WindowInsetsCompat create(View view, WindowInsets windowInsets) {
		// Null insets throw NullPointerException. Only an attached view adds root insets, the root
		// view and its system UI visibility to the impl.
		WindowInsetsCompat windowInsetsCompat = new WindowInsetsCompat(Objects.requireNonNull(windowInsets));
		if (view != null && view.isAttachedToWindow()) {
			WeakHashMap weakHashMap = P_2.a;
			WindowInsetsCompat rootInsets = RootInsetsHelper.getRootInsets(view);
			z0_2 impl = windowInsetsCompat.impl;
			impl.v(rootInsets);
			View rootView = view.getRootView();
			impl.d(rootView);
			impl.o(rootView);
			impl.p();
			impl.x(view.getWindowSystemUiVisibility());
		}
		return windowInsetsCompat;
	}

	public final int getBottom() {
		return this.impl.m().d;
	}

	public final int getLeft() {
		return this.impl.m().a;
	}

	public final int getRight() {
		return this.impl.m().c;
	}

	public final int getTop() {
		return this.impl.m().b;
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
		z0_2 impl = this.impl;
		// Returns null when the impl is not an r0.
		if (impl instanceof r0) {
			return ((r0) impl).c;
		}
		return null;
	}

	public final int hashCode() {
		z0_2 impl = this.impl;
		// A null impl hashes to 0.
		if (impl == null) {
			return 0;
		}
		return impl.hashCode();
	}
}
