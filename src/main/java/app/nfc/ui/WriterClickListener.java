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

/**
 * Writer screen buttons: 0 closes, 1 lists every action in a dialog, 2 opens a QR preview of the
 * selected action, and other values start an NFC write or pairing.
 */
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
                NfcWriterActivity writerActivity = this.activity;
                int flags = NfcWriterActivity.DEFAULT_FLAGS;
                writerActivity.finish();
                return;
            case 1:
                NfcWriterActivity writerActivity2 = this.activity;
                List list = writerActivity2.actions;
                if (list != null) {
                    // Each action is rendered by LabelFunction(4), with a blank line between
                    // entries.
                    String joined = kotlin.collections.CollectionsKt.joinToString(list, "\n\n", "", "", -1, "...", new LabelFunction(4));
                    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(writerActivity2);
                    dialogBuilder.setTitle(R.string.nfc_actions_title);
                    dialogBuilder.setMessage(joined);
                    dialogBuilder.setPositiveButton(R.string.nfc_ok, null);
                    dialogBuilder.show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("actions");
                throw null;
            case 2:
                NfcWriterActivity writerActivity3 = this.activity;
                int flags3 = NfcWriterActivity.DEFAULT_FLAGS;
                ActionOption selected = writerActivity3.findSelectedAction();
                // nfcOnly actions get no QR code, so the click does nothing. nfcOnly is true
                // when flag 16 was set.
                if (!selected.nfcOnly) {
                    if (Intrinsics.areEqual(selected.key, "profile")) {
                        String profile = writerActivity3.getSelectedProfile();
                        LauncherPrefs launcherPrefs = writerActivity3.prefs;
                        if (launcherPrefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        String token = launcherPrefs.getQrActionToken();
                        Uri.Builder profileBuilder = new Uri.Builder().scheme("switchlylauncher").authority("qr").appendPath("profile").appendQueryParameter("profile", profile);
                        String uri = profileBuilder.appendQueryParameter("token", token).build().toString();
                        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
                        payload = uri;
                    } else {
                        String action = writerActivity3.getLabel(selected);
                        LauncherPrefs launcherPrefs2 = writerActivity3.prefs;
                        if (launcherPrefs2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        String token2 = launcherPrefs2.getQrActionToken();
                        Intrinsics.checkNotNullParameter(action, "action");
                        Uri.Builder builder = new Uri.Builder();
                        builder.scheme("switchlylauncher");
                        builder.authority("qr");
                        // appendPath encodes the action as a single segment, so a "/" inside it
                        // becomes %2F.
                        builder.appendPath(action);
                        String uri2 = builder.appendQueryParameter("token", token2).build().toString();
                        Intrinsics.checkNotNullExpressionValue(uri2, "toString(...)");
                        payload = uri2;
                    }
                    String label = selected.label;
                    // The label gains ": " plus the profile name, and "Default" is shown through a
                    // string resource instead of literally.
                    if (selected.needsProfile) {
                        String profileName = writerActivity3.getSelectedProfile();
                        if (profileName.equals("Default")) {
                            profileName = writerActivity3.getString(R.string.default_profile_name);
                            Intrinsics.checkNotNullExpressionValue(profileName, "getString(...)");
                        }
                        label = label + ": " + profileName;
                    }
                    writerActivity3.startActivity(new Intent(writerActivity3, ActionQrPreviewActivity.class).putExtra("payload", payload).putExtra("label", label));
                    return;
                }
                return;
            default:
                NfcWriterActivity writerActivity4 = this.activity;
                int flags4 = NfcWriterActivity.DEFAULT_FLAGS;
                ActionOption selected2 = writerActivity4.findSelectedAction();
                boolean isPairing = selected2.key.equals("pair_uid");
                String key = selected2.key;
                if (isPairing) {
                    // Pairing writes the bare text "pair_uid" with no URI or token, and the intent
                    // mode becomes "pair".
                    payload = "pair_uid";
                } else if (key.equals("profile")) {
                    kotlin.text.Regex pattern = TempOverrideParser.disablePattern;
                    String profile2 = writerActivity4.getSelectedProfile();
                    LauncherPrefs launcherPrefs3 = writerActivity4.prefs;
                    if (launcherPrefs3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    String token3 = launcherPrefs3.getNfcActionToken();
                    Uri.Builder profileBuilder2 = new Uri.Builder().scheme("switchlylauncher").authority("switch").appendPath("profile").appendQueryParameter("profile", profile2);
                    String uri3 = profileBuilder2.appendQueryParameter("token", token3).build().toString();
                    Intrinsics.checkNotNullExpressionValue(uri3, "toString(...)");
                    payload = uri3;
                } else {
                    kotlin.text.Regex pattern2 = TempOverrideParser.disablePattern;
                    String action2 = writerActivity4.getLabel(selected2);
                    LauncherPrefs launcherPrefs4 = writerActivity4.prefs;
                    if (launcherPrefs4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    String token4 = launcherPrefs4.getNfcActionToken();
                    Intrinsics.checkNotNullParameter(action2, "action");
                    Uri.Builder builder2 = new Uri.Builder();
                    builder2.scheme("switchlylauncher");
                    builder2.authority("switch");
                    builder2.appendPath(action2);
                    String uri4 = builder2.appendQueryParameter("token", token4).build().toString();
                    Intrinsics.checkNotNullExpressionValue(uri4, "toString(...)");
                    payload = uri4;
                }
                // profile is "" rather than null when the action needs none.
                Intent intent = new Intent(writerActivity4, NfcWriteWaitingActivity.class).putExtra("mode", key.equals("pair_uid") ? "pair" : "write").putExtra("payload", payload).putExtra("action_label", selected2.label).putExtra("profile", selected2.needsProfile ? writerActivity4.getSelectedProfile() : "");
                Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                writerActivity4.launcher.launch(intent);
                return;
        }
    }
}
