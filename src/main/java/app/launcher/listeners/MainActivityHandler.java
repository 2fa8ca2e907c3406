/*
 * Serves three MainActivity callbacks in one class: activity results, swipe-to-refresh and toolbar
 * menu clicks. For results, kind 0 answers any result by re-applying preferences, and every other
 * kind treats the output as a barcode scan result and checks it before passing the link on to the
 * activity. A click on the settings menu item goes through SwitchlyUtils.authenticate rather than
 * opening settings directly.
 */
package app.launcher.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import at.solmerel.switchlylauncher.R;
import kotlin.Result.Failure;
import app.prefs.LauncherPrefs;
import app.settings.listeners.ActivityAction;
import app.nfc.ui.SwitchlyUtils;

import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.settings.LauncherSettingsActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.journeyapps.barcodescanner.ScanIntentResult;

public final class MainActivityHandler implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainActivityHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public void onActivityResult(Object output) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                ActivityResult result = (ActivityResult) output;
                // The result's contents are not used; only the call to applyPreferences matters.
                Intrinsics.checkNotNullParameter(result, "it");
                mainActivity.applyPreferences();
                return;
            default:
                ScanIntentResult scanResult = (ScanIntentResult) output;
                String contents = scanResult.getContents();
                // A null scan text is treated as empty. A blank text drops the scan with no
                // message.
                String text = contents != null ? StringsKt.trim(contents).toString() : null;
                if (text == null) {
                    text = "";
                }
                if (!StringsKt.isBlank(text)) {
                    Object parse;
                    try {
                        parse = Uri.parse(text);
                    } catch (Throwable error) {
                        parse = new Failure(error);
                    }
                    Uri uri = (Uri) (parse instanceof Failure ? null : parse);
                    // Scheme and host must match exactly: a scan with scheme switchlylauncher and
                    // host qr is handed on as a VIEW intent, while a web link or plain text shows
                    // qr_not_switchly.
                    if (uri == null || !Intrinsics.areEqual(uri.getScheme(), "switchlylauncher") || !Intrinsics.areEqual(uri.getHost(), "qr")) {
                        SwitchlyUtils.showMessageRes(mainActivity, R.string.qr_not_switchly, true);
                        return;
                    } else {
                        // The parsed Uri goes both inside the VIEW intent and as a separate
                        // argument.
                        mainActivity.handleQrUri(new Intent("android.intent.action.VIEW", uri), uri);
                        return;
                    }
                }
                return;
        }
    }

    // Swipe to refresh reloads the app list.
    @Override
    public void onRefresh() {
        this.activity.refreshInBackground();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Any other menu id returns false so it can be handled elsewhere; the settings id returns
        // true whatever authenticate then does.
        if (menuItem.getItemId() != R.id.action_settings) {
            return false;
        }
        MainActivity mainActivity = this.activity;
        LauncherPrefs prefs = mainActivity.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        boolean canManageSettings = prefs.canManageSettings();
        Intent intent = new Intent(mainActivity, LauncherSettingsActivity.class);
        // Settings open only through SwitchlyUtils.authenticate, which is passed canManageSettings
        // and an ActivityAction of kind 3 wrapping the settings intent.
        SwitchlyUtils.authenticate(mainActivity, canManageSettings, new ActivityAction(mainActivity, intent, 3));
        return true;
    }
}
