/*
 * Handles the positive-button click of three kinds of dialog, chosen by variant: a profile-name
 * input (0), a PIN check (1), and any other value, which saves per-profile package sets and
 * refreshes the launcher. The four Object slots hold different things for each variant and are
 * cast in onClick, so a caller must fill them in the order each case expects; DialogShowListener
 * builds variants 0 and 1. Variant 1 compares the entered PIN with a salted SHA-256 hash kept in
 * private shared preferences. On a match it records an authenticated time window in a shared
 * static before running the callback.
 */
package app.profile.ui;

import android.view.HapticFeedbackConstants;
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

public final class DialogButtonListener implements View.OnClickListener {
    public final int variant;
    /**
     * Variant 0: a MatchResultHolder with the input and its layout; variant 1: the
     * AppCompatActivity; otherwise the MainActivity whose prefs are written.
     */
    public final Object context;
    /**
     * Variants 0 and 1: the AlertDialog dismissed on success; otherwise the set of essential
     * packages.
     */
    public final Object dialog;
    /**
     * Variant 0: the ProfilesActivity that supplies the error string; variant 1: the Function0 run
     * after a correct PIN; otherwise the set of blocked packages.
     */
    public final Object extra;
    /**
     * Variant 0: a Function1 validator that returns a Boolean; variant 1: the EditText holding the
     * PIN; otherwise the set of hidden packages.
     */
    public final Object input;

    public DialogButtonListener(Object context, Object input, Object dialog, Object extra, int variant) {
        this.variant = variant;
        this.context = context;
        this.input = input;
        this.dialog = dialog;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Stays false unless both stored values decode and the digests match, so any decode
        // failure counts as a wrong PIN.
        boolean pinMatches = false;
        try {
            String entered = null;
            switch (this.variant) {
                case 0:
                    MatchResultHolder matchResultHolder = (MatchResultHolder) this.context;
                    Editable text = ((TextInputEditText) matchResultHolder.input).getText();
                    if (text != null) {
                        entered = text.toString();
                    }
                    // A null Editable becomes an empty string, so the validator always receives a
                    // String.
                    if (entered == null) {
                        entered = "";
                    }
                    // The validator's Boolean decides the outcome: true closes the dialog, and
                    // false keeps it open and shows an error on the layout.
                    if ((Boolean) ((Function1) this.input).invoke(entered)) {
                        ((AlertDialog) this.dialog).dismiss();
                        return;
                    }
                    String error = ((ProfilesActivity) this.extra).getString(R.string.msg_profile_invalid);
                    ((TextInputLayout) matchResultHolder.inputLayout).setError(error);
                    return;
                case 1:
                    AppCompatActivity activityHost = (AppCompatActivity) this.context;
                    EditText editText = (EditText) this.input;
                    AlertDialog dialogHandle = (AlertDialog) this.dialog;
                    Function0 resultCallback = (Function0) this.extra;
                    Editable pinText = editText.getText();
                    if (pinText != null) {
                        entered = pinText.toString();
                    }
                    if (entered == null) {
                        entered = "";
                    }
                    Intrinsics.checkNotNullParameter(activityHost, "context");
                    Context applicationContext = activityHost.getApplicationContext();
                    // The salt and the hash are read from this private file under "pin_salt" and
                    // "pin_hash", both stored as Base64.
                    SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("switchly_launcher_edit_auth", Context.MODE_PRIVATE);
                    Object saltResult;
                    try {
                        Base64.Decoder saltDecoder = Base64.getDecoder();
                        String storedSalt = sharedPreferences.getString("pin_salt", null);
                        if (storedSalt == null) {
                            storedSalt = "";
                        }
                        saltResult = saltDecoder.decode(storedSalt);
                    } catch (Throwable saltError) {
                        // A malformed value is wrapped in a Failure, and the next line turns it
                        // into null, so a bad salt skips the check instead of throwing.
                        saltResult = new Failure(saltError);
                    }
                    byte[] salt = (byte[]) (saltResult instanceof Failure ? null : saltResult);
                    if (salt != null) {
                        Object hashResult;
                        try {
                            Base64.Decoder hashDecoder = Base64.getDecoder();
                            String storedHash = sharedPreferences.getString("pin_hash", null);
                            hashResult = hashDecoder.decode(storedHash != null ? storedHash : "");
                        } catch (Throwable hashError) {
                            hashResult = new Failure(hashError);
                        }
                        // The hash goes through the same decode-or-null path as the salt; null
                        // leaves pinMatches false.
                        byte[] expectedHash = (byte[]) (hashResult instanceof Failure ? null : hashResult);
                        if (expectedHash != null) {
                            // Stored hash is SHA-256(salt || 0x00 || trimmed PIN).
                            String pin = StringsKt.trim(entered).toString();
                            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                            sha256.update(salt);
                            // The digest must be built in exactly the stored order (salt, zero
                            // byte, UTF-8 PIN), or a correct PIN will not match.
                            sha256.update((byte) 0);
                            byte[] bytes = pin.getBytes(Charsets.UTF_8);
                            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                            sha256.update(bytes);
                            byte[] digest = sha256.digest();
                            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
                            // Compares the full arrays, and arrays of different lengths give
                            // false.
                            pinMatches = MessageDigest.isEqual(expectedHash, digest);
                        }
                    }
                    if (pinMatches) {
                        // Marks the user as authenticated until 300000 ms (five minutes) from now.
                        // The elapsed-realtime clock keeps counting during sleep and is unaffected
                        // by wall-clock changes.
                        SwitchlyUtils.lastAuthElapsed = SystemClock.elapsedRealtime() + 300000L;
                        View decorView = activityHost.getWindow().getDecorView();
                        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                        decorView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                        dialogHandle.dismiss();
                        resultCallback.invoke();
                        return;
                    }
                    // On a mismatch the dialog stays open with the error on the field, so the user
                    // can try again.
                    editText.setError(activityHost.getString(R.string.msg_incorrect_pin));
                    return;
                default:
                    // Default variant: each read of prefs rechecks the lateinit property and
                    // throws if it was never set.
                    MainActivity mainActivity = (MainActivity) this.context;
                    LauncherPrefs launcherPrefs = mainActivity.prefs;
                    if (launcherPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    LauncherPrefs.setHiddenPackagesForCurrentProfile(launcherPrefs, (Set) this.input);
                    LauncherPrefs essentialsPrefs = mainActivity.prefs;
                    if (essentialsPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    LauncherPrefs.setEssentialPackagesForCurrentProfile(essentialsPrefs, (Set) this.dialog);
                    LauncherPrefs blockedPrefs = mainActivity.prefs;
                    if (blockedPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    LauncherPrefs.setBlockedPackagesForCurrentProfile(blockedPrefs, (Set) this.extra);
                    // The refresh comes after all three sets are written, so it sees the whole
                    // update.
                    mainActivity.refreshInBackground();
                    return;
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions, such as the one MessageDigest.getInstance declares, escape
            // onClick unwrapped. The throw keyword is only there for the compiler, because
            // sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged.
        throw (T) thrown;
    }
}
