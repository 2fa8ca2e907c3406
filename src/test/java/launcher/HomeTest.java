package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.launcher.listeners.LauncherListItem;
import app.prefs.LauncherPrefs;
import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.onboarding.OnboardingActivity;
import start.StartScreen;

/** The home screen (MainActivity) and protection on it, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Context app;
    private LauncherPrefs prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StartScreen.installSampleApps();
        prefs = new LauncherPrefs(app);
        prefs.prefs.edit().putBoolean("setup_completed", true).putBoolean("home_tour_seen", true).commit();
    }

    /** Starts the home screen and waits for its background loads. */
    private MainActivity start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        settle(activity);
        return activity;
    }

    private static void settle(MainActivity activity) throws Exception {
        for (int i = 0; i < 3; i++) {
            activity.getExecutor().submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> labels(MainActivity activity) {
        List<String> out = new ArrayList<>();
        for (Object item : activity.adapter.items) {
            out.add(((LauncherListItem) item).app.label);
        }
        return out;
    }

    private void setEssentials(String... packages) {
        prefs.setEssentialPackages(new HashSet<>(Arrays.asList(packages)), prefs.getCurrentProfile());
    }

    @Test
    public void startShowsHeaderChipsAndTheEssentialsPage() throws Exception {
        setEssentials("com.example.notes", "com.example.camera");
        MainActivity activity = start();
        assertNotNull(activity.binding.collapsingToolbar.getTitle());
        assertEquals("Protection off", activity.binding.statusText.getText().toString());
        assertEquals("Profile: Default", activity.binding.panelText.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.searchContainer.getVisibility());
        assertEquals(R.id.backgroundApps, activity.binding.viewModeToggle.getCheckedButtonId());
        assertEquals(Arrays.asList("Camera", "Notes"), labels(activity));
        RecyclerView grid = activity.binding.grid;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);
        assertEquals(2, grid.getChildCount());
        // The "All apps" page shows every launchable app.
        activity.findViewById(R.id.button_page_all).performClick();
        assertEquals(5, labels(activity).size());
    }

    @Test
    public void onboardingOpensFirstWhileSetupIsNotCompleted() throws Exception {
        prefs.prefs.edit().putBoolean("setup_completed", false).commit();
        MainActivity activity = start();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
    }
}
