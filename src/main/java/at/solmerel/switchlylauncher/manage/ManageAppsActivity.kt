/*
 * Shows a searchable, filterable list of launchable installed apps for one profile, where that
 * profile's per-app settings are edited. onCreate loads prefs, checks access, and picks the target
 * profile. It then copies six package-name sets from prefs into local sets and hands those same
 * instances to AppNotificationAdapter. A single background thread queries PackageManager and posts
 * the result to the UI thread as allApps. applyFilter alone derives the visible list from the
 * search text and the current filter, and feeds a DiffUtil result to the adapter; every trigger
 * sets filter first, then calls syncChipSelection and applyFilter.
 */
package at.solmerel.switchlylauncher.manage

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import at.solmerel.switchlylauncher.R
import app.databinding.AboutBinding
import app.manage.AppDiffCallback
import app.manage.AppFilter
import app.manage.AppNotificationAdapter
import app.manage.PrefsSaveSupplier
import app.nfc.ui.SwitchlyUtils
import app.prefs.InstalledApp
import app.prefs.LauncherPrefs
import app.ui2.TimedActivity
import app.ui2.applyWindowInsets as applyInsets
import app.ui2.attachPrefs
import java.util.concurrent.Executors

/**
 * Lists the installed apps for one profile, with a search field and filter
 * chips for hidden, blocked, essential and configured apps.
 */
class ManageAppsActivity : TimedActivity() {

    lateinit var binding: AboutBinding
    lateinit var prefs: LauncherPrefs

    /** The profile this screen is editing. Defaults to [LauncherPrefs.currentProfile]. */
    lateinit var targetProfile: String

    /**
     * Stays empty until the background load posts its result, so an applyFilter call before that
     * shows no rows and keeps the empty state hidden.
     */
    @JvmField var allApps: List<InstalledApp> = emptyList()
    private lateinit var adapter: AppNotificationAdapter

    /**
     * A single thread, so loads never run in parallel; onDestroy shuts it down.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * The sets hold package names; a linked set keeps insertion order and ignores duplicates
     * coming from prefs.
     */
    @JvmField val hiddenApps = linkedSetOf<String>()
    @JvmField val blockedApps = linkedSetOf<String>()
    @JvmField val frictionApps = linkedSetOf<String>()
    @JvmField val essentialApps = linkedSetOf<String>()
    @JvmField val warningApps = linkedSetOf<String>()
    @JvmField val blockedNotificationApps = linkedSetOf<String>()

    /**
     * Read by both syncChipSelection and applyFilter, so it must be assigned before either is
     * called.
     */
    @JvmField var filter: AppFilter = AppFilter.ALL

    /**
     * Only reports prefs.canManageApps(); onCreate also admits a caller whose unlock window is
     * still open.
     */
    override fun canLaunch(prefs: LauncherPrefs): Boolean = prefs.canManageApps()

