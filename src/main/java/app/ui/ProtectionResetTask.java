/*
 * Runs as a Kotlin no-argument callback after PIN handling on the protection screen, returning
 * Unit. Kind 0 only refreshes the status views. Any other kind first rewrites the enabled flag in
 * the auth preferences from whether a PIN hash is stored, then refreshes.
 */
package app.ui;

import android.content.Context;
import kotlin.Unit;

import android.content.SharedPreferences;

import at.solmerel.switchlylauncher.protection.ProtectionActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class ProtectionResetTask implements Function0 {
    public final int kind;
    public final ProtectionActivity activity;

    public ProtectionResetTask(ProtectionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.activity.updateStatusViews();
                return Unit.INSTANCE;
            default:
                ProtectionActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "context");
                SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("switchly_launcher_edit_auth", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(prefs, "prefs(...)");
                SharedPreferences.Editor edit = prefs.edit();
                String pinHash = activity.getApplicationContext().getSharedPreferences("switchly_launcher_edit_auth", Context.MODE_PRIVATE).getString("pin_hash", null);
                // Protection is enabled only when pin_hash is present and not blank. A null or
                // whitespace-only hash stores false.
                edit.putBoolean("enabled", !(pinHash == null || StringsKt.isBlank(pinHash)));
                // commit writes before returning, so the flag is stored before the status views
                // are refreshed on the next line.
                edit.commit();
                activity.updateStatusViews();
                return Unit.INSTANCE;
        }
    }
}
