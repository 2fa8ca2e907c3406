package app.prefs;

/** Result of checking a backup's schema version. */
public enum SchemaCompatibility {
  /**
   * Reordering these constants changes ordinal() values and the order of values().
   */
  SUPPORTED,
  TOO_NEW,
  UNSUPPORTED,
  INVALID
}
