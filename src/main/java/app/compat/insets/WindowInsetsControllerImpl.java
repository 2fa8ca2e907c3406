package app.compat.insets;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/**
 * The second argument is not kept.
 */
public class WindowInsetsControllerImpl extends InsetsControllerBase {
	public final WindowInsetsController controller;
	public Window window;

	public WindowInsetsControllerImpl(WindowInsetsController windowInsetsController, Object ignored) {
		super(0);
		this.controller = windowInsetsController;
	}

	@Override // app.compat.insets.InsetsControllerBase
	public void setAppearanceLightNavigationBars(boolean isLight) {
		setSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, isLight);
	}

	@Override // app.compat.insets.InsetsControllerBase
	public void setAppearanceLightStatusBars(boolean isLight) {
		setSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, isLight);
	}

	/**
	 * When window is non-null, bit systemUiFlag is set or cleared on the decor view and the controller is not
	 * touched. Otherwise, appearance bit appearance on the controller is changed.
	 */
	public final void setSystemUiFlags(int systemUiFlag, int appearance, boolean isLight) {
		Window window = this.window;
		if (window != null) {
			if (isLight) {
				View decorView = window.getDecorView();
				decorView.setSystemUiVisibility(systemUiFlag | decorView.getSystemUiVisibility());
				return;
			} else {
				View decorView = window.getDecorView();
				decorView.setSystemUiVisibility((~systemUiFlag) & decorView.getSystemUiVisibility());
				return;
			}
		}
		if (isLight) {
			this.controller.setSystemBarsAppearance(appearance, appearance);
		} else {
			this.controller.setSystemBarsAppearance(0, appearance);
		}
	}
}
