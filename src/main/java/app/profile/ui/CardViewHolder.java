/*
 * Holds one profile card's binding together with the adapter that created it. The binding's card
 * view becomes the row's item view, so click handlers bound to the card can reach the adapter
 * through this holder.
 */
package app.profile.ui;

import app.notifications.insets.CardAdapter;
import app.databinding.ProfileCardBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final ProfileCardBinding binding;
    public final CardAdapter adapter;

    public CardViewHolder(CardAdapter adapter, ProfileCardBinding binding) {
        super((MaterialCardView) binding.card);
        this.adapter = adapter;
        this.binding = binding;
    }
}
