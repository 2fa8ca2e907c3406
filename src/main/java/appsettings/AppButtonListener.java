/*
 * Handles both buttons of the per-app dialog with one class. The stored kind picks the system
 * screen, and either way the main activity starts it with the target app named by a package URI.
 */
package appsettings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.prefs.InstalledApp;
import at.solmerel.switchlylauncher.launcher.MainActivity;

/**
 * The two buttons of the per-app settings dialog. Kind 0 opens the system app details, 1 asks the
 * system to uninstall the app.
 */
public final class AppButtonListener implements View.OnClickListener {
    public final MainActivity activity;
    public final InstalledApp app;
    public final int kind;

    public AppButtonListener(MainActivity activity, InstalledApp app, int kind) {
        this.activity = activity;
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Uri uri = Uri.parse("package:" + this.app.packageName);
        // Any kind other than 0, not only 1, takes the uninstall branch.
        if (this.kind == 0) {
            this.activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri));
        } else {
            this.activity.startActivity(new Intent(Intent.ACTION_DELETE, uri));
        }
    }
}
