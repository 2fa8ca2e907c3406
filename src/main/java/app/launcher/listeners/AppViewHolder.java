package app.launcher.listeners;

import android.widget.LinearLayout;

import app.databinding.SettingsBinding;
import i0.j0_2;

/**
 * Row holder. It keeps the adapter so a bind reads the adapter's current grayscale, label and
 * icon-size settings.
 */
public final class AppViewHolder extends j0_2
{
    public final LauncherAdapter adapter;
    public final SettingsBinding binding;
    
    public AppViewHolder(final LauncherAdapter adapter, final SettingsBinding binding) {
        super((LinearLayout)binding.rootView);
        this.adapter = adapter;
        this.binding = binding;
    }
}
