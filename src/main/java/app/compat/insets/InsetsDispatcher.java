/*
 * Hands window insets to the view's own dispatch and returns the insets that dispatch yields.
 */
package app.compat.insets;

import android.view.View;
import android.view.WindowInsets;


public abstract class InsetsDispatcher {
	public static WindowInsets dispatchInsets(View view, WindowInsets windowInsets) {
		return view.dispatchApplyWindowInsets(windowInsets);
	}
}
