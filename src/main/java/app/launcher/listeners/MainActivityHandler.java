package app.launcher.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import a2.Failure;
import app.prefs.LauncherPrefs;
import app.settings.listeners.ActivityAction;
import app.nfc.ui.SwitchlyUtils;

import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.settings.LauncherSettingsActivity;

import c.a_2;
import c.b_2;
import m.K0_2;
import m0.j_2;
import kotlin.jvm.internal.Intrinsics;
import v2.d;
import Y1.s_2;

/**
 * Handles result callbacks (kind 0 for the preferences result, any other kind for QR scans) and
 * the toolbar menu click.
 */
public final class MainActivityHandler implements b_2, j_2, K0_2 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityHandler(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public void b(Object obj) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                a_2 result = (a_2) obj;
                Intrinsics.checkNotNullParameter(result, "it");
                // The result's content is not used; preferences are re-applied whatever it holds.
                mainActivity.applyPreferences();
                return;
            default:
                s_2 scanResult = (s_2) obj;
                String str = scanResult.a;
                // A null scan text is treated as empty. When d.S accepts the text, the scan is
                // dropped with no message.
                String obj2 = str != null ? d.Y(str).toString() : null;
                if (obj2 == null) {
                    obj2 = "";
                }
                if (!d.S(obj2)) {
                    Object parse;
                    // A parse exception is not thrown out. It becomes a null Uri and falls into
                    // the error branch below.
                    try {
                        parse = Uri.parse(obj2);
                    } catch (Throwable th) {
                        parse = new Failure(th);
                    }
                    Uri uri = (Uri) (parse instanceof Failure ? null : parse);
                    // Only URIs with scheme "switchlylauncher" and host "qr" are passed on.
                    // Anything else shows an error message.
                    if (uri == null || !Intrinsics.areEqual(uri.getScheme(), "switchlylauncher") || !Intrinsics.areEqual(uri.getHost(), "qr")) {
                        SwitchlyUtils.showMessageRes(mainActivity, 2131886808, true);
                        return;
                    } else {
                        mainActivity.handleQrUri(new Intent("android.intent.action.VIEW", uri), uri);
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returning false for other items leaves them to other handlers, as the menu listener
        // contract allows.
        if (menuItem.getItemId() != 2131296330) {
            return false;
        }
        MainActivity mainActivity = this.activity;
        LauncherPrefs launcherPrefs = mainActivity.prefs;
        if (launcherPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        boolean canManageSettings = launcherPrefs.canManageSettings();
        Intent intent = new Intent(mainActivity, LauncherSettingsActivity.class);
        // Settings open only through authenticate, gated by canManageSettings.
        SwitchlyUtils.authenticate(mainActivity, canManageSettings, new ActivityAction(mainActivity, intent, 3));
        return true;
    }
}
