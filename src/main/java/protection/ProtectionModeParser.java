/*
 * Scans ProtectionMode.values() in declaration order and returns the first mode whose key equals
 * the given string exactly, case included.
 */
package protection;

import app.prefs.ProtectionMode;

/** Reads a stored protection mode key. */
public final class ProtectionModeParser {
    private ProtectionModeParser() {
    }

    /** An unknown or missing key gives NONE. */
    public static ProtectionMode parse(String key) {
        for (ProtectionMode mode : ProtectionMode.values()) {
            if (mode.key.equals(key)) {
                return mode;
            }
        }
        return ProtectionMode.NONE;
    }
}
