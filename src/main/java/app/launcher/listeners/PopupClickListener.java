package app.launcher.listeners;

import android.view.View;

import java.util.ArrayList;

/**
 * Shared click handler for the tour views. Type 1 always calls e on the target; every other type,
 * including the 2 used by the next button, takes the stepping branch.
 */
public final class PopupClickListener implements View.OnClickListener {
    public final int type;
    public final HomeTourController target;

    public PopupClickListener(final HomeTourController target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            default: {
                final HomeTourController target = this.target;
                // Steps forward only while a + 1 is still a valid index into c. On the last step
                // it calls e instead.
                if (target.a + 1 < ((ArrayList) target.c).size()) {
                    target.v(target.a + 1);
                    return;
                }
                target.e();
                return;
            }
            case 1: {
                this.target.e();
                return;
            }
            case 0: {
                final HomeTourController target2 = this.target;
                if (target2.a + 1 < ((ArrayList) target2.c).size()) {
                    target2.v(target2.a + 1);
                    return;
                }
                target2.e();
                return;
            }
        }
    }
}
