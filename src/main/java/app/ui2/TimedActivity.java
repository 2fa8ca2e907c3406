package app.ui2;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import app.prefs.LauncherPrefs;

/**
 * While resumed, checks every second whether the screen may stay open and otherwise returns to the
 * launcher.
 */
public abstract class TimedActivity extends AppCompatActivity {

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted on the main looper and reposts itself every second while the activity is resumed.
     */
    public final TaskRunnable checkTask = new TaskRunnable(0, this);

    @Override
    public void onPause() {
        // Removing the callback here stops the checks while the screen is not resumed.
        handler.removeCallbacks(checkTask);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing before posting keeps a repeated resume from starting a second check loop.
        handler.removeCallbacks(checkTask);
        handler.post(checkTask);
    }

    /**
     * Subclasses may override this to change when the screen may stay open.
     */
    public boolean canLaunch(LauncherPrefs prefs) {
        return prefs.isAccessAllowed();
    }

}
