/*
 * Holds the help center's views as typed fields. With no inflate or bind of its own, whoever
 * constructs it must supply non-null views already found in the layout, and getRoot returns
 * rootLayout.
 */
package at.solmerel.switchlylauncher.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/** View binding of layout activity_help_center (HelpCenterActivity looks its views up itself). */
public final class ActivityHelpCenterBinding implements ViewBinding {
    public final MaterialButton rowSupport;
    public final AppCompatTextView emptyState;
    public final TextInputEditText searchInput;
    public final RecyclerView topicList;
    public final LinearLayout rootLayout;
    public final MaterialToolbar toolbar;

    /**
     * Every parameter has a distinct view type, none a subtype of another, so a mixed-up argument
     * order fails to compile. The root comes fifth, not first.
     */
    public ActivityHelpCenterBinding(MaterialButton rowSupport, AppCompatTextView emptyState, TextInputEditText searchInput,
            RecyclerView topicList, LinearLayout rootLayout, MaterialToolbar toolbar) {
        this.rowSupport = rowSupport;
        this.emptyState = emptyState;
        this.searchInput = searchInput;
        this.topicList = topicList;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
