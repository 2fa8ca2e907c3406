/*
 * Defines two light-appearance hooks with empty bodies, so a subclass overrides only the calls its
 * platform supports.
 */
package app.compat.insets;

/**
 * Base of the system-bar appearance controllers: setAppearanceLightStatusBars sets or clears the light status
 * bar look, setAppearanceLightNavigationBars the light navigation bar look. The base does nothing.
 */
public abstract class InsetsControllerBase {

	/**
	 * kind is accepted but not stored here.
	 */
	public InsetsControllerBase(int kind) {
	}

	public void setAppearanceLightNavigationBars(boolean isLight) {
	}

	public void setAppearanceLightStatusBars(boolean isLight) {
	}
}
