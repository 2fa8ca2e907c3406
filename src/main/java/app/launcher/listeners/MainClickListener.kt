/*
 * Handles clicks on MainActivity's views according to an integer action code fixed when the
 * listener is built, so one class serves several buttons, each constructed with its own code. Some
 * branches call straight into the activity, while others pick a target screen first, based on
 * usage-access permission, search-field contents, API level or profile settings. Codes other than
 * 0 to 5 fall through to AlbeTorActivity in show-only mode. The listener keeps no state between
 * clicks.
 */
package app.launcher.listeners

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import app.settings.listeners.ActivityAction
import app.nfc.ui.SwitchlyUtils
import at.solmerel.switchlylauncher.launcher.MainActivity
import at.solmerel.switchlylauncher.albetor.AlbeTorActivity
import at.solmerel.switchlylauncher.profile.ProfilesActivity
import at.solmerel.switchlylauncher.usage.MostUsedAppsActivity

/**
 * OnClickListener for MainActivity buttons/views.
 *
 * @param action 0 = showModeDialog, 1 = open most used apps, 2 = clear search field or open app list,
 *               3 = startQrScan, 4 = Android 10+ request default home, 5 = profiles,
 *               any other = show personal QR
 */
class MainClickListener(
    private val activity: MainActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.showModeDialog()

            1 -> { // Open most used apps (requires PACKAGE_USAGE_STATS permission)
                val appOps = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                // Only MODE_ALLOWED counts as granted for this app's own uid, so any other mode
                // returned for the op sends the user to the system usage-access screen instead.
                val allowed = appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(),
                    activity.packageName
                ) == AppOpsManager.MODE_ALLOWED
                if (allowed) {
                    val intent = Intent(activity, MostUsedAppsActivity::class.java)
                    activity.startActivity(intent)
                } else {
                    // Nothing here checks the permission again after the user comes back from
                    // settings, so the button has to be tapped again to open the list.
                    activity.startActivity(
                        Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }

            2 -> { // Clear the search field, or open the app list when it is empty
                val searchField = activity.binding.search
                // isNullOrBlank treats whitespace-only input like empty input, so a field holding
                // "  " opens the app list instead of being cleared.
                if (searchField.text.isNullOrBlank()) {
                    // A startPage of 0 opens the "essentials" list, and any other value opens
                    // "all".
                    if (activity.startPage == 0) activity.openManageApps("essentials")
                    else activity.openManageApps("all")
                } else {
                    searchField.text?.clear()
                }
            }

            3 -> {
                activity.startQrScan()
            }

            4 -> { // Android 10+ default home handling
                // RoleManager only exists from API 29 (Q), so older devices always get the generic
                // home-settings screen.
                val intent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    Intent(Settings.ACTION_HOME_SETTINGS)
                } else {
                    val roleManager = activity.getSystemService(android.app.role.RoleManager::class.java)
                    // Falls back to home settings if the service lookup returns null or the home
                    // role is not available on this device.
                    if (roleManager != null && roleManager.isRoleAvailable(android.app.role.RoleManager.ROLE_HOME)) {
                        roleManager.createRequestRoleIntent(android.app.role.RoleManager.ROLE_HOME)
                    } else {
                        Intent(Settings.ACTION_HOME_SETTINGS)
                    }
                }
                activity.startActivity(intent)
            }

            5 -> { // Show profiles
                val canManageProfiles = activity.prefs.canManageProfiles()
                val intent = Intent(activity, ProfilesActivity::class.java)
                // ProfilesActivity is not started directly here; the intent goes to
                // SwitchlyUtils.authenticate together with the canManageProfiles flag.
                SwitchlyUtils.authenticate(
                    activity, canManageProfiles, ActivityAction(activity, intent, 3)
                )
            }

            else -> { // Show personal QR code only
                activity.startActivity(
                    Intent(activity, AlbeTorActivity::class.java).putExtra("show_only", true)
                )
            }
        }
    }
}
