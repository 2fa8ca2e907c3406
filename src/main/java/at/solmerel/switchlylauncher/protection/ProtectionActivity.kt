/*
 * Lets the user review and change how the launcher is protected: the protection mode, a PIN,
 * biometric unlock, and which actions stay allowed in mixed mode. onCreate binds the views by hand
 * and refuses to open unless settings may be managed or an authentication window is still open. It
 * then loads seven mixed-mode toggles from SharedPreferences, and every change to one of them is
 * written straight back. updateModeViews and updateStatusViews redraw mode and PIN state; they run
 * at creation, on every resume and through refreshState. The refreshing flag marks the span in
 * which updateStatusViews sets the PIN and biometric switches itself.
 */
package at.solmerel.switchlylauncher.protection

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.biometric.BiometricManager
import at.solmerel.switchlylauncher.R
import app.ui2.TimedActivity
import app.ui.ProtectionClickListener
import app.ui.ProtectionSwitchListener
import app.ui2.applyWindowInsets as applyInsets
import app.ui2.attachPrefs
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import kotlin.NoWhenBranchMatchedException as UnknownModeException
import layouts.ProtectionBinding
import app.nfc.ui.SwitchlyUtils
import app.prefs.LauncherPrefs
import app.prefs.ProtectionMode
import views.ViewLookup

