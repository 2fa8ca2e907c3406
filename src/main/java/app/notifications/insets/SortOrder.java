/*
 * Two ordering choices; declaration order gives NEWEST ordinal 0 and OLDEST ordinal 1.
 */
package app.notifications.insets;

public enum SortOrder {
    NEWEST,
    OLDEST
}
