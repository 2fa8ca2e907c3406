/*
 * Handles a long press by opening the activity's mode dialog. Returning true consumes the press,
 * so no ordinary click follows it.
 */
package app.launcher.listeners;

import android.view.View;

import at.solmerel.switchlylauncher.launcher.MainActivity;

public final class MainLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public MainLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        activity.showModeDialog();
        return true;
    }
}
