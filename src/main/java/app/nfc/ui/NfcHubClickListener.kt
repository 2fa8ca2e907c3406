/*
 * Handles one button on the NFC hub screen, choosing the action from the actionId fixed at
 * construction. Values 0 to 2 close the hub, open the writer screen or open the pair screen in
 * manage mode. Any other value builds a plain-text report from the stored NFC diagnostics
 * snapshot, copies it to the clipboard under a labelled clip and then shows a confirmation
 * message.
 */
package app.nfc.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import at.solmerel.switchlylauncher.R
import at.solmerel.switchlylauncher.nfc.NfcHubActivity
import at.solmerel.switchlylauncher.nfc.NfcPairActivity
import at.solmerel.switchlylauncher.nfc.NfcWriterActivity

/**
 * Click listener for the NFC hub screen; [actionId] selects which button action runs.
 */
class NfcHubClickListener(val activity: NfcHubActivity, val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {
            0 -> activity.finish()
            1 -> activity.startActivity(Intent(activity, NfcWriterActivity::class.java))
            // Only this branch adds the "screen_mode" extra, with the string value "manage".
            2 -> activity.startActivity(Intent(activity, NfcPairActivity::class.java).putExtra("screen_mode", "manage"))
            else -> {
                // Copies the last NFC diagnostics snapshot to the clipboard
                val snapshot = SwitchlyUtils.loadNfcDiagnostics(activity)
                // isBlank treats both empty and whitespace-only fields as missing, so a lastUid of
                // "" is written as "UID: none" and each report always has all five labelled lines.
                val builder = StringBuilder("Switchly Launcher NFC diagnostics\n").append("Last action: " + (if (snapshot.lastAction.isBlank()) "none" else snapshot.lastAction)).append('\n').append("Last result: " + (if (snapshot.lastResult.isBlank()) "none" else snapshot.lastResult)).append('\n').append("UID: " + (if (snapshot.lastUid.isBlank()) "none" else snapshot.lastUid)).append('\n').append("Detail: " + (if (snapshot.lastDetail.isBlank()) "none" else snapshot.lastDetail)).append('\n')
                var text = builder.append("Last write: " + (if (snapshot.lastWriteResult.isBlank()) "none" else snapshot.lastWriteResult)).append('\n').toString()
                // Trimming drops the newline appended after the "Last write" line, so the copied
                // text ends on its last value.
                text = text.trim()
                val systemService = activity.getSystemService("clipboard")
                (systemService as ClipboardManager).setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.launcher_nfc_diagnostics_label), text))
                // The confirmation is shown only after setPrimaryClip has run.
                SwitchlyUtils.showMessageLegacy(activity, R.string.launcher_nfc_diagnostics_copied)
            }
        }
        return
    }
}
