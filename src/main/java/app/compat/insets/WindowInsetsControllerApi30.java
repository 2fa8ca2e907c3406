package app.compat.insets;

import android.view.WindowInsetsController;

import P.e0_2;

/**
 * Both methods call e0_2 directly, so the parent's window path never runs. true passes the bit,
 * and false passes 0.
 */
public final class WindowInsetsControllerApi30 extends WindowInsetsControllerImpl {
    public WindowInsetsControllerApi30(WindowInsetsController windowInsetsController, q1.g_2 g) {
        super(windowInsetsController, g);
    }

    @Override // app.compat.insets.WindowInsetsControllerImpl
    public final void onBiometricChanged(boolean z) {
        e0_2.v(controller, z ? 16 : 0);
    }

    @Override // app.compat.insets.WindowInsetsControllerImpl
    public final void onPinChanged(boolean z) {
        e0_2.y(controller, z ? 8 : 0);
    }
}
