/*
 * Binds the Manage apps screen: a LinearLayout root holding a toolbar, a search field, filter
 * chips in a group, a profile badge, a progress bar, a list, an empty-state panel and a configured
 * button. inflate builds the tree and hands the root to bind, which looks the thirteen children up
 * one after another in nested checks. Only when all are found does bind build the binding;
 * otherwise it throws NullPointerException naming the first id it failed on. Fields are final and
 * set once, so a binding stays tied to one inflated tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.solmerel.switchlylauncher.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

/** View binding of layout activity_manage_apps (the Manage apps screen). */
public final class AboutBinding implements ViewBinding {
    /**
     * root is the inflated layout itself and is the view that getRoot returns.
     */
    public final LinearLayout root;
    public final Chip chipFilterAll;
    public final Chip chipFilterBlocked;
    public final MaterialButton configuredButton;
    public final LinearLayout emptyState;
    public final Chip chipFilterEssentials;
    /**
     * The five chips are bound as separate fields as well as through filterGroup; bind only checks
     * that each id exists, not that the chips sit inside the group.
     */
    public final ChipGroup filterGroup;
    public final Chip chipFilterNotifications;
    public final TextView profileBadge;
    public final ProgressBar progress;
    public final RecyclerView recycler;
    public final TextInputEditText searchInput;
    public final MaterialToolbar toolbar;
    public final Chip chipFilterTracked;

    /**
     * Private, so bind is the only way to create a binding, and every field it passes has been
     * checked for null.
     */
    private AboutBinding(LinearLayout root, Chip chipFilterAll, Chip chipFilterBlocked, MaterialButton configuredButton,
            LinearLayout emptyState, Chip chipFilterEssentials, ChipGroup filterGroup, Chip chipFilterNotifications,
            TextView profileBadge, ProgressBar progress, RecyclerView recycler, TextInputEditText searchInput,
            MaterialToolbar toolbar, Chip chipFilterTracked) {
        this.root = root;
        this.chipFilterAll = chipFilterAll;
        this.chipFilterBlocked = chipFilterBlocked;
        this.configuredButton = configuredButton;
        this.emptyState = emptyState;
        this.chipFilterEssentials = chipFilterEssentials;
        this.filterGroup = filterGroup;
        this.chipFilterNotifications = chipFilterNotifications;
        this.profileBadge = profileBadge;
        this.progress = progress;
        this.recycler = recycler;
        this.searchInput = searchInput;
        this.toolbar = toolbar;
        this.chipFilterTracked = chipFilterTracked;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Shortcut for an unattached tree with no parent; the caller then places getRoot in a window
     * or container itself.
     */
    public static AboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, so the returned view is the layout root rather than
        // the parent; attaching happens on the next lines and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_manage_apps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AboutBinding bind(View rootView) {
        // id is reassigned before every lookup, so when a check fails it still holds that lookup's
        // id. The order of the nested checks decides which missing view is reported first: a
        // layout lacking both chip_filter_all and toolbar reports chip_filter_all.
        int id = R.id.chip_filter_all;
        Chip chipFilterAll = ViewBindings.findChildViewById(rootView, id);
        if (chipFilterAll != null) {
            id = R.id.chip_filter_blocked;
            Chip chipFilterBlocked = ViewBindings.findChildViewById(rootView, id);
            if (chipFilterBlocked != null) {
                id = R.id.configured_button;
                MaterialButton configuredButton = ViewBindings.findChildViewById(rootView, id);
                if (configuredButton != null) {
                    id = R.id.empty_state;
                    LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
                    if (emptyState != null) {
                        id = R.id.chip_filter_essentials;
                        Chip chipFilterEssentials = ViewBindings.findChildViewById(rootView, id);
                        if (chipFilterEssentials != null) {
                            id = R.id.filter_group;
                            ChipGroup filterGroup = ViewBindings.findChildViewById(rootView, id);
                            if (filterGroup != null) {
                                id = R.id.chip_filter_notifications;
                                Chip chipFilterNotifications = ViewBindings.findChildViewById(rootView, id);
                                if (chipFilterNotifications != null) {
                                    id = R.id.profile_badge;
                                    TextView profileBadge = ViewBindings.findChildViewById(rootView, id);
                                    if (profileBadge != null) {
                                        id = R.id.progress;
                                        ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                                        if (progress != null) {
                                            id = R.id.recycler;
                                            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
                                            if (recycler != null) {
                                                id = R.id.search_input;
                                                TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
                                                if (searchInput != null) {
                                                    id = R.id.toolbar;
                                                    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                    if (toolbar != null) {
                                                        id = R.id.chip_filter_tracked;
                                                        Chip chipFilterTracked = ViewBindings.findChildViewById(rootView, id);
                                                        if (chipFilterTracked != null) {
                                                            // Reached only after all thirteen lookups succeeded;
                                                            // rootView must be a LinearLayout or this cast
                                                            // throws ClassCastException. The argument order must
                                                            // match the constructor's parameter order, since
                                                            // several neighbours share the Chip type and a swap
                                                            // would still compile.
                                                            return new AboutBinding((LinearLayout) rootView, chipFilterAll, chipFilterBlocked,
                                                                    configuredButton, emptyState, chipFilterEssentials, filterGroup,
                                                                    chipFilterNotifications, profileBadge, progress, recycler, searchInput,
                                                                    toolbar, chipFilterTracked);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the id's full resource name, so the message identifies the missing
        // view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
