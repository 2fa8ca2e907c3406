/*
 * Runs one task on a target object whose expected type depends on actionId, so the caller must
 * pair each id with the matching target. Ids 0, 3 and 4 gather data in run itself and then hand
 * the result, with a numeric code, to a BackgroundRunnable posted through the activity's
 * runOnUiThread. Id 2 asks for a QR dialog, and id 15 requests the soft keyboard for a view. Every
 * other id treats the target as a SpotlightView, places its bound view next to the cutout and
 * fades it in.
 */
package app.notifications.insets

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.manage.BackgroundRunnable
import app.prefs.InstalledAppsLoader
import app.nfc.ui.SwitchlyUtils
import app.launcher.listeners.SpotlightView
import bridge.AppEntry
import bridge.GrantedState
import app.usage.apps.Today
import app.usage.apps.UsageLoader
import material.shape.ViewHelper
import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity
import at.solmerel.switchlylauncher.albetor.AlbeTorActivity
import at.solmerel.switchlylauncher.settings.SwitchlySettingsActivity
import at.solmerel.switchlylauncher.usage.MostUsedAppsActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.journeyapps.barcodescanner.BarcodeView
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * [Runnable] that performs one of several tasks on [target], selected by [actionId].
 */
class TaskRunnable(val actionId: Int, val target: Any) : Runnable {

    override fun run() {
        when (actionId) {
            0 -> {
                val activity = target as ManageBlockedNotificationsActivity
                // If listing the launchable apps throws, an empty list is used, so the UI step
                // still runs.
                val apps = kotlin.runCatching { InstalledAppsLoader(activity).listLaunchableApps() }.getOrDefault(emptyList<Any>())
                activity.runOnUiThread(BackgroundRunnable(activity, apps, 1))
            }

            2 -> {
                (target as AlbeTorActivity).showQrDialog(true)
            }

            3 -> {
                val activity = target as SwitchlySettingsActivity
                val applicationContext = activity.applicationContext
                // Granted companion apps are kept in the order of AppEntry.entries.
                val granted = ArrayList<Any>().apply {
                    // Only entries whose status query returns a GrantedState are kept, so if no
                    // entry is granted the UI step receives an empty list.
                    for (app in AppEntry.entries) {
                        if (ViewHelper.queryStatus(applicationContext, app) is GrantedState) {
                            add(app)
                        }
                    }
                }
                // runOnUiThread runs the step at once when already on the UI thread and otherwise
                // posts it there.
                activity.runOnUiThread(BackgroundRunnable(activity, granted, 6))
            }

            4 -> {
                val activity = target as MostUsedAppsActivity
                // A failed usage load falls back to a Today built from two empty lists, so the UI
                // step always gets a value.
                val usage = kotlin.runCatching { UsageLoader.loadUsage(activity) }.getOrDefault(Today(emptyList<Any>(), emptyList<Any>()))
                activity.runOnUiThread(BackgroundRunnable(activity, usage, 7))
            }

            15 -> {
                val view = target as View
                // If the input method service is unavailable, the safe call skips the request.
                view.context.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }

            else -> {
                // Any id not matched above, including 1, reaches this branch and needs a
                // SpotlightView target.
                val overlay = target as SpotlightView
                val cutout = overlay.cutout
                val binding = overlay.binding
                // Without a cutout the layout is left as it is and only the fade-in runs.
                if (cutout != null) {
                    // This converts 16 dp to pixels: a density of 2.0 gives a margin of 32.
                    val margin = (16f * overlay.density).toInt()
                    val layoutParams = binding.view.layoutParams
                    val params = layoutParams as FrameLayout.LayoutParams
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.leftMargin = margin
                    params.rightMargin = margin
                    // A cutout in the upper half puts the view below it, otherwise above it: with
                    // margin 32 and view height 200, a cutout top of 800 gives 568, while a top of
                    // 200 gives −32, which coerceAtLeast raises to 32.
                    params.topMargin = if (cutout.centerY() < overlay.height / 2f) {
                        (cutout.bottom + margin).toInt()
                    } else {
                        (cutout.top - margin - binding.view.height).toInt().coerceAtLeast(margin)
                    }
                    // Assigning the params back is what applies the new width and margins.
                    binding.view.layoutParams = params
                }
                // The fade to full opacity over 180 ms runs whether or not the view was moved.
                binding.view.animate().alpha(1f).setDuration(180L).start()
            }
        }
        return
    }
}
