/*
 * Activity for building NFC tag or QR actions: it fills three dropdowns (action, duration,
 * profile), preselects defaults and hides fields the chosen action does not use. The current
 * selection is never stored separately; it is always read back from the dropdown text by matching
 * it against the option lists. Each dropdown change re-runs the visibility update, which in turn
 * refreshes the summary text. The activity leaves at once if the management check fails, and
 * `qrOnly` removes NFC-only actions and the cancel button.
 */
package at.solmerel.switchlylauncher.nfc

import androidx.activity.result.contract.ActivityResultContracts
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ArrayAdapter
import at.solmerel.switchlylauncher.R
import material.shape.ActivityNfcWriterBinding
import app.nfc.ui.ActionOption
import app.nfc.ui.needsDuration
import app.nfc.ui.SwitchlyUtils as AdminSession
import app.nfc.ui.CallbackAdapter
import app.nfc.ui.DropdownWidthRunnable
import app.nfc.ui.ActivityLabelProvider as SummaryProvider
import app.nfc.ui.TempOverrideParser
import app.nfc.ui.WriterClickListener
import app.prefs.LauncherPrefs
import app.internal.coroutines.StringFormatter
import app.ui2.TimedActivity
import app.ui2.attachPrefs as applyTheme
import app.ui2.applyWindowInsets

class NfcWriterActivity : TimedActivity() {

    lateinit var binding: ActivityNfcWriterBinding
    lateinit var prefs: LauncherPrefs

