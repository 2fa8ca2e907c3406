package app.launcher.listeners;

import app.databinding.MainBinding;
import app.toggle.SelectionCallback;
import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.launcher.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeChangeListener implements SelectionCallback {
    public final MainActivity activity;

    public ThemeChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(int checkedId, boolean isChecked) {
        // Unchecked callbacks are ignored; only a newly checked id switches the page.
        if (isChecked) {
            int newPage = (checkedId == R.id.backgroundApps) ? 0 : 1;
            // Reselecting the current page does nothing. A change resets the pager to position 0
            // before the list is rebuilt.
            if (newPage != activity.startPage) {
                activity.startPage = newPage;
                MainBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.pager.h0(0);
                activity.updateList();
            }
        }
    }
}
