/*
 * Turns a tap on a topic card into a change of the adapter's single owner key followed by a full
 * redraw; each listener belongs to one card, with that card's expanded state fixed when the
 * listener is built.
 */
package app.about.listeners;

import android.view.View;

import app.insets.OnboardingAdapter;

/**
 * A tap on a topic card expands it, or collapses it when it was the expanded one; at most one topic
 * is expanded at a time.
 */
public final class TopicClickListener implements View.OnClickListener {
    public final OnboardingAdapter adapter;
    public final boolean expanded;
    public final ListItem item;

    public TopicClickListener(OnboardingAdapter adapter, boolean expanded, ListItem item) {
        this.adapter = adapter;
        this.expanded = expanded;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Tapping the expanded card clears owner, which collapses every card; tapping any other
        // card puts its key there, replacing the previous key and so collapsing the previous card.
        adapter.owner = expanded ? null : item.key;
        adapter.notifyDataSetChanged();
    }
}
