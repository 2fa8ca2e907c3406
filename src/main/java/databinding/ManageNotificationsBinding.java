/*
 * Holds the search screen's views: a toolbar, a text input, a results container and an empty-state
 * text, all under a LinearLayout root. The class has no inflate or bind method, so the caller must
 * find every view and pass it to the constructor, which only stores them. getRoot returns the root
 * it was given.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

/** View binding of layout activity_settings_search; SettingsSearchActivity binds it by hand. */
public final class ManageNotificationsBinding implements ViewBinding {
    @NonNull public final TextView emptyState;
    @NonNull public final TextInputEditText searchInput;
    @NonNull public final LinearLayout resultsContainer;
    @NonNull public final LinearLayout root;
    @NonNull public final MaterialToolbar toolbar;

    public ManageNotificationsBinding(@NonNull TextView emptyState, @NonNull TextInputEditText searchInput,
            @NonNull LinearLayout resultsContainer, @NonNull LinearLayout root, @NonNull MaterialToolbar toolbar) {
        this.emptyState = emptyState;
        this.searchInput = searchInput;
        this.resultsContainer = resultsContainer;
        this.root = root;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
