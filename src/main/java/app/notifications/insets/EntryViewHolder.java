package app.notifications.insets;

import app.binding.ActionQrPreviewBinding;

import com.google.android.material.card.MaterialCardView;

import i0.j0_2;

/**
 * Holds one blocked-notification card binding and the adapter that created the holder.
 */
public final class EntryViewHolder extends j0_2 {

    public final CardAdapter adapter;
    public final ActionQrPreviewBinding binding;


    public EntryViewHolder(CardAdapter cardAdapter, ActionQrPreviewBinding binding) {
        super((MaterialCardView) binding.root);
        this.adapter = cardAdapter;
        this.binding = binding;
    }
}
