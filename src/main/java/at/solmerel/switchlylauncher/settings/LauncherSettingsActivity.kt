/*
 * Shows the launcher's settings hub. onCreate inflates the layout and looks up every row by ID
 * into a LauncherSettingsBinding. It then closes the screen with a toast unless settings may be
 * managed or the elapsed-time window in SwitchlyUtils is still open. Each row, the status card and
 * the toolbar navigation get a LauncherSettingsClickListener carrying its own number, so one
 * listener class serves all of them. onResume rebuilds the status card from loadSnapshot each time
 * the screen returns, so its icon, colors and summary follow the current prefs state, and
 * launchIntent sends activity starts through SwitchlyUtils.authenticate.
 */
package at.solmerel.switchlylauncher.settings

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewbinding.ViewBindings
import app.nfc.ui.CallbackAdapter
import app.nfc.ui.SwitchlyUtils
import app.prefs.LauncherPrefs
import app.settings.listeners.ActivityAction
import app.settings.listeners.LauncherSettingsClickListener
import app.ui2.TimedActivity
import app.ui2.applyWindowInsets as applyInsets
import app.ui2.attachPrefs as bindPrefs
import app.ui2.loadSnapshot
import com.google.android.material.color.MaterialColors
import at.solmerel.switchlylauncher.R
import cards.ActivityBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import databinding.LauncherSettingsBinding
import androidx.core.graphics.ColorUtils
import rows.RowGroup

/**
 * Launcher settings overview with a status card summarizing open issues.
 */
class LauncherSettingsActivity : TimedActivity() {

