package app.manage;

/**
 * Filters chosen by ManageAppsClickListener actions 1 to 5, in this order.
 */
public enum AppFilter {
    ALL,
    ESSENTIALS,
    BLOCKED,
    HIDDEN,
    CONFIGURED,
    // Apps whose notifications are blocked: the notifications chip and start filter.
    NOTIFICATIONS
}
