package app.compat.insets;

import android.view.WindowInsetsController;


/**
 * Both methods call e0_2 directly, so the parent's window path never runs. true passes the bit,
 * and false passes 0.
 */
public final class WindowInsetsControllerApi30 extends WindowInsetsControllerImpl {
    public WindowInsetsControllerApi30(WindowInsetsController windowInsetsController, Object g) {
        super(windowInsetsController, g);
    }

    @Override // app.compat.insets.WindowInsetsControllerImpl
    public final void onBiometricChanged(boolean z) {
        controller.setSystemBarsAppearance(z ? 16 : 0, 16);
    }

    @Override // app.compat.insets.WindowInsetsControllerImpl
    public final void onPinChanged(boolean z) {
        controller.setSystemBarsAppearance(z ? 8 : 0, 8);
    }
}
