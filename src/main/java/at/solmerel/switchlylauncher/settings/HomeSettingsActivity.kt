/*
 * Builds the home-screen settings screen, where each row ties one LauncherPrefs value to either a
 * switch or a single-choice dialog. onCreate creates the prefs and applies them before
 * super.onCreate, inflates the layout, and then fills each row through bindSwitchRow or
 * bindChoiceRow. Each of those takes a way to read the stored value and a persist lambda that
 * writes it. Switch rows save on every toggle. Choice rows show the current value's label through
 * setSelectedLabel, and on tap open a dialog that saves the picked value at once and rewrites that
 * label. The last two rows hold no value: one opens ManageAppsActivity and the other hands clicks
 * to HomeSettingsClickListener.
 */
package at.solmerel.switchlylauncher.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.databinding.ManageNotificationsBinding
import app.databinding.MostUsedAppsBinding
import app.databinding.HomeSettingsBinding
import app.prefs.LauncherPrefs
import app.settings.listeners.HomeSettingsClickListener
import at.solmerel.switchlylauncher.manage.ManageAppsActivity
import app.ui2.TimedActivity
import app.ui2.applyWindowInsets as applySystemBarInsets
import app.ui2.attachPrefs as applyTheme
import at.solmerel.switchlylauncher.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.NumberFormat

internal class HomeSettingsActivity : TimedActivity() {
    private lateinit var binding: HomeSettingsBinding
    /**
     * Not private and lateinit: it is unset until the first line of onCreate, and reading it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var prefs: LauncherPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        // Prefs are created and passed to applyTheme before super.onCreate and before inflation,
        // so whatever that call sets on the activity is already in place when the layout is built.
        prefs = LauncherPrefs(this)
        applyTheme(this, prefs)
        super.onCreate(savedInstanceState)
        binding = HomeSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applySystemBarInsets(binding.root, binding.toolbar, binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Switch rows read the boolean directly from prefs.prefs by key and default, separately
        // from the setter in persist. The key and default here must match where the setter stores
        // the value, or the switch will not show what was saved.
        bindSwitchRow(
            row = binding.startOnEssentialsRow,
            iconRes = R.drawable.ic_setting_layers_24dp,
            titleRes = R.string.default_mode_title,
            summaryRes = R.string.default_mode_summary,
            checked = prefs.prefs.getBoolean("start_on_essentials", true),
            persist = { prefs.setDefaultToEssentials(it) }
        )

        bindSwitchRow(
            row = binding.todaySummaryRow,
            iconRes = R.drawable.ic_calendar_24dp,
            titleRes = R.string.todays_summary_title,
            summaryRes = R.string.todays_summary_summary,
            checked = prefs.prefs.getBoolean("show_today_summary", true),
            persist = { prefs.setShowTodaySummary(it) }
        )

        bindSwitchRow(
            row = binding.largeClockRow,
            iconRes = R.drawable.ic_clock_24dp,
            titleRes = R.string.large_clock_title,
            summaryRes = R.string.large_clock_summary,
            checked = prefs.prefs.getBoolean("show_large_clock", false),
            persist = { prefs.setShowLargeClock(it) }
        )

        // The locale's integer format produces the labels, so each option appears with locale
        // digits, for example 4 as "4" in an English locale.
        val integerFormat = NumberFormat.getIntegerInstance()
        val gridOptions = listOf(3, 4, 5, 6)
        bindChoiceRow(
            row = binding.homeGridRow,
            iconRes = R.drawable.ic_home_24dp,
            titleRes = R.string.home_grid_columns_title,
            summaryRes = R.string.home_grid_columns_summary,
            values = gridOptions,
            labels = gridOptions.map { integerFormat.format(it) }.toCollection(ArrayList()),
            currentValue = { prefs.homeGridColumns },
            persist = { prefs.setHomeGridColumns(it) }
        )

        // Values and labels pair up by index, so 56, 64 and 72 map to small, medium and large.
        // Reordering one list without the other mislabels the options.
        val iconSizeOptions = listOf(56, 64, 72)
        bindChoiceRow(
            row = binding.iconSizeRow,
            iconRes = R.drawable.ic_resize_24dp,
            titleRes = R.string.home_icon_size_title,
            summaryRes = R.string.home_icon_size_summary,
            values = iconSizeOptions,
            labels = listOf(R.string.display_small_content, R.string.display_medium_content, R.string.display_large_content).map { getString(it) }.toCollection(ArrayList()),
            currentValue = { prefs.homeIconSizeDp },
            persist = { prefs.setHomeIconSizeDp(it) }
        )

        bindSwitchRow(
            row = binding.appLabelsRow,
            iconRes = R.drawable.ic_text_fields_alt_24dp,
            titleRes = R.string.show_app_labels_title,
            summaryRes = R.string.show_app_labels_summary,
            checked = prefs.prefs.getBoolean("show_app_labels", true),
            persist = { prefs.setShowAppLabels(it) }
        )

        bindSwitchRow(
            row = binding.lowStimRow,
            iconRes = R.drawable.ic_display_settings_24dp,
            titleRes = R.string.low_stimulation_mode_title,
            summaryRes = R.string.low_stimulation_mode_summary,
            checked = prefs.prefs.getBoolean("low_stim_mode", false),
            persist = { prefs.setLowStimulationUi(it) }
        )

        bindSwitchRow(
            row = binding.searchBarRow,
            iconRes = R.drawable.ic_search_24dp,
            titleRes = R.string.show_search_bar_title,
            summaryRes = R.string.show_search_bar_summary,
            checked = prefs.prefs.getBoolean("show_search_bar", true),
            persist = { prefs.setShowSearchBar(it) }
        )

        bindSwitchRow(
            row = binding.hideHiddenRow,
            iconRes = R.drawable.ic_visibility_off_24dp,
            titleRes = R.string.hide_hidden_from_search_title,
            summaryRes = R.string.hide_hidden_from_search_summary,
            checked = prefs.prefs.getBoolean("hide_hidden_from_search", true),
            persist = { prefs.setHideHiddenAppsFromSearch(it) }
        )

        // Each count is used twice: it selects the plural form and it is the format argument, so
        // 3, 5 and 10 each get a grammatically matching label.
        val delayOptions = listOf(3, 5, 10)
        bindChoiceRow(
            row = binding.openingDelayRow,
            iconRes = R.drawable.ic_delay_24dp,
            titleRes = R.string.opening_delay_title,
            summaryRes = R.string.opening_delay_summary,
            values = delayOptions,
            labels = delayOptions.map { resources.getQuantityString(R.plurals.seconds, it, it) }.toCollection(ArrayList()),
            currentValue = { prefs.openingDelaySeconds },
            persist = { prefs.setOpeningDelaySeconds(it) }
        )

        with(binding.sectionRow) {
            icon.setImageResource(R.drawable.ic_apps_24dp)
            control.setText(R.string.manage_hidden_apps_title)
            summary.setText(R.string.manage_hidden_apps_summary)
            container.setOnClickListener {
                startActivity(Intent(this@HomeSettingsActivity, ManageAppsActivity::class.java).putExtra("start_filter", "hidden"))
            }
        }

        // Replays the spotlight tour of the home screen (HomeSettingsClickListener mode 1).
        with(binding.tourRow) {
            icon.setImageResource(R.drawable.ic_home_24dp)
            control.setText(R.string.home_tour_replay_title)
            summary.setText(R.string.home_tour_replay_summary)
            container.setOnClickListener(HomeSettingsClickListener(this@HomeSettingsActivity, 1))
        }
    }

    private fun bindSwitchRow(
        row: ManageNotificationsBinding,
        iconRes: Int,
        titleRes: Int,
        summaryRes: Int,
        checked: Boolean,
        persist: (Boolean) -> Unit
    ) {
        with(row) {
            icon.setImageResource(iconRes)
            title.setText(titleRes)
            summary.setText(summaryRes)
            // The initial state is set before the listener is attached, so binding the row does
            // not call persist.
            control.isChecked = checked
            control.contentDescription = getString(titleRes)
            control.setOnCheckedChangeListener { _, value ->
                persist(value)
            }
            // Tapping anywhere on the row flips the switch, which fires the change listener above.
            // The tap is therefore saved exactly like a direct toggle.
            container.setOnClickListener {
                control.isChecked = !control.isChecked
            }
        }
    }

    /**
     * Here the title string goes into control and the title view shows the chosen value's label.
     * currentValue is a lambda, so it is read again at bind time and on every tap, and the dialog
     * always starts from the latest saved value.
     */
    private fun bindChoiceRow(
        row: ManageNotificationsBinding,
        iconRes: Int,
        titleRes: Int,
        summaryRes: Int,
        values: List<Int>,
        labels: ArrayList<String>,
        currentValue: () -> Int,
        persist: (Int) -> Unit
    ) {
        with(row) {
            icon.setImageResource(iconRes)
            control.setText(titleRes)
            summary.setText(summaryRes)
            setSelectedLabel(row, labels, values, currentValue)
            container.setOnClickListener {
                // Calling the object returns a (View) -> Unit lambda, and the trailing invoke(it)
                // runs it immediately, so each tap builds and shows a fresh dialog.
                ChoiceDialogClickListener(
                    context = this@HomeSettingsActivity,
                    titleRes = titleRes,
                    options = labels,
                    values = values,
                    currentValue = currentValue,
                    persist = persist,
                    row = row
                ).invoke(it)
            }
        }
    }

