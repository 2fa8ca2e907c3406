package app.launcher.listeners;

import android.view.View;

/**
 * Shared click handler for the tour views. Type 1 always calls finish on the controller; every other type,
 * including the 2 used by the next button, takes the stepping branch.
 */
public final class PopupClickListener implements View.OnClickListener {
    public final int type;
    public final HomeTourController controller;

    public PopupClickListener(final HomeTourController controller, final int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            default: {
                final HomeTourController controller = this.controller;
                // Steps forward only while currentStep + 1 is still a valid index into steps. On the last step
                // it calls finish instead.
                if (controller.currentStep + 1 < controller.steps.size()) {
                    controller.showStep(controller.currentStep + 1);
                    return;
                }
                controller.finish();
                return;
            }
            case 1: {
                this.controller.finish();
                return;
            }
            case 0: {
                final HomeTourController controller = this.controller;
                if (controller.currentStep + 1 < controller.steps.size()) {
                    controller.showStep(controller.currentStep + 1);
                    return;
                }
                controller.finish();
                return;
            }
        }
    }
}
