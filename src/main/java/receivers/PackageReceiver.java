/*
 * Every broadcast this receiver gets, whatever its action, triggers the same reload. The context
 * and the intent are never read.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import at.solmerel.switchlylauncher.launcher.MainActivity;

/**
 * Registered by the home screen while started: an app installed, removed or changed reloads the
 * app list.
 */
public final class PackageReceiver extends BroadcastReceiver {
    public final int kind;
    public final MainActivity activity;

    public PackageReceiver(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The reload goes through the stored MainActivity, so the receiver acts only on that one
        // activity.
        this.activity.refreshInBackground();
    }
}
