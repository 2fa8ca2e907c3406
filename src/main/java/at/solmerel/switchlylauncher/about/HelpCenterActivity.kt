/*
 * Shows a searchable list of help topics with a support button beneath it. onCreate inflates the
 * layout and looks up each required view, throwing if one is absent. It wraps those views in a
 * binding, sets up window insets and click handlers, and builds a fixed topic list. filterTopics
 * narrows that list by a case-insensitive text match, switches between the list and an empty-state
 * text, and diffs the result into the adapter. filterTopics reads binding, adapter and topics, so
 * it must only run after onCreate has set them.
 */
package at.solmerel.switchlylauncher.about

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.solmerel.switchlylauncher.R
import at.solmerel.switchlylauncher.databinding.ActivityHelpCenterBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import app.compat.insets.ViewInsetsHelper
import app.insets.OnboardingAdapter
import app.insets.ScreenInsetsListener
import listeners.ClickListener
import app.about.listeners.ListItem
import app.manage.AppDiffCallback
import app.manage.SearchTextWatcher
import app.prefs.LauncherPrefs
import app.ui2.TimedActivity
import app.ui2.attachPrefs as configure
import views.ViewLookup
import java.util.Locale

class HelpCenterActivity : TimedActivity() {

    lateinit var binding: ActivityHelpCenterBinding
    lateinit var adapter: OnboardingAdapter
    /**
     * Built once in onCreate; filterTopics always filters this full list, never the adapter's
     * current items, so widening a query brings topics back.
     */
    lateinit var topics: List<ListItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Prefs are attached before super.onCreate, so they are in place before the base
        // activity's own setup runs.
        configure(this, LauncherPrefs(this))
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_help_center, null, false)

        // Thrown when the inflated layout lacks one of the required views
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup casts with a nullable type, so an absent view becomes null and reaches
        // missingView; a view of another type throws ClassCastException instead.
        val rowSupport = ViewLookup.findChildById(view, R.id.row_support) as MaterialButton?
            ?: missingView(R.id.row_support)
        val emptyState = ViewLookup.findChildById(view, R.id.empty_state) as AppCompatTextView?
            ?: missingView(R.id.empty_state)
        val searchInput = ViewLookup.findChildById(view, R.id.search_input) as TextInputEditText?
            ?: missingView(R.id.search_input)
        val topicList = ViewLookup.findChildById(view, R.id.topic_list) as RecyclerView?
            ?: missingView(R.id.topic_list)
        // The inflated root must be a LinearLayout, or this cast throws.
        val rootLayout = view as LinearLayout
        val toolbar = ViewLookup.findChildById(view, R.id.toolbar) as MaterialToolbar?
            ?: missingView(R.id.toolbar)
        // Arguments are positional and must stay in the order the binding's constructor expects.
        binding = ActivityHelpCenterBinding(rowSupport, emptyState, searchInput, topicList, rootLayout, toolbar)
        setContentView(rootLayout)

        // Apply window insets
        val paddingTop = binding.toolbar.paddingTop
        val bottomMargin =
            (binding.rowSupport.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        // The toolbar's top padding and the support button's bottom margin are read from the
        // inflated layout before the listener is set, and are handed to it as base values.
        ViewInsetsHelper.setListener(
            binding.rootLayout,
            ScreenInsetsListener(
                this,
                paddingTop,
                bottomMargin,
                1
            )
        )

        // Setup toolbar
        binding.toolbar.setNavigationOnClickListener(ClickListener(this, 0))

        // Setup topics list: key, title, summary and icon of each topic
        topics = listOf(
            ListItem(
                "getting-started",
                getString(R.string.help_topic_getting_started_title),
                getString(R.string.help_topic_getting_started_summary),
                R.drawable.ic_essential
            ),
            ListItem(
                "app-rules",
                getString(R.string.help_topic_app_rules_title),
                getString(R.string.help_topic_app_rules_summary),
                R.drawable.ic_hide
            ),
            ListItem(
                "protection-nfc",
                getString(R.string.help_topic_protection_nfc_title),
                getString(R.string.help_topic_protection_nfc_summary),
                R.drawable.ic_nfc
            ),
            ListItem(
                "notifications",
                getString(R.string.help_topic_notifications_title),
                getString(R.string.help_topic_notifications_summary),
                R.drawable.ic_notifications_off
            ),
            ListItem(
                "switchly",
                getString(R.string.help_topic_switchly_title),
                getString(R.string.help_topic_switchly_summary),
                R.drawable.ic_switchly
            ),
            ListItem(
                "backup",
                getString(R.string.help_topic_backup_title),
                getString(R.string.help_topic_backup_summary),
                R.drawable.ic_backup
            ),
            ListItem(
                "troubleshooting",
                getString(R.string.help_topic_troubleshooting_title),
                getString(R.string.help_topic_troubleshooting_summary),
                R.drawable.ic_app_settings
            )
        )

        adapter = OnboardingAdapter()
        binding.topicList.layoutManager = LinearLayoutManager(this)
        binding.topicList.adapter = adapter

        // Setup search
        binding.searchInput.addTextChangedListener(SearchTextWatcher(this, 2))

        binding.rowSupport.setOnClickListener(ClickListener(this, 1))

        // An empty query keeps every topic, so the first call fills the list and sets both
        // visibilities.
        filterTopics("")
    }

    fun filterTopics(query: String) {
        // Locale.ROOT keeps case mapping independent of the device language. For example, " NFC "
        // becomes "nfc".
        val normalizedQuery = query.trim().lowercase(Locale.ROOT)
        val filteredTopics = ArrayList<ListItem>()

        for (topic in topics) {
            // A blank query keeps all seven topics. Otherwise a topic stays if its lowercased
            // title or summary contains the query anywhere.
            if (normalizedQuery.isBlank() ||
                topic.title.lowercase(Locale.ROOT).contains(normalizedQuery) ||
                topic.summary.lowercase(Locale.ROOT).contains(normalizedQuery)
            ) {
                filteredTopics.add(topic)
            }
        }

        // Exactly one of the empty-state text and the list is visible at a time.
        binding.emptyState.visibility = if (filteredTopics.isEmpty()) View.VISIBLE else View.GONE
        binding.topicList.visibility = if (filteredTopics.isEmpty()) View.GONE else View.VISIBLE

        // Copied before items is cleared below, so the diff still compares against the previously
        // shown topics.
        val oldItems = adapter.items.toList()
        // Only keys are collected, because the adapter's owner is compared against topic keys.
        val newIds = ArrayList<String>(filteredTopics.size)
        for (topic in filteredTopics) {
            newIds.add(topic.key)
        }
        // Drop the selection when its topic is no longer shown
        if (adapter.owner !in newIds.toSet()) {
            adapter.owner = null
        }

        // The diff is computed from the old snapshot first. The items are replaced before
        // dispatchUpdatesTo, so the adapter already holds the new list when it is notified.
        DiffUtil.calculateDiff(AppDiffCallback(oldItems, filteredTopics, 1)).apply {
            adapter.items.clear()
            adapter.items.addAll(filteredTopics)
            dispatchUpdatesTo(adapter)
        }
    }
}
