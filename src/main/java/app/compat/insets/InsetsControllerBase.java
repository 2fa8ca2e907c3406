package app.compat.insets;

/**
 * Base of the system-bar appearance controllers: onPinChanged sets or clears the light status
 * bar look, onBiometricChanged the light navigation bar look. The base does nothing.
 */
public abstract class InsetsControllerBase {

	public InsetsControllerBase(int kind) {
	}

	public void onBiometricChanged(boolean z) {
	}

	public void onPinChanged(boolean z) {
	}
}
