/*
 * Holds one home app cell: its generated binding, whose root LinearLayout becomes the item view,
 * and the adapter whose display settings are read when the cell is bound.
 */
package app.launcher.listeners;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import app.databinding.HomeAppCellBinding;

public final class AppViewHolder extends RecyclerView.ViewHolder
{
    public final LauncherAdapter adapter;
    public final HomeAppCellBinding binding;
    
    public AppViewHolder(final LauncherAdapter adapter, final HomeAppCellBinding binding) {
        super((LinearLayout)binding.rootView);
        this.adapter = adapter;
        this.binding = binding;
    }
}
