/*
 * Settings screen that reads launcher preferences, hands its toolbar, about row and status toggle
 * to listener objects told apart by integer codes, and reloads status in the background each time
 * it resumes. Loads go through one serial executor that is created with the activity and shut down
 * in onDestroy, so two loads never run at the same time. launchApp first refuses apps blocked in
 * the current profile. It then tries an action intent aimed at the package, then the package's
 * launch intent, and shows a message if both fail. showStatusCard fills the header texts and shows
 * the action button only when an action label is given.
 */
package at.solmerel.switchlylauncher.settings

import at.solmerel.switchlylauncher.R
import app.settings.listeners.CheckedChangeListener
import app.settings.listeners.SettingsClickListener
import app.settings.listeners.SwitchToggleListener
import app.ui2.TimedActivity
import app.ui2.attachPrefs as applyPrefs
import app.ui2.applyWindowInsets
import app.nfc.ui.SwitchlyUtils
import tasks.LoadAppsTask
import app.notifications.insets.ActionClickListener
import app.prefs.LauncherPrefs
import at.solmerel.switchlylauncher.databinding.ActivitySwitchlySettingsBinding as SettingsBinding
import bridge.AppEntry
import android.content.Intent
import android.os.Bundle
import android.view.View
import java.util.concurrent.Executors

class SwitchlySettingsActivity : TimedActivity() {

    lateinit var prefs: LauncherPrefs
    lateinit var binding: SettingsBinding

    /**
     * A single worker thread, so queued loads run one after another in the order they were
     * submitted.
     */
    @JvmField val backgroundExecutor = Executors.newSingleThreadExecutor()
    @JvmField var refreshCount = 0
    @JvmField var isLaunching = false

    override fun onCreate(savedInstanceState: Bundle?) {
        prefs = LauncherPrefs(this)
        applyPrefs(this, prefs)
        super.onCreate(savedInstanceState)

        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowInsets(binding.root, binding.toolbar, binding.root)

        binding.toolbar.setNavigationOnClickListener(SettingsClickListener(this, 0))
        binding.aboutRow.setOnClickListener(SettingsClickListener(this, 1))
        bindStatusToggle()
    }

    override fun onDestroy() {
        // shutdownNow interrupts a running load and drops queued ones, and any later execute call
        // is rejected.
        backgroundExecutor.shutdownNow()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        loadStatusAsync()
    }

    private fun bindStatusToggle() {
        binding.statusCard.icon.setImageResource(R.drawable.ic_check_circle)
        binding.statusCard.title.setText(R.string.settings_show_status_title)
        binding.statusCard.subtitle.setText(R.string.settings_show_status_message)
        // A missing key counts as visible.
        val visible = prefs.prefs.getBoolean("show_switchly_status", true)
        binding.statusCard.switchView.apply {
            isChecked = visible
            contentDescription = getString(R.string.settings_show_status_title)
            setOnCheckedChangeListener(CheckedChangeListener(this@SwitchlySettingsActivity, 1))
        }
        binding.statusCard.row.setOnClickListener(SwitchToggleListener(binding.statusCard, 1))
    }

    fun loadStatusAsync() {
        // Pre-increment, so the first request gets 1 and each later one a larger id than any
        // before it.
        val requestId = ++refreshCount
        backgroundExecutor.execute(LoadAppsTask(this, requestId, 1))
    }

    fun launchApp(target: AppEntry, attemptIntent: Boolean) {
        val label = getString(target.labelRes)
        if (LauncherPrefs.isBlockedInCurrentProfile(prefs, target.packageName)) {
            SwitchlyUtils.showMessage(
                this,
                getString(R.string.message_blocked_app, label),
                true
            )
            return
        }
        // runCatching turns a failed start, such as no activity handling the action, into a
        // fall-through to the launch intent rather than a crash.
        if (attemptIntent && runCatching {
                startActivity(Intent(target.intentAction).setPackage(target.packageName))
            }.isSuccess
        ) {
            return
        }
        val intent = packageManager.getLaunchIntentForPackage(target.packageName)
        if (intent != null && runCatching { startActivity(intent) }.isSuccess) {
            return
        }
        // Reached only when both attempts fail or the package has no launch intent.
        SwitchlyUtils.showMessage(this, getString(R.string.message_plugin_unavailable, label), false)
    }

    fun showStatusCard(title: String, message: String, action: String?, onAction: () -> Unit) {
        binding.title.text = title
        binding.subtitle.text = message
        binding.subtitle.visibility = View.VISIBLE

        val hasAction = action != null
        binding.actionButton.visibility = if (hasAction) View.VISIBLE else View.GONE
        // With a null action the button is hidden and its text cleared, but the click listener is
        // still replaced.
        binding.actionButton.text = action
        binding.actionButton.setOnClickListener(ActionClickListener(onAction, 1))
    }
}
