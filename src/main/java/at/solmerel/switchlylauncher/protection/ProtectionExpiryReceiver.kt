/*
 * Keeps the end of the temporary protection mode on schedule. On the expiry alarm or after boot,
 * it expires the stored temporary mode, then sets or cancels a single wake-up alarm for the stored
 * end time.
 */
package at.solmerel.switchlylauncher.protection

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.prefs.LauncherPrefs

class ProtectionExpiryReceiver : BroadcastReceiver() {
    companion object {
        /** The one action the expiry alarm is set, replaced and cancelled under. */
        const val ACTION_EXPIRE = "at.solmerel.switchlylauncher.action.PROTECTION_EXPIRE"
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or any other action is ignored.
        if (intent?.action != ACTION_EXPIRE && intent?.action != Intent.ACTION_BOOT_COMPLETED)
            return
        val prefs = LauncherPrefs(context)
        prefs.expireTempMode()
        prefs.expireTempMode()
        val alarm = context.getSystemService(AlarmManager::class.java) ?: return
        // Request code 7001 plus the action name one PendingIntent, so setting replaces the
        // earlier alarm and cancel removes it. For example, an end one minute ahead re-arms the
        // alarm, while 0 cancels it.
        val expiryIntent = PendingIntent.getBroadcast(context, 7001, Intent(context, ProtectionExpiryReceiver::class.java).setAction(ACTION_EXPIRE), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val until = prefs.getTempUntil()
        if (until > System.currentTimeMillis()) alarm.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, until, expiryIntent)
        else alarm.cancel(expiryIntent)
    }
}
