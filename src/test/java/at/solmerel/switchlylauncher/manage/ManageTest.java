/*
 * Drives ManageAppsActivity through its list, filter chips, search field, expandable rows and
 * per-app controls, then reads LauncherPrefs to see what was stored and for which profile. Each
 * test seeds preferences first. open then builds the activity from an intent whose extras choose
 * the edited profile or the starting filter, and waits for the app list that is loaded off the
 * main thread. rows counts the adapter's items, and row lays the RecyclerView out tall enough to
 * bind every item, so a row's binding can be found by its label. Because rows are rebound after
 * changes, tests look a row up again before reading it.
 */
package at.solmerel.switchlylauncher.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import databinding.PersonalQrBinding;
import app.manage.AppItemViewHolder;
import app.nfc.ui.SwitchlyUtils;
import app.prefs.LauncherPrefs;
import app.prefs.ProtectionMode;

import at.solmerel.switchlylauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;

import start.StartScreen;

/** The Manage apps screen as a user drives it: list, chips, search, rows, switches, dropdowns, gate. */
@RunWith(RobolectricTestRunner.class)
public class ManageTest {
    private LauncherPrefs prefs;

    @Before
    public void setUp() {
        // Called before LauncherPrefs is built. The tests expect five sample apps, among them
        // Camera, Notes, Messages, Weather and the calculator package.
        StartScreen.installSampleApps();
        prefs = new LauncherPrefs(RuntimeEnvironment.getApplication());
    }