    override fun onCreate(savedInstanceState: Bundle?) {
        // prefs is assigned here, before super.onCreate runs.
        attachPrefs(this, LauncherPrefs(this).also { prefs = it })
        super.onCreate(savedInstanceState)
        binding = AboutBinding.inflate(layoutInflater)

        // Only open while managing is allowed or the unlock time has not passed yet.
        if (!prefs.canManageApps() &&
            SystemClock.elapsedRealtime() >= SwitchlyUtils.lastAuthElapsed
        ) {
            // Finishing before setContentView skips everything below, so targetProfile and adapter
            // stay uninitialized; onDestroy touches only executor, which is built at construction.
            Toast.makeText(this, R.string.card_setup_required, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        setContentView(binding.root)
        binding.root.applyInsets(binding.toolbar, binding.recycler)

        // A missing extra, or a profile name not in prefs.profiles, falls back to currentProfile.
        targetProfile = intent.getStringExtra("profile")
            ?.takeIf { it in prefs.profiles }
            ?: prefs.currentProfile

        // Seed local state from prefs.
        hiddenApps.addAll(prefs.getHiddenPackages(targetProfile))
        blockedApps.addAll(prefs.getBlockedPackages(targetProfile))
        frictionApps.addAll(prefs.getFrictionPackages(targetProfile))
        essentialApps.addAll(prefs.getEssentialPackages(targetProfile))
        warningApps.addAll(prefs.getWarningPackages(targetProfile))
        blockedNotificationApps.addAll(prefs.getBlockedNotificationPackages(targetProfile))

        binding.toolbar.setNavigationOnClickListener { finish() }
        // Show which profile this screen is editing, but only if it's *not*
        // the currently active one.
        binding.profileBadge.isVisible = targetProfile != prefs.currentProfile
        // The text is set even when the badge is hidden; the profile named "Default" is shown with
        // the localized string instead.
        binding.profileBadge.text = getString(
            R.string.manage_editing_profile,
            if (targetProfile == "Default")
                getString(R.string.profile_default) else targetProfile
        )

        binding.recycler.layoutManager = LinearLayoutManager(this)
        // The adapter gets these same set instances, so applyFilter reads whatever they currently
        // hold. The callback saves the sets for the target profile and reruns the filter.
        adapter = AppNotificationAdapter(
            hiddenApps, blockedApps, frictionApps, essentialApps,
            warningApps, blockedNotificationApps, prefs, targetProfile, PrefsSaveSupplier(0, this)
        )
        // The adapter is attached before the load starts, because applyFilter reads and rewrites
        // adapter.apps.
        binding.recycler.adapter = adapter

        // Stays visible until the UI-thread callback below hides it.
        binding.progress.isVisible = true
        // Load launchable apps off the main thread, then show them.
        executor.execute {
            val pm = packageManager
            // Skips this launcher itself and apps with no launch intent. If an icon fails to load,
            // that app gets the default icon instead of aborting the whole load.
            val apps = pm.getInstalledApplications(PackageManager.GET_META_DATA)
                .filter { it.packageName != packageName && pm.getLaunchIntentForPackage(it.packageName) != null }
                .map {
                    InstalledApp(
                        pm.getApplicationLabel(it).toString(),
                        it.packageName,
                        runCatching { pm.getApplicationIcon(it) }.getOrNull() ?: pm.defaultActivityIcon
                    )
                }
                .sortedBy { it.label.lowercase() }
            // Views and adapter.apps are touched only on the main thread, so allApps is also
            // assigned here rather than on the loader thread.
            runOnUiThread {
                allApps = apps
                binding.progress.isVisible = false
                applyFilter()
            }
        }

        // Each handler assigns filter before syncing the chip and refiltering, since both calls
        // read it.
        binding.chipFilterAll.setOnClickListener { filter = AppFilter.ALL; syncChipSelection(); applyFilter() }
        binding.configuredButton.setOnClickListener { filter = AppFilter.CONFIGURED; syncChipSelection(); applyFilter() }
        binding.chipFilterBlocked.setOnClickListener { filter = AppFilter.BLOCKED; syncChipSelection(); applyFilter() }
        binding.chipFilterEssentials.setOnClickListener { filter = AppFilter.ESSENTIALS; syncChipSelection(); applyFilter() }
        binding.chipFilterNotifications.setOnClickListener { filter = AppFilter.NOTIFICATIONS; syncChipSelection(); applyFilter() }
        // Like configuredButton, this selects CONFIGURED, whose chip is chip_filter_tracked.
        binding.chipFilterTracked.setOnClickListener { filter = AppFilter.CONFIGURED; syncChipSelection(); applyFilter() }

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit; applyFilter rereads the field, so nothing is kept from the
                // Editable.
                applyFilter()
            }
        })

