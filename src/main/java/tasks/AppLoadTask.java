/*
 * run asks the activity's appsLoader for the launchable apps on whatever thread runs this task. It
 * then posts a UiDispatcher carrying the activity, token, list and kind to the main thread.
 * Exactly one UiDispatcher is posted per run, whether or not loading succeeded.
 */
package tasks;

import java.util.Collections;
import java.util.List;

import app.settings.listeners.UiDispatcher;
import at.solmerel.switchlylauncher.launcher.MainActivity;

/**
 * Loads the launchable apps off the main thread and hands them, with the load's token, to the
 * home screen on the main thread (UiDispatcher's MainActivity kind). A failed load hands over an
 * empty list.
 */
public final class AppLoadTask implements Runnable {
    public final MainActivity activity;
    public final int token;
    public final int kind;

    public AppLoadTask(MainActivity activity, int token, int kind) {
        this.activity = activity;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public final void run() {
        List apps;
        try {
            apps = this.activity.appsLoader.listLaunchableApps();
        } catch (Throwable t) {
            apps = Collections.emptyList();
        }
        // The token is passed on unchanged, so the receiving side can compare it with the latest
        // load it started.
        this.activity.runOnUiThread(new UiDispatcher(this.activity, this.token, apps, this.kind));
    }
}
