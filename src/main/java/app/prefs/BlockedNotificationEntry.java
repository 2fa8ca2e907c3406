/*
 * Immutable record of one blocked notification with field-by-field value equality, so two entries
 * match only when id, package, label, title, text and timestamp all agree; hashCode and toString
 * cover the same six fields in the same order.
 */
package app.prefs;

/**
 * A blocked notification: its id, source app, content and timestamp.
 *
 * @property id
 * @property packageName
 * @property appLabel
 * @property title
 * @property text
 * @property timestamp
 */
public final class BlockedNotificationEntry {
  public final String id;
  public final String packageName;
  public final String appLabel;
  public final String title;
  public final String text;
  public final long timestamp;

  public BlockedNotificationEntry(String id, String packageName, String appLabel, String title, String text, long timestamp) {
    // Only id is checked here; a null id throws before any field is set, while the other strings
    // are stored as given.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
    this.id = id;
    this.packageName = packageName;
    this.appLabel = appLabel;
    this.title = title;
    this.text = text;
    this.timestamp = timestamp;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof BlockedNotificationEntry)) {
      return false;
    }
    BlockedNotificationEntry that = (BlockedNotificationEntry) other;
    // areEqual treats two nulls as equal and otherwise calls equals, so these string fields
    // compare without a separate null check.
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.id, that.id)) {
      return false;
    }
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.packageName, that.packageName)) {
      return false;
    }
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.appLabel, that.appLabel)) {
      return false;
    }
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, that.title)) {
      return false;
    }
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.text, that.text)) {
      return false;
    }
    // Timestamps compare by exact value, so the same content posted at another time is a different
    // entry.
    if (this.timestamp != that.timestamp) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Builds the usual 31-based hash, folding in one field per step with int overflow wrapping;
    // for entries differing only in timestamp, say 5 and 6, Long.hashCode gives 5 and 6, so the
    // results are exactly 1 apart.
    int withId = this.id.hashCode() * 31;
    int withPackageName = (this.packageName.hashCode() + withId) * 31;
    int withAppLabel = (this.appLabel.hashCode() + withPackageName) * 31;
    int withTitle = (this.title.hashCode() + withAppLabel) * 31;
    int withText = (this.text.hashCode() + withTitle) * 31;
    return Long.hashCode(this.timestamp) + withText;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("BlockedNotificationEntry(id=");
    sb.append(this.id);
    sb.append(", packageName=");
    sb.append(this.packageName);
    sb.append(", appLabel=");
    sb.append(this.appLabel);
    sb.append(", title=");
    sb.append(this.title);
    sb.append(", text=");
    sb.append(this.text);
    sb.append(", timestamp=");
    sb.append(this.timestamp);
    sb.append(")");
    return sb.toString();
  }
}
