/*
 * Self-rescheduling task whose behaviour depends on kind. Kind 0 runs once a second on a
 * TimedActivity: it expires temporary mode, then either reposts itself or sends the user to
 * MainActivity and finishes. Every other kind refreshes MainActivity's clock, mode chip and
 * summary, then reposts itself just after the next minute boundary.
 */
package app.ui2;

import app.nfc.ui.SwitchlyUtils;
import app.prefs.LauncherPrefs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.launcher.MainActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

/**
 * A single Runnable that dispatches on kind. target must have the type that kind's case casts to,
 * otherwise run() throws ClassCastException.
 * Kind 0 is TimedActivity's access check, any other kind MainActivity's minute tick.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    public final void run() {
        switch (this.kind) {
            case 0:
                // Once the activity is finishing or destroyed nothing is reposted, so the
                // one-second polling stops by itself.
                if (!(((TimedActivity) this.target).isFinishing()) && !(((TimedActivity) this.target).isDestroyed())) {
                    // A fresh LauncherPrefs is built on every tick, and expireTempMode runs before
                    // canLaunch, so an expired temporary mode already counts on this check.
                    LauncherPrefs prefs = new LauncherPrefs(((TimedActivity) this.target));
                    prefs.expireTempMode();
                    // Both conditions must hold to leave: while elapsedRealtime is still below
                    // SwitchlyUtils.lastAuthElapsed, the screen stays open even if canLaunch is
                    // false.
                    if (!((TimedActivity) this.target).canLaunch(prefs) && SystemClock.elapsedRealtime() >= SwitchlyUtils.lastAuthElapsed) {
                        Toast.makeText(((TimedActivity) this.target), R.string.setup_missing_trusted_nfc, Toast.LENGTH_SHORT).show();
                        ((TimedActivity) this.target).startActivity(new Intent(((TimedActivity) this.target), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        ((TimedActivity) this.target).finish();
                    } else {
                        ((TimedActivity) this.target).handler.postDelayed(this, 1000L);
                    }
                }
                break;
            default:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.updateClock();
                mainActivity.updateModeChip();
                mainActivity.loadTodaySummary();
                // Worked example: at 45.000 s past a minute, currentTimeMillis % 60000 is 45000,
                // so the delay is 15250 ms and the next run lands 250 ms into the following
                // minute.
                long currentTimeMillis = System.currentTimeMillis();
                // Run again shortly after the next full minute.
                mainActivity.handler.postDelayed(this, 60250L - (currentTimeMillis % 60000L));
                break;
        }
    }
}
