/*
 * Save adds ESSENTIAL apps to the essential set and HIDDEN apps to the hidden set, and removes
 * NORMAL apps from both.
 */
package appsettings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Where an app shows on the home screen. The order matches the labels of the per-app settings
 * dialog's row dropdown, which picks labels by index.
 */
public enum RowMode {
    NORMAL,
    ESSENTIAL,
    HIDDEN;

    public static final EnumEntries<RowMode> entries = EnumEntriesKt.enumEntries(values());
}
