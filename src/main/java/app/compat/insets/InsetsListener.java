package app.compat.insets;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import P.P_2;
import P.r_2;

import java.util.WeakHashMap;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final r_2 listener;
    public WindowInsetsCompat lastInsets;
    public final View view;

    public InsetsListener(View view, r_2 onApplyInsetsListener) {
        this.view = view;
        this.listener = onApplyInsetsListener;
        this.lastInsets = null;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        WindowInsetsCompat windowInsetsCompatCreate = WindowInsetsCompat.create(view, windowInsets);
        int i = Build.VERSION.SDK_INT;
        r_2 onApplyInsetsListener = this.listener;
        // Below API 30, the tag listener sees the raw insets first. Insets equal to the last ones
        // skip both storing and the re-request.
        if (i < 30) {
            ViewInsetsHelper.dispatchTagListener(windowInsets, this.view);
            if (windowInsetsCompatCreate.equals(this.lastInsets)) {
                return onApplyInsetsListener.k(view, windowInsetsCompatCreate).toWindowInsets();
            }
        }
        this.lastInsets = windowInsetsCompatCreate;
        WindowInsetsCompat appliedInsets = onApplyInsetsListener.k(view, windowInsetsCompatCreate);
        if (i >= 30) {
            return appliedInsets.toWindowInsets();
        }
        WeakHashMap weakHashMap = P_2.a;
        // The re-request stays bounded because a following pass with equal insets takes the early
        // return above.
        view.requestApplyInsets();
        return appliedInsets.toWindowInsets();
    }
}
