/*
 * Handles clicks on the support screen, with the action code fixed at construction choosing the
 * effect. Code 0 finishes the activity, and 1 or any unlisted code sends the support email. Code 2
 * opens the privacy policy URL in a viewer, and 3 copies a diagnostics report to the clipboard and
 * confirms with a message.
 */
package app.support

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import at.solmerel.switchlylauncher.R
import at.solmerel.switchlylauncher.support.SupportActivity
import app.nfc.ui.SwitchlyUtils

class SupportClickListener(
    val activity: SupportActivity,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> activity.finish()
            1 -> activity.sendSupportEmail()
            2 -> {
                val url = activity.getString(R.string.privacy_policy_url)
                // startActivity throws when no app can handle the ACTION_VIEW intent, and catching
                // Throwable turns that into a message instead of a crash.
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Throwable) {
                    SwitchlyUtils.showMessageRes(activity, R.string.support_no_open_url, false)
                }
            }
            3 -> {
                // The report is built fresh on each click, so the copied text reflects the state
                // at that moment.
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        activity.getString(R.string.support_report_clip_label),
                        SwitchlyUtils.buildDiagnosticsReport(activity),
                    ),
                )
                SwitchlyUtils.showMessageLegacy(activity, R.string.support_report_copied)
            }
            else -> activity.sendSupportEmail()
        }
    }
}
