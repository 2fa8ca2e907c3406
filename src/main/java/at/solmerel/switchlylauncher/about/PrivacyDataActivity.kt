/*
 * Shows what the launcher keeps about the user: counts of profiles, rules, paired NFC tags and
 * notification entries, and whether it is the default home app and holds usage access and
 * notification access. refreshSummary reads all of it fresh from LauncherPrefs and system
 * services. It runs in onCreate and again on every onResume, so the values also catch up with
 * changes made on the two screens the buttons open: the system app-details page and
 * BackupRestoreActivity. prefs must be assigned before refreshSummary runs.
 */
package at.solmerel.switchlylauncher.about

import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import at.solmerel.switchlylauncher.R
import at.solmerel.switchlylauncher.backup.BackupRestoreActivity
import at.solmerel.switchlylauncher.databinding.ActivityPrivacyDataBinding as PrivacyDataBinding
import java.text.NumberFormat
import app.prefs.LauncherPrefs
import app.ui2.TimedActivity
import app.ui2.applyWindowInsets as applyInsets
import app.ui2.attachPrefs
import app.nfc.ui.SwitchlyUtils

class PrivacyDataActivity : TimedActivity() {
    lateinit var prefs: LauncherPrefs
    lateinit var binding: PrivacyDataBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        prefs = LauncherPrefs(this)
        attachPrefs(prefs)
        super.onCreate(savedInstanceState)
        binding = PrivacyDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyInsets(binding.root, binding.toolbar, binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }
        // Stored data can be cleared from the system app details screen
        binding.clearButton.setOnClickListener {
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)),
            )
        }
        binding.importButton.setOnClickListener {
            startActivity(Intent(this, BackupRestoreActivity::class.java))
        }
        refreshSummary()
    }

    override fun onResume() {
        super.onResume()
        refreshSummary()
    }

    fun refreshSummary() {
        val profileCount = prefs.profiles.size
        // Each profile adds the number of distinct packages across its six package sets. The union
        // means a package that is both hidden and blocked in one profile counts once. The same
        // package listed in two profiles counts twice, because sumOf adds per-profile sizes.
        val appOverrides =
            prefs.profiles.sumOf { profileName ->
                val hidden = prefs.getHiddenPackages(profileName)
                val blocked = hidden.union(prefs.getBlockedPackages(profileName))
                val warning = blocked.union(prefs.getWarningPackages(profileName))
                val friction = warning.union(prefs.getFrictionPackages(profileName))
                val essential = friction.union(prefs.getEssentialPackages(profileName))
                essential
                    .union(
                        prefs.getBlockedNotificationPackages(profileName),
                    ).size
            }
        val totalLimits = prefs.countActiveLimits()
        // The rules figure adds app overrides and active limits. For example, 3 overrides plus 2
        // limits shows "5".
        val totalRules = formatCount(appOverrides + totalLimits)

        binding.profileCount.text = formatCount(profileCount)
        binding.ruleCount.text = totalRules
        binding.nfcCount.text = formatCount(prefs.pairedNfcIds.size)
        binding.notificationCount.text = formatCount(prefs.notificationEntries.size)
        binding.defaultHomeStatus.setText(
            if (SwitchlyUtils.isDefaultHomeApp(this)) {
                R.string.privacy_data_status_enabled
            } else {
                R.string.privacy_data_status_disabled
            },
        )
        binding.usageStatus.setText(
            if ((getSystemService(APP_OPS_SERVICE) as AppOpsManager).checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(),
                    packageName,
                ) == AppOpsManager.MODE_ALLOWED
            ) {
                R.string.privacy_data_status_enabled
            } else {
                R.string.privacy_data_status_disabled
            },
        )
        binding.notificationStatus.setText(
            if (SwitchlyUtils.isNotificationAccessGranted(this)) {
                R.string.privacy_data_status_enabled
            } else {
                R.string.privacy_data_status_disabled
            },
        )
    }

    /**
     * Uses the device locale's grouping, so 1234 shows as "1,234" under an English locale.
     */
    fun formatCount(value: Int): String = NumberFormat.getIntegerInstance().format(value)
}
