package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.solmerel.switchlylauncher.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

/** View binding of layout item_profile (one profile card). The root is also the card. */
public final class ProfileCardBinding implements ViewBinding {
    public final MaterialCardView rootView;
    public final ImageButton optionsButton;
    public final MaterialCardView card;
    public final Chip activeChip;
    public final TextView name;
    public final TextView status;
    public final View statusIndicator;

    public ProfileCardBinding(MaterialCardView rootView, ImageButton optionsButton, MaterialCardView card, Chip activeChip,
            TextView name, TextView status, View statusIndicator) {
        this.rootView = rootView;
        this.optionsButton = optionsButton;
        this.card = card;
        this.activeChip = activeChip;
        this.name = name;
        this.status = status;
        this.statusIndicator = statusIndicator;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ProfileCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileCardBinding bind(View rootView) {
        int id = R.id.chooseDialog;
        ImageButton optionsButton = ViewBindings.findChildViewById(rootView, id);
        if (optionsButton != null) {
            MaterialCardView card = (MaterialCardView) rootView;
            id = R.id.customProfileStatus;
            Chip activeChip = ViewBindings.findChildViewById(rootView, id);
            if (activeChip != null) {
                id = R.id.profileDescription;
                TextView name = ViewBindings.findChildViewById(rootView, id);
                if (name != null) {
                    id = R.id.profileStatus;
                    TextView status = ViewBindings.findChildViewById(rootView, id);
                    if (status != null) {
                        id = R.id.statusIndicator;
                        View statusIndicator = ViewBindings.findChildViewById(rootView, id);
                        if (statusIndicator != null) {
                            return new ProfileCardBinding(card, optionsButton, card, activeChip, name, status, statusIndicator);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
