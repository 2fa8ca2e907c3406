package bridge

import at.solmerel.switchlylauncher.R

/**
 * A companion app that shares its blocking state with the launcher through a content provider
 * (content://<authority>/status and /ignored_usage_apps).
 */
enum class AppEntry(
    @JvmField val labelRes: Int,
    @JvmField val packageName: String,
    @JvmField val authority: String,
    @JvmField val intentAction: String,
) {
    SWITCHLY(
        R.string.bridge_app_switchly,
        "at.solmerel.switchly",
        "at.solmerel.switchly.bridge",
        "at.solmerel.switchly.action.BRIDGE_SETTINGS",
    ),
    SWITCHLY_FOCUS(
        R.string.bridge_app_switchly_focus,
        "at.solmerel.switchly.focus",
        "at.solmerel.switchly.focus.bridge",
        "at.solmerel.switchly.focus.action.BRIDGE_SETTINGS",
    ),
}
