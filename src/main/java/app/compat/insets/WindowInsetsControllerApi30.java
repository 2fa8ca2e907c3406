package app.compat.insets;

import android.view.WindowInsetsController;


/**
 * Both methods call setSystemBarsAppearance directly, so the parent's window path never runs. true passes the bit,
 * and false passes 0.
 */
public final class WindowInsetsControllerApi30 extends WindowInsetsControllerImpl {
    public WindowInsetsControllerApi30(WindowInsetsController windowInsetsController, Object ignored) {
        super(windowInsetsController, ignored);
    }

    @Override // app.compat.insets.WindowInsetsControllerImpl
    public final void setAppearanceLightNavigationBars(boolean isLight) {
        controller.setSystemBarsAppearance(isLight ? WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS : 0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    @Override // app.compat.insets.WindowInsetsControllerImpl
    public final void setAppearanceLightStatusBars(boolean isLight) {
        controller.setSystemBarsAppearance(isLight ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
