/*
 * Turns stored preferences and device state into what a screen needs as it is created and laid
 * out. Appearance has two layers, and attachPrefs applies them in order: first night mode and
 * locales, which AppCompatDelegate holds for the whole process, then the accent style pushed onto
 * the one activity's theme. Inset handling captures the layout padding once and adds bar sizes
 * later, and the colour helpers read from the theme. loadSnapshot runs the setup checks in a fixed
 * order and returns them as parallel lists in a Snapshot. Nothing here keeps state between calls.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.nfc.NfcAdapter
import android.util.TypedValue
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.core.view.ViewCompat
import app.nfc.ui.SwitchlyUtils
import app.prefs.LauncherPrefs
import app.prefs.ProtectionMode
import at.solmerel.switchlylauncher.R
import com.google.android.material.color.MaterialColors

/**
 * Screen helpers shared by the app's activities: appearance from the prefs (before
 * super.onCreate), system-bar padding, theme colours and the setup-health snapshot.
 */

/**
 * Applies the stored theme, language and accent. Called before super.onCreate so the accent
 * overlay is part of the theme when the views inflate; it is applied again once AppCompat has
 * set up the context, which puts the base theme back when it applies a night mode.
 */
fun attachPrefs(activity: Activity, prefs: LauncherPrefs) {
    applyAppearance(activity, prefs)
    val overlay = accentOverlay(prefs.accentMode)
    // force = true lets the overlay's colorPrimary override the value the base theme already set;
    // with false, attributes the theme already defines would be kept.
    activity.theme.applyStyle(overlay, true)
    (activity as? ComponentActivity)?.addOnContextAvailableListener { activity.theme.applyStyle(overlay, true) }
}

/**
 * Without a distinct JVM name this extension would compile to the same static signature,
 * attachPrefs(Activity, LauncherPrefs), as the top-level function above, and the two would clash.
 */
@JvmName("attachPrefsTo")
fun Activity.attachPrefs(prefs: LauncherPrefs) = attachPrefs(this, prefs)

/**
 * Night mode from theme_mode and the app locales from language_mode. AppCompat recreates the
 * running activities when either changes, so this also applies a choice made on a live screen.
 */
fun applyAppearance(activity: Activity, prefs: LauncherPrefs) {
    val nightMode = when (prefs.themeMode) {
        "light" -> AppCompatDelegate.MODE_NIGHT_NO
        "dark" -> AppCompatDelegate.MODE_NIGHT_YES
        else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    }
    if (AppCompatDelegate.getDefaultNightMode() != nightMode) {
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }
    val language = prefs.languageMode
    // "system" maps to the empty list, which AppCompat reads as following the device locales. Any
    // other value is parsed as comma-separated language tags, so "de" gives a one-locale list.
    val locales = if (language == "system") LocaleListCompat.getEmptyLocaleList()
        else LocaleListCompat.forLanguageTags(language)
    if (AppCompatDelegate.getApplicationLocales() != locales) {
        AppCompatDelegate.setApplicationLocales(locales)
    }
}

/** The theme overlay that sets colorPrimary to the accent; unknown values use green. */
fun accentOverlay(accent: String): Int = when (accent) {
    "blue" -> R.style.ThemeOverlay_Switchly_Accent_Blue
    "teal" -> R.style.ThemeOverlay_Switchly_Accent_Teal
    "orange" -> R.style.ThemeOverlay_Switchly_Accent_Orange
    "purple" -> R.style.ThemeOverlay_Switchly_Accent_Purple
    "pink" -> R.style.ThemeOverlay_Switchly_Accent_Pink
    "red" -> R.style.ThemeOverlay_Switchly_Accent_Red
    "amber" -> R.style.ThemeOverlay_Switchly_Accent_Amber
    "gray" -> R.style.ThemeOverlay_Switchly_Accent_Gray
    else -> R.style.ThemeOverlay_Switchly_Accent_Green
}

/**
 * Pads [top] by the status bar and [bottom] by the navigation bar, on top of the padding each
 * had in the layout. The listener sits on [root].
 */
fun applyWindowInsets(root: View, top: View, bottom: View) {
    // Base paddings are read here, before any insets arrive, so each later inset pass adds bar
    // sizes to the layout values rather than to padding an earlier pass already grew.
    ViewCompat.setOnApplyWindowInsetsListener(
        root,
        InsetPaddingListener(top.paddingTop, bottom.paddingBottom, top, bottom)
    )
    ViewCompat.requestApplyInsets(root)
}

@JvmName("applyWindowInsetsTo")
fun View.applyWindowInsets(top: View, bottom: View) = applyWindowInsets(this, top, bottom)

/** The colour of a theme attribute, as the view's theme resolves it. */
fun View.resolveColorAttr(attr: Int): Int = MaterialColors.getColor(this, attr)

/** The colour of a theme attribute, or null when the theme has no colour for it. */
fun resolveThemeColor(context: Context, attr: Int): Int? {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(attr, value, true)) return null
    // A literal colour such as #FF0000 arrives in data. A reference to a colour resource or
    // selector leaves a resourceId, which is loaded through getColor. Any other value with no
    // resource id gives null.
    return if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
        value.data
    } else if (value.resourceId != 0) {
        context.getColor(value.resourceId)
    } else {
        null
    }
}

/**
 * The setup health the settings hub shows: default home app, usage access, notification access,
 * and a trusted NFC tag (or, while protection is on, the lack of NFC). Each open step has a
 * user-visible text; ready when there is none.
 */
fun loadSnapshot(activity: Activity, prefs: LauncherPrefs): Snapshot {
    // add fills both lists in step, so issues[i] is the text for types[i]. The checks below fix
    // the order: home app, usage, notifications, then NFC.
    val issues = ArrayList<String>()
    val types = ArrayList<SetupState>()
    fun add(type: SetupState, text: Int) {
        types.add(type)
        issues.add(activity.getString(text))
    }
    if (!SwitchlyUtils.isDefaultHomeApp(activity)) add(SetupState.DEFAULT_HOME, R.string.setup_issue_default_home)
    if (!SwitchlyUtils.hasUsageAccess(activity)) add(SetupState.USAGE_ACCESS, R.string.setup_issue_usage_access)
    if (!SwitchlyUtils.isNotificationAccessGranted(activity)) add(SetupState.NOTIFICATION_ACCESS, R.string.setup_issue_notification_access)
    // A null adapter means the device has no NFC, and then only a protection mode other than NONE
    // raises an issue. With NFC present but no paired ids, TRUSTED_NFC is added whatever the
    // protection mode.
    if (NfcAdapter.getDefaultAdapter(activity) == null) {
        if (prefs.protectionMode != ProtectionMode.NONE) add(SetupState.NFC_UNAVAILABLE, R.string.setup_issue_nfc_unavailable)
    } else if (prefs.pairedNfcIds.isEmpty()) {
        add(SetupState.TRUSTED_NFC, R.string.setup_issue_trusted_nfc)
    }
    return Snapshot(issues, types, issues.isEmpty())
}