class ProtectionActivity : TimedActivity() {
    lateinit var binding: ProtectionBinding
    lateinit var prefs: LauncherPrefs
    /**
     * True only while updateStatusViews assigns the PIN and biometric switches. Those assignments
     * fire the listeners set in onCreate, and this public field lets such code tell them apart
     * from user taps.
     */
    @JvmField var refreshing = false
    override fun onCreate(state: Bundle?) {
        prefs = LauncherPrefs(this)
        attachPrefs(this, prefs)
        super.onCreate(state)
        // Inflates the layout and binds its views; a missing view fails like a generated binding does
        val view = layoutInflater.inflate(R.layout.activity_protection, null, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val protectionRow = ViewLookup.findChildViewById(view, R.id.protection_row) as LinearLayout? ?: missingView(R.id.protection_row)
        val actionButton = ViewLookup.findChildViewById(view, R.id.action_button) as MaterialButton? ?: missingView(R.id.action_button)
        val mixedRow = ViewLookup.findChildViewById(view, R.id.mixed_row) as LinearLayout? ?: missingView(R.id.mixed_row)
        val mixedSection = ViewLookup.findChildViewById(view, R.id.mixed_section) as LinearLayout? ?: missingView(R.id.mixed_section)
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        val root = view as LinearLayout
        val buttonSwitch = ViewLookup.findChildViewById(view, R.id.button_switch) as MaterialSwitch? ?: missingView(R.id.button_switch)
        val manageAppsSwitch = ViewLookup.findChildViewById(view, R.id.manage_apps_switch) as MaterialSwitch? ?: missingView(R.id.manage_apps_switch)
        val manageNfcSwitch = ViewLookup.findChildViewById(view, R.id.manage_nfc_switch) as MaterialSwitch? ?: missingView(R.id.manage_nfc_switch)
        val nfcSwitch = ViewLookup.findChildViewById(view, R.id.nfc_switch) as MaterialSwitch? ?: missingView(R.id.nfc_switch)
        val profilesSwitch = ViewLookup.findChildViewById(view, R.id.profiles_switch) as MaterialSwitch? ?: missingView(R.id.profiles_switch)
        val qrSwitch = ViewLookup.findChildViewById(view, R.id.qr_switch) as MaterialSwitch? ?: missingView(R.id.qr_switch)
        val settingsSwitch = ViewLookup.findChildViewById(view, R.id.settings_switch) as MaterialSwitch? ?: missingView(R.id.settings_switch)
        val pinSwitch = ViewLookup.findChildViewById(view, R.id.pin_switch) as MaterialSwitch? ?: missingView(R.id.pin_switch)
        val biometricSwitch = ViewLookup.findChildViewById(view, R.id.biometric_switch) as MaterialSwitch? ?: missingView(R.id.biometric_switch)
        val toolbar = ViewLookup.findChildViewById(view, R.id.toolbar) as MaterialToolbar? ?: missingView(R.id.toolbar)
        val pinStatus = ViewLookup.findChildViewById(view, R.id.pin_status) as TextView? ?: missingView(R.id.pin_status)
        val modeDescription = ViewLookup.findChildViewById(view, R.id.mode_description) as TextView? ?: missingView(R.id.mode_description)
        val modeTitle = ViewLookup.findChildViewById(view, R.id.mode_title) as TextView? ?: missingView(R.id.mode_title)
        binding = ProtectionBinding(protectionRow, actionButton, mixedRow, mixedSection, root, buttonSwitch, manageAppsSwitch,
            manageNfcSwitch, nfcSwitch, profilesSwitch, qrSwitch, settingsSwitch, pinSwitch, biometricSwitch, toolbar,
            pinStatus, modeDescription, modeTitle)
        // This is the same gate as on the profiles screen, but keyed on canManageSettings: opening
        // is allowed while elapsedRealtime is below SwitchlyUtils.lastAuthElapsed. It runs after
        // binding but before setContentView.
        if (!prefs.canManageSettings() && SystemClock.elapsedRealtime() >= SwitchlyUtils.lastAuthElapsed) {
            Toast.makeText(this, R.string.auth_required, Toast.LENGTH_SHORT).show()
            finish(); return
        }
        setContentView(binding.root)
        binding.root.applyInsets(binding.toolbar, binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.pinStatus.setOnClickListener(ProtectionClickListener(this, 1))
        // Each toggle is loaded before any listener is attached, so loading it writes nothing
        // back. Unset keys default to on, except QR and button, which default to off.
        binding.nfcSwitch.isChecked = prefs.prefs.getBoolean("mixed_allow_nfc", true)
        binding.qrSwitch.isChecked = prefs.prefs.getBoolean("mixed_allow_qr", false)
        binding.buttonSwitch.isChecked = prefs.prefs.getBoolean("mixed_allow_button", false)
        binding.profilesSwitch.isChecked = prefs.prefs.getBoolean("mixed_allow_profiles", true)
        binding.settingsSwitch.isChecked = prefs.prefs.getBoolean("mixed_allow_settings", true)
        binding.manageAppsSwitch.isChecked = prefs.prefs.getBoolean("mixed_allow_manage_apps", true)
        binding.manageNfcSwitch.isChecked = prefs.prefs.getBoolean("mixed_allow_manage_nfc", true)
        // Each change is saved under the same key it was loaded from; apply writes the change
        // asynchronously.
        binding.nfcSwitch.setOnCheckedChangeListener { _, isChecked -> prefs.prefs.edit().putBoolean("mixed_allow_nfc", isChecked).apply() }
        binding.qrSwitch.setOnCheckedChangeListener { _, isChecked -> prefs.prefs.edit().putBoolean("mixed_allow_qr", isChecked).apply() }
        binding.buttonSwitch.setOnCheckedChangeListener { _, isChecked -> prefs.prefs.edit().putBoolean("mixed_allow_button", isChecked).apply() }
        binding.profilesSwitch.setOnCheckedChangeListener { _, isChecked -> prefs.prefs.edit().putBoolean("mixed_allow_profiles", isChecked).apply() }
        binding.settingsSwitch.setOnCheckedChangeListener { _, isChecked -> prefs.prefs.edit().putBoolean("mixed_allow_settings", isChecked).apply() }
        binding.manageAppsSwitch.setOnCheckedChangeListener { _, isChecked -> prefs.prefs.edit().putBoolean("mixed_allow_manage_apps", isChecked).apply() }
        binding.manageNfcSwitch.setOnCheckedChangeListener { _, isChecked -> prefs.prefs.edit().putBoolean("mixed_allow_manage_nfc", isChecked).apply() }
        binding.pinSwitch.setOnCheckedChangeListener(ProtectionSwitchListener(this, 2))
        binding.biometricSwitch.setOnCheckedChangeListener(ProtectionSwitchListener(this, 3))
        binding.actionButton.setOnClickListener(ProtectionClickListener(this, 2))
        binding.protectionRow.setOnClickListener(ProtectionClickListener(this, 3))
        updateModeViews()
        updateStatusViews()
    }

    override fun onResume() {
        super.onResume()
        // expireTempMode may change the stored mode, so it runs before either view update reads
        // the mode.
        prefs.expireTempMode()
        updateModeViews()
        updateStatusViews()
    }

    fun updateStatusViews() {
        // The isChecked assignments below trigger the switch listeners. The flag is therefore
        // raised first and lowered only after both switches are set.
        refreshing = true
        val enabled = SwitchlyUtils.isPinEnabled(this)
        val hasPin = SwitchlyUtils.hasPinSet(this)
        binding.pinSwitch.isChecked = enabled
        binding.pinStatus.setText(if (hasPin) R.string.pin_status_set else R.string.pin_status_not_set)
        // 15 asks for strong biometrics; 0 means they can be used
        val canUseBiometrics = enabled && hasPin && BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
        binding.biometricSwitch.isEnabled = canUseBiometrics
        // The checked state ignores hasPin and hardware. With the PIN enabled but not set and
        // biometrics stored as on, the switch shows checked but disabled.
        binding.biometricSwitch.isChecked = enabled && SwitchlyUtils.isBiometricEnabled(this)
        refreshing = false
    }

    fun updateModeViews() {
        val mode = prefs.getProtectionMode()
        // The mixed-mode toggles are shown only in MIXED mode.
        binding.mixedSection.visibility = if (mode == ProtectionMode.MIXED) View.VISIBLE else View.GONE
        // Title and description are picked by ordinal, so ordinals 0, 1 and 2 must stay the none,
        // NFC and mixed constants. Any further constant reaches the else branch and throws
        // NoWhenBranchMatchedException.
        binding.modeTitle.setText(when (mode.ordinal) {
                0 -> R.string.protection_mode_none
                1 -> R.string.protection_mode_nfc
                2 -> R.string.protection_mode_mixed
                else -> throw UnknownModeException()
            })
        binding.modeDescription.setText(when (mode.ordinal) {
                0 -> R.string.protection_mode_none_desc
                1 -> R.string.protection_mode_nfc_desc
                2 -> R.string.protection_mode_mixed_desc
                else -> throw UnknownModeException()
            })
        val current = prefs.getProtectionMode()
        // current comes from the same call as mode, so the button is enabled exactly when the mode
        // is not NONE.
        binding.actionButton.isEnabled = current != ProtectionMode.NONE && mode != ProtectionMode.NONE
    }

    /** Mode and PIN views together, after protection was cleared. */
    fun refreshState() {
        updateModeViews()
        updateStatusViews()
    }
}
