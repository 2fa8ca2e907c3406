/*
 * Click listener that always acts on the HelpCenterActivity it was built with; the clicked view is
 * never read. The action depends only on kind, which is fixed at construction.
 */
package listeners

import android.content.Intent
import android.view.View
import at.solmerel.switchlylauncher.about.HelpCenterActivity
import at.solmerel.switchlylauncher.support.SupportActivity

/** Help center clicks: 0 closes the screen, any other kind contacts support. */
class ClickListener(val activity: HelpCenterActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Other kinds start SupportActivity without finishing this activity.
            0 -> activity.finish()
            else -> activity.startActivity(Intent(activity, SupportActivity::class.java))
        }
    }
}
