/*
 * Runs one NFC screen in one of four modes read from the launching intent: manage lists the stored
 * tags, while pair, write and scan wait for a tag to be tapped. In the waiting modes, onResume
 * enables foreground dispatch back to this single-top activity and onPause disables it. A tapped
 * tag therefore reaches onNewIntent and then handleIntent, which turns the tag id into a UID
 * string and acts by mode. Pairing opens a naming dialog, scanning returns the UID as the activity
 * result, and writing shows the target UID.
 */
package at.solmerel.switchlylauncher.nfc

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings

import at.solmerel.switchlylauncher.R

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.CircularProgressIndicator

import app.layouts.NfcPairBinding as HomeSettingsBinding

import app.dialog.DialogOption

import app.manage.ClickDispatcher

import app.nfc.ui.CallbackAdapter
import app.nfc.ui.DialogClickListener
import app.nfc.ui.ItemLongClickListener
import app.nfc.ui.LabelFunction
import app.nfc.ui.MultiCaseFunction
import app.nfc.ui.NfcPairClickListener
import app.nfc.ui.PairToggleListener
import app.nfc.ui.SwitchlyUtils

import app.prefs.LauncherPrefs as AppPrefs

import app.ui2.TimedActivity
import app.ui2.applyWindowInsets as applyInsets
import app.ui2.attachPrefs as setupPrefs

class NfcPairActivity : TimedActivity() {

    lateinit var binding: HomeSettingsBinding
    lateinit var prefs: AppPrefs
    /**
     * Holds "pair" until onCreate reads the intent. canLaunch and every lifecycle method branch on
     * this value.
     */
    var screenMode: String = "pair"


