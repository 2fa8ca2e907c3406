/*
 * Handles clicks on the QR preview screen. The action code fixed at construction decides the
 * effect: 0 closes the activity, 1 and 2 both open the QR dialog, and any other value copies the
 * activity's payload to the clipboard as plain text and then shows a confirmation message.
 */
package app.qr

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import at.solmerel.switchlylauncher.R
import at.solmerel.switchlylauncher.qr.ActionQrPreviewActivity
import app.nfc.ui.SwitchlyUtils

class QrPreviewClickListener(
    val activity: ActionQrPreviewActivity,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.finish()
            }
            1 -> {
                activity.showQrDialog()
            }
            2 -> {
                activity.showQrDialog()
            }
            else -> {
                // Every unlisted action code lands here, not only 3.
                val clipboard =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        activity.getString(R.string.qr_preview_copy_label),
                        activity.payload,
                    ),
                )
                SwitchlyUtils.showMessageLegacy(activity, R.string.qr_preview_copied)
            }
        }
    }
}
