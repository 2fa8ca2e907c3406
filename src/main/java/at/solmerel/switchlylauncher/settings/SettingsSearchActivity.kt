/*
 * Offers one search box over a fixed list of settings pages. onCreate builds the view binding,
 * fills entries with a title, summary and target activity for each page, and attaches a
 * SearchTextWatcher to the input. filterEntries rebuilds the result list from scratch on each
 * call, keeping entries whose localized title or summary contains the query, and shows the
 * empty-state text when nothing matches. Each result row gets a ClickDispatcher holding its entry,
 * and the first call with an empty query lists every entry before anything is typed.
 */
package at.solmerel.switchlylauncher.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.manage.ClickDispatcher
import app.manage.SearchTextWatcher
import app.prefs.LauncherPrefs
import app.settings.listeners.SettingsEntry
import app.settings.listeners.SettingsSection
import app.ui2.TimedActivity
import app.ui2.applyWindowInsets as applyInsets
import app.ui2.attachPrefs as bindPrefs
import at.solmerel.switchlylauncher.R
import at.solmerel.switchlylauncher.about.AppInfoActivity
import at.solmerel.switchlylauncher.about.PrivacyDataActivity
import at.solmerel.switchlylauncher.backup.BackupRestoreActivity
import at.solmerel.switchlylauncher.manage.ManageAppsActivity
import at.solmerel.switchlylauncher.nfc.NfcHubActivity
import at.solmerel.switchlylauncher.nfc.NfcWriterActivity
import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity
import at.solmerel.switchlylauncher.permissions.PermissionsActivity
import at.solmerel.switchlylauncher.albetor.AlbeTorActivity
import at.solmerel.switchlylauncher.profile.ProfilesActivity
import at.solmerel.switchlylauncher.protection.ProtectionActivity
import at.solmerel.switchlylauncher.support.SupportActivity
import at.solmerel.switchlylauncher.usage.MostUsedAppsActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import databinding.ManageNotificationsBinding

/** Searches across all settings sub-pages by title and summary. */
class SettingsSearchActivity : TimedActivity() {

    /**
     * Holds this screen's views in a ManageNotificationsBinding; its fields are cast back to their
     * concrete view types wherever they are used.
     */
    lateinit var binding: ManageNotificationsBinding
    /**
     * Assigned in onCreate. filterEntries reads it, so it must be set before the first filtering
     * call.
     */
    lateinit var entries: List<SettingsEntry>