    override fun onCreate(savedInstanceState: Bundle?) {
        prefs = AppPrefs(this)
        setupPrefs(this, prefs)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_nfc_pair, null, false)
        // Each lookup throws through missingViewException when the id is absent, and the binding
        // is then assembled by hand from the found views.
        val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button)
            ?: throw missingViewException(view, R.id.button)
        val emptyCard = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.emptyCard)
            ?: throw missingViewException(view, R.id.emptyCard)
        val fab = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fab)
            ?: throw missingViewException(view, R.id.fab)
        val firstLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.firstLayout)
            ?: throw missingViewException(view, R.id.firstLayout)
        val secondLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.secondLayout)
            ?: throw missingViewException(view, R.id.secondLayout)
        val progress = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progress)
            ?: throw missingViewException(view, R.id.progress)
        val root = view as CoordinatorLayout
        val pairedList = ViewBindings.findChildViewById<LinearLayout>(view, R.id.pairedList)
            ?: throw missingViewException(view, R.id.pairedList)
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
            ?: throw missingViewException(view, R.id.toolbar)
        val subtitleText = ViewBindings.findChildViewById<TextView>(view, R.id.headerSubtitle)
            ?: throw missingViewException(view, R.id.headerSubtitle)
        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.headerTitle)
            ?: throw missingViewException(view, R.id.headerTitle)
        binding = HomeSettingsBinding(button, emptyCard, fab, firstLayout, secondLayout, progress, root, pairedList,
            toolbar, subtitleText, titleText)
        setContentView(binding.root)

        // An explicit "screen_mode" extra wins. Otherwise the boolean "pair_mode" picks "pair",
        // also when the extra is missing, or "scan" when it is false. Any other string is kept as
        // is: it needs no authentication, gets the pair title and subtitle, and in handleIntent
        // falls into the scan branch.
        screenMode = intent.getStringExtra("screen_mode")
            ?: if (intent.getBooleanExtra("pair_mode", true)) {
                "pair"
            } else {
                "scan"
            }
        // Verwalten, Koppeln und Schreiben nur mit gueltiger Freigabe erlauben.
        val requiresAuth = screenMode == "manage" ||
            screenMode == "pair" ||
            screenMode == "write"
        // The same gate as the hub screen, applied only to the three protected modes, so a scan
        // screen opens without it. Finishing inside onCreate skips onResume, so foreground
        // dispatch is never enabled.
        if (requiresAuth && !prefs.canManageNfc() && SystemClock.elapsedRealtime() >= SwitchlyUtils.lastAuthElapsed) {
            Toast.makeText(this, R.string.nfc_authentication_required, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        applyInsets(binding.root, binding.toolbar, binding.root)
        binding.toolbar.setNavigationOnClickListener(NfcPairClickListener(this,0))
        val title = when (screenMode) {
            "manage" -> getString(R.string.manage_nfc)
            "write" -> getString(R.string.write_tag)
            "scan" -> getString(R.string.scan_tag)
            else -> getString(R.string.add_nfc_tag)
        }
        binding.toolbar.title = title
        val manageMode = screenMode == "manage"
        // Manage mode shows the list container and the fab and hides the tap prompt; every other
        // mode does the reverse.
        binding.secondLayout.visibility = if (manageMode) View.VISIBLE else View.GONE
        binding.firstLayout.visibility = if (manageMode) View.GONE else View.VISIBLE
        binding.fab.visibility = if (manageMode) View.VISIBLE else View.GONE
        // Only manage mode gets the menu, fab and button handlers. The waiting modes instead copy
        // the toolbar title into the header and pick a tap hint by mode.
        if (manageMode) {
            binding.toolbar.inflateMenu(R.menu.nfc_manage_menu)
            binding.toolbar.setOnMenuItemClickListener(CallbackAdapter(0,this))
            binding.fab.setOnClickListener(NfcPairClickListener(this,1))
            binding.button.setOnClickListener(NfcPairClickListener(this,2))
        } else {
            binding.headerTitle.text = binding.toolbar.title
            binding.headerSubtitle.text = if (screenMode == "scan") {
                getString(R.string.scan_screen_tap_tag)
            } else if (screenMode == "write") {
                getString(R.string.write_screen_tap_tag)
            } else {
                getString(R.string.pair_screen_tap_tag)
            }
        }
        // Gespeicherte Kartenliste nur im Verwaltungsmodus aufbauen.
        refreshPairedList()
        // Missing NFC hardware only produces a message. The screen stays open and the launching
        // intent is still handled below.
        if (screenMode != "manage" && NfcAdapter.getDefaultAdapter(this) == null) {
            SwitchlyUtils.showMessageRes(this,R.string.nfc_not_supported,true)
        }
        // The launching intent goes through the same path as a later tag intent, and without an
        // EXTRA_TAG it returns at once.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest tag intent.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        if (screenMode == "manage") refreshPairedList()
        if (screenMode != "manage") {
            val adapter = NfcAdapter.getDefaultAdapter(this)
            // Without an adapter or the NFC feature, dispatch is skipped silently. A missing
            // permission or a disabled adapter each show a message and stop.
            if (adapter == null || !packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)) return
            if (checkSelfPermission(Manifest.permission.NFC) != PackageManager.PERMISSION_GRANTED) {
                SwitchlyUtils.showMessageRes(this,R.string.nfc_permission_required,true)
                return
            }
            if (!adapter.isEnabled) {
                SwitchlyUtils.showMessageRes(this,R.string.nfc_disabled,true)
                return
            }
            // SINGLE_TOP makes the system deliver the tag to this running instance through
            // onNewIntent instead of starting a new one. FLAG_MUTABLE lets the system add the tag
            // extras to the PendingIntent. Passing null filters and tech lists catches every tag.
            val pendingIntent = Intent(this, NfcPairActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).let {
                PendingIntent.getActivity(this, 1, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            }
            try {
                adapter.enableForegroundDispatch(this, pendingIntent, null, null)
            } catch (_: SecurityException) {
                SwitchlyUtils.showMessageRes(this,R.string.nfc_permission_required,true)
            }
        }
    }

    override fun onPause() {
        // This undoes the enable in onResume, since foreground dispatch may only stay on while the
        // activity is resumed. Failures are ignored so that pausing still completes.
        if (screenMode != "manage") {
            val adapter = NfcAdapter.getDefaultAdapter(this)
            if (adapter != null) {
                try {
                    adapter.disableForegroundDispatch(this)
                } catch (_: IllegalStateException) {
                } catch (_: SecurityException) {
                }
            }
        }
        super.onPause()
    }
    fun handleIntent(intent: Intent) {
        // API 34 and above use the typed getter, while older releases cast the untyped parcelable.
        // A missing tag ends handling.
        val tag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(NfcAdapter.EXTRA_TAG) as? Tag
        } ?: return
        // Each id byte is turned into text by LabelFunction(0) and the pieces are joined with no
        // separator. A null id yields an empty string, which the next line rejects.
        val uid = tag.id?.joinToString("") { LabelFunction(0).invoke(it) as CharSequence }.orEmpty()
        if (uid.isBlank()) return
        if (screenMode == "write") {
            SwitchlyUtils.showMessage(this, getString(R.string.write_tag_target, uid), false)
            refreshPairedList()
            return
        }

        if (screenMode == "pair") {
            // An already paired UID only shows a message. A new one opens the naming dialog with
            // an empty name and description.
            val existing = prefs.findPairedTag(uid)
            if (existing != null) SwitchlyUtils.showMessageRes(this,R.string.nfc_tag_existing,false) else showNameDialog(uid, "", "")
        } else if (screenMode == "manage") {
            return
        } else if (uid.isBlank() || prefs.getPairedNfcIds().contains(uid).not()) {
            val existing = prefs.findPairedTag(uid)
            SwitchlyUtils.showMessageRes(this,if(existing?.enabled==false) R.string.nfc_tag_miss_armed else R.string.nfc_tag_not_paired,false)
        } else {
            // A paired UID ends the screen after a haptic tick, with RESULT_OK and the UID in the
            // "uid" extra.
            binding.root.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            setResult(RESULT_OK, Intent().putExtra("uid", uid))
            finish()
        }
    }

    /**
     * The presets fill both fields. Cancel has no listener and just dismisses, while save hands
     * the UID and both input fields to DialogClickListener.
     */
    fun showNameDialog(uid: String, namePreset: String, descriptionPreset: String) {
        val view = layoutInflater.inflate(R.layout.dialog_input_text, null)
        val nameInput = view.findViewById<EditText>(R.id.editText)
        val descriptionInput = view.findViewById<EditText>(R.id.editText2)
        nameInput.setText(namePreset)
        descriptionInput.setText(descriptionPreset)
        MaterialAlertDialogBuilder(this).apply {
            setTitle(R.string.nfc_set_name)
            setView(view)
            setNegativeButton(R.string.cancel, null)
            setPositiveButton(R.string.nfc_save, DialogClickListener(this@NfcPairActivity,uid,nameInput,descriptionInput,0))
        }.show()
    }

    fun refreshPairedList() {
        // Does nothing outside manage mode, where pairedList is hidden.
        if (screenMode != "manage") return
        val tags = prefs.getPairedTags()
        // Rows are cleared first, so repeated calls from onResume rebuild the list instead of
        // appending duplicates. The empty card shows only when no tags are stored.
        binding.pairedList.removeAllViews()
        binding.emptyCard.visibility = if (tags.isEmpty()) View.VISIBLE else View.GONE
        if (tags.isEmpty()) return
        tags.forEach { tag ->
            val row = LayoutInflater.from(this).inflate(R.layout.item_home_dropdown_hidden, binding.pairedList, false)
            val titleText = row.findViewById<TextView>(R.id.titleText)
            val uidText = row.findViewById<TextView>(R.id.uidText)
            val stateText = row.findViewById<TextView>(R.id.stateText)
            // A blank name falls back to a generic saved-tag title.
            titleText.text = tag.name.takeIf { it.isNotBlank() } ?: getString(R.string.nfc_saved_title)
            uidText.text = tag.uid
            stateText.text = if (tag.enabled) "" else getString(R.string.nfc_state_inactive)
            stateText.visibility = if (tag.enabled) View.GONE else View.VISIBLE
            // Enabled rows show the title at full opacity and the UID at 0.8. Disabled rows dim
            // both to 0.56 and show the inactive label.
            titleText.alpha = if (tag.enabled) 1f else 0.56f
            uidText.alpha = if (tag.enabled) 0.8f else 0.56f
            val switch = row.findViewById<SwitchCompat>(R.id.nfcEnabledSwitch)
            // The listener is removed while isChecked is set, so restoring the stored state does
            // not trigger PairToggleListener. It is attached afterwards with the three text views
            // it updates.
            switch.setOnCheckedChangeListener(null)
            switch.isChecked = tag.enabled
            switch.setOnCheckedChangeListener(PairToggleListener(this,tag,stateText,titleText,uidText))
            // A tap goes to ClickDispatcher with index 2, and a long press goes to
            // ItemLongClickListener with the row itself. Both receive this row's tag.
            row.setOnClickListener(ClickDispatcher(this,tag,2))
            row.setOnLongClickListener(ItemLongClickListener(row,this,tag,0))
            binding.pairedList.addView(row)
        }
    }

    fun showAddTagDialog() {
        // Builds two options, rename and delete, each with its icon. They are passed with
        // MultiCaseFunction(0, this) to SwitchlyUtils.showSelectionDialog.
        val tagTypes = listOf(
            DialogOption(getString(R.string.nfc_help_rename), null, R.drawable.rename),
            DialogOption(getString(R.string.nfc_help_delete), null, R.drawable.delete)
        )
        SwitchlyUtils.showSelectionDialog(this, getString(R.string.nfc_help_title), null, tagTypes, MultiCaseFunction(0,this), 10)
    }

    /**
     * Scan mode may launch without NFC management rights, and every other mode requires
     * canManageNfc. Before onCreate sets screenMode, this check sees the default "pair".
     */
    override fun canLaunch(prefs: AppPrefs): Boolean = screenMode == "scan" ||
        prefs.canManageNfc()
}

/**
 * Builds the exception for a missing view from its resource name. It is private to this file, like
 * the copy next to NfcHubActivity.
 */
private fun missingViewException(view: View, id: Int) =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
