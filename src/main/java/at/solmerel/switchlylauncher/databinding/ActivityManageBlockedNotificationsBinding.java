package at.solmerel.switchlylauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.solmerel.switchlylauncher.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** View binding of layout activity_manage_blocked_notifications. */
public final class ActivityManageBlockedNotificationsBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final MaterialCardView accessBanner;
    public final MaterialButton accessButton;
    public final ChipGroup chipGroup;
    public final MaterialButton clearButton;
    public final MaterialButton emptyButton;
    public final LinearLayout emptyState;
    public final TextView emptyText;
    public final FloatingActionButton fab;
    public final RecyclerView recycler;
    public final MaterialToolbar toolbar;

    private ActivityManageBlockedNotificationsBinding(CoordinatorLayout root, MaterialCardView accessBanner,
            MaterialButton accessButton, ChipGroup chipGroup, MaterialButton clearButton, MaterialButton emptyButton,
            LinearLayout emptyState, TextView emptyText, FloatingActionButton fab, RecyclerView recycler,
            MaterialToolbar toolbar) {
        this.root = root;
        this.accessBanner = accessBanner;
        this.accessButton = accessButton;
        this.chipGroup = chipGroup;
        this.clearButton = clearButton;
        this.emptyButton = emptyButton;
        this.emptyState = emptyState;
        this.emptyText = emptyText;
        this.fab = fab;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static ActivityManageBlockedNotificationsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityManageBlockedNotificationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_manage_blocked_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityManageBlockedNotificationsBinding bind(View rootView) {
        int id = R.id.access_banner;
        MaterialCardView accessBanner = ViewBindings.findChildViewById(rootView, id);
        if (accessBanner != null) {
            id = R.id.access_button;
            MaterialButton accessButton = ViewBindings.findChildViewById(rootView, id);
            if (accessButton != null) {
                id = R.id.chip_group;
                ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
                if (chipGroup != null) {
                    id = R.id.clear_button;
                    MaterialButton clearButton = ViewBindings.findChildViewById(rootView, id);
                    if (clearButton != null) {
                        id = R.id.empty_button;
                        MaterialButton emptyButton = ViewBindings.findChildViewById(rootView, id);
                        if (emptyButton != null) {
                            id = R.id.empty_state;
                            LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
                            if (emptyState != null) {
                                id = R.id.empty_text;
                                TextView emptyText = ViewBindings.findChildViewById(rootView, id);
                                if (emptyText != null) {
                                    id = R.id.fab;
                                    FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
                                    if (fab != null) {
                                        id = R.id.recycler;
                                        RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
                                        if (recycler != null) {
                                            id = R.id.toolbar;
                                            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                            if (toolbar != null) {
                                                return new ActivityManageBlockedNotificationsBinding((CoordinatorLayout) rootView,
                                                        accessBanner, accessButton, chipGroup, clearButton, emptyButton,
                                                        emptyState, emptyText, fab, recycler, toolbar);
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
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