    lateinit var actions: List<ActionOption>
    /**
     * Minute values offered in the duration dropdown; 10 is preselected and is also the fallback
     * when no number can be parsed.
     */
    val durations = listOf(5, 10, 15, 30, 60)
    var profiles: List<String> = emptyList()
    /**
     * Read once from the "qr_only" intent extra in onCreate, before the action list is built.
     */
    var qrOnly: Boolean = false

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches the started state.
     */
    @JvmField
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackAdapter(1, this))

    override fun canLaunch(prefs: LauncherPrefs): Boolean = prefs.canManageNfc()

    override fun onCreate(savedInstanceState: Bundle?) {
        // `prefs` must be assigned before `applyTheme` and the access check below use it.
        prefs = LauncherPrefs(this)
        applyTheme(this, prefs)
        super.onCreate(savedInstanceState)
        binding = ActivityNfcWriterBinding.inflate(layoutInflater)
        // The activity stays open only if prefs allow NFC management or the current elapsed time
        // is still before `AdminSession.lastAuthElapsed`; otherwise it shows a toast and finishes
        // before any content is set.
        if (!prefs.canManageNfc() && SystemClock.elapsedRealtime() >= AdminSession.lastAuthElapsed) {
            android.widget.Toast.makeText(this, R.string.nfc_need_admin, android.widget.Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        setContentView(binding.root)
        applyWindowInsets(binding.root, binding.toolbar, binding.root)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        qrOnly = intent.getBooleanExtra("qr_only", false)
        binding.toolbar.setTitle(if (qrOnly) R.string.qr_create_title else R.string.nfc_create_title)

        // In QR mode, actions flagged `nfcOnly` are filtered out; of this list, only "pair_uid" is
        // affected.
        actions = listOf(
            ActionOption("enable", getString(R.string.nfc_tag_enable), description = SummaryProvider(this, 0)),
            ActionOption("disable", getString(R.string.nfc_tag_disable), description = SummaryProvider(this, 1)),
            ActionOption("toggle", getString(R.string.nfc_tag_toggle), description = SummaryProvider(this, 2)),
            ActionOption("temp_enable", getString(R.string.nfc_tag_temp_enable), needsDuration = true, description = SummaryProvider(this, 3)),
            ActionOption("temp_disable", getString(R.string.nfc_tag_temp_disable), needsDuration = true, description = SummaryProvider(this, 4)),
            ActionOption("profile", getString(R.string.profile), needsProfile = true, description = SummaryProvider(this, 5)),
            ActionOption("pair_uid", getString(R.string.nfc_tag_pair_uid), nfcOnly = true, description = SummaryProvider(this, 6))
        ).let { if (qrOnly) it.filter { action -> !action.nfcOnly } else it }

        // Sorting uses the display name, so "Default" is ordered by its localized label rather
        // than the raw key.
        profiles = prefs.getProfiles().sortedBy {
            if (it == "Default") getString(R.string.default_profile_name) else it
        }

        val labelAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, actions.map { it.label })
        binding.actionInput.setAdapter(labelAdapter)
        val durationOptions = durations.map { resources.getQuantityString(R.plurals.duration_minutes, it, it) }
        val durationAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, durationOptions)
        binding.durationInput.setAdapter(durationAdapter)

        val profileLabels = profiles.map { if (it == "Default") getString(R.string.default_profile_name) else it }
        val profileAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, profileLabels)
        binding.profileInput.setAdapter(profileAdapter)

        binding.actionLayout.post(DropdownWidthRunnable(this, 0))
        binding.durationLayout.post(DropdownWidthRunnable(this, 1))
        binding.profileLayout.post(DropdownWidthRunnable(this, 2))

        // Passing false to setText stops the dropdown from filtering its list to the preset text.
        binding.actionInput.setText(actions.first().label, false)
        binding.durationInput.setText(resources.getQuantityString(R.plurals.duration_minutes, 10, 10), false)
        // With no profiles the field becomes empty, and getSelectedProfile then falls back to the
        // current profile.
        val firstProfile = profiles.firstOrNull()?.let { if (it == "Default") getString(R.string.default_profile_name) else it } ?: ""
        binding.profileInput.setText(firstProfile, false)

        // Each listener re-reads the action from the dropdown text instead of using the clicked
        // position.
        binding.actionInput.setOnItemClickListener { _, _, _, _ ->
            updateFieldVisibility(findSelectedAction())
        }
        binding.durationInput.setOnItemClickListener { _, _, _, _ ->
            updateFieldVisibility(findSelectedAction())
        }
        binding.profileInput.setOnItemClickListener { _, _, _, _ ->
            updateFieldVisibility(findSelectedAction())
        }

        // At this point the action text was just set to the first label, so this matches
        // findSelectedAction().
        updateFieldVisibility(actions.first())

        binding.moreButton.setOnClickListener(WriterClickListener(this, 1))

        binding.saveButton.setOnClickListener(WriterClickListener(this, 2))

        binding.cancelButton.setOnClickListener(WriterClickListener(this, 3))
        if (qrOnly) binding.cancelButton.visibility = View.GONE
    }

    fun getLabel(action: ActionOption): String {
        return when (action.key) {
            "temp_disable" -> {
                TempOverrideParser.disablePattern
                // The parsed minutes are clamped to 1..240, so a duration text of "0" yields 1.
                StringFormatter.format("temp_disable", getSelectedDuration().coerceIn(1, 240))
            }
            "temp_enable" -> {
                TempOverrideParser.disablePattern
                StringFormatter.format("temp_enable", getSelectedDuration().coerceIn(1, 240))
            }
            else -> action.key
        }
    }

    fun findSelectedAction(): ActionOption {
        val label = binding.actionInput.text?.toString()
        // Text that matches no label, such as typed input, falls back to the first action.
        return actions.find { it.label == label } ?: actions.first()
    }

    fun getSelectedDuration(): Int {
        val text = binding.durationInput.text?.toString().orEmpty()
        // Takes the first run of digits anywhere in the text, so "15 minutes" gives 15 whatever
        // the word order in the localized plural; text with no digits gives 10.
        val firstNumber = Regex("(\\d+)").find(text)?.groupValues?.getOrNull(1)?.toIntOrNull()
        return firstNumber ?: 10
    }

    fun getSelectedProfile(): String {
        val label = binding.profileInput.text?.toString().orEmpty()
        // Maps the shown label back to the stored profile name, so the localized default label
        // returns "Default"; no match gives the current profile.
        return profiles.find { profile ->
            val display = if (profile == "Default") getString(R.string.default_profile_name) else profile
            display == label
        } ?: prefs.getCurrentProfile()
    }

    fun updateSummary() {
        val action = findSelectedAction()
        binding.summaryView.setText(action.description())
    }

    fun updateFieldVisibility(action: ActionOption) {
        binding.profileLayout.setVisibility(if (action.needsProfile) View.VISIBLE else View.GONE)
        binding.durationLayout.setVisibility(if (action.needsDuration) View.VISIBLE else View.GONE)
        // The save button is hidden for NFC-only actions such as "pair_uid".
        binding.saveButton.setVisibility(if (!action.nfcOnly) View.VISIBLE else View.GONE)
        // updateSummary reads the action from the dropdown text, not from the `action` argument.
        updateSummary()
    }
}
