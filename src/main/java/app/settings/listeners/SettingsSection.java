package app.settings.listeners;

/**
 * Access level of a {@link SettingsEntry}.
 */
public enum SettingsSection {
  /**
   * SETTINGS is also what the mask constructor picks when bit 8 is set.
   */
  SETTINGS,
  MANAGE_APPS,
  PROFILES,
  MANAGE_NFC
}
