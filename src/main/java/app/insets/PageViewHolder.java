/*
 * Keeps the bound views of one onboarding page and the adapter that created it; the binding root
 * must be a ScrollView.
 */
package app.insets;

import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import x0.DesignSettingsBinding;

public final class PageViewHolder extends RecyclerView.ViewHolder {
    public final OnboardingAdapter adapter;
    public final DesignSettingsBinding binding;

    public PageViewHolder(OnboardingAdapter adapter, DesignSettingsBinding binding) {
        super((ScrollView) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
