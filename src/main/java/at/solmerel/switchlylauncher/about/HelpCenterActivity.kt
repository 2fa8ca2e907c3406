package at.solmerel.switchlylauncher.about

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.solmerel.switchlylauncher.databinding.ActivityHelpCenterBinding as ActionQrPreviewBinding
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

    /**
     * These are set in onCreate, so calling filterTopics before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActionQrPreviewBinding
    lateinit var adapter: OnboardingAdapter
    lateinit var topics: List<ListItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        configure(this, LauncherPrefs(this))
        super.onCreate(savedInstanceState)
        // Inflated without a parent; setContentView attaches it below.
        val view = layoutInflater.inflate(2131492897, null, false)

        // Thrown when the inflated layout lacks one of the required views
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val button = ViewLookup.findChildById(view, 2131296425) as MaterialButton?
            ?: missingView(2131296425)
        val emptyView = ViewLookup.findChildById(view, 2131296542) as AppCompatTextView?
            ?: missingView(2131296542)
        val searchInput = ViewLookup.findChildById(view, 2131296621) as TextInputEditText?
            ?: missingView(2131296621)
        val topicList = ViewLookup.findChildById(view, 2131296796) as RecyclerView?
            ?: missingView(2131296796)
        // The root of the inflated layout must be a LinearLayout, or this cast throws.
        val rootLayout = view as LinearLayout
        val toolbar = ViewLookup.findChildById(view, 2131296965) as MaterialToolbar?
            ?: missingView(2131296965)
        binding = ActionQrPreviewBinding(button, emptyView, searchInput, topicList, rootLayout, toolbar)
        setContentView(rootLayout)

        // Apply window insets
        val paddingTop = (binding.toolbar as MaterialToolbar).paddingTop
        // Capture the layout's own padding and margin before the insets listener is attached, so
        // insets are added to these base values.
        val bottomMargin =
            ((binding.button as MaterialButton).layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        ViewInsetsHelper.setListener(
            binding.rootLayout as LinearLayout,
            ScreenInsetsListener(
                this,
                paddingTop,
                bottomMargin,
                1
            )
        )

        // Setup toolbar
        (binding.toolbar as MaterialToolbar).setNavigationOnClickListener(ClickListener(this, 0))

        // Setup topics list: key, title, summary and icon of each topic
        topics = listOf(
            ListItem(
                "getting-started",
                getString(2131886321),
                getString(2131886322),
                2131230861
            ),
            ListItem(
                "app-rules",
                getString(2131886314),
                getString(2131886315),
                2131230840
            ),
            ListItem(
                "protection-nfc",
                getString(2131886326),
                getString(2131886327),
                2131231028
            ),
            ListItem(
                "notifications",
                getString(2131886324),
                getString(2131886325),
                2131231041
            ),
            ListItem(
                "switchly",
                getString(2131886330),
                getString(2131886331),
                2131230904
            ),
            ListItem(
                "backup",
                getString(2131886316),
                getString(2131886317),
                2131230845
            ),
            ListItem(
                "troubleshooting",
                getString(2131886332),
                getString(2131886333),
                2131231063
            )
        )

        adapter = OnboardingAdapter()
        (binding.topicList as RecyclerView).layoutManager = LinearLayoutManager(this)
        (binding.topicList as RecyclerView).adapter = adapter

        // Setup search
        (binding.searchInput as TextInputEditText).addTextChangedListener(SearchTextWatcher(this, 2))

        (binding.button as MaterialButton).setOnClickListener(ClickListener(this, 1))

        // An empty query lists all topics and sets the initial visibility of the list and empty
        // view.
        filterTopics("")
    }

    /**
     * Rebuilds the visible topics from the full list on every call; the topic order never changes.
     */
    fun filterTopics(query: String) {
        // Locale.ROOT keeps matching independent of the device language. For example, "  NFC "
        // becomes "nfc" and matches any title or summary containing it.
        val normalizedQuery = query.trim().lowercase(Locale.ROOT)
        val filteredTopics = ArrayList<ListItem>()

        for (topic in topics) {
            // An empty or blank query keeps every topic.
            if (normalizedQuery.isBlank() ||
                topic.title.lowercase(Locale.ROOT).contains(normalizedQuery) ||
                topic.summary.lowercase(Locale.ROOT).contains(normalizedQuery)
            ) {
                filteredTopics.add(topic)
            }
        }

        (binding.emptyView as AppCompatTextView).visibility = if (filteredTopics.isEmpty()) 0 else 8
        (binding.topicList as RecyclerView).visibility = if (filteredTopics.isEmpty()) 8 else 0

        // Copy the current items before they are cleared, because the diff must compare the old
        // contents with the filtered ones.
        val oldItems = adapter.items.toList()
        val newIds = ArrayList<String>(filteredTopics.size)
        for (topic in filteredTopics) {
            newIds.add(topic.key)
        }
        // Drop the selection when its topic is no longer shown
        if (adapter.owner !in newIds.toSet()) {
            adapter.owner = null
        }

        // The diff is computed against the old snapshot first; the items are replaced before
        // dispatching, so the adapter already holds the new list when the change callbacks arrive.
        DiffUtil.calculateDiff(AppDiffCallback(oldItems, filteredTopics, 1)).apply {
            adapter.items.clear()
            adapter.items.addAll(filteredTopics)
            dispatchUpdatesTo(adapter)
        }
    }

    companion object {
        const val ZERO = 0
    }
}
