package at.solmerel.switchlylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.insets.PageViewHolder;
import app.prefs.LauncherPrefs;
import app.prefs.ProtectionMode;
import at.solmerel.switchlylauncher.manage.ManageAppsActivity;
import at.solmerel.switchlylauncher.onboarding.OnboardingActivity;
import at.solmerel.switchlylauncher.permissions.PermissionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Onboarding, the permissions screen and the most used apps, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingUsageTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh install: another launcher is the default home, and no access is granted yet.
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.example.otherhome";
        other.activityInfo.name = "com.example.otherhome.Home";
        other.priority = 1000;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other);
        setUsageMode(AppOpsManager.MODE_IGNORED);
    }

    /** Makes this app the default home app, as the user would in the home settings. */
    private void becomeDefaultHome() {
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_HOME);
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), "com.example.otherhome");
    }

    private void setUsageMode(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), mode);
    }

    private void grantUsageAccess() {
        setUsageMode(AppOpsManager.MODE_ALLOWED);
    }

    private static PageViewHolder page(OnboardingActivity activity, int position) {
        activity.binding.pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.binding.pager.getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (PageViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void onboardingWalksSixPagesAndDoneStoresSetupCompleted() {
        becomeDefaultHome();
        ActivityController<OnboardingActivity> controller = Robolectric.buildActivity(OnboardingActivity.class).setup();
        OnboardingActivity activity = controller.get();
        assertEquals(6, activity.binding.pager.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.binding.backButton.getVisibility());
        for (int i = 0; i < 5; i++) activity.binding.nextButton.performClick();
        assertEquals(5, activity.binding.pager.getCurrentItem());
        assertEquals("Done", activity.binding.nextButton.getText().toString());
        activity.binding.backButton.performClick();
        assertEquals(4, activity.binding.pager.getCurrentItem());
        activity.binding.nextButton.performClick();
        activity.binding.nextButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(new LauncherPrefs(app).prefs.getBoolean("setup_completed", false));
    }

    @Test
    public void doneWithoutDefaultHomeGoesBackToTheHomePage() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        activity.binding.pager.setCurrentItem(5, false);
        activity.binding.nextButton.performClick();
        assertFalse(activity.isFinishing());
        assertEquals(1, activity.binding.pager.getCurrentItem());
        assertEquals(app.getString(R.string.onboarding_default_home_required), ShadowToast.getTextOfLatestToast());
        assertFalse(new LauncherPrefs(app).prefs.getBoolean("setup_completed", false));
    }

    @Test
    public void pageButtonsOpenWhatTheyName() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        PageViewHolder essentials = page(activity, 2);
        assertEquals("0 essential apps", essentials.binding.status.getText().toString());
        essentials.binding.action.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, ManageAppsActivity.class), started.getComponent());
        assertEquals("essentials", started.getStringExtra("start_filter"));

        page(activity, 4).binding.action.performClick();
        assertEquals(new ComponentName(app, PermissionsActivity.class), shadowOf(app).getNextStartedActivity().getComponent());

        page(activity, 1).binding.action.performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.getAction(), Settings.ACTION_HOME_SETTINGS.equals(home.getAction())
                || "android.app.role.action.REQUEST_ROLE".equals(home.getAction()));
    }

    @Test
    public void statusCardsTurnReadyAfterReturningFromSettings() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        assertEquals("Usage: Missing · Notifications: Missing", page(activity, 4).binding.status.getText().toString());
        grantUsageAccess();
        activity.refreshPages();
        assertEquals("Usage: Ready · Notifications: Missing", page(activity, 4).binding.status.getText().toString());
        assertEquals(1.0f, page(activity, 4).binding.content.getAlpha(), 0f);
    }

    @Test
    public void permissionsScreenShowsEachStatusAndOpensItsSettings() {
        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class).setup();
        PermissionsActivity activity = controller.get();
        assertEquals("Missing", activity.binding.usageStatus.getText().toString());
        assertEquals("Missing", activity.binding.homeStatus.getText().toString());
        assertEquals("Missing", activity.binding.notificationStatus.getText().toString());

        activity.binding.thirdRow.performClick();
        Intent usage = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.getAction());
        assertEquals("package:" + app.getPackageName(), usage.getDataString());
        activity.binding.firstRow.performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        activity.binding.secondRow.performClick();
        Intent listener = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_DETAIL_SETTINGS, listener.getAction());
        assertEquals(app.getPackageName() + "/" + app.getPackageName() + ".notifications.NotificationListenerService",
                listener.getStringExtra(Settings.EXTRA_NOTIFICATION_LISTENER_COMPONENT_NAME));

        grantUsageAccess();
        becomeDefaultHome();
        controller.pause().resume();
        assertEquals("Ready", activity.binding.usageStatus.getText().toString());
        assertEquals("Ready", activity.binding.homeStatus.getText().toString());
    }

    @Test
    public void permissionsScreenRefusesWhileSettingsAreLocked() {
        new LauncherPrefs(app).setProtectionMode(ProtectionMode.NFC_REQUIRED);
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.permissions_nfc_auth_required), ShadowToast.getTextOfLatestToast());
    }
}