        // "limited" and "delayed" both map to CONFIGURED; a missing or unknown value gives ALL.
        val startFilter = intent.getStringExtra(EXTRA_START_FILTER)
        filter = when (startFilter) {
            "blocked" -> AppFilter.BLOCKED
            "limited" -> AppFilter.CONFIGURED
            "delayed" -> AppFilter.CONFIGURED
            "essentials" -> AppFilter.ESSENTIALS
            "notifications" -> AppFilter.NOTIFICATIONS
            "hidden" -> AppFilter.HIDDEN
            else -> AppFilter.ALL
        }
        syncChipSelection()
        // At this point allApps is normally still empty; the load callback fills the list later.
        applyFilter()
    }

    fun syncChipSelection() {
        val id = when (filter) {
            AppFilter.ALL -> R.id.chip_filter_all
            AppFilter.CONFIGURED -> R.id.chip_filter_tracked
            AppFilter.ESSENTIALS -> R.id.chip_filter_essentials
            // HIDDEN has no chip of its own and passes View.NO_ID.
            AppFilter.HIDDEN -> View.NO_ID
            AppFilter.NOTIFICATIONS -> R.id.chip_filter_notifications
            AppFilter.BLOCKED -> R.id.chip_filter_blocked
        }
        binding.filterGroup.check(id)
    }

    fun applyFilter() {
        // Null text becomes empty; the rest is trimmed and lowercased, so "  Maps " becomes
        // "maps".
        val query = binding.searchInput.text
            ?.toString()
            ?.trim()
            .orEmpty()
            .lowercase()

        // A blank query matches every app; otherwise it matches a substring of the label or
        // package name, ignoring case.
        val filtered = allApps.filter { app ->
            val matchesSearch = query.isBlank() ||
                    app.label.lowercase().contains(query) ||
                    app.packageName.lowercase().contains(query)
            val matchesFilter = when (filter) {
                AppFilter.ALL -> true
                AppFilter.ESSENTIALS -> app.packageName in essentialApps
                AppFilter.BLOCKED -> app.packageName in blockedApps
                AppFilter.HIDDEN -> app.packageName in hiddenApps
                AppFilter.NOTIFICATIONS -> app.packageName in blockedNotificationApps
                // True if the package is in any of the six sets or has a positive time limit in
                // the target profile; an app whose only setting is a limit of 15 minutes still
                // appears here.
                AppFilter.CONFIGURED -> app.packageName in essentialApps ||
                        app.packageName in hiddenApps ||
                        app.packageName in blockedApps ||
                        app.packageName in frictionApps ||
                        app.packageName in warningApps ||
                        prefs.getLimitMinutes(app.packageName, targetProfile) > 0 ||
                        app.packageName in blockedNotificationApps
            }
            matchesSearch && matchesFilter
        }

        // Empty state only in the "Configured" tab with no active search.
        val showEmpty = allApps.isNotEmpty() &&
                query.isBlank() &&
                filter == AppFilter.CONFIGURED &&
                filtered.isEmpty()
        binding.emptyState.isVisible = showEmpty
        binding.recycler.isVisible = !showEmpty

        // Snapshot taken before adapter.apps is rewritten below, because the diff needs the old
        // contents.
        val oldItems = adapter.apps.toList()
        // Clear the selection if its app is no longer in the visible list.
        val keepOpen = filtered.map { it.packageName }.toSet().contains(adapter.selectedApp)
        if (!keepOpen) adapter.selectedApp = null

        val diff = DiffUtil.calculateDiff(
            AppDiffCallback(
                oldItems,
                ArrayList(filtered), 0
            )
        )
        // The list is replaced before dispatchUpdatesTo, so rebinding rows reads the new items.
        adapter.apps.clear()
        adapter.apps.addAll(filtered)
        diff.dispatchUpdatesTo(adapter)
    }

    override fun onDestroy() {
        // Interrupts a load that is still running and lets the thread end.
        executor.shutdownNow()
        super.onDestroy()
    }

    companion object {
        /**
         * Intent extra key read in onCreate; accepted values are blocked, limited, delayed,
         * essentials, notifications and hidden.
         */
        const val EXTRA_START_FILTER = "start_filter"
    }
}
