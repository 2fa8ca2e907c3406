/*
 * Gives the NFC waiting screen typed access to its toolbar, message and two buttons. inflate
 * builds the layout without letting the inflater attach it, and bind checks every required id and
 * fails on the first miss. The constructor only stores what bind found, so a binding made through
 * inflate or bind always holds four non-null views.
 */
package app.views;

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

/**
 * View binding for layout nfc_waiting.xml, as the Android build generates it: the root and one field per view with an id.
 */
public final class NfcWaitingBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialToolbar toolbar;
    public final TextView messageText;
    public final MaterialButton settingsButton;
    public final MaterialButton closeButton;

    public NfcWaitingBinding(LinearLayout root, MaterialToolbar toolbar, TextView messageText, MaterialButton settingsButton, MaterialButton closeButton) {
        this.root = root;
        this.toolbar = toolbar;
        this.messageText = messageText;
        this.settingsButton = settingsButton;
        this.closeButton = closeButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static NfcWaitingBinding inflate(LayoutInflater inflater) {
        // No parent, so the root carries no parent layout params until something such as
        // setContentView adds it.
        return inflate(inflater, null, false);
    }

    public static NfcWaitingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.nfc_waiting, parent, false);
        if (attachToParent) {
            // parent must be non-null here; a null parent is allowed only without attaching.
            parent.addView(root);
        }
        return bind(root);
    }

    public static NfcWaitingBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still set to the id that
        // failed. When all four are found, the return inside skips the throw.
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            id = R.id.settingsButton;
            MaterialButton settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }
            id = R.id.closeButton;
            MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            return new NfcWaitingBinding((LinearLayout) rootView, toolbar, messageText, settingsButton, closeButton);
        }
        // getResourceName yields package:type/name, so a layout lacking the close button gives a
        // message ending in :id/closeButton.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
