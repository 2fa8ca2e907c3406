/*
 * Click handler for the manage-apps screen, with action choosing the effect. Action 0 closes the
 * activity. Actions 1 to 5 set filter to ALL, ESSENTIALS, BLOCKED, HIDDEN or CONFIGURED and
 * reapply it. Any other action resets to ALL, clears the search text and resyncs the chips before
 * filtering. NOTIFICATIONS is never set here.
 */
package app.manage;

import android.text.Editable;
import android.view.View;

import at.solmerel.switchlylauncher.manage.ManageAppsActivity;

import com.google.android.material.textfield.TextInputEditText;

public final class ManageAppsClickListener implements View.OnClickListener {
    public final int action;
    public final ManageAppsActivity activity;

    public ManageAppsClickListener(ManageAppsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.filter = AppFilter.ALL;
                activity.applyFilter();
                return;
            case 2:
                activity.filter = AppFilter.ESSENTIALS;
                activity.applyFilter();
                return;
            case 3:
                activity.filter = AppFilter.BLOCKED;
                activity.applyFilter();
                return;
            case 4:
                activity.filter = AppFilter.HIDDEN;
                activity.applyFilter();
                return;
            case 5:
                activity.filter = AppFilter.CONFIGURED;
                activity.applyFilter();
                return;
            default:
                // Only this reset path calls syncChipSelection, so the chips show ALL before
                // applyFilter runs; actions 1 to 5 leave the chips as they are.
                activity.filter = AppFilter.ALL;
                Editable text = ((TextInputEditText) activity.binding.searchInput).getText();
                // getText can return null, and then there is nothing to clear.
                if (text != null) {
                    text.clear();
                }
                activity.syncChipSelection();
                activity.applyFilter();
        }
    }
}
