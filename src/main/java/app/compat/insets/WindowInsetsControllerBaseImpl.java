package app.compat.insets;

import android.view.View;
import android.view.Window;

import app.nfc.ui.SwitchlyUtils;

/**
 * The q1.g_2 argument is not kept.
 */
public final class WindowInsetsControllerBaseImpl extends InsetsControllerBase {
	public final Window window;

	public WindowInsetsControllerBaseImpl(Window window, Object g) {
		super(0);
		this.window = window;
	}

	@Override // app.nfc.ui.SwitchlyUtils
	public final void onBiometricChanged(boolean z) {
		if (z) {
			Window window = this.window;
			window.clearFlags(134217728);
			window.addFlags(Integer.MIN_VALUE);
			View decorView = window.getDecorView();
			decorView.setSystemUiVisibility(16 | decorView.getSystemUiVisibility());
			return;
		}
		clearSystemUiFlags(16);
	}

	@Override // app.nfc.ui.SwitchlyUtils
	public final void onPinChanged(boolean z) {
		if (z) {
			Window window = this.window;
			window.clearFlags(67108864);
			window.addFlags(Integer.MIN_VALUE);
			View decorView = window.getDecorView();
			decorView.setSystemUiVisibility(8192 | decorView.getSystemUiVisibility());
			return;
		}
		clearSystemUiFlags(8192);
	}

	public final void clearSystemUiFlags(int i) {
		View decorView = this.window.getDecorView();
		decorView.setSystemUiVisibility((~i) & decorView.getSystemUiVisibility());
	}
}
