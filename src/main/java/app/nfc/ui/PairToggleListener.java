/*
 * Reacts to a paired tag's on/off switch. It saves the tag's new enabled state, gives tick haptic
 * feedback, warns when the security state reports recovered, and dims the row when the tag is
 * disabled. The saved list is rebuilt from preferences on each change, so the entry held here
 * supplies only the UID, not the saved values.
 */
package app.nfc.ui;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.layouts.NfcPairBinding;
import app.prefs.LauncherPrefs;
import app.prefs.PairedTag;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.nfc.NfcPairActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PairToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final NfcPairActivity activity;
    public final PairedTag entry;
    public final TextView statusText;
    public final TextView primaryLabel;
    public final TextView secondaryLabel;

    public PairToggleListener(NfcPairActivity activity, PairedTag entry, TextView statusText, TextView primaryLabel, TextView secondaryLabel) {
        this.activity = activity;
        this.entry = entry;
        this.statusText = statusText;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
        LauncherPrefs prefs = activity.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        String uid = entry.uid;
        Intrinsics.checkNotNullParameter(uid, "uid");
        Iterable pairedTags = prefs.getPairedTags();
        // Sized from the tag count so the map need not grow, and never smaller than 16.
        int capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(pairedTags, 10));
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map byUid = new LinkedHashMap<>(initialCapacity);
        // Tags sharing a UID collapse to the last one read, which keeps the position of the first.
        // The save below therefore writes one tag per UID.
        for (Object tag : pairedTags) {
            byUid.put(((PairedTag) tag).uid, tag);
        }

        // Only the toggled tag gets its enabled flag changed.
        LinkedHashMap updated = new LinkedHashMap<>(byUid);
        PairedTag current = (PairedTag) updated.get(uid);
        // If the UID is no longer saved, nothing is written, but the haptic and row updates below
        // still run.
        if (current != null) {
            updated.put(uid, PairedTag.copy(current, null, null, isChecked, 7));
            prefs.savePairedTags(updated.values());
        }

        NfcPairBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "root");
        root.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);

        LauncherPrefs securityPrefs = activity.prefs;
        if (securityPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // The warning is shown on every toggle while the recovered flag is set, whether the tag
        // was turned on or off.
        if (SwitchlyUtils.getSecurityState(activity, securityPrefs).recovered) {
            SwitchlyUtils.showMessageRes(activity, R.string.nfc_security_warning, true);
        }

        String statusLabel;
        if (isChecked) {
            statusLabel = "";
        } else {
            statusLabel = activity.getString(R.string.nfc_state_inactive);
            Intrinsics.checkNotNullExpressionValue(statusLabel, "getString(...)");
        }

        statusText.setText(statusLabel);
        // Enabled rows hide the status text and show the labels at full and 0.8 alpha. Disabled
        // rows show the inactive text and dim both labels to 0.56.
        statusText.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        primaryLabel.setAlpha(isChecked ? 1.0F : 0.56F);
        secondaryLabel.setAlpha(isChecked ? 0.8F : 0.56F);
    }
}
