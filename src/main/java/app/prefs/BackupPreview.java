package app.prefs;

import java.util.Set;

/**
 * What a backup contains, without applying it.
 *
 * @property categories
 *   categories found in the backup.
 *
 * @property [valueCount]
 *   count of values in the backup.
 *
 * @property [schemaVersion]
 *   schema version recorded in the backup.
 */
public final class BackupPreview {
  /**
   * Declared as Object but always set from the Set passed in. equals and hashCode call it
   * directly, so it must not be null.
   */
  public final Object categories;
  public final int valueCount;
  public final int schemaVersion;

  public BackupPreview(Set categories, int valueCount, int schemaVersion) {
    this.categories = categories;
    this.valueCount = valueCount;
    this.schemaVersion = schemaVersion;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof BackupPreview)) {
      return false;
    }
    BackupPreview that = (BackupPreview) other;
    if (!this.categories.equals(that.categories)) {
      return false;
    }
    if (this.valueCount != that.valueCount) {
      return false;
    }
    if (this.schemaVersion != that.schemaVersion) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Fields fold in the order categories, valueCount, schemaVersion, each step multiplied by 31.
    // This matches the fields equals compares.
    return Integer.hashCode(this.schemaVersion) + ((Integer.hashCode(this.valueCount) + (this.categories.hashCode() * 31)) * 31);
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("BackupPreview(categories=");
    sb.append(this.categories);
    sb.append(", valueCount=");
    sb.append(this.valueCount);
    sb.append(", schemaVersion=");
    sb.append(this.schemaVersion);
    sb.append(")");
    return sb.toString();
  }
}
