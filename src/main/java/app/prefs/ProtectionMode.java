/*
 * Enumerates the settings-protection levels with their stored strings; a new mode goes after MIXED
 * so existing ordinals stay valid.
 */
package app.prefs;

/**
 * How strongly the launcher protects its settings. LauncherPrefs reads the ordinals, so the order
 * NONE, NFC_REQUIRED, MIXED is fixed; key is the value stored in the preferences.
 */
public enum ProtectionMode {
    NONE("none"),
    NFC_REQUIRED("nfc"),
    MIXED("mixed");

    public final String key;

    ProtectionMode(String key) {
        this.key = key;
    }
}
