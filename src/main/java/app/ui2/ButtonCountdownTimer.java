/*
 * Shows a per-second countdown on a button through 250 ms ticks, then re-enables the button with a
 * final label. kind picks the plural string and how owner is cast: kinds 0 and 1 cast it to
 * MainActivity, any other kind to ProtectionActivity. The first constructor fixes the duration at
 * 10 s. The second fixes kind to 0 and takes the duration from the caller.
 */
package app.ui2;

import android.os.CountDownTimer;
import android.widget.Button;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.protection.ProtectionActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class ButtonCountdownTimer extends CountDownTimer {
    public final int kind;
    public final Button button;
    public final AppCompatActivity owner;
    /**
     * With kind 0 or 1, owner must be a MainActivity; with any other kind it must be a
     * ProtectionActivity. Otherwise the first onTick throws ClassCastException.
     */
    public ButtonCountdownTimer(Button button, AppCompatActivity owner, int kind) {
        super(10000L, 250L);
        this.kind = kind;
        this.button = button;
        this.owner = owner;
    }
    public ButtonCountdownTimer(Button button, MainActivity mainActivity, long millisInFuture) {
        super(millisInFuture, 250L);
        this.kind = 0;
        this.button = button;
        owner = mainActivity;
    }

    /**
     * Never touches owner, so no cast can fail here; kind 1 and every other non-zero kind end with
     * the same label.
     */
    @Override
    public final void onFinish() {
        switch (this.kind) {
            case 0:
                button.setEnabled(true);
                button.setText(R.string.protection_mode_confirm);
                break;
            case 1:
                button.setEnabled(true);
                button.setText(R.string.button_green);
                break;
            default:
                button.setEnabled(true);
                button.setText(R.string.button_green);
                break;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (this.kind) {
            case 0: {
                // Rounds up to whole seconds: 4001 ms gives (999 + 4001) / 1000 = 5, 4000 ms gives
                // 4, and 1 ms gives 1, so a tick never shows 0.
                int seconds = (int) ((999 + millisUntilFinished) / 1000);
                // seconds is passed twice, once to choose the plural form and once to fill the
                // placeholder.
                String quantityString = ((MainActivity) this.owner).getResources().getQuantityString(R.plurals.protection_lock_countdown, seconds, seconds);
                this.button.setText(quantityString);
                break;
            }
            case 1: {
                int seconds = (int) ((999 + millisUntilFinished) / 1000);
                String quantityString = ((MainActivity) this.owner).getResources().getQuantityString(R.plurals.blocked_countdown_seconds, seconds, seconds);
                this.button.setText(quantityString);
                break;
            }
            default: {
                int seconds = (int) ((999 + millisUntilFinished) / 1000);
                String quantityString = ((ProtectionActivity) this.owner).getResources().getQuantityString(R.plurals.blocked_countdown_seconds, seconds, seconds);
                this.button.setText(quantityString);
                break;
            }
        }
    }
}
