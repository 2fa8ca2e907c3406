/*
 * Screen that lists apps by usage time and depends on the usage-stats app-op permission. Each
 * resume checks the permission again and resets the lists and cards. When the permission is
 * granted, it starts a new thread running a TaskRunnable to load the data; otherwise only the
 * permission card stays visible. Exclusion changes go through a one-option dialog whose callback
 * receives the app and the requested state. formatDuration turns millisecond totals into localized
 * hour or minute strings.
 */
package at.solmerel.switchlylauncher.usage

import at.solmerel.switchlylauncher.R
import app.usage.apps.MostUsedClickListener
import app.usage.apps.LoadAppsCallback
import app.usage.apps.AppUsage
import app.ui2.TimedActivity
import app.ui2.attachPrefs as applyPrefs
import app.ui2.applyWindowInsets
import app.nfc.ui.SwitchlyUtils
import app.dialog.DialogOption
import app.notifications.insets.TaskRunnable
import app.prefs.LauncherPrefs
import app.databinding.MostUsedAppsBinding
import android.app.AppOpsManager
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.view.View

class MostUsedAppsActivity : TimedActivity() {
    lateinit var binding: MostUsedAppsBinding
    override fun canLaunch(prefs: LauncherPrefs) = true

    override fun onCreate(savedInstanceState: Bundle?) {
        applyPrefs(this, LauncherPrefs(this))
        super.onCreate(savedInstanceState)
        binding = MostUsedAppsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowInsets(binding.root, binding.toolbar, binding.root)
        binding.toolbar.setNavigationOnClickListener(MostUsedClickListener(this, 0))
        binding.primaryButton.setOnClickListener(MostUsedClickListener(this, 1))
        binding.secondaryButton.setOnClickListener(MostUsedClickListener(this, 2))
    }

    override fun onResume() {
        super.onResume()
        refreshUsageState()
    }

    fun refreshUsageState() {
        val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // checkOpNoThrow returns a mode instead of throwing; any mode other than MODE_ALLOWED,
        // including the default mode, counts as not granted.
        val granted = appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(),
            packageName
        ) == AppOpsManager.MODE_ALLOWED
        binding.permissionCard.visibility = if (granted) View.GONE else View.VISIBLE
        binding.progressBar.visibility = if (granted) View.VISIBLE else View.GONE
        // Both lists are emptied on every refresh so repeated resumes do not append duplicate
        // rows.
        binding.usedAppsList.removeAllViews()
        binding.excludedAppsList.removeAllViews()
        binding.emptyCard.visibility = View.GONE
        setEmptyStateVisible(false)
        if (!granted) return
        // A new plain thread is started on every granted refresh.
        Thread(TaskRunnable(4, this)).start()
    }

    fun setEmptyStateVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.excludedTitle.visibility = visibility
        binding.emptyMessage.visibility = visibility
        binding.excludedAppsList.visibility = visibility
    }

    fun requestExclusionChange(app: AppUsage, exclude: Boolean) {
        // exclude picks the hide or show wording and icon for the dialog's single option and is
        // passed on to the callback.
        SwitchlyUtils.showSelectionDialog(
            this,
            app.label,
            null,
            listOf(
                DialogOption(
                    if (exclude) getString(R.string.action_hide_app) else getString(R.string.action_show_app),
                    if (exclude) getString(R.string.action_hide_app_description) else getString(R.string.action_show_app_description),
                    if (exclude) R.drawable.ic_visibility_off else R.drawable.ic_grid
                )
            ),
            LoadAppsCallback(this, app, exclude)
        )
    }

    fun formatDuration(ms: Long): String {
        // Integer division truncates: 3,725,000 ms gives 62 minutes, so hours is 1 and
        // minutesOfHour is 2, which selects the hours-and-minutes string.
        val minutes = (ms / 60000).toInt()
        val hours = minutes / 60
        val minutesOfHour = minutes % 60
        // Under an hour minutesOfHour equals minutes and is raised to at least 1, so 45,000 ms (0
        // minutes) reads as one minute rather than zero.
        return when {
            hours > 0 -> getString(R.string.usage_duration_hours_minutes, hours, minutesOfHour)
            else -> resources.getQuantityString(
                R.plurals.usage_duration_minutes,
                maxOf(minutesOfHour, 1),
                maxOf(minutesOfHour, 1)
            )
        }
    }
}
