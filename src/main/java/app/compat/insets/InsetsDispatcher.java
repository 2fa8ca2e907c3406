package app.compat.insets;

import android.view.View;
import android.view.WindowInsets;

import P.Q_2;

public abstract class InsetsDispatcher {
	/**
	 * Returns whatever the view's dispatch returns, unchanged.
	 */
	public static WindowInsets dispatchInsets(View view, WindowInsets windowInsets) {
		int i = Q_2.a;
		return view.dispatchApplyWindowInsets(windowInsets);
	}
}
