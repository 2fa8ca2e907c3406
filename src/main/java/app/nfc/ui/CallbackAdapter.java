/*
 * Dispatches Activity-result and toolbar menu callbacks to one of several screens, chosen by the
 * integer kind set once in the constructor. For an activity result, kind 1 shows a snackbar on the
 * NFC writer screen when the result is RESULT_OK, kind 2 refreshes the onboarding pages, and any
 * other kind refreshes the permission status. For a toolbar click, kind 0 opens the NFC help
 * dialog and any other kind starts the settings search screen. Both methods read the same kind, so
 * target must have the type the taken branch casts to, or a ClassCastException is thrown.
 */
package app.nfc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import at.solmerel.switchlylauncher.R;
import material.shape.ActivityNfcWriterBinding;

import at.solmerel.switchlylauncher.nfc.NfcPairActivity;
import at.solmerel.switchlylauncher.nfc.NfcWriterActivity;
import at.solmerel.switchlylauncher.onboarding.OnboardingActivity;
import at.solmerel.switchlylauncher.permissions.PermissionsActivity;
import at.solmerel.switchlylauncher.settings.LauncherSettingsActivity;
import at.solmerel.switchlylauncher.settings.SettingsSearchActivity;

import com.google.android.material.internal.CheckableImageButton;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

/**
 * One object implements several callback interfaces. kind picks the branch for onActivityResult() and
 * onMenuItemClick(), and target is cast without checks to the type that branch expects.
 */
public final class CallbackAdapter implements Toolbar.OnMenuItemClickListener, ActivityResultCallback<ActivityResult> {
    /**
     * Fixed branch selector: values other than 1 and 2 fall to the default in onActivityResult,
     * and values other than 0 fall to the default in onMenuItemClick.
     */
    public final int kind;
    /**
     * The screen the chosen branch acts on, held as Object and cast when used.
     */
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {

        switch (kind) {
            case 1 -> {
                Intrinsics.checkNotNullParameter(result, "result");
                // A cancelled or failed result leaves the screen unchanged, and only RESULT_OK
                // shows the snackbar.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    ActivityNfcWriterBinding binding = ((NfcWriterActivity) target).binding;
                    // If the writer screen's binding has not been set yet, an
                    // UninitializedPropertyAccessException is thrown instead of showing the
                    // snackbar.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    View root = binding.root;
                    Snackbar.make(root, root.getResources().getText(R.string.nfc_tag_written), Snackbar.LENGTH_SHORT).show();
                }
            }

            case 2 -> {
                Intrinsics.checkNotNullParameter(result, "it");
                ((OnboardingActivity) target).refreshPages();
            }

            default -> {
                Intrinsics.checkNotNullParameter(result, "it");
                ((PermissionsActivity) target).refreshPermissionStatus();
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (kind) {
            case 0 -> {
                // Items other than the help entry are reported as not handled, and a handled click
                // falls through to return true.
                if (item.getItemId() != R.id.nfc_manage_help) {
                    return false;
                }

                NfcPairActivity activity = (NfcPairActivity) target;
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
                dialogBuilder.setTitle(R.string.nfc_manage_help_title);
                dialogBuilder.setMessage(R.string.nfc_manage_help_message);
                dialogBuilder.setPositiveButton(R.string.nfc_ok, null);
                dialogBuilder.show();
            }

            default -> {
                if (item.getItemId() != R.id.action_search) {
                    return false;
                }

                // The settings activity is itself the Context used to build and start the search
                // intent.
                Context context = (LauncherSettingsActivity) target;
                Intent intent = new Intent(context, SettingsSearchActivity.class);
                context.startActivity(intent);
            }
        }

        return true;
    }
}
