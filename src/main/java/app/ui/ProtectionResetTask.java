package app.ui;

import kotlin.Unit;

import android.content.SharedPreferences;

import at.solmerel.switchlylauncher.protection.ProtectionActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/**
 * Callback given to the PIN change dialog. Kind 0 only refreshes the status views. Any other kind
 * first recomputes "enabled" from the stored PIN hash.
 */
public final class ProtectionResetTask implements Function0 {
    public final int kind;
    public final ProtectionActivity activity;

    public ProtectionResetTask(ProtectionActivity protectionActivity, int i) {
        this.kind = i;
        this.activity = protectionActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ProtectionActivity activity = this.activity;
                int i = ProtectionActivity.UNSET_VALUE;
                activity.updateStatusViews();
                return Unit.INSTANCE;
            default:
                ProtectionActivity activity2 = this.activity;
                int i2 = ProtectionActivity.UNSET_VALUE;
                Intrinsics.checkNotNullParameter(activity2, "context");
                SharedPreferences prefs = activity2.getApplicationContext().getSharedPreferences("switchly_launcher_edit_auth", 0);
                Intrinsics.checkNotNullExpressionValue(prefs, "prefs(...)");
                SharedPreferences.Editor edit = prefs.edit();
                String string = activity2.getApplicationContext().getSharedPreferences("switchly_launcher_edit_auth", 0).getString("pin_hash", null);
                // A null, empty or whitespace-only hash counts as no PIN, so protection is stored
                // as disabled. commit() writes before the views refresh.
                edit.putBoolean("enabled", !(string == null || StringsKt.isBlank(string)));
                edit.commit();
                activity2.updateStatusViews();
                return Unit.INSTANCE;
        }
    }
}
