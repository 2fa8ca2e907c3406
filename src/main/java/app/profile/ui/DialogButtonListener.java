package app.profile.ui;

import kotlin.Result.Failure;
import app.nfc.ui.SwitchlyUtils;
import app.prefs.LauncherPrefs;
import app.util.MatchResultHolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.profile.ProfilesActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.text.Charsets;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.Set;

/**
 * One listener for three buttons, chosen by variant. 0 checks a profile name, 1 checks the edit
 * PIN, and any other value applies package sets on MainActivity. The fields hold different types
 * per variant, as the casts show.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int variant;
    public final Object context;
    public final Object dialog;
    public final Object extra;
    public final Object input;

    public DialogButtonListener(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.variant = i;
        this.context = obj;
        this.input = obj2;
        this.dialog = obj3;
        this.extra = obj4;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Stays false unless the stored salt and hash both decode and the digest matches.
        boolean equals = false;
        try {
            String str = null;
            switch (this.variant) {
                case 0:
                    int i = ProfilesActivity.UNSET_VALUE;
                    MatchResultHolder matchResultHolder = (MatchResultHolder) this.context;
                    Editable text = ((TextInputEditText) matchResultHolder.input).getText();
                    if (text != null) {
                        str = text.toString();
                    }
                    if (str == null) {
                        str = "";
                    }
                    // The function decides whether the name is valid. True closes the dialog;
                    // false keeps it open with an error on the input layout.
                    if ((Boolean) ((Function1) this.input).invoke(str)) {
                        ((AlertDialog) this.dialog).dismiss();
                        return;
                    }
                    String string = ((ProfilesActivity) this.extra).getString(R.string.msg_profile_invalid);
                    ((TextInputLayout) matchResultHolder.inputLayout).setError(string);
                    return;
                case 1:
                    AppCompatActivity activityHost = (AppCompatActivity) this.context;
                    EditText editText = (EditText) this.input;
                    AlertDialog dialogHandle = (AlertDialog) this.dialog;
                    Function0 resultCallback = (Function0) this.extra;
                    Editable text2 = editText.getText();
                    if (text2 != null) {
                        str = text2.toString();
                    }
                    if (str == null) {
                        str = "";
                    }
                    Intrinsics.checkNotNullParameter(activityHost, "context");
                    Context applicationContext = activityHost.getApplicationContext();
                    // Mode 0 is MODE_PRIVATE.
                    SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("switchly_launcher_edit_auth", 0);
                    Object saltResult;
                    try {
                        Base64.Decoder saltDecoder = Base64.getDecoder();
                        String string2 = sharedPreferences.getString("pin_salt", null);
                        if (string2 == null) {
                            string2 = "";
                        }
                        saltResult = saltDecoder.decode(string2);
                    } catch (Throwable th) {
                        saltResult = new Failure(th);
                    }
                    // Malformed Base64 makes the decoder throw, which is caught and turned into
                    // null here, so the PIN is rejected instead of the click crashing.
                    byte[] bArr = (byte[]) (saltResult instanceof Failure ? null : saltResult);
                    if (bArr != null) {
                        Object hashResult;
                        try {
                            Base64.Decoder hashDecoder = Base64.getDecoder();
                            String string3 = sharedPreferences.getString("pin_hash", null);
                            hashResult = hashDecoder.decode(string3 != null ? string3 : "");
                        } catch (Throwable th2) {
                            hashResult = new Failure(th2);
                        }
                        // Same rule for the stored hash: a failed decode means no match.
                        byte[] bArr2 = (byte[]) (hashResult instanceof Failure ? null : hashResult);
                        if (bArr2 != null) {
                            // Stored hash is SHA-256(salt || 0x00 || trimmed PIN).
                            String obj = StringsKt.trim(str).toString();
                            MessageDigest instance = MessageDigest.getInstance("SHA-256");
                            instance.update(bArr);
                            instance.update((byte) 0);
                            byte[] bytes = obj.getBytes(Charsets.UTF_8);
                            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                            instance.update(bytes);
                            byte[] digest = instance.digest();
                            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
                            // isEqual takes time independent of where the bytes first differ, and
                            // it returns false when the lengths differ.
                            equals = MessageDigest.isEqual(bArr2, digest);
                        }
                    }
                    if (equals) {
                        // Stored as a deadline of now plus 300000 ms, which is five minutes. The
                        // elapsed clock keeps counting through sleep and is not changed by
                        // wall-clock edits.
                        SwitchlyUtils.lastAuthElapsed = SystemClock.elapsedRealtime() + 300000L;
                        View decorView = activityHost.getWindow().getDecorView();
                        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                        decorView.performHapticFeedback(4);
                        // The dialog is dismissed before the guarded action runs.
                        dialogHandle.dismiss();
                        resultCallback.invoke();
                        return;
                    }
                    // On a mismatch the dialog stays open with an error on the PIN field.
                    editText.setError(activityHost.getString(R.string.msg_incorrect_pin));
                    return;
                default:
                    MainActivity mainActivity = (MainActivity) this.context;
                    LauncherPrefs launcherPrefs = mainActivity.prefs;
                    // prefs is set late, so a click before it is set throws.
                    if (launcherPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // The hidden, essential and blocked sets are written in that order, followed
                    // by a single background refresh.
                    LauncherPrefs.setHiddenPackagesForCurrentProfile(launcherPrefs, (Set) this.input);
                    LauncherPrefs launcherPrefs2 = mainActivity.prefs;
                    if (launcherPrefs2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    LauncherPrefs.setEssentialPackagesForCurrentProfile(launcherPrefs2, (Set) this.dialog);
                    LauncherPrefs launcherPrefs3 = mainActivity.prefs;
                    if (launcherPrefs3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    LauncherPrefs.setBlockedPackagesForCurrentProfile(launcherPrefs3, (Set) this.extra);
                    mainActivity.refreshInBackground();
                    return;
            }
        } catch (Throwable th3) {
            // Rethrows checked exceptions unchanged and undeclared, such as
            // NoSuchAlgorithmException from getInstance.
            throw sneakyThrow(th3);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
