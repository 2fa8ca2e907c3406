/*
 * Works with insets listeners kept in view tags. The tag listener run by dispatchTagListener is
 * also the fallback that setListener installs when it is given a null listener. setListener wraps
 * a non-null listener in an InsetsListener, stores it under a second tag key below API R, and
 * installs it as the view's platform listener unless a third tag key holds a value. consumeInsets
 * lets the view compute its system window insets into the rect and wraps the result.
 */
package app.compat.insets;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.OnApplyWindowInsetsListener;

public abstract class ViewInsetsHelper {
	public static void dispatchTagListener(WindowInsets windowInsets, View view) {
		View.OnApplyWindowInsetsListener onApplyWindowInsetsListener = (View.OnApplyWindowInsetsListener) view.getTag(2131296937);
		if (onApplyWindowInsetsListener != null) {
			onApplyWindowInsetsListener.onApplyWindowInsets(view, windowInsets);
		}
	}

	public static WindowInsetsCompat consumeInsets(View view, WindowInsetsCompat windowInsetsCompat, Rect rect) {
		WindowInsets windowInsets = windowInsetsCompat.toWindowInsets();
		if (windowInsets != null) {
			return WindowInsetsCompat.create(view, view.computeSystemWindowInsets(windowInsets, rect));
		}
		// With no platform insets to compute from, the rect is emptied and the input wrapper is
		// returned unchanged.
		rect.setEmpty();
		return windowInsetsCompat;
	}

	public static void setListener(View view, OnApplyWindowInsetsListener onApplyInsetsListener) {
		InsetsListener insetsListener = onApplyInsetsListener != null ? new InsetsListener(view, onApplyInsetsListener) : null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			view.setTag(2131296928, insetsListener);
		}
		if (view.getTag(2131296927) != null) {
			return;
		}
		if (insetsListener == null) {
			view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener) view.getTag(2131296937));
		} else {
			view.setOnApplyWindowInsetsListener(insetsListener);
		}
	}
}
