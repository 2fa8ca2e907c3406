/*
 * Lists five setup conditions; ordinals follow declaration order, starting with DEFAULT_HOME at 0.
 */
package app.ui2;

public enum SetupState {
    DEFAULT_HOME,
    USAGE_ACCESS,
    NOTIFICATION_ACCESS,
    TRUSTED_NFC,
    NFC_UNAVAILABLE;
}
