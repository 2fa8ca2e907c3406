package app.compat.insets;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import app.nfc.ui.SwitchlyUtils;

/**
 * The q1.g_2 argument is not kept.
 */
public class WindowInsetsControllerImpl extends InsetsControllerBase {
	public final WindowInsetsController controller;
	public Window window;

	public WindowInsetsControllerImpl(WindowInsetsController windowInsetsController, Object g) {
		super(0);
		this.controller = windowInsetsController;
	}

	@Override // app.nfc.ui.SwitchlyUtils
	public void onBiometricChanged(boolean z) {
		setSystemUiFlags(16, 16, z);
	}

	@Override // app.nfc.ui.SwitchlyUtils
	public void onPinChanged(boolean z) {
		setSystemUiFlags(8192, 8, z);
	}

	/**
	 * When window is non-null, bit i is set or cleared on the decor view and the controller is not
	 * touched. Otherwise, appearance bit i2 on the controller is changed.
	 */
	public final void setSystemUiFlags(int i, int i2, boolean z) {
		Window window = this.window;
		if (window != null) {
			if (z) {
				View decorView = window.getDecorView();
				decorView.setSystemUiVisibility(i | decorView.getSystemUiVisibility());
				return;
			} else {
				View decorView2 = window.getDecorView();
				decorView2.setSystemUiVisibility((~i) & decorView2.getSystemUiVisibility());
				return;
			}
		}
		if (z) {
			this.controller.setSystemBarsAppearance(i2, i2);
		} else {
			this.controller.setSystemBarsAppearance(0, i2);
		}
	}
}