    private ManageAppsActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageAppsActivity.class);
        // A null argument opens the screen for the default profile with no start filter.
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<ManageAppsActivity> controller = Robolectric.buildActivity(ManageAppsActivity.class, intent).setup();
        ManageAppsActivity activity = controller.get();
        // The apps load on a background thread; wait until the rows arrive on the main thread.
        for (int i = 0; i < 200 && activity.allApps.isEmpty(); i++) {
            // Each pass delivers what the loader has posted and then sleeps 10 ms. The limit of
            // 200 passes gives roughly two seconds, after which the test goes on and its row
            // counts fail.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle, so rows posted after the last check are also handed to the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int rows(ManageAppsActivity activity) {
        // Counts adapter items, not visible views, so it reflects the current filter without
        // laying anything out.
        return activity.binding.recycler.getAdapter().getItemCount();
    }

    private static PersonalQrBinding row(ManageAppsActivity activity, String label) {
        RecyclerView recycler = activity.binding.recycler;
        // A RecyclerView only has child views for rows it has laid out. Measuring it 1080 wide and
        // 20000 high gives every row a bound child to search.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 20000);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            AppItemViewHolder holder = (AppItemViewHolder) recycler.getChildViewHolder(recycler.getChildAt(i));
            if (holder.binding.manageAppLabel.getText().toString().equals(label)) {
                return holder.binding;
            }
        }
        // Reached when no bound row carries the label.
        throw new AssertionError("no row " + label);
    }

    @Test
    public void listLoadsAndChipsAndSearchFilterIt() {
        prefs.setEssentialPackages(new HashSet<>(Collections.singleton("com.example.calculator")), "Default");
        prefs.setBlockedPackages(new HashSet<>(Collections.singleton("com.example.camera")), "Default");
        ManageAppsActivity activity = open(null);
        // All five sample apps are listed under the All chip.
        assertEquals(5, rows(activity));
        // With no profile extra the badge is not shown.
        assertFalse(activity.binding.profileBadge.getVisibility() == View.VISIBLE);

        activity.binding.chipFilterEssentials.performClick();
        // Only the calculator is essential.
        assertEquals(1, rows(activity));
        activity.binding.chipFilterBlocked.performClick();
        assertEquals("Camera", row(activity, "Camera").manageAppLabel.getText().toString());
        activity.binding.chipFilterTracked.performClick();
        assertEquals(2, rows(activity));

        activity.binding.chipFilterAll.performClick();
        // Search finds "Messages" from the lower-case "mess", so the label match ignores case.
        activity.binding.searchInput.setText("mess");
        assertEquals(1, rows(activity));
        // No label contains "example.w", so the Weather row is found through its package name.
        activity.binding.searchInput.setText("example.w");
        assertEquals("Weather", row(activity, "Weather").manageAppLabel.getText().toString());
    }

    @Test
    public void rowSwitchesAndDropdownsSaveForTheTargetProfile() {
        Intent extras = new Intent().putExtra("profile", "Work");
        ManageAppsActivity activity = open(extras);
        assertEquals(View.VISIBLE, activity.binding.profileBadge.getVisibility());
        // The profile extra selects Work, and the badge names it.
        assertEquals("Editing profile: Work", activity.binding.profileBadge.getText().toString());

        PersonalQrBinding notes = row(activity, "Notes");
        assertEquals(View.GONE, notes.manageExpandedControls.getVisibility());
        notes.manageRowHeader.performClick();
        // The row is looked up again after the click because it is rebound to show the expanded
        // controls.
        notes = row(activity, "Notes");
        assertEquals(View.VISIBLE, notes.manageExpandedControls.getVisibility());

        notes.switchHidden.setChecked(true);
        // Idles so the save triggered by the switch runs before the stores are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singleton("com.example.notes"), prefs.getHiddenPackages("Work"));
        // Only the Work profile changed, and Default is untouched.
        assertTrue(prefs.getHiddenPackages("Default").isEmpty());
        assertEquals("Hidden", notes.manageAppSummary.getText().toString());

        // Essential turns hidden off.
        notes.switchEssential.setChecked(true);
        notes.switchBlockNotifications.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Hidden was cleared in Work when the essential switch went on.
        assertTrue(prefs.getHiddenPackages("Work").isEmpty());
        assertEquals(Collections.singleton("com.example.notes"), prefs.getEssentialPackages("Work"));
        assertEquals(Collections.singleton("com.example.notes"), prefs.getBlockedNotificationPackages("Work"));

        // The dropdown listeners are called directly with a position, as a tap in the popup would.
        // Mode position 2 stores the app as friction, and limit position 2 stores 10 minutes.
        notes.modeDropdown.getOnItemClickListener().onItemClick(null, null, 2, 2);
        notes.manageLimitDropdown.getOnItemClickListener().onItemClick(null, null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singleton("com.example.notes"), prefs.getFrictionPackages("Work"));
        assertEquals(10, prefs.getLimitMinutes("com.example.notes", "Work"));
        // The summary joins each active setting with " - ", in this order.
        assertEquals("Essential - Opening delay - Limit 10 min/day - Notifications blocked",
                notes.manageAppSummary.getText().toString());

        // Mode position 1 moves the app from the friction set to the warning set, so one mode
        // replaces the other.
        notes.modeDropdown.getOnItemClickListener().onItemClick(null, null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getFrictionPackages("Work").isEmpty());
        assertEquals(Collections.singleton("com.example.notes"), prefs.getWarningPackages("Work"));

        // Reopened, the screen shows what was stored.
        PersonalQrBinding again = row(open(extras), "Notes");
        // A fresh activity reads the same stored values, so the switches reflect prefs rather than
        // state held in the first activity.
        assertTrue(again.switchEssential.isChecked());
        assertFalse(again.switchHidden.isChecked());
    }

    @Test
    public void appInfoButtonOpensTheSystemAppDetails() {
        ManageAppsActivity activity = open(null);
        PersonalQrBinding camera = row(activity, "Camera");
        camera.manageRowHeader.performClick();
        row(activity, "Camera").appInfoButton.performClick();
        // The intent names the app through a package: URI on the settings screen action.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next.getAction());
        assertEquals("package:com.example.camera", next.getDataString());
    }

    @Test
    public void notificationsStartFilterShowsAppsWithBlockedNotifications() {
        prefs.setBlockedNotificationPackages(new HashSet<>(Collections.singleton("com.example.messages")), "Default");
        prefs.setHiddenPackages(new HashSet<>(Collections.singleton("com.example.notes")), "Default");
        // The start_filter extra picks the first filter. Notes is hidden but has no blocked
        // notifications, so only Messages shows.
        ManageAppsActivity activity = open(new Intent().putExtra("start_filter", "notifications"));
        assertEquals(1, rows(activity));
        // The notifications filter also checks its chip.
        assertEquals(R.id.chip_filter_notifications, activity.binding.filterGroup.getCheckedChipId());
        assertEquals("Messages", row(activity, "Messages").manageAppLabel.getText().toString());

        // The home settings' hidden-apps row opens the hidden filter, which has no chip.
        ManageAppsActivity hidden = open(new Intent().putExtra("start_filter", "hidden"));
        // Only the hidden Notes app is listed.
        assertEquals(1, rows(hidden));
        assertEquals("Notes", row(hidden, "Notes").manageAppLabel.getText().toString());
        assertEquals(View.NO_ID, hidden.binding.filterGroup.getCheckedChipId());
    }

    @Test
    public void refusedWhileProtectionIsOnAndNoUnlockIsRunning() {
        prefs.setProtectionMode(ProtectionMode.NFC_REQUIRED);
        // lastAuthElapsed is static, so it is reset here and no earlier unlock counts as still
        // running.
        SwitchlyUtils.lastAuthElapsed = 0L;
        ManageAppsActivity activity = Robolectric.buildActivity(ManageAppsActivity.class).setup().get();
        // The activity ends itself during setup and explains why with a toast.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.card_setup_required), ShadowToast.getTextOfLatestToast());
    }
}