    private object ChoiceDialogClickListener {
        operator fun invoke(
            context: HomeSettingsActivity,
            titleRes: Int,
            options: ArrayList<String>,
            values: List<Int>,
            currentValue: () -> Int,
            persist: (Int) -> Unit,
            row: ManageNotificationsBinding
        ): (View) -> Unit {
            return {
                // indexOf returns -1 for a stored value that is not in the list, and that falls
                // back to preselecting index 0. For example, an opening delay of 7 preselects the
                // 3-second option.
                val selectedIndex = values.indexOf(currentValue()).takeIf { it >= 0 } ?: 0
                MaterialAlertDialogBuilder(context)
                    .setTitle(titleRes)
                    .setSingleChoiceItems(options.toTypedArray(), selectedIndex) { _, which ->
                        persist(values[which])
                        // Picking an item saves it and updates the row label right away, without
                        // closing the dialog. Both buttons have null listeners and only dismiss,
                        // so Cancel does not undo a choice already made.
                        row.title.text = options[which]
                    }
                    .setPositiveButton(android.R.string.ok, null)
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }
    }

    companion object {
        // Shows the label of the current value, or the last label if the value is not one of the options.
        @JvmStatic
        fun setSelectedLabel(
            row: ManageNotificationsBinding,
            labels: ArrayList<String>,
            values: List<Int>,
            currentValue: () -> Int
        ) {
            // For a value missing from values, indexOf gives -1. For example, 7 grid columns leads
            // getOrElse to show "6". An empty labels list makes last() throw
            // NoSuchElementException.
            val selectedIndex = values.indexOf(currentValue())
            row.title.text = labels.getOrElse(selectedIndex) { labels.last() }
        }
    }
}
