package app.compat.insets;

import android.view.View;
import android.view.WindowInsets;

import P.z0_2;

public abstract class RootInsetsHelper {
	public static WindowInsetsCompat getRootInsets(View view) {
		WindowInsets rootWindowInsets = view.getRootWindowInsets();
		// Returns null when the view has no root insets, for example when it is detached.
		if (rootWindowInsets == null) {
			return null;
		}
		WindowInsetsCompat windowInsetsCompatCreate = WindowInsetsCompat.create(null, rootWindowInsets);
		z0_2 impl = windowInsetsCompatCreate.impl;
		// The wrapper is set as its own root insets.
		impl.v(windowInsetsCompatCreate);
		View rootView = view.getRootView();
		impl.d(rootView);
		impl.o(rootView);
		impl.p();
		return windowInsetsCompatCreate;
	}
}
