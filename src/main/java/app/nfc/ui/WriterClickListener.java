/*
 * Handles the NFC writer screen's buttons: closing it, listing all actions in a dialog, opening a
 * QR preview for the chosen action, or sending the chosen action to the tag-waiting screen to be
 * written or paired. The QR and tag branches both read the selected ActionOption from the
 * activity. Each builds a URI from the app's scheme, a path naming the action or profile, and a
 * token from LauncherPrefs. QR URIs use authority qr with the QR token, and tag URIs use authority
 * switch with the NFC token.
 */
package app.nfc.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.nfc.NfcWriteWaitingActivity;
import at.solmerel.switchlylauncher.nfc.NfcWriterActivity;
import at.solmerel.switchlylauncher.qr.ActionQrPreviewActivity;

import app.prefs.LauncherPrefs;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class WriterClickListener implements View.OnClickListener {
    public final int variant;
    public final NfcWriterActivity activity;

    public WriterClickListener(NfcWriterActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String payload;
        switch (this.variant) {
            case 0:
                activity.finish();
                return;
            case 1:
                List list = activity.actions;
                if (list != null) {
                    // Each action becomes one block through LabelFunction(4), separated by blank
                    // lines; limit -1 keeps every action.
                    String joined = kotlin.collections.CollectionsKt.joinToString(list, "\n\n", "", "", -1, "...", new LabelFunction(4));
                    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
                    dialogBuilder.setTitle(R.string.nfc_actions_title);
                    dialogBuilder.setMessage(joined);
                    dialogBuilder.setPositiveButton(R.string.nfc_ok, null);
                    dialogBuilder.show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("actions");
                throw null;
            case 2:
                // The option returned here supplies the key, flags and label that drive the rest
                // of this branch.
                ActionOption selected = activity.findSelectedAction();
                // nfcOnly actions get no QR code, so the click does nothing. nfcOnly is true
                // when flag 16 was set.
                if (!selected.nfcOnly) {
                    // The profile action carries the chosen profile as a query parameter.
                    // Uri.Builder percent-encodes it, so "My Work" travels as "My%20Work".
                    if (Intrinsics.areEqual(selected.key, "profile")) {
                        String profile = activity.getSelectedProfile();
                        LauncherPrefs prefs = activity.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        String token = prefs.getQrActionToken();
                        Uri.Builder profileBuilder = new Uri.Builder().scheme("switchlylauncher").authority("qr").appendPath("profile").appendQueryParameter("profile", profile);
                        String uri = profileBuilder.appendQueryParameter("token", token).build().toString();
                        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
                        payload = uri;
                    } else {
                        // Other actions use the text returned by getLabel as the single path
                        // segment, encoded by appendPath, followed by the token.
                        String action = activity.getLabel(selected);
                        LauncherPrefs prefs = activity.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        String token = prefs.getQrActionToken();
                        Intrinsics.checkNotNullParameter(action, "action");
                        Uri.Builder builder = new Uri.Builder();
                        builder.scheme("switchlylauncher");
                        builder.authority("qr");
                        builder.appendPath(action);
                        String uri = builder.appendQueryParameter("token", token).build().toString();
                        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
                        payload = uri;
                    }
                    String label = selected.label;
                    // Actions that need a profile show it after the label, with Default replaced
                    // by its localized name. A label L with profile Home becomes "L: Home".
                    if (selected.needsProfile) {
                        String profileName = activity.getSelectedProfile();
                        if (profileName.equals("Default")) {
                            profileName = activity.getString(R.string.default_profile_name);
                            Intrinsics.checkNotNullExpressionValue(profileName, "getString(...)");
                        }
                        label = label + ": " + profileName;
                    }
                    // The preview screen receives the finished URI and the caption as the extras
                    // payload and label.
                    activity.startActivity(new Intent(activity, ActionQrPreviewActivity.class).putExtra("payload", payload).putExtra("label", label));
                    return;
                }
                return;
            default:
                ActionOption tagAction = activity.findSelectedAction();
                // Pairing writes no URI: the payload is the bare string pair_uid, and below, the
                // mode extra becomes pair instead of write.
                boolean isPairing = tagAction.key.equals("pair_uid");
                String key = tagAction.key;
                if (isPairing) {
                    payload = "pair_uid";
                } else if (key.equals("profile")) {
                    kotlin.text.Regex pattern = TempOverrideParser.disablePattern;
                    String profile = activity.getSelectedProfile();
                    LauncherPrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // Tag payloads take their token from getNfcActionToken rather than
                    // getQrActionToken.
                    String token = prefs.getNfcActionToken();
                    Uri.Builder profileBuilder = new Uri.Builder().scheme("switchlylauncher").authority("switch").appendPath("profile").appendQueryParameter("profile", profile);
                    String uri = profileBuilder.appendQueryParameter("token", token).build().toString();
                    Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
                    payload = uri;
                } else {
                    kotlin.text.Regex pattern = TempOverrideParser.disablePattern;
                    String action = activity.getLabel(tagAction);
                    LauncherPrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    String token = prefs.getNfcActionToken();
                    Intrinsics.checkNotNullParameter(action, "action");
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("switchlylauncher");
                    builder.authority("switch");
                    builder.appendPath(action);
                    String uri = builder.appendQueryParameter("token", token).build().toString();
                    Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
                    payload = uri;
                }
                // The profile extra is filled only for actions with needsProfile and is an empty
                // string otherwise. action_label carries the plain label, without the profile
                // suffix the QR branch adds.
                Intent intent = new Intent(activity, NfcWriteWaitingActivity.class).putExtra("mode", key.equals("pair_uid") ? "pair" : "write").putExtra("payload", payload).putExtra("action_label", tagAction.label).putExtra("profile", tagAction.needsProfile ? activity.getSelectedProfile() : "");
                Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                // Started through the activity's launcher, not through startActivity as the QR
                // branch does.
                activity.launcher.launch(intent);
                return;
        }
    }
}
