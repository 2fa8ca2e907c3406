/*
 * Shows whether the launcher is the default home app, has notification listener access and has
 * usage access, and each row opens the matching system settings screen. Entry is refused with a
 * toast unless settings management is allowed or the authentication time stored in SwitchlyUtils
 * has not yet been reached. Statuses are re-read on every resume and whenever a launched settings
 * screen returns.
 */
package at.solmerel.switchlylauncher.permissions

import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.widget.Toast
import androidx.core.net.toUri
import app.databinding.ActivityPermissionsBinding
import app.nfc.ui.SwitchlyUtils
import app.prefs.LauncherPrefs
import androidx.activity.result.contract.ActivityResultContracts
import app.ui2.TimedActivity
import app.ui2.applyWindowInsets
import app.ui2.attachPrefs
import at.solmerel.switchlylauncher.R

class PermissionsActivity : TimedActivity() {

    lateinit var binding: ActivityPermissionsBinding
    lateinit var prefs: LauncherPrefs

    /**
     * The result code is ignored, so returning from any of the three settings screens re-reads all
     * statuses.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        refreshPermissionStatus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        prefs = LauncherPrefs(this)
        attachPrefs(this, prefs)
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionsBinding.inflate(layoutInflater)

        // Require auth before managing permissions
        if (!prefs.canManageSettings() && SystemClock.elapsedRealtime() >= SwitchlyUtils.lastAuthElapsed) {
            // Reached when canManageSettings is false and elapsedRealtime has reached
            // lastAuthElapsed. elapsedRealtime counts from boot including sleep, so wall-clock
            // changes do not move this check.
            Toast.makeText(this, R.string.permissions_nfc_auth_required, Toast.LENGTH_SHORT).show()
            finish()
            // Returning right after finish skips setContentView and every click listener, so no
            // row can launch a settings screen.
            return
        }

        setContentView(binding.rootLayout)
        binding.rootLayout.applyWindowInsets(
            binding.toolbar,
            binding.rootLayout
        )

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.thirdRow.setOnClickListener {
            val usageIntent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).apply {
                // The package: URI names this app as the target in the usage access screen.
                data = "package:$packageName".toUri()
            }
            permissionLauncher.launch(usageIntent)
        }

        binding.firstRow.setOnClickListener {
            permissionLauncher.launch(Intent(Settings.ACTION_HOME_SETTINGS))
        }

        binding.secondRow.setOnClickListener {
            // The detail screen for one listener exists from Android 11; before that, the list.
            val notificationIntent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
            } else Intent(Settings.ACTION_NOTIFICATION_LISTENER_DETAIL_SETTINGS).apply {
                // The component is this package name plus
                // .notifications.NotificationListenerService, passed as a flattened string, so
                // renaming or moving that service means changing this string too.
                putExtra(Settings.EXTRA_NOTIFICATION_LISTENER_COMPONENT_NAME,
                    ComponentName(packageName, "${packageName}.notifications.NotificationListenerService").flattenToString())
            }
            permissionLauncher.launch(notificationIntent)
        }
    }

    override fun onResume() {
        super.onResume()
        refreshPermissionStatus()
    }

    /**
     * Each of the three checks maps to a ready or missing label. For usage access only
     * MODE_ALLOWED counts, so a default or ignored mode shows missing.
     */
    fun refreshPermissionStatus() {
        val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val usageGranted = appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            android.os.Process.myUid(),
            packageName
        ) == AppOpsManager.MODE_ALLOWED

        binding.usageStatus.setText(
            if (usageGranted) R.string.permissions_status_ready else R.string.permissions_status_missing
        )

        val isDefault = SwitchlyUtils.isDefaultHomeApp(this)
        binding.homeStatus.setText(
            if (isDefault) R.string.permissions_status_ready else R.string.permissions_status_missing
        )

        val notificationsGranted = SwitchlyUtils.isNotificationAccessGranted(this)
        binding.notificationStatus.setText(
            if (notificationsGranted) R.string.permissions_status_ready else R.string.permissions_status_missing
        )
    }
}
