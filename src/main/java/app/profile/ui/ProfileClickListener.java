package app.profile.ui;

import app.notifications.insets.ActionCallback;
import app.notifications.insets.CardAdapter;

import android.view.View;

/**
 * Click listener that passes its profile name to the adapter's listener. The listener is cast to
 * ActionCallback, so a listener of any other type throws on click.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final int variant;
    public final CardAdapter holder;
    public final String profile;

    public ProfileClickListener(CardAdapter cardAdapter, String str, int i) {
        this.variant = i;
        this.holder = cardAdapter;
        this.profile = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ActionCallback actionCallback = (ActionCallback) this.holder.listener;
                String str = this.profile;
                actionCallback.invoke(str);
                return;
            default:
                ActionCallback actionCallback2 = (ActionCallback) this.holder.listener;
                String str2 = this.profile;
                actionCallback2.invoke(str2);
                return;
        }
    }
}
