/*
 * Lists the backup sections a restore can pick separately; moving a constant shifts which
 * restore-dialog label selects it.
 */
package app.prefs;

/**
 * The parts of a backup that can be restored on their own. The order is read by ordinal for the
 * labels of the restore dialog; key is the name used in the backup's "categories" array.
 */
public enum BackupCategory {
    RULES("rules"),
    APPEARANCE("appearance"),
    PROTECTION("protection");

    public final String key;

    BackupCategory(String key) {
        this.key = key;
    }
}
