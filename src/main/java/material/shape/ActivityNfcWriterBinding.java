/*
 * Holds the NFC writer screen's views: a toolbar, three dropdown inputs (action, duration,
 * profile) each inside its TextInputLayout, a summary text and three buttons. The one-argument
 * inflate delegates to the three-argument form, which inflates the layout and passes it to bind.
 * bind looks up every view by id and returns the binding, or throws and names the first id it
 * could not find. Every field is set once in the constructor.
 */
package material.shape;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.solmerel.switchlylauncher.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for layout activity_nfc_writer.xml, as the Android build generates it: the root and one field per view with an id.
 */
public final class ActivityNfcWriterBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialToolbar toolbar;
    public final TextInputLayout actionLayout;
    public final MaterialAutoCompleteTextView actionInput;
    public final TextInputLayout durationLayout;
    public final MaterialAutoCompleteTextView durationInput;
    public final TextInputLayout profileLayout;
    public final MaterialAutoCompleteTextView profileInput;
    public final TextView summaryView;
    public final MaterialButton moreButton;
    public final MaterialButton saveButton;
    public final MaterialButton cancelButton;

    public ActivityNfcWriterBinding(LinearLayout root, MaterialToolbar toolbar, TextInputLayout actionLayout, MaterialAutoCompleteTextView actionInput, TextInputLayout durationLayout, MaterialAutoCompleteTextView durationInput, TextInputLayout profileLayout, MaterialAutoCompleteTextView profileInput, TextView summaryView, MaterialButton moreButton, MaterialButton saveButton, MaterialButton cancelButton) {
        this.root = root;
        this.toolbar = toolbar;
        this.actionLayout = actionLayout;
        this.actionInput = actionInput;
        this.durationLayout = durationLayout;
        this.durationInput = durationInput;
        this.profileLayout = profileLayout;
        this.profileInput = profileInput;
        this.summaryView = summaryView;
        this.moreButton = moreButton;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Uses no parent, so the root gets no layout params from a parent and is never attached. The
     * caller must add it to a window or container itself.
     */
    public static ActivityNfcWriterBinding inflate(LayoutInflater inflater) {
        // A null parent is allowed here because attachToParent is false, so addView is never
        // reached.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it receives the addView call.
     */
    public static ActivityNfcWriterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach; the parent is used only to build layout params, and
        // the add happens once below.
        View root = inflater.inflate(R.layout.activity_nfc_writer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * None of the views is optional. A single failed lookup means no binding is returned.
     */
    public static ActivityNfcWriterBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block to the throw below, with id still
        // holding the failing id; the block is left normally only through the return. For example,
        // if summaryView is missing, the seven earlier lookups succeeded and id equals
        // R.id.summaryView when the throw runs.
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.actionLayout;
            TextInputLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }
            id = R.id.actionInput;
            MaterialAutoCompleteTextView actionInput = ViewBindings.findChildViewById(rootView, id);
            if (actionInput == null) {
                break missingId;
            }
            id = R.id.durationLayout;
            TextInputLayout durationLayout = ViewBindings.findChildViewById(rootView, id);
            if (durationLayout == null) {
                break missingId;
            }
            id = R.id.durationInput;
            MaterialAutoCompleteTextView durationInput = ViewBindings.findChildViewById(rootView, id);
            if (durationInput == null) {
                break missingId;
            }
            id = R.id.profileLayout;
            TextInputLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
            if (profileLayout == null) {
                break missingId;
            }
            id = R.id.profileInput;
            MaterialAutoCompleteTextView profileInput = ViewBindings.findChildViewById(rootView, id);
            if (profileInput == null) {
                break missingId;
            }
            id = R.id.summaryView;
            TextView summaryView = ViewBindings.findChildViewById(rootView, id);
            if (summaryView == null) {
                break missingId;
            }
            id = R.id.moreButton;
            MaterialButton moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }
            id = R.id.saveButton;
            MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.cancelButton;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException. The root
            // itself is never looked up by id.
            return new ActivityNfcWriterBinding((LinearLayout) rootView, toolbar, actionLayout, actionInput, durationLayout, durationInput, profileLayout, profileInput, summaryView, moreButton, saveButton, cancelButton);
        }
        // Reached only after a break. getResourceName gives the "package:type/entry" name of the
        // missing id for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
