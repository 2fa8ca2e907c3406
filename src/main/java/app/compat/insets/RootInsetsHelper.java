/*
 * Wraps the view's root window insets, or returns null when there are none, sets the wrapper as
 * its own root insets and runs the impl's apply, clear and cache-reset steps on the root view.
 */
package app.compat.insets;

import android.view.View;
import android.view.WindowInsets;


public abstract class RootInsetsHelper {
	public static WindowInsetsCompat getRootInsets(View view) {
		WindowInsets rootWindowInsets = view.getRootWindowInsets();
		if (rootWindowInsets == null) {
			return null;
		}
		WindowInsetsCompat rootInsets = WindowInsetsCompat.create(null, rootWindowInsets);
		WindowInsetsCompat2 impl = rootInsets.impl;
		impl.setRootInsets(rootInsets);
		View rootView = view.getRootView();
		impl.applyToView(rootView);
		impl.clearView(rootView);
		impl.clearCaches();
		return rootInsets;
	}
}
