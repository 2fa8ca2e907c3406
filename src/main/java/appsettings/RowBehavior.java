/*
 * entries gives the dropdown listener lookup by position. On Save, WARNING fills the warning set,
 * DELAY the friction set, and NORMAL clears both.
 */
package appsettings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * How an app opens from the home screen: directly, after a confirmation (warning list) or after a
 * countdown (friction list). The order matches the labels of the launch-behaviour dropdown.
 */
public enum RowBehavior {
    NORMAL,
    WARNING,
    DELAY;

    public static final EnumEntries<RowBehavior> entries = EnumEntriesKt.enumEntries(values());
}