    /**
     * Built in onCreate before the auth check, so it is set even on the path that finishes at
     * once.
     */
    lateinit var binding: LauncherSettingsBinding
    /**
     * Created first in onCreate and reused by onResume for loadSnapshot.
     */
    lateinit var prefs: LauncherPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        prefs = LauncherPrefs(this)
        // Attached before super.onCreate, so whatever the superclass's onCreate reads from the
        // prefs is already in place.
        bindPrefs(this, prefs)
        super.onCreate(savedInstanceState)
        // Inflated without a parent. Each lookup below throws NullPointerException naming the
        // missing resource ID, so a layout lacking a row fails here instead of later in a click
        // handler.
        val view = layoutInflater.inflate(R.layout.activity_launcher_settings, null, false)
        val aboutRow = ViewBindings.findChildViewById<LinearLayout>(view, R.id.row_about)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.row_about))
        val backupRow = ViewBindings.findChildViewById<LinearLayout>(view, R.id.row_backup)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.row_backup))
        val designRow = ViewBindings.findChildViewById<LinearLayout>(view, R.id.row_design)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.row_design))
        val homeRow = ViewBindings.findChildViewById<LinearLayout>(view, R.id.row_home)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.row_home))
        val permissionsRow = ViewBindings.findChildViewById<LinearLayout>(view, R.id.row_permissions)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.row_permissions))
        val personalQrRow = ViewBindings.findChildViewById<LinearLayout>(view, R.id.row_personal_qr)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.row_personal_qr))
        val supportRow = ViewBindings.findChildViewById<LinearLayout>(view, R.id.row_support)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.row_support))
        val switchlyRow = ViewBindings.findChildViewById<LinearLayout>(view, R.id.row_switchly)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.row_switchly))
        val securityCardView = ViewBindings.findChildViewById<View>(view, R.id.card_security)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.card_security))
        // The four security rows are looked up inside card_security rather than the whole tree,
        // and the three app rows further down are looked up inside card_apps the same way.
        val nfcHubRow = ViewBindings.findChildViewById<LinearLayout>(securityCardView, R.id.row_nfc_hub)
            ?: throw NullPointerException("Missing required view with ID: " + securityCardView.resources.getResourceName(R.id.row_nfc_hub))
        val notificationsRow = ViewBindings.findChildViewById<LinearLayout>(securityCardView, R.id.row_notifications)
            ?: throw NullPointerException("Missing required view with ID: " + securityCardView.resources.getResourceName(R.id.row_notifications))
        val protectionRow = ViewBindings.findChildViewById<LinearLayout>(securityCardView, R.id.row_protection)
            ?: throw NullPointerException("Missing required view with ID: " + securityCardView.resources.getResourceName(R.id.row_protection))
        val qrWriterRow = ViewBindings.findChildViewById<LinearLayout>(securityCardView, R.id.row_qr_writer)
            ?: throw NullPointerException("Missing required view with ID: " + securityCardView.resources.getResourceName(R.id.row_qr_writer))
        val securityCard = ActivityBinding(nfcHubRow, notificationsRow, protectionRow, qrWriterRow)
        val statusIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.status_icon)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.status_icon))
        // The cast requires the layout's top-level view to be a LinearLayout; anything else throws
        // ClassCastException.
        val root = view as LinearLayout
        val appsCardView = ViewBindings.findChildViewById<View>(view, R.id.card_apps)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.card_apps))
        val manageAppsRow = ViewBindings.findChildViewById<LinearLayout>(appsCardView, R.id.row_manage_apps)
            ?: throw NullPointerException("Missing required view with ID: " + appsCardView.resources.getResourceName(R.id.row_manage_apps))
        val mostUsedRow = ViewBindings.findChildViewById<LinearLayout>(appsCardView, R.id.row_most_used)
            ?: throw NullPointerException("Missing required view with ID: " + appsCardView.resources.getResourceName(R.id.row_most_used))
        val profilesRow = ViewBindings.findChildViewById<LinearLayout>(appsCardView, R.id.row_profiles)
            ?: throw NullPointerException("Missing required view with ID: " + appsCardView.resources.getResourceName(R.id.row_profiles))
        val appsCard = RowGroup(manageAppsRow, mostUsedRow, profilesRow, 15)
        val statusCard = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.status_card)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.status_card))
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        val statusText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_status)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_status))
        val summaryText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_summary)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_summary))
        binding = LauncherSettingsBinding(
            aboutRow, backupRow, designRow, homeRow, permissionsRow, personalQrRow, supportRow, switchlyRow,
            securityCard, statusIcon, root, appsCard, statusCard, toolbar, statusText, summaryText,
        )

        // Close when settings may not be managed and the time limit has passed.
        if (!prefs.canManageSettings() && SystemClock.elapsedRealtime() >= SwitchlyUtils.lastAuthElapsed) {
            // Reached when canManageSettings is false and elapsedRealtime has reached
            // SwitchlyUtils.lastAuthElapsed. With a stored value of 50000 and a clock of 60000 the
            // screen closes, while a clock of 40000 lets it open. elapsedRealtime counts from boot
            // including deep sleep, so changing the wall clock does not affect this check.
            Toast.makeText(this, R.string.settings_requires_auth, Toast.LENGTH_SHORT).show()
            finish()
            // Returning skips setContentView and every listener. After finish in onCreate the
            // system goes straight to onDestroy without calling onResume, so the status code never
            // runs on the closed screen.
            return
        }

        setContentView(binding.root)
        applyInsets(binding.root, binding.toolbar, binding.root)

        // Every click target gets the same listener class and this activity, differing only in the
        // number from 0 to 16, so that number is what tells the handlers apart; keep it unique
        // when adding a row.
        binding.toolbar.setNavigationOnClickListener(LauncherSettingsClickListener(this, 0))
        // Menu items use a different class, CallbackAdapter, so this 4 is not the 4 given to the
        // personal QR row.
        binding.toolbar.setOnMenuItemClickListener(CallbackAdapter(4, this))

        binding.statusCard.setOnClickListener(LauncherSettingsClickListener(this, 1))
        binding.rowDesign.setOnClickListener(LauncherSettingsClickListener(this, 2))
        binding.rowHome.setOnClickListener(LauncherSettingsClickListener(this, 3))
        // The next three rows, and the four security rows after them, are cast to LinearLayout
        // when read back from their group objects; the casts hold because those objects were built
        // from LinearLayout lookups above.
        binding.rowPersonalQr.setOnClickListener(LauncherSettingsClickListener(this, 4))
        (binding.cardApps.manageAppsRow as LinearLayout).setOnClickListener(LauncherSettingsClickListener(this, 5))
        (binding.cardApps.profilesRow as LinearLayout).setOnClickListener(LauncherSettingsClickListener(this, 6))
        (binding.cardApps.mostUsedRow as LinearLayout).setOnClickListener(LauncherSettingsClickListener(this, 7))
        binding.rowPermissions.setOnClickListener(LauncherSettingsClickListener(this, 8))
        (binding.cardSecurity.qrWriterRow as LinearLayout).setOnClickListener(LauncherSettingsClickListener(this, 9))
        (binding.cardSecurity.nfcHubRow as LinearLayout).setOnClickListener(LauncherSettingsClickListener(this, 10))
        (binding.cardSecurity.notificationsRow as LinearLayout).setOnClickListener(LauncherSettingsClickListener(this, 11))
        (binding.cardSecurity.protectionRow as LinearLayout).setOnClickListener(LauncherSettingsClickListener(this, 12))
        binding.rowBackup.setOnClickListener(LauncherSettingsClickListener(this, 13))
        binding.rowSwitchly.setOnClickListener(LauncherSettingsClickListener(this, 14))
        binding.rowAbout.setOnClickListener(LauncherSettingsClickListener(this, 15))
        binding.rowSupport.setOnClickListener(LauncherSettingsClickListener(this, 16))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so changes made in a sub-page show up without
        // recreating the activity. The ready flag and the issues come from one snapshot, so text,
        // icon and summary describe the same state.
        val snapshot = loadSnapshot(this, prefs)
        val ready = snapshot.ready
        binding.tvStatus.setText(if (ready) R.string.settings_status_ready else R.string.settings_status_issues)
        // When ready, the theme's colorPrimary is resolved through the status view's context;
        // otherwise the fixed warning color is used. The same tint then colors the text and the
        // icon.
        val tint = if (ready) {
            val statusView: View = binding.tvStatus
            MaterialColors.getColor(statusView, com.google.android.material.R.attr.colorPrimary)
        } else {
            getColor(R.color.on_card_bg_warn)
        }
        binding.tvStatus.setTextColor(tint)
        binding.statusIcon.setImageResource(
            if (ready) R.drawable.ic_lds_shield_check else R.drawable.ic_lds_alert_triangle,
        )
        binding.statusIcon.imageTintList = ColorStateList.valueOf(tint)
        // Alpha 36 of 255 gives the icon background about 14 percent of the tint's opacity in the
        // same hue.
        binding.statusIcon.backgroundTintList = ColorStateList.valueOf(
            ColorUtils.setAlphaComponent(tint, 36),
        )
        binding.tvSummary.text = if (ready) {
            getString(R.string.settings_summary_ready)
        } else {
            val issues = snapshot.issues
            // A single issue is shown as its own text. Two or more show a plural count: three
            // issues pick the plural form for 3 and insert 3 into it. A snapshot that is not ready
            // but has no issues also lands in the plural branch, with 0.
            if (issues.size == 1) {
                issues.first()
            } else {
                resources.getQuantityString(
                    R.plurals.settings_summary_issues,
                    issues.size,
                    issues.size,
                )
            }
        }
    }

    /**
     * Hands the intent, wrapped in ActivityAction, and the guard flag to
     * SwitchlyUtils.authenticate instead of starting it here, so whether and when the start
     * happens depends on what authenticate does with them.
     */
    fun launchIntent(guard: Boolean, intent: Intent) {
        SwitchlyUtils.authenticate(this, guard, ActivityAction(this, intent, 0))
    }
}
