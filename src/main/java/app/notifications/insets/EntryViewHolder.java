/*
 * Holds one blocked notification card's views together with the adapter that built it, so binding
 * code reaches the adapter's lookup function through the holder; the card root becomes the item
 * view.
 */
package app.notifications.insets;

import app.binding.ItemBlockedNotificationBinding;

import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

public final class EntryViewHolder extends RecyclerView.ViewHolder {

    public final CardAdapter adapter;
    public final ItemBlockedNotificationBinding binding;


    public EntryViewHolder(CardAdapter cardAdapter, ItemBlockedNotificationBinding binding) {
        super(binding.root);
        this.adapter = cardAdapter;
        this.binding = binding;
    }
}
