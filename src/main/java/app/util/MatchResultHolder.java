/*
 * Wraps the single-field text dialog layout. inflate creates the view tree, bind locates the input
 * layout and its edit field by id, and the constructor only stores what bind found.
 */
package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.solmerel.switchlylauncher.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of layout dialog_edit_text (the one-field name dialog). */
public final class MatchResultHolder implements ViewBinding {
    public final LinearLayout root;
    public final TextInputLayout inputLayout;
    public final TextInputEditText input;

    public MatchResultHolder(LinearLayout root, TextInputLayout inputLayout, TextInputEditText input) {
        this.root = root;
        this.inputLayout = inputLayout;
        this.input = input;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static MatchResultHolder inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the view itself, so parent may be null only
        // when attachToParent is false.
        View root = inflater.inflate(R.layout.dialog_edit_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MatchResultHolder bind(View rootView) {
        // id always holds the id being looked up, so a failure names input_layout when the first
        // lookup misses and input when only the second does.
        int id = R.id.input_layout;
        TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout != null) {
            id = R.id.input;
            TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input != null) {
                return new MatchResultHolder((LinearLayout) rootView, inputLayout, input);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
