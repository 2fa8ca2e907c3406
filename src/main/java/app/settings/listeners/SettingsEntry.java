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
   * When bit 8 of mask is set, the given section is replaced by SETTINGS. For example, mask 8 with
   * PROFILES yields SETTINGS. qrOnly is always false through this constructor.
   */
  public /* synthetic */ SettingsEntry(int title, int summary, Class activity, SettingsSection access, int mask) {
    this(title, summary, activity, (mask & 8) != 0 ? SettingsSection.SETTINGS : access, false);
  }

  public final boolean equals(Object obj) {
    if (this != obj) {
      return (obj instanceof SettingsEntry) && this.title == ((SettingsEntry) obj).title
          && this.summary == ((SettingsEntry) obj).summary
          && kotlin.jvm.internal.Intrinsics.areEqual(this.activity, ((SettingsEntry) obj).activity) && this.access == ((SettingsEntry) obj).access
          && this.qrOnly == ((SettingsEntry) obj).qrOnly;
    }
    return true;
  }

  /**
   * Folds title, summary, activity, access and qrOnly with factor 31, using the same fields equals
   * compares.
   */
  public final int hashCode() {
    return Boolean.hashCode(this.qrOnly) + ((this.access.hashCode() + ((this.activity.hashCode()
        + (((Integer.hashCode(this.title) * 31) + Integer.hashCode(this.summary)) * 31)) * 31)) * 31);
  }

  public final String toString() {
    return "Entry(title=" + this.title + ", summary=" + this.summary + ", activity=" + this.activity + ", access=" + this.access + ", qrOnly=" + this.qrOnly + ")";
  }
}
