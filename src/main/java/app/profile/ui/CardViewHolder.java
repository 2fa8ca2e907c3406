package app.profile.ui;

import app.notifications.insets.CardAdapter;
import app.onboarding.OnboardingBinding;
import app.ui.base.ViewHolderBase;

import com.google.android.material.card.MaterialCardView;

/**
 * The root view is the binding's card, cast to MaterialCardView, so a binding whose card is
 * another view type throws here.
 */
public final class CardViewHolder extends ViewHolderBase {
    public final OnboardingBinding binding;
    public final CardAdapter adapter;

    public CardViewHolder(CardAdapter cardAdapter, OnboardingBinding onboardingBinding) {
        super((MaterialCardView) onboardingBinding.card);
        this.adapter = cardAdapter;
        this.binding = onboardingBinding;
    }
}
