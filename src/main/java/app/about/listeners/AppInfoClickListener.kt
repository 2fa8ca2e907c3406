package app.about.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.nfc.ui.SwitchlyUtils
import at.solmerel.switchlylauncher.R
import at.solmerel.switchlylauncher.about.AppInfoActivity

/**
 * OnClickListener for AppInfoActivity buttons/views.
 *
 * @param action 0 = finish/back, 1 = open system app details, 2 = copy the info text to clipboard,
 *               any other = open the link from resources
 */
class AppInfoClickListener(
    private val activity: AppInfoActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> { // Back button
                activity.finish()
            }

            1 -> { // Open system app details settings
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The "package:" URI picks which app's details page the settings screen opens.
                // Here it is always this app.
                intent.data = Uri.parse("package:${activity.packageName}")
                activity.startActivity(intent)
            }

            2 -> { // Copy the info text to clipboard
                // The text is read at click time, so the copy matches what the view shows right
                // now.
                val text = activity.binding.infoText.text
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.app_info_clip_label), text))
                SwitchlyUtils.showMessageLegacy(activity, R.string.app_info_copied)
            }

            else -> { // Open the link from resources
                val url = activity.getString(R.string.source_project_url)
                // startActivity throws when no app can handle the link. The catch swallows that,
                // so the click then does nothing.
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (t: Throwable) {
                    // ignore
                }
            }
        }
    }
}
