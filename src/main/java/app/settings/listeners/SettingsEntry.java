/*
 * Holds one immutable settings row: title and summary resource ids, target activity class, access
 * section and a QR-only flag. The shorter constructors fill SETTINGS and false as defaults, and
 * equals, hashCode and toString all use all five fields.
 */
package app.settings.listeners;

/**
 * Settings entry with title, summary, activity, access level and QR-only flag.
 */
public final class SettingsEntry {
  public final int title;
  public final int summary;
  public final Class activity;
  public final SettingsSection access;
  public final boolean qrOnly;

  public SettingsEntry(int title, int summary, Class activity, SettingsSection access, boolean qrOnly) {
    // Only access is null-checked.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(access, "access");
    this.title = title;
    this.summary = summary;
    this.activity = activity;
    this.access = access;
    this.qrOnly = qrOnly;
  }

  public SettingsEntry(int title, int summary, Class activity) {
    this(title, summary, activity, SettingsSection.SETTINGS, false);
  }

  public SettingsEntry(int title, int summary, Class activity, SettingsSection access) {
    this(title, summary, activity, access, false);
  }

  /**
   * Bit 8 of mask forces access to SETTINGS whatever was passed: mask 8 with MANAGE_NFC gives
   * SETTINGS, while mask 0 keeps MANAGE_NFC; qrOnly is always false here.
   */
  public /* synthetic */ SettingsEntry(int title, int summary, Class activity, SettingsSection access, int mask) {
    this(title, summary, activity, (mask & 8) != 0 ? SettingsSection.SETTINGS : access, false);
  }

  public final boolean equals(Object other) {
    // Identity returns true at once; otherwise all five fields must match, with activity compared
    // through areEqual, so two null classes count as equal.
    if (this != other) {
      return (other instanceof SettingsEntry) && this.title == ((SettingsEntry) other).title
          && this.summary == ((SettingsEntry) other).summary
          && kotlin.jvm.internal.Intrinsics.areEqual(this.activity, ((SettingsEntry) other).activity) && this.access == ((SettingsEntry) other).access
          && this.qrOnly == ((SettingsEntry) other).qrOnly;
    }
    return true;
  }

  public final int hashCode() {
    // Folds the fields with factor 31 as (((title*31+summary)*31+activity)*31+access)*31+qrOnly;
    // for title 1 and summary 2 the inner part is 33.
    return Boolean.hashCode(this.qrOnly) + ((this.access.hashCode() + ((this.activity.hashCode()
        + (((Integer.hashCode(this.title) * 31) + Integer.hashCode(this.summary)) * 31)) * 31)) * 31);
  }

  public final String toString() {
    return "Entry(title=" + this.title + ", summary=" + this.summary + ", activity=" + this.activity + ", access=" + this.access + ", qrOnly=" + this.qrOnly + ")";
  }
}
