/*
 * Handles a tap on a protection-mode option: it closes the dialog, starts a temporary mode for the
 * chosen minutes in the activity's prefs, then calls expireTempMode before reading the end time.
 * That end time decides whether an expiry broadcast alarm is scheduled or any pending one is
 * cancelled. Haptic feedback and a refresh of the mode chip and app list follow.
 */
package app.launcher.listeners;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.View;

import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.protection.ProtectionExpiryReceiver;
import app.prefs.LauncherPrefs;
import app.prefs.ProtectionMode;
import databinding.MainBinding;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance carries one dialog, activity, mode and duration fixed at construction, so one
 * listener is built per option button.
 */
public final class ProtectionClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final MainActivity activity;
    public final ProtectionMode mode;
    public final int minutes;

    public ProtectionClickListener(AlertDialog dialog, MainActivity mainActivity, ProtectionMode mode, int minutes) {
        this.dialog = dialog;
        this.activity = mainActivity;
        this.mode = mode;
        this.minutes = minutes;
    }

    @Override
    public final void onClick(View view) {
        final int minutes = this.minutes;
        final AlertDialog alertDialog = this.dialog;
        final MainActivity mainActivity = this.activity;
        final ProtectionMode mode = this.mode;
        // The dialog is dismissed before the prefs check, so it closes even if the method then
        // throws.
        alertDialog.dismiss();
        final LauncherPrefs prefs = mainActivity.prefs;
        final LauncherPrefs currentPrefs;
        // A null prefs field means the activity never initialised it; the helper throws, and the
        // following throw null is never reached.
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        prefs.startTempMode(mode, minutes);
        // The field is read again after startTempMode, and the null branch below throws the same
        // uninitialised-property error.
        currentPrefs = mainActivity.prefs;

        if (currentPrefs != null) {
            currentPrefs.expireTempMode();
            AlarmManager alarmManager = mainActivity.getSystemService(AlarmManager.class);
            if (alarmManager != null) {
                Intent intent = (new Intent(mainActivity, ProtectionExpiryReceiver.class))
                        .setAction(ProtectionExpiryReceiver.ACTION_EXPIRE);
                // A fixed request code with a fixed action yields a matching PendingIntent on
                // every tap, so setting or cancelling replaces any alarm from an earlier tap
                // rather than adding one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mainActivity, 7001,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Intrinsics.checkNotNullExpressionValue(pendingIntent, "getBroadcast(...)");
                long tempUntil = currentPrefs.getTempUntil();
                // Schedule the expiry if it lies in the future, otherwise drop any pending alarm
                if (tempUntil > System.currentTimeMillis()) {
                    // RTC_WAKEUP takes wall-clock milliseconds, so tempUntil is compared with
                    // System.currentTimeMillis, and the alarm may fire during idle.
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, tempUntil, pendingIntent);
                } else {
                    alarmManager.cancel(pendingIntent);
                }
            }

            MainBinding binding = mainActivity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            View root = binding.rootView;
            Intrinsics.checkNotNullExpressionValue(root, "root");
            root.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            // The chip and list are refreshed only after the prefs change so they show the new
            // mode.
            mainActivity.updateModeChip();
            mainActivity.updateList();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
    }
}
