/*
 * Calls ViewHelper.resolveStatus with the application context on the calling thread, then posts a
 * UiDispatcher of kind 0 to the main thread. Nothing is caught, so if resolveStatus throws, run
 * ends and nothing is posted.
 */
package tasks

import app.settings.listeners.UiDispatcher
import at.solmerel.switchlylauncher.settings.SwitchlySettingsActivity
import material.shape.ViewHelper

/**
 * Loads the companion app's status off the main thread and hands it to the settings screen's
 * status card; the request id lets the screen drop results of older loads.
 */
class LoadAppsTask(val activity: SwitchlySettingsActivity, val requestId: Int, val kind: Int) : Runnable {
    override fun run() {
        val state = ViewHelper.resolveStatus(activity.applicationContext)
        activity.runOnUiThread(UiDispatcher(activity, requestId, state, 0))
    }
}
