/*
 * Holds one help topic as a value whose four fields are compared together: two items are equal
 * only when key, title, summary and icon all match, and hashCode mixes the same four fields in
 * that order.
 */
package app.about.listeners;

/**
 * One help topic: its key (which topic is expanded), title, summary and icon.
 */
public final class ListItem {
    public final String key;
    public final String title;
    public final String summary;
    public final int iconRes;

    public ListItem(String key, String title, String summary, int iconRes) {
        this.key = key;
        this.title = title;
        this.summary = summary;
        this.iconRes = iconRes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ListItem)) return false;
        ListItem item = (ListItem) other;
        // key, title and summary must be non-null, because a null in any of them makes equals and
        // hashCode throw NullPointerException.
        return key.equals(item.key) && title.equals(item.title) && summary.equals(item.summary) && iconRes == item.iconRes;
    }

    @Override
    public final int hashCode() {
        return ((key.hashCode() * 31 + title.hashCode()) * 31 + summary.hashCode()) * 31 + Integer.hashCode(iconRes);
    }
}
