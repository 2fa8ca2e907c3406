package at.solmerel.switchlylauncher.notifications

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.nfc.ui.MultiCaseFunction
import app.nfc.ui.SwitchlyUtils
import app.notifications.insets.ActionCallback
import app.notifications.insets.ActionClickListener
import app.notifications.insets.ActionHandler
import app.notifications.insets.BlockedNotificationsInsets
import app.notifications.insets.CardAdapter
import app.notifications.insets.EntryDiffCallback
import app.notifications.insets.ManageNotificationsActionListener
import app.notifications.insets.ResetNotificationSettingsAction
import app.notifications.insets.SortOrder
import app.notifications.insets.TaskRunnable
import app.prefs.BlockedNotificationEntry
import app.prefs.InstalledApp
import app.prefs.LauncherPrefs
import app.ui2.TimedActivity
import app.ui2.attachPrefs
import at.solmerel.switchlylauncher.R
import at.solmerel.switchlylauncher.databinding.ActivityManageBlockedNotificationsBinding
import com.google.android.material.chip.Chip
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Lists the notifications that the listener service blocked, with the filter, sort, search and
 * retention of the filter dialog shown as chips.
 */
class ManageBlockedNotificationsActivity : TimedActivity() {

    lateinit var prefs: LauncherPrefs
    lateinit var binding: ActivityManageBlockedNotificationsBinding
    lateinit var adapter: CardAdapter

    /** Installed apps, for the icons and labels of the cards. */
    @JvmField var installedApps: List<InstalledApp> = emptyList()
    @JvmField var searchQuery: String = ""
    @JvmField var selectedPackage: String? = null
    @JvmField var sortOrder: SortOrder = SortOrder.NEWEST
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        prefs = LauncherPrefs(this)
        attachPrefs(this, prefs)
        super.onCreate(savedInstanceState)
        binding = ActivityManageBlockedNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The base paddings and margin are read once, so repeated inset passes never add up.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            BlockedNotificationsInsets(
                this,
                binding.toolbar.paddingTop,
                binding.recycler.paddingBottom,
                (binding.fab.layoutParams as CoordinatorLayout.LayoutParams).bottomMargin,
            ),
        )
        binding.toolbar.setNavigationOnClickListener(ManageNotificationsActionListener(this, 0))
        binding.accessButton.setOnClickListener(ManageNotificationsActionListener(this, 1))
        binding.clearButton.setOnClickListener(ManageNotificationsActionListener(this, 2))
        binding.fab.setOnClickListener(ManageNotificationsActionListener(this, 3))
        binding.emptyButton.setOnClickListener(ManageNotificationsActionListener(this, 4))
        adapter = CardAdapter(
            MultiCaseFunction(1, this),
            ActionCallback(
                this,
                ManageBlockedNotificationsActivity::class.java,
                "showEntryDetails",
                "showEntryDetails(Lapp/prefs/BlockedNotificationEntry;)V",
                0,
            ),
        )
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
        executor.execute(TaskRunnable(0, this))
        updateUi()
    }

    override fun onResume() {
        super.onResume()
        // Entries and the access state may have changed while the screen was away.
        updateUi()
    }

    override fun onDestroy() {
        executor.shutdownNow()
        super.onDestroy()
    }

    /** The entry's own label, else the installed app's label, else the package name. */
    fun resolveLabel(packageName: String, label: String?): String {
        if (!label.isNullOrBlank()) return label
        val app = MultiCaseFunction(1, this).invoke(packageName) as InstalledApp?
        return app?.label ?: packageName
    }

    fun updateUi() {
        val all = prefs.notificationEntries
        val query = searchQuery.trim().lowercase(Locale.ROOT)
        val filter = ActionHandler(this, query, 0)
        val filtered = all.filter { filter.invoke(it) as Boolean }
        val sorted = if (sortOrder == SortOrder.NEWEST) filtered.sortedByDescending { it.timestamp }
            else filtered.sortedBy { it.timestamp }
        @Suppress("UNCHECKED_CAST")
        val content = adapter.content as ArrayList<BlockedNotificationEntry>
        val diff = DiffUtil.calculateDiff(EntryDiffCallback(ArrayList(content), sorted, 0))
        content.clear()
        content.addAll(sorted)
        diff.dispatchUpdatesTo(adapter)

        val empty = sorted.isEmpty()
        binding.emptyState.visibility = if (empty) View.VISIBLE else View.GONE
        binding.recycler.visibility = if (empty) View.GONE else View.VISIBLE
        // With nothing stored the button leads to choosing apps; otherwise it clears the filters.
        binding.emptyText.setText(if (all.isEmpty()) R.string.blocked_notifications_empty else R.string.blocked_notifications_no_match)
        binding.emptyButton.setText(if (all.isEmpty()) R.string.blocked_notifications_choose_apps else R.string.blocked_notifications_clear_filters)
        binding.clearButton.isEnabled = all.isNotEmpty()
        binding.accessBanner.visibility =
            if (SwitchlyUtils.isNotificationAccessGranted(this)) View.GONE else View.VISIBLE
        updateChips()
    }

    /** One chip per setting that differs from its default; closing a chip resets it. */
    fun updateChips() {
        val group = binding.chipGroup
        group.removeAllViews()
        if (searchQuery.isNotBlank()) {
            addChip(getString(R.string.blocked_notifications_chip_search, searchQuery), 0)
        }
        selectedPackage?.let { pkg ->
            val label = prefs.notificationEntries.firstOrNull { it.packageName == pkg }?.appLabel
            addChip(resolveLabel(pkg, label), 1)
        }
        if (sortOrder != SortOrder.NEWEST) {
            addChip(getString(R.string.sort_oldest), 2)
        }
        val days = prefs.prefs.getInt("notification_retention_days", 30)
        if (days != 30) {
            addChip(resources.getQuantityString(R.plurals.retention_days_count, days, days), 3)
        }
        group.visibility = if (group.childCount > 0) View.VISIBLE else View.GONE
    }

    private fun addChip(text: String, kind: Int) {
        val chip = Chip(this)
        chip.text = text
        chip.isCloseIconVisible = true
        val reset = ActionClickListener(ResetNotificationSettingsAction(this, kind), 0)
        chip.setOnClickListener(reset)
        chip.setOnCloseIconClickListener(reset)
        binding.chipGroup.addView(chip)
    }
}
