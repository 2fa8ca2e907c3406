/*
 * Wraps a Kotlin no-argument function as a view click handler. Every click invokes the stored
 * callback once and ignores what it returns; both switch branches do the same, so actionId does
 * not change the outcome.
 */
package app.notifications.insets;

import android.view.View;

import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity;
import at.solmerel.switchlylauncher.settings.SwitchlySettingsActivity;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionId;
    /**
     * Any Function0 fits here, such as ResetNotificationSettingsAction.
     */
    public final Function0 callback;

    public ActionClickListener(Function0 callback, int actionId) {
        this.actionId = actionId;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                this.callback.invoke();
                return;
            }
            default: {
                this.callback.invoke();
                return;
            }
        }
    }
}
