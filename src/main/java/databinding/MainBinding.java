package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.solmerel.switchlylauncher.R;

/**
 * View binding of layout main: the root and one field per view with an id. The two page buttons are read through the toggle group.
 */
public final class MainBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton buttonFilterAll;

    @NonNull
    public final MaterialButton buttonFilterEssentials;

    @NonNull
    public final MaterialCardView fabEnable;

    @NonNull
    public final Chip fabProfileQr;

    @NonNull
    public final Chip panelText;

    @NonNull
    public final Chip statusText;

    @NonNull
    public final LinearLayout emptyState;

    @NonNull
    public final RecyclerView grid;

    @NonNull
    public final LinearLayout searchContainer;

    @NonNull
    public final TextInputEditText search;

    @NonNull
    public final TextInputLayout searchLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final MaterialCardView todaySummary;

    @NonNull
    public final MaterialToolbar collapsingToolbar;

    @NonNull
    public final TextView emptyTitle;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView todaySummaryText;

    @NonNull
    public final MaterialButtonToggleGroup viewModeToggle;

    public MainBinding(@NonNull MaterialButton buttonFilterAll, @NonNull MaterialButton buttonFilterEssentials, @NonNull MaterialCardView fabEnable, @NonNull Chip fabProfileQr, @NonNull Chip panelText, @NonNull Chip statusText, @NonNull LinearLayout emptyState, @NonNull LinearLayout rootView, @NonNull RecyclerView grid, @NonNull LinearLayout searchContainer, @NonNull TextInputEditText search, @NonNull TextInputLayout searchLayout, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialCardView todaySummary, @NonNull MaterialToolbar collapsingToolbar, @NonNull TextView emptyTitle, @NonNull TextView emptyText, @NonNull TextView todaySummaryText, @NonNull MaterialButtonToggleGroup viewModeToggle) {
        this.rootView = rootView;
        this.buttonFilterAll = buttonFilterAll;
        this.buttonFilterEssentials = buttonFilterEssentials;
        this.fabEnable = fabEnable;
        this.fabProfileQr = fabProfileQr;
        this.panelText = panelText;
        this.statusText = statusText;
        this.emptyState = emptyState;
        this.grid = grid;
        this.searchContainer = searchContainer;
        this.search = search;
        this.searchLayout = searchLayout;
        this.swipeRefresh = swipeRefresh;
        this.todaySummary = todaySummary;
        this.collapsingToolbar = collapsingToolbar;
        this.emptyTitle = emptyTitle;
        this.emptyText = emptyText;
        this.todaySummaryText = todaySummaryText;
        this.viewModeToggle = viewModeToggle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button_filter_all;
            MaterialButton buttonFilterAll = ViewBindings.findChildViewById(rootView, id);
            if (buttonFilterAll == null) {
                break missingId;
            }
            id = R.id.button_filter_essentials;
            MaterialButton buttonFilterEssentials = ViewBindings.findChildViewById(rootView, id);
            if (buttonFilterEssentials == null) {
                break missingId;
            }
            id = R.id.fab_enable;
            MaterialCardView fabEnable = ViewBindings.findChildViewById(rootView, id);
            if (fabEnable == null) {
                break missingId;
            }
            id = R.id.fab_profile_qr;
            Chip fabProfileQr = ViewBindings.findChildViewById(rootView, id);
            if (fabProfileQr == null) {
                break missingId;
            }
            id = R.id.panel_text;
            Chip panelText = ViewBindings.findChildViewById(rootView, id);
            if (panelText == null) {
                break missingId;
            }
            id = R.id.status_text;
            Chip statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.empty_state;
            LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }
            id = R.id.grid;
            RecyclerView grid = ViewBindings.findChildViewById(rootView, id);
            if (grid == null) {
                break missingId;
            }
            id = R.id.search_container;
            LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) {
                break missingId;
            }
            id = R.id.search;
            TextInputEditText search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }
            id = R.id.search_layout;
            TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.today_summary;
            MaterialCardView todaySummary = ViewBindings.findChildViewById(rootView, id);
            if (todaySummary == null) {
                break missingId;
            }
            id = R.id.collapsing_toolbar;
            MaterialToolbar collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }
            id = R.id.empty_title;
            TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (emptyTitle == null) {
                break missingId;
            }
            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            id = R.id.today_summary_text;
            TextView todaySummaryText = ViewBindings.findChildViewById(rootView, id);
            if (todaySummaryText == null) {
                break missingId;
            }
            id = R.id.view_mode_toggle;
            MaterialButtonToggleGroup viewModeToggle = ViewBindings.findChildViewById(rootView, id);
            if (viewModeToggle == null) {
                break missingId;
            }
            return new MainBinding(buttonFilterAll, buttonFilterEssentials, fabEnable, fabProfileQr, panelText, statusText, emptyState, (LinearLayout) rootView, grid, searchContainer, search, searchLayout, swipeRefresh, todaySummary, collapsingToolbar, emptyTitle, emptyText, todaySummaryText, viewModeToggle);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