    override fun onCreate(savedInstanceState: Bundle?) {
        // A fresh LauncherPrefs is attached before super.onCreate and not kept, since this screen
        // reads no prefs itself.
        bindPrefs(this, LauncherPrefs(this))
        super.onCreate(savedInstanceState)
        // Each lookup throws NullPointerException naming the missing ID, so a layout without one
        // of these views fails at once.
        val view = layoutInflater.inflate(R.layout.activity_settings_search, null, false)
        val emptyState = ViewBindings.findChildViewById<TextView>(view, R.id.empty_state)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.empty_state))
        val searchInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.search_input)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.search_input))
        val resultsContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.results_container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.results_container))
        val root = view as LinearLayout
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        binding = ManageNotificationsBinding(emptyState, searchInput, resultsContainer, root, toolbar)
        setContentView(root)
        applyInsets(binding.root as LinearLayout, binding.toolbar as MaterialToolbar, binding.root as LinearLayout)

        (binding.toolbar as MaterialToolbar).setNavigationOnClickListener { finish() }

        // List order is display order, because filterEntries keeps the order of this list. Every
        // entry gives a title, a summary and a target class; four also add a SettingsSection, and
        // the NFC writer entry additionally passes true. Summaries are searched too, so editing a
        // summary string changes what a search finds.
        entries = listOf(
            SettingsEntry(R.string.home_settings_title, R.string.home_settings_subtitle, HomeSettingsActivity::class.java),
            SettingsEntry(R.string.profiles_personal_qr_title, R.string.profiles_personal_qr_subtitle_v25, AlbeTorActivity::class.java),
            SettingsEntry(R.string.design_title, R.string.design_subtitle, DesignSettingsActivity::class.java),
            SettingsEntry(
                R.string.manage_apps_title, R.string.manage_apps_subtitle,
                ManageAppsActivity::class.java, SettingsSection.MANAGE_APPS,
            ),
            SettingsEntry(
                R.string.categories_and_profiles_title, R.string.categories_and_profiles_subtitle,
                ProfilesActivity::class.java, SettingsSection.PROFILES,
            ),
            SettingsEntry(R.string.protection_title, R.string.protection_subtitle, ProtectionActivity::class.java),
            SettingsEntry(
                R.string.nfc_action_write, R.string.nfc_write_subtitle_v25,
                NfcWriterActivity::class.java, SettingsSection.MANAGE_NFC, true,
            ),
            SettingsEntry(
                R.string.manage_nfc_header, R.string.manage_nfc_subtitle_v25,
                NfcHubActivity::class.java, SettingsSection.MANAGE_NFC,
            ),
            SettingsEntry(
                R.string.manage_blocked_notifications, R.string.manage_blocked_notifications_subtitle_v10,
                ManageBlockedNotificationsActivity::class.java,
            ),
            SettingsEntry(R.string.permissions_card_title, R.string.permissions_card_subtitle, PermissionsActivity::class.java),
            SettingsEntry(R.string.backup_restore_title, R.string.backup_restore_subtitle, BackupRestoreActivity::class.java),
            SettingsEntry(R.string.switchly_settings_title, R.string.switchly_settings_subtitle, SwitchlySettingsActivity::class.java),
            SettingsEntry(R.string.most_used_title, R.string.most_used_subtitle, MostUsedAppsActivity::class.java),
            SettingsEntry(R.string.settings_advanced_support_action, R.string.settings_advanced_support_subtitle, SupportActivity::class.java),
            SettingsEntry(R.string.privacy_data_title, R.string.privacy_data_header_subtitle, PrivacyDataActivity::class.java),
            SettingsEntry(R.string.app_info_title, R.string.app_info_action_description, AppInfoActivity::class.java),
        )

        (binding.searchInput as TextInputEditText).addTextChangedListener(SearchTextWatcher(this, 1))
        // Called directly because no text has changed yet. A blank query matches every entry, so
        // the full list shows when the screen opens.
        filterEntries("")
        (binding.searchInput as TextInputEditText).requestFocus()
    }

    fun filterEntries(query: String) {
        // Kotlin's lowercase() uses the invariant root locale, and titles and summaries are
        // lowercased the same way, so matching ignores case. Surrounding spaces are dropped: "
        // NFC " becomes "nfc" and would match a title reading "Write NFC tag".
        val normalized = query.trim().lowercase()
        val filtered = mutableListOf<app.settings.listeners.SettingsEntry>()
        // Strings are resolved with getString on every call, so results follow the current locale.
        // A query made only of spaces counts as blank and keeps all entries.
        entries.forEach { entry ->
            if (normalized.isBlank() ||
                getString(entry.title).lowercase().contains(
                    normalized,
                ) ||
                getString(entry.summary).lowercase().contains(
                    normalized,
                )
            ) {
                filtered.add(entry)
            }
        }
        (binding.resultsContainer as LinearLayout).removeAllViews()
        // The container has just been cleared, so rows never pile up across keystrokes. The
        // empty-state text shows only when nothing matched.
        binding.emptyState.visibility = if (filtered.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
        // Each row is inflated with the container as parent so its layout params come from it.
        // attachToRoot is false, so the row is added explicitly after its texts and click handler
        // are set.
        filtered.forEach { entry ->
            val row = LayoutInflater.from(this)
                .inflate(R.layout.item_settings_list_entry, binding.resultsContainer as LinearLayout, false)
            row.findViewById<TextView>(R.id.title).setText(entry.title)
            row.findViewById<TextView>(R.id.summary).setText(entry.summary)
            // ClickDispatcher receives the entry itself along with the number 6, so what a row
            // does comes from the entry it was built for.
            row.setOnClickListener(ClickDispatcher(this, entry, 6))
            (binding.resultsContainer as LinearLayout).addView(row)
        }
    }
}
