/*
 * Groups the views of one blocked-notification card: the icon and the title, message, origin and
 * reason texts, with the card itself as root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** View binding of layout item_blocked_notification (CardAdapter looks its views up itself). */
public final class ItemBlockedNotificationBinding implements ViewBinding {
    public final MaterialCardView root;
    public final ImageView icon;
    public final TextView message;
    public final TextView origin;
    public final TextView reason;
    public final TextView title;

    /**
     * Takes views the caller has already found; nothing here looks them up or checks them for
     * null, so the caller must pass each view in its matching parameter.
     */
    public ItemBlockedNotificationBinding(MaterialCardView root, ImageView icon, TextView message, TextView origin,
            TextView reason, TextView title) {
        this.root = root;
        this.icon = icon;
        this.message = message;
        this.origin = origin;
        this.reason = reason;
        this.title = title;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }
}
