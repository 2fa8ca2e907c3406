/*
 * Binds the activity_home_settings layout: a toolbar plus twelve setting rows, each wrapped in its
 * own ManageNotificationsBinding so that its title, summary, icon and control are reachable
 * through one field. bind walks the rows in a fixed order, first finding each row's root by id and
 * then binding that row's own children. The first missing view of either kind ends in a
 * NullPointerException. The constructor is private, so instances come only from bind or the
 * inflate overloads that call it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.solmerel.switchlylauncher.R;
import com.google.android.material.appbar.MaterialToolbar;

/** View binding of layout activity_home_settings, as the build generates it. */
public final class HomeSettingsBinding implements ViewBinding {
    /**
     * The same object that getRoot returns; bind sets it by casting the view it was given.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Each row field wraps a view found under a different id, so all twelve rows share one shape
     * but hold distinct views. Setting one row's title or control state does not touch another
     * row.
     */
    @NonNull
    public final ManageNotificationsBinding startOnEssentialsRow;

    @NonNull
    public final ManageNotificationsBinding todaySummaryRow;

    @NonNull
    public final ManageNotificationsBinding largeClockRow;

    @NonNull
    public final ManageNotificationsBinding homeGridRow;

    @NonNull
    public final ManageNotificationsBinding iconSizeRow;

    @NonNull
    public final ManageNotificationsBinding appLabelsRow;

    @NonNull
    public final ManageNotificationsBinding lowStimRow;

    @NonNull
    public final ManageNotificationsBinding searchBarRow;

    @NonNull
    public final ManageNotificationsBinding hideHiddenRow;

    @NonNull
    public final ManageNotificationsBinding openingDelayRow;

    @NonNull
    public final ManageNotificationsBinding sectionRow;

    @NonNull
    public final ManageNotificationsBinding tourRow;

