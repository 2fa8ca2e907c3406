/*
 * Runs one launcher-screen action against a MainActivity, chosen by the kind number given at
 * construction. Kinds 0 to 11 each have a case, and any other value refreshes in the background.
 * Kinds 0 to 4 hand back a view from the activity's binding, while the rest act on the activity
 * and its LauncherPrefs and return Unit. The two protection cases, 7 and 9, share one alarm
 * scheme: after the mode is written, each builds the same expiry PendingIntent and either
 * schedules it for the stored temp end time or cancels it. Each read of binding or prefs repeats
 * its null check, so invoke throws UninitializedPropertyAccessException if the activity has not
 * set them yet.
 */
package app.launcher.listeners;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;

import at.solmerel.switchlylauncher.R;
import kotlin.Unit;
import app.ui.DialogShowListener;
import app.prefs.LauncherPrefs;
import app.prefs.ProtectionMode;
import app.settings.listeners.ActivityAction;
import app.nfc.ui.SwitchlyUtils;

import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.nfc.NfcHubActivity;
import at.solmerel.switchlylauncher.protection.ProtectionExpiryReceiver;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import databinding.MainBinding;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityActionTask implements Function0<Object> {
    /**
     * Selects the branch in invoke; any value outside 0 to 11, such as the 12 passed by
     * AppToggleTask, reaches the default refresh.
     */
    public final int kind;
    public final MainActivity activity;

    public ActivityActionTask(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    /** The name the dialog listeners (app.ui2.DialogClickListener) run the task under. */
    public final Object call() {
        return invoke();
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        int kind = this.kind;
        // Holds NONE once, so the mode comparisons and the on/off toast below all test against it.
        ProtectionMode none = ProtectionMode.NONE;
        switch (kind) {
            // Cases 0 to 4 only look up views and change nothing; the caller gets the view as a
            // plain Object, which may be null where findViewById finds no match.
            case 0:
                MainBinding summaryBinding = mainActivity.binding;
                if (summaryBinding != null) {
                    return summaryBinding.todaySummary;
                }
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it is never reached; it only closes the branch.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 1:
                MainBinding searchBinding = mainActivity.binding;
                if (searchBinding != null) {
                    return searchBinding.searchLayout.findViewById(R.id.text_input_end_icon);
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 2:
                MainBinding statusBinding = mainActivity.binding;
                if (statusBinding != null) {
                    return statusBinding.statusText;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 3:
                MainBinding gridBinding = mainActivity.binding;
                if (gridBinding != null) {
                    return gridBinding.grid;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 4:
                MainBinding toolbarBinding = mainActivity.binding;
                if (toolbarBinding != null) {
                    return toolbarBinding.collapsingToolbar.findViewById(R.id.action_settings);
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 5:
                // Clears the activity's homeTour reference and does nothing else.
                mainActivity.homeTour = null;
                return Unit.INSTANCE;
            case 6:
                LauncherPrefs skipPrefs = mainActivity.prefs;
                if (skipPrefs != null) {
                    // The skip count is incremented first and then read back, so the toast
                    // includes this skip; for example, the third skip today reads 3 and picks the
                    // plural form for 3.
                    skipPrefs.incrementDailyCount("runtime_daily:skips");
                    LauncherPrefs countPrefs = mainActivity.prefs;
                    if (countPrefs != null) {
                        int dailyCount = countPrefs.getDailyCount("runtime_daily:skips");
                        Object[] formatArgs = {Integer.valueOf(dailyCount)};
                        String quantityString = mainActivity.getResources().getQuantityString(R.plurals.skips_toast, dailyCount, formatArgs);
                        Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
                        SwitchlyUtils.showMessage(mainActivity, quantityString, false);
                        // Reloads the summary so the visible count matches the stored one.
                        mainActivity.loadTodaySummary();
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            case 7:
                LauncherPrefs togglePrefs = mainActivity.prefs;
                if (togglePrefs != null) {
                    // newMode starts at NONE, so any mode other than NONE turns protection off;
                    // only from NONE does it switch to the last stored mode, e.g. NONE with a last
                    // mode of NFC_REQUIRED yields NFC_REQUIRED.
                    ProtectionMode newMode = ProtectionMode.NONE;
                    if (togglePrefs.getProtectionMode() == none) {
                        LauncherPrefs lastModePrefs = mainActivity.prefs;
                        if (lastModePrefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        newMode = lastModePrefs.getLastProtectionMode();
                    }
                    // Turning on tag-based protection with no paired tag is refused before
                    // anything is stored: the pair_tag_first message shows, and mode, alarm and UI
                    // stay as they were.
                    if (newMode == ProtectionMode.NFC_REQUIRED) {
                        LauncherPrefs tagPrefs = mainActivity.prefs;
                        if (tagPrefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        if (tagPrefs.getPairedNfcIds().isEmpty()) {
                            SwitchlyUtils.showMessageRes(mainActivity, R.string.pair_tag_first, true);
                            return Unit.INSTANCE;
                        }
                    }
                    LauncherPrefs modePrefs = mainActivity.prefs;
                    if (modePrefs != null) {
                        modePrefs.setProtectionMode(newMode);
                        LauncherPrefs tempPrefs = mainActivity.prefs;
                        if (tempPrefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // expireTempMode runs after the new mode is saved and before getTempUntil
                        // is read, so the alarm decision below uses the value left after that
                        // call.
                        tempPrefs.expireTempMode();
                        AlarmManager alarmManager = mainActivity.getSystemService(AlarmManager.class);
                        if (alarmManager != null) {
                            // Request code 7001 with the same component and action identifies one
                            // PendingIntent in both this case and case 9, so cancel removes an
                            // alarm set earlier and FLAG_UPDATE_CURRENT reuses it rather than
                            // adding another.
                            PendingIntent expiryIntent = PendingIntent.getBroadcast(mainActivity, 7001, new Intent(mainActivity, ProtectionExpiryReceiver.class).setAction(ProtectionExpiryReceiver.ACTION_EXPIRE), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            Intrinsics.checkNotNullExpressionValue(expiryIntent, "getBroadcast(...)");
                            long tempUntil = tempPrefs.getTempUntil();
                            // Only an end time still in the future gets an alarm; RTC_WAKEUP with
                            // setAndAllowWhileIdle lets it fire while the device is idle, and an
                            // end time at or before now cancels any pending expiry instead.
                            if (tempUntil > System.currentTimeMillis()) {
                                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, tempUntil, expiryIntent);
                            } else {
                                alarmManager.cancel(expiryIntent);
                            }
                        }
                        // The toast follows newMode, not the old mode: the off text when newMode
                        // is NONE, the on text otherwise.
                        SwitchlyUtils.showMessageRes(mainActivity, newMode == none ? R.string.protection_toast_off : R.string.protection_toast_on, false);
                        // Both UI refreshes run after the prefs writes so they see the new mode.
                        mainActivity.updateModeChip();
                        mainActivity.updateList();
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            case 8:
                mainActivity.startQrScan();
                return Unit.INSTANCE;
            case 9:
                LauncherPrefs endPrefs = mainActivity.prefs;
                if (endPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Only an active temp mode is unwound: its three runtime keys are removed and
                // protection_mode goes back to the mode saved before the temp mode started.
                if (endPrefs.isTempModeActive()) {
                    ProtectionMode tempPreviousMode = endPrefs.getTempPreviousMode();
                    SharedPreferences.Editor edit = endPrefs.prefs.edit();
                    edit.remove("runtime_temp_previous_mode");
                    edit.remove("runtime_temp_target_mode");
                    edit.remove("runtime_temp_until");
                    edit.putString("protection_mode", tempPreviousMode.key);
                    // A NONE previous mode is not stored as last_protection_mode, so a later
                    // toggle in case 7 still has a real mode to switch back to.
                    if (tempPreviousMode != none) {
                        edit.putString("last_protection_mode", tempPreviousMode.key);
                    }
                    // apply updates the in-memory values at once and persists them asynchronously,
                    // so later reads through this SharedPreferences already see the restored
                    // values.
                    edit.apply();
                }
                LauncherPrefs endTempPrefs = mainActivity.prefs;
                if (endTempPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // From here the steps match case 7: expire, reschedule or cancel the expiry alarm,
                // then refresh the chip and list; they run even when no temp mode was active.
                endTempPrefs.expireTempMode();
                AlarmManager alarmManager = mainActivity.getSystemService(AlarmManager.class);
                if (alarmManager != null) {
                    PendingIntent expiryIntent = PendingIntent.getBroadcast(mainActivity, 7001, new Intent(mainActivity, ProtectionExpiryReceiver.class).setAction(ProtectionExpiryReceiver.ACTION_EXPIRE), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    Intrinsics.checkNotNullExpressionValue(expiryIntent, "getBroadcast(...)");
                    long tempUntil = endTempPrefs.getTempUntil();
                    if (tempUntil > System.currentTimeMillis()) {
                        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, tempUntil, expiryIntent);
                    } else {
                        alarmManager.cancel(expiryIntent);
                    }
                }
                mainActivity.updateModeChip();
                mainActivity.updateList();
                return Unit.INSTANCE;
            case 10:
                LauncherPrefs nfcPrefs = mainActivity.prefs;
                if (nfcPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                boolean canManageNfc = nfcPrefs.canManageNfc();
                Intent intent = new Intent(mainActivity, NfcHubActivity.class);
                // The NFC hub intent is not started here; it is wrapped in an ActivityAction of
                // kind 3 and passed with canManageNfc to SwitchlyUtils.authenticate.
                SwitchlyUtils.authenticate(mainActivity, canManageNfc, new ActivityAction(mainActivity, intent, 3));
                return Unit.INSTANCE;
            case 11:
                LauncherPrefs offPrefs = mainActivity.prefs;
                if (offPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // A confirmation dialog appears only when some mode is on; with NONE the user just
                // gets the already-off message.
                if (offPrefs.getProtectionMode() != none) {
                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(mainActivity);
                    alertDialogBuilder.setTitle(R.string.protection_off_option_title);
                    alertDialogBuilder.setMessage(R.string.protection_off_message);
                    alertDialogBuilder.setNegativeButton(R.string.cancel, null);
                    // The positive button gets no click listener here; the dialog, the activity
                    // and kind 1 go to DialogShowListener, which receives the dialog when it is
                    // shown.
                    alertDialogBuilder.setPositiveButton(R.string.protection_off_confirm, null);
                    AlertDialog dialog = alertDialogBuilder.create();
                    dialog.setOnShowListener(new DialogShowListener(dialog, mainActivity, 1));
                    dialog.show();
                } else {
                    SwitchlyUtils.showMessageRes(mainActivity, R.string.protection_already_off, true);
                }
                return Unit.INSTANCE;
            default:
                // Reached by any kind outside 0 to 11, including 12 from the app settings dialog.
                mainActivity.refreshInBackground();
                return Unit.INSTANCE;
        }
    }
}
