/*
 * Click handler for the profiles screen. Variant 0 finishes the activity. Any other variant opens
 * the edit dialog with the create title, an empty initial value and a MultiCaseFunction built from
 * case 2 and the activity as the dialog's function.
 */
package app.profile.ui;

import app.nfc.ui.MultiCaseFunction;

import android.view.View;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.profile.ProfilesActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProfilesClickListener implements View.OnClickListener {
    public final int variant;
    public final ProfilesActivity activity;

    public ProfilesClickListener(ProfilesActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                this.activity.finish();
                return;
            default:
                ProfilesActivity profilesActivity = this.activity;
                String title = profilesActivity.getString(R.string.button_profile_create);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                profilesActivity.showEditDialog(title, "", new MultiCaseFunction(2, profilesActivity));
                return;
        }
    }
}
