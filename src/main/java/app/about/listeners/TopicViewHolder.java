/*
 * Pairs one topic card's binding with the adapter that shows it, so the card's views and the
 * adapter's state are both reachable from one holder.
 */
package app.about.listeners;

import androidx.recyclerview.widget.RecyclerView;

import app.insets.OnboardingAdapter;

import x0.ManageNotificationsBinding;

/**
 * Holds one help topic card of the OnboardingAdapter in topic mode.
 */
public final class TopicViewHolder extends RecyclerView.ViewHolder {
    public final OnboardingAdapter adapter;
    public final ManageNotificationsBinding binding;

    public TopicViewHolder(OnboardingAdapter adapter, ManageNotificationsBinding binding) {
        // The card root becomes itemView, the view that RecyclerView places and recycles.
        super(binding.card);
        this.adapter = adapter;
        this.binding = binding;
    }
}
