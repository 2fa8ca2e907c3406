/*
 * Toggle-group listener that sets the activity's start page: the backgroundApps button gives page
 * 0, and any other button gives 1. Uncheck events are ignored, and nothing happens when the page
 * is unchanged. A real change scrolls the grid to the top and then rebuilds the list. The
 * activity's binding must be set by then, or it throws.
 */
package app.launcher.listeners;

import com.google.android.material.button.MaterialButtonToggleGroup;
import databinding.MainBinding;
import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.launcher.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeChangeListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final MainActivity activity;

    public ThemeChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (isChecked) {
            int newPage = (checkedId == R.id.backgroundApps) ? 0 : 1;
            if (newPage != activity.startPage) {
                activity.startPage = newPage;
                MainBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.grid.scrollToPosition(0);
                activity.updateList();
            }
        }
    }
}
