package at.solmerel.switchlylauncher.launcher

import android.content.SharedPreferences
import app.prefs.LauncherPrefs
import app.prefs.PairedTag
import app.prefs.ProtectionMode

/*
 * The names MainActivity reads LauncherPrefs by, each one the LauncherPrefs member that holds
 * the job.
 */

val LauncherPrefs.sharedPreferences: SharedPreferences get() = prefs

fun LauncherPrefs.refreshProtectionState() = expireTempMode()

fun LauncherPrefs.protectionExpiresAt(): Long = tempUntil

fun LauncherPrefs.activeProfile(): String = currentProfile

fun LauncherPrefs.currentMode(): ProtectionMode = protectionMode

fun LauncherPrefs.isTimedProtectionActive(): Boolean = isTempModeActive

// The mode that "enable" and the mode chip switch to; never NONE.
fun LauncherPrefs.protectedMode(): ProtectionMode = lastProtectionMode

fun LauncherPrefs.setMode(mode: ProtectionMode) = setProtectionMode(mode)

fun LauncherPrefs.setModeFor(mode: ProtectionMode, minutes: Int) = startTempMode(mode, minutes)

fun LauncherPrefs.hiddenApps(profile: String): Set<String> = getHiddenPackages(profile)

fun LauncherPrefs.protectedApps(profile: String): Set<String> = getBlockedPackages(profile)

fun LauncherPrefs.delayedApps(profile: String): Set<String> = getFrictionPackages(profile)

fun LauncherPrefs.essentialApps(profile: String): Set<String> = getEssentialPackages(profile)

fun LauncherPrefs.confirmApps(profile: String): Set<String> = getWarningPackages(profile)

// The fourth badge (notifications-off icon) marks apps whose notifications are blocked.
fun LauncherPrefs.notificationBlockedApps(profile: String): Set<String> = getBlockedNotificationPackages(profile)

fun LauncherPrefs.dailyLimitMinutes(packageName: String, profile: String): Int = getLimitMinutes(packageName, profile)

fun LauncherPrefs.isAppBlocked(packageName: String): Boolean = LauncherPrefs.isBlockedInCurrentProfile(this, packageName)

// Enabled paired tags only.
fun LauncherPrefs.trustedTagIds(): Set<String> = pairedNfcIds

fun LauncherPrefs.findTag(uid: String): PairedTag? = findPairedTag(uid)

fun LauncherPrefs.profileNames(): Set<String> = profiles

fun LauncherPrefs.setActiveProfile(profile: String) = setCurrentProfile(profile)

fun LauncherPrefs.nfcToken(): String = nfcActionToken

fun LauncherPrefs.qrToken(): String = qrActionToken
