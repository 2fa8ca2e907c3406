/*
 * Wraps the system NotificationManager fetched from an activity, beside class-level static fields:
 * a lock object, a channel id and a raw set of active notifications.
 */
package app.base;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;

public final class NotificationHelper {
    
    public static final Object lock = new Object();
    public static String channelId;
    public static HashSet activeNotifications = new HashSet<>();
    
    public final NotificationManager manager;
    
    public NotificationHelper(Activity activity) {
        this.manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }
    
}
