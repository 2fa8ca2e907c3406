/*
 * Handles clicks for several launcher dialogs and picks one of four actions from kind. Kinds 0 and
 * 2 act only on an enabled button and only when protection isn't already NONE. They turn
 * protection off, dismiss the dialog, clear temporary mode, re-arm or cancel the expiry alarm,
 * then refresh their screen and show a message. Kind 1 dismisses its dialog and then runs an
 * AppToggleTask. Any other kind writes the hidden and essential package sets for the current
 * profile and starts a background refresh of the main screen.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.protection.ProtectionActivity;
import at.solmerel.switchlylauncher.protection.ProtectionExpiryReceiver;

import databinding.MainBinding;
import layouts.ProtectionBinding;
import app.launcher.listeners.AppToggleTask;
import app.nfc.ui.SwitchlyUtils;
import app.prefs.LauncherPrefs;
import app.prefs.ProtectionMode;

import androidx.appcompat.app.AlertDialog;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared click handler for several dialogs. `kind` picks the action and fixes what the other
 * fields hold: 0 is button, ProtectionActivity and dialog; 1 is button, AppToggleTask and dialog; 2
 * is button, MainActivity and dialog; any other value has a MainActivity in `view` and two Sets in `host`
 * and `payload`. A mismatched combination fails on the cast when clicked.
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Chooses the branch taken in onClick and is fixed at construction.
     */
    public final int kind;
    /**
     * Typed as KeyEvent.Callback because both a Button and an Activity implement it. onClick casts
     * it back according to kind.
     */
    public final KeyEvent.Callback view;
    /**
     * host and payload are Object so that one class can carry activities, dialogs, tasks or Sets.
     * Each branch casts them to the types it expects.
     */
    public final Object host;
    public final Object payload;

    /**
     * Arguments arrive in view, host, payload order, and the caller must match them to kind as the
     * class comment lists.
     */
    public DialogClickListener(final KeyEvent.Callback view, final Object host, final Object payload, final int kind) {
        this.kind = kind;
        this.view = view;
        this.host = host;
        this.payload = payload;
    }

    /**
     * Fixes kind at 1. The argument order differs from the fields, so the dialog goes to payload
     * and the task goes to host.
     */
    public DialogClickListener(final Button button, final AlertDialog dialog, final AppToggleTask appToggleTask) {
        this.kind = 1;
        this.view = button;
        this.payload = dialog;
        this.host = appToggleTask;
    }

    /**
     * The clicked View argument is ignored. The action is gated on the stored button being enabled
     * instead.
     */
    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                Button button = (Button) this.view;
                ProtectionActivity protectionActivity = (ProtectionActivity) this.host;
                AlertDialog dialogHandle = (AlertDialog) this.payload;
                LauncherPrefs appPrefs;
                // A disabled button makes the click do nothing, and so does protection that is
                // already NONE.
                if (button.isEnabled()) {
                    appPrefs = protectionActivity.prefs;
                    // prefs and binding are late-set properties on the activity. Reading either
                    // one before it is assigned throws UninitializedPropertyAccessException, and
                    // each read below is checked separately.
                    if (appPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    } else if (appPrefs.getProtectionMode() != ProtectionMode.NONE) {
                        // The mode is set and temporary mode is expired before getTempUntil is
                        // read. This means the alarm decision uses the prefs as they stand after
                        // both changes.
                        appPrefs.setProtectionMode(ProtectionMode.NONE);
                        dialogHandle.dismiss();
                        LauncherPrefs latestPrefs = protectionActivity.prefs;
                        if (latestPrefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        latestPrefs.expireTempMode();
                        // Reschedules or cancels the protection expiry alarm
                        AlarmManager alarmManager = protectionActivity.getSystemService(AlarmManager.class);
                        if (alarmManager != null) {
                            Intent intent = new Intent(protectionActivity, ProtectionExpiryReceiver.class);
                            intent.setAction(ProtectionExpiryReceiver.ACTION_EXPIRE);
                            // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
                            PendingIntent broadcast = PendingIntent.getBroadcast(protectionActivity, 7001, intent, 201326592);
                            Intrinsics.checkNotNullExpressionValue(broadcast, "getBroadcast(...)");
                            long expiresAt = latestPrefs.getTempUntil();
                            // A time still in the future re-arms the alarm, and
                            // setAndAllowWhileIdle lets it fire even in Doze. A past time,
                            // including 0, cancels it.
                            if (expiresAt > System.currentTimeMillis()) {
                                // 0 = RTC_WAKEUP
                                alarmManager.setAndAllowWhileIdle(0, expiresAt, broadcast);
                            } else {
                                alarmManager.cancel(broadcast);
                            }
                        }
                        // Five minutes from now
                        SwitchlyUtils.lastAuthElapsed = SystemClock.elapsedRealtime() + 300000L;
                        ProtectionBinding binding = protectionActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        View root = binding.getRoot();
                        Intrinsics.checkNotNullExpressionValue(root, "root");
                        root.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                        SwitchlyUtils.showMessageRes(protectionActivity, R.string.protection_turned_off, true);
                        protectionActivity.refreshState();
                    }
                }
                return;
            }
            case 1:
                // A disabled button does nothing. The dialog is dismissed before the task is
                // invoked, so it is already closed when the toggle runs.
                if (((Button) this.view).isEnabled()) {
                    ((AlertDialog) this.payload).dismiss();
                    ((AppToggleTask) this.host).invoke();
                }
                return;
            // Follows the same steps as kind 0 on a MainActivity, but it leaves
            // SwitchlyUtils.lastAuthElapsed unchanged and updates the mode chip and list before
            // showing the message.
            case 2: {
                LauncherPrefs appPrefs;
                if (((Button) this.view).isEnabled()) {
                    MainActivity mainActivity = (MainActivity) this.host;
                    appPrefs = mainActivity.prefs;
                    if (appPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    } else if (appPrefs.getProtectionMode() != ProtectionMode.NONE) {
                        appPrefs.setProtectionMode(ProtectionMode.NONE);
                        ((AlertDialog) this.payload).dismiss();
                        LauncherPrefs latestPrefs = mainActivity.prefs;
                        if (latestPrefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        latestPrefs.expireTempMode();
                        // Reschedules or cancels the protection expiry alarm
                        AlarmManager alarmManager = mainActivity.getSystemService(AlarmManager.class);
                        if (alarmManager != null) {
                            Intent intent = new Intent(mainActivity, ProtectionExpiryReceiver.class);
                            intent.setAction(ProtectionExpiryReceiver.ACTION_EXPIRE);
                            // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
                            PendingIntent broadcast = PendingIntent.getBroadcast(mainActivity, 7001, intent, 201326592);
                            Intrinsics.checkNotNullExpressionValue(broadcast, "getBroadcast(...)");
                            long expiresAt = latestPrefs.getTempUntil();
                            if (expiresAt > System.currentTimeMillis()) {
                                // 0 = RTC_WAKEUP
                                alarmManager.setAndAllowWhileIdle(0, expiresAt, broadcast);
                            } else {
                                alarmManager.cancel(broadcast);
                            }
                        }
                        MainBinding binding = mainActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        View root = binding.getRoot();
                        Intrinsics.checkNotNullExpressionValue(root, "root");
                        root.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                        mainActivity.updateModeChip();
                        mainActivity.updateList();
                        SwitchlyUtils.showMessageRes(mainActivity, R.string.protection_turned_off, true);
                    }
                }
                return;
            }
            default: {
                // This branch runs without checking any button. Hidden packages are written before
                // essential ones, each for the current profile, and the background refresh starts
                // only after both writes.
                MainActivity mainActivity = (MainActivity) this.view;
                LauncherPrefs appPrefs = mainActivity.prefs;
                if (appPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                LauncherPrefs.setHiddenPackagesForCurrentProfile(appPrefs, (Set) this.host);
                LauncherPrefs latestPrefs = mainActivity.prefs;
                if (latestPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                LauncherPrefs.setEssentialPackagesForCurrentProfile(latestPrefs, (Set) this.payload);
                mainActivity.refreshInBackground();
                return;
            }
        }
    }
}
