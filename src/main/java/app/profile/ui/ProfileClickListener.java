/*
 * Forwards a click on a profile card to the adapter's listener, cast to ActionCallback, passing
 * the card's profile name. Both variants make the same call, and the listener is read at click
 * time, so a listener replaced after binding is the one invoked.
 */
package app.profile.ui;

import app.notifications.insets.ActionCallback;
import app.notifications.insets.CardAdapter;

import android.view.View;

public final class ProfileClickListener implements View.OnClickListener {
    public final int variant;
    public final CardAdapter adapter;
    public final String profile;

    public ProfileClickListener(CardAdapter adapter, String profile, int variant) {
        this.variant = variant;
        this.adapter = adapter;
        this.profile = profile;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ActionCallback cardCallback = (ActionCallback) this.adapter.listener;
                cardCallback.invoke(this.profile);
                return;
            default:
                ActionCallback optionsCallback = (ActionCallback) this.adapter.listener;
                optionsCallback.invoke(this.profile);
                return;
        }
    }
}
