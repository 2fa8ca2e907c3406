/*
 * Opens the personal QR preferences once and reads the stored mode from them, normalising missing
 * or blank values so that callers always get a non-empty string.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Storage of the personal QR code: prefs file switchly_launcher_personal_qr with the keys mode
 * (none, generated or imported), generated_content and imported_uri.
 */
public final class PreferenceStore {
    public final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this.prefs = context.getSharedPreferences("switchly_launcher_personal_qr", Context.MODE_PRIVATE);
    }

    /**
     * The stored mode; a missing or blank value reads as "none".
     */
    public final String getMode() {
        String mode = prefs.getString("mode", "none");
        // trim makes whitespace-only values such as "  " count as blank; any other string, even
        // one that is not a known mode, is returned exactly as stored.
        return mode == null || mode.trim().isEmpty() ? "none" : mode;
    }
}
