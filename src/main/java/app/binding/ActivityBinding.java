/*
 * Binds the Profiles screen's root CoordinatorLayout together with its floating action button,
 * list and toolbar. inflate creates the view tree and passes it to bind, which looks up each
 * required child by id and either returns the filled binding or throws, naming the first id it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.solmerel.switchlylauncher.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** View binding of layout activity_profiles (the Profiles screen). */
public final class ActivityBinding implements ViewBinding {
    public final FloatingActionButton fab;
    public final RecyclerView recycler;
    public final CoordinatorLayout root;
    public final MaterialToolbar toolbar;

    public ActivityBinding(FloatingActionButton fab, RecyclerView recycler, CoordinatorLayout root, MaterialToolbar toolbar) {
        this.fab = fab;
        this.recycler = recycler;
        this.root = root;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static ActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root by hand when asked, so bind always receives
        // the inflated root itself; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_profiles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBinding bind(View rootView) {
        // id always holds the id looked up last, so after a failed lookup it names the missing
        // view for the message below.
        int id = R.id.fab;
        FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
        if (fab != null) {
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler != null) {
                id = R.id.toolbar;
                MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    // rootView must be a CoordinatorLayout, otherwise this cast throws
                    // ClassCastException.
                    return new ActivityBinding(fab, recycler, (CoordinatorLayout) rootView, toolbar);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
