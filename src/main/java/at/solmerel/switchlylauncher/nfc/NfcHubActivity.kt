/*
 * Shows the NFC hub screen. It inflates the layout, looks up each required child view and builds
 * the binding by hand. It then closes at once unless prefs allows NFC management or the
 * elapsedRealtime clock has not yet reached SwitchlyUtils.lastAuthElapsed. onCreate wires the
 * toolbar and the three action views to NfcHubClickListener, each with its own index. onResume
 * refreshes the paired-tag count and a status summary from the stored NFC diagnostics every time
 * the screen comes to the front.
 */
package at.solmerel.switchlylauncher.nfc

import android.os.Bundle
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.viewbinding.ViewBindings

import at.solmerel.switchlylauncher.R

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import databinding.ActivityNfcHubBinding

import app.nfc.ui.NfcHubClickListener
import app.nfc.ui.SwitchlyUtils

import app.prefs.LauncherPrefs as AppPrefs

import app.ui2.TimedActivity
import app.ui2.applyWindowInsets as applyInsets
import app.ui2.attachPrefs as setupPrefs

import kotlin.math.max

class NfcHubActivity : TimedActivity() {
    lateinit var binding: ActivityNfcHubBinding
    lateinit var prefs: AppPrefs
    
    override fun onCreate(savedInstanceState: Bundle?) {
        prefs = AppPrefs(this)
        setupPrefs(this, prefs)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_nfc_hub, null, false)
        // Each lookup throws through missingViewException when the layout lacks the id, so a
        // layout change fails at once with the resource name instead of later on a null view.
        val manageTagsButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonManageTags)
            ?: throw missingViewException(view, R.id.buttonManageTags)
        val cardPair = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cardPairTag)
            ?: throw missingViewException(view, R.id.cardPairTag)
        val cardScan = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cardScanTag)
            ?: throw missingViewException(view, R.id.cardScanTag)
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
            ?: throw missingViewException(view, R.id.toolbar)
        val textLastAction = ViewBindings.findChildViewById<TextView>(view, R.id.textLastAction)
            ?: throw missingViewException(view, R.id.textLastAction)
        val textLastDetail = ViewBindings.findChildViewById<TextView>(view, R.id.textLastDetail)
            ?: throw missingViewException(view, R.id.textLastDetail)
        val textPairedCount = ViewBindings.findChildViewById<TextView>(view, R.id.textPairedCount)
            ?: throw missingViewException(view, R.id.textPairedCount)
        // The cast throws ClassCastException unless the layout root is a ScrollView.
        binding = ActivityNfcHubBinding(view as ScrollView, manageTagsButton, cardPair, cardScan, toolbar, textLastAction,
            textLastDetail, textPairedCount)
        // Access is denied only when canManageNfc is false and elapsedRealtime has reached or
        // passed lastAuthElapsed. With lastAuthElapsed 50000 and the clock at 40000 the screen
        // still opens. Calling finish() inside onCreate skips onStart and onResume, so the status
        // code below never runs for a denied user.
        if (!prefs.canManageNfc() && SystemClock.elapsedRealtime() >= SwitchlyUtils.lastAuthElapsed) {
            Toast.makeText(this, R.string.nfc_authentication_required, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        setContentView(binding.root)
        applyInsets(binding.root, binding.toolbar, binding.root)
        binding.toolbar.setNavigationOnClickListener(NfcHubClickListener(this,0))
        binding.cardPairTag.setOnClickListener(NfcHubClickListener(this,1))
        binding.cardScanTag.setOnClickListener(NfcHubClickListener(this,2))
        binding.buttonManageTags.setOnClickListener(NfcHubClickListener(this,3))
    }
    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the count and status pick up changes made
        // elsewhere while this screen was hidden.
        val pairedCount = prefs.getPairedTags().size
        binding.textPairedCount.text = getString(R.string.paired_count, pairedCount)
        val diagnostics = SwitchlyUtils.loadNfcDiagnostics(this)
        val lastAt = diagnostics.lastAtMillis
        val lastWriteAt = diagnostics.lastWriteAtMillis
        // Timestamps of zero or below mean nothing was recorded, so the idle texts are shown and
        // the rest is skipped.
        if (lastAt <= 0L && lastWriteAt <= 0L) {
            binding.textLastAction.setText(R.string.nfc_tile_idle)
            binding.textLastDetail.setText(R.string.nfc_status_ready)
            return
        }
        // Falls back from the last action to the last write result and then to the idle label,
        // skipping null or blank values at each step.
        val action = diagnostics.lastAction.takeIf { !it.isNullOrBlank() } ?: diagnostics.lastWriteResult.takeIf { !it.isNullOrBlank() } ?: getString(R.string.action_idle)
        // The newer of the two timestamps drives the relative time, counted in minutes. With
        // lastAt 0 and lastWriteAt 1000, the value 1000 is used.
        val time = DateUtils.getRelativeTimeSpanString(max(lastAt, lastWriteAt), System.currentTimeMillis(),
            DateUtils.MINUTE_IN_MILLIS).toString()
        binding.textLastAction.text = getString(R.string.nfc_last_action, action)
        // Blank result or UID parts are dropped before joining, so with only a result "OK" the
        // detail reads "OK - " followed by the relative time, with no empty separators.
        binding.textLastDetail.text = listOfNotNull(diagnostics.lastResult.takeIf { !it.isNullOrBlank() },
            diagnostics.lastUid.takeIf { !it.isNullOrBlank() }?.let { getString(R.string.nfc_uid_prefix, it) },
            time).joinToString(" - ")
    }
    override fun canLaunch(prefs: AppPrefs): Boolean = prefs.canManageNfc()
}

/**
 * Builds the exception thrown for a missing view, naming the id through getResourceName. It is
 * private, so each file keeps its own copy.
 */
private fun missingViewException(view: View, id: Int) =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
