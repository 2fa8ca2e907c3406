/*
 * Holds typed references to the views of the NFC pairing screen, so callers avoid repeated id
 * lookups. inflate builds the layout's view tree and passes it to bind. bind looks up every
 * required child by id in a fixed order and builds the binding only when all of them are found.
 * The first missing id stops the lookup with an exception that names that resource.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.solmerel.switchlylauncher.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * View binding for layout activity_nfc_pair.xml, as the Android build generates it: the root and one field per view with an id.
 */
public final class NfcPairBinding implements ViewBinding {
    /**
     * The root of the layout. bind casts the given view to CoordinatorLayout, so a root of another
     * type throws ClassCastException.
     */
    public final CoordinatorLayout root;
    public final MaterialButton button;
    public final MaterialCardView emptyCard;
    public final FloatingActionButton fab;
    public final LinearLayout firstLayout;
    public final FrameLayout secondLayout;
    public final CircularProgressIndicator progress;
    public final LinearLayout pairedList;
    public final MaterialToolbar toolbar;
    public final TextView headerSubtitle;
    public final TextView headerTitle;

    public NfcPairBinding(MaterialButton button, MaterialCardView emptyCard, FloatingActionButton fab, LinearLayout firstLayout, FrameLayout secondLayout, CircularProgressIndicator progress, CoordinatorLayout root, LinearLayout pairedList, MaterialToolbar toolbar, TextView headerSubtitle, TextView headerTitle) {
        this.button = button;
        this.emptyCard = emptyCard;
        this.fab = fab;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.progress = progress;
        this.root = root;
        this.pairedList = pairedList;
        this.toolbar = toolbar;
        this.headerSubtitle = headerSubtitle;
        this.headerTitle = headerTitle;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the XML root's layout parameters are not resolved against any
     * container.
     */
    public static NfcPairBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NfcPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false and added by hand when asked, so the returned
        // root is the layout's own view rather than the parent. parent must not be null when
        // attachToParent is true, or addView fails.
        View root = inflater.inflate(R.layout.activity_nfc_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NfcPairBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so the error after the labelled block can name
        // the view that was missing.
        int id;
        // Success returns from inside the block. Leaving the block through break means a lookup
        // came back null.
        missingId: {
            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.emptyCard;
            // Lookups stop at the first gap. If emptyCard is absent, id is still R.id.emptyCard
            // when the block is left, and later views are never searched.
            MaterialCardView emptyCard = ViewBindings.findChildViewById(rootView, id);
            if (emptyCard == null) {
                break missingId;
            }
            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }
            id = R.id.firstLayout;
            LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }
            id = R.id.secondLayout;
            FrameLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }
            id = R.id.progress;
            CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.pairedList;
            LinearLayout pairedList = ViewBindings.findChildViewById(rootView, id);
            if (pairedList == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.headerSubtitle;
            TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (headerSubtitle == null) {
                break missingId;
            }
            id = R.id.headerTitle;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }
            // rootView must be the layout's CoordinatorLayout itself. The lookups above do not
            // check its type.
            return new NfcPairBinding(button, emptyCard, fab, firstLayout, secondLayout, progress, (CoordinatorLayout) rootView, pairedList, toolbar, headerSubtitle, headerTitle);
        }
        // Turns the numeric id into its package:type/name form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throws NullPointerException, so callers see a missing view as a fault while the layout
        // is being built, not as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