    /**
     * Private, unlike the other bindings' constructors, so only the static factories here can
     * build an instance, and only after bind's checks.
     */
    private HomeSettingsBinding(@NonNull LinearLayout root, @NonNull MaterialToolbar toolbar, @NonNull ManageNotificationsBinding startOnEssentialsRow, @NonNull ManageNotificationsBinding todaySummaryRow, @NonNull ManageNotificationsBinding largeClockRow, @NonNull ManageNotificationsBinding homeGridRow, @NonNull ManageNotificationsBinding iconSizeRow, @NonNull ManageNotificationsBinding appLabelsRow, @NonNull ManageNotificationsBinding lowStimRow, @NonNull ManageNotificationsBinding searchBarRow, @NonNull ManageNotificationsBinding hideHiddenRow, @NonNull ManageNotificationsBinding openingDelayRow, @NonNull ManageNotificationsBinding sectionRow, @NonNull ManageNotificationsBinding tourRow) {
        this.root = root;
        this.toolbar = toolbar;
        this.startOnEssentialsRow = startOnEssentialsRow;
        this.todaySummaryRow = todaySummaryRow;
        this.largeClockRow = largeClockRow;
        this.homeGridRow = homeGridRow;
        this.iconSizeRow = iconSizeRow;
        this.appLabelsRow = appLabelsRow;
        this.lowStimRow = lowStimRow;
        this.searchBarRow = searchBarRow;
        this.hideHiddenRow = hideHiddenRow;
        this.openingDelayRow = openingDelayRow;
        this.sectionRow = sectionRow;
        this.tourRow = tourRow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static HomeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root without container layout parameters; the
        // caller must attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater create matching layout parameters, while attaching
        // is done separately below so that bind always gets the inflated root.
        View root = inflater.inflate(R.layout.activity_home_settings, parent, false);
        // The parent must be non-null when attachToParent is true, because addView is called on it
        // with no check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeSettingsBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup jump to one error path while id still names
        // the view that was not found.
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Row roots are found as plain View because only their children are typed. Each row is
            // handed to ManageNotificationsBinding.bind right after its null check.
            id = R.id.start_on_essentials_row;
            View startOnEssentialsRowView = ViewBindings.findChildViewById(rootView, id);
            if (startOnEssentialsRowView == null) {
                break missingId;
            }
            // If the row exists but lacks one of its own children, the row binding throws its own
            // NullPointerException naming that child's id. That exception leaves this method
            // directly and never reaches the missingId path below. The row root must also be a
            // LinearLayout, or the row binding's cast fails.
            ManageNotificationsBinding startOnEssentialsRow = ManageNotificationsBinding.bind(startOnEssentialsRowView);
            id = R.id.today_summary_row;
            View todaySummaryRowView = ViewBindings.findChildViewById(rootView, id);
            if (todaySummaryRowView == null) {
                break missingId;
            }
            ManageNotificationsBinding todaySummaryRow = ManageNotificationsBinding.bind(todaySummaryRowView);
            id = R.id.large_clock_row;
            View largeClockRowView = ViewBindings.findChildViewById(rootView, id);
            if (largeClockRowView == null) {
                break missingId;
            }
            ManageNotificationsBinding largeClockRow = ManageNotificationsBinding.bind(largeClockRowView);
            id = R.id.home_grid_row;
            View homeGridRowView = ViewBindings.findChildViewById(rootView, id);
            if (homeGridRowView == null) {
                break missingId;
            }
            ManageNotificationsBinding homeGridRow = ManageNotificationsBinding.bind(homeGridRowView);
            id = R.id.icon_size_row;
            View iconSizeRowView = ViewBindings.findChildViewById(rootView, id);
            if (iconSizeRowView == null) {
                break missingId;
            }
            ManageNotificationsBinding iconSizeRow = ManageNotificationsBinding.bind(iconSizeRowView);
            id = R.id.app_labels_row;
            View appLabelsRowView = ViewBindings.findChildViewById(rootView, id);
            if (appLabelsRowView == null) {
                break missingId;
            }
            ManageNotificationsBinding appLabelsRow = ManageNotificationsBinding.bind(appLabelsRowView);
            id = R.id.low_stim_row;
            View lowStimRowView = ViewBindings.findChildViewById(rootView, id);
            if (lowStimRowView == null) {
                break missingId;
            }
            ManageNotificationsBinding lowStimRow = ManageNotificationsBinding.bind(lowStimRowView);
            id = R.id.search_bar_row;
            View searchBarRowView = ViewBindings.findChildViewById(rootView, id);
            if (searchBarRowView == null) {
                break missingId;
            }
            ManageNotificationsBinding searchBarRow = ManageNotificationsBinding.bind(searchBarRowView);
            id = R.id.hide_hidden_row;
            View hideHiddenRowView = ViewBindings.findChildViewById(rootView, id);
            if (hideHiddenRowView == null) {
                break missingId;
            }
            ManageNotificationsBinding hideHiddenRow = ManageNotificationsBinding.bind(hideHiddenRowView);
            id = R.id.opening_delay_row;
            View openingDelayRowView = ViewBindings.findChildViewById(rootView, id);
            if (openingDelayRowView == null) {
                break missingId;
            }
            ManageNotificationsBinding openingDelayRow = ManageNotificationsBinding.bind(openingDelayRowView);
            id = R.id.section_row;
            View sectionRowView = ViewBindings.findChildViewById(rootView, id);
            if (sectionRowView == null) {
                break missingId;
            }
            ManageNotificationsBinding sectionRow = ManageNotificationsBinding.bind(sectionRowView);
            // The last lookup. Once it passes, every field the constructor needs is non-null.
            id = R.id.tour_row;
            View tourRowView = ViewBindings.findChildViewById(rootView, id);
            if (tourRowView == null) {
                break missingId;
            }
            ManageNotificationsBinding tourRow = ManageNotificationsBinding.bind(tourRowView);
            // Casts the root to LinearLayout, so a root of another type fails here with a
            // ClassCastException after all lookups have succeeded.
            return new HomeSettingsBinding((LinearLayout) rootView, toolbar, startOnEssentialsRow, todaySummaryRow, largeClockRow, homeGridRow, iconSizeRow, appLabelsRow, lowStimRow, searchBarRow, hideHiddenRow, openingDelayRow, sectionRow, tourRow);
        }
        // This local shares its name with the block label, which Java allows because labels live
        // in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
