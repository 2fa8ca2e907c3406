/*
 * Switches the light status-bar and navigation-bar appearance through window flags and the decor
 * view's system UI visibility bits. Turning light on first clears that bar's translucent flag and
 * adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, then ORs the light bit into the current visibility.
 * Turning it off only clears the bit through clearSystemUiFlags and leaves the window flags as
 * they were.
 */
package app.compat.insets;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The second argument is not kept.
 */
public final class WindowInsetsControllerBaseImpl extends InsetsControllerBase {
	public final Window window;

	public WindowInsetsControllerBaseImpl(Window window, Object ignored) {
		super(0);
		this.window = window;
	}

	@Override // app.compat.insets.InsetsControllerBase
	public final void setAppearanceLightNavigationBars(boolean isLight) {
		if (isLight) {
			Window window = this.window;
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			View decorView = window.getDecorView();
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | decorView.getSystemUiVisibility());
			return;
		}
		clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
	}

	@Override // app.compat.insets.InsetsControllerBase
	public final void setAppearanceLightStatusBars(boolean isLight) {
		if (isLight) {
			Window window = this.window;
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			View decorView = window.getDecorView();
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | decorView.getSystemUiVisibility());
			return;
		}
		clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	public final void clearSystemUiFlags(int flags) {
		View decorView = this.window.getDecorView();
		// Only the given bits are cleared and all others are kept; for example, visibility 0b110
		// with flags 0b010 becomes 0b100.
		decorView.setSystemUiVisibility((~flags) & decorView.getSystemUiVisibility());
	}
}
