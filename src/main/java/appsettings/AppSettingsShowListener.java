/*
 * Commits the per-app settings dialog. Once the dialog shows, Save's click is rerouted to save,
 * which reads the dropdown choices from the ObjectRef holders that EntrySelectListener fills and
 * reads the limit and switches from the binding. Every write goes to the profile current at click
 * time, each set is replaced with an edited copy, and the refresh task runs last.
 */
package appsettings;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import app.prefs.InstalledApp;
import app.prefs.LauncherPrefs;
import bindings.DialogAppSettingsBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Takes over the Save button of the per-app settings dialog once it shows. Save writes the row
 * mode (hidden / essential), the launch behaviour (friction / warning), the daily limit (blank is
 * no limit), blocked, notifications blocked and screen-time exclusion for the current profile,
 * closes the dialog and runs the refresh task.
 */
public final class AppSettingsShowListener implements DialogInterface.OnShowListener {
    public final DialogAppSettingsBinding binding;
    public final AlertDialog dialog;
    public final ObjectRef modeRef;
    public final ObjectRef behaviorRef;
    public final InstalledApp app;
    public final LauncherPrefs prefs;
    public final Function0 refreshTask;

    public AppSettingsShowListener(DialogAppSettingsBinding binding, AlertDialog dialog, ObjectRef modeRef, ObjectRef behaviorRef, InstalledApp app, LauncherPrefs prefs, Function0 refreshTask) {
        this.binding = binding;
        this.dialog = dialog;
        this.modeRef = modeRef;
        this.behaviorRef = behaviorRef;
        this.app = app;
        this.prefs = prefs;
        this.refreshTask = refreshTask;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // getButton returns a button only after the dialog has been shown, which is why the wiring
        // happens in onShow.
        Button save = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Replacing the click listener drops AlertDialog's default dismiss, so the dialog stays
        // open until save closes it.
        save.setOnClickListener(view -> save());
    }

    /**
     * Copies so the set the getter returned is never edited in place; adding a name already
     * present or removing an absent one leaves the copy equal to the input.
     */
    private static Set<String> with(Set<String> packages, String packageName, boolean present) {
        Set<String> copy = new LinkedHashSet<>(packages);
        if (present) {
            copy.add(packageName);
        } else {
            copy.remove(packageName);
        }
        return copy;
    }

    public final void save() {
        LauncherPrefs prefs = this.prefs;
        String profile = prefs.getCurrentProfile();
        String pkg = this.app.packageName;
        RowMode mode = (RowMode) this.modeRef.element;
        RowBehavior behavior = (RowBehavior) this.behaviorRef.element;
        // One mode drives both sets, so an app is in at most one of them and NORMAL removes it
        // from both. The behaviour value treats the friction and warning sets the same way.
        prefs.setHiddenPackages(with(prefs.getHiddenPackages(profile), pkg, mode == RowMode.HIDDEN), profile);
        prefs.setEssentialPackages(with(prefs.getEssentialPackages(profile), pkg, mode == RowMode.ESSENTIAL), profile);
        prefs.setFrictionPackages(with(prefs.getFrictionPackages(profile), pkg, behavior == RowBehavior.DELAY), profile);
        prefs.setWarningPackages(with(prefs.getWarningPackages(profile), pkg, behavior == RowBehavior.WARNING), profile);
        Editable text = this.binding.limitInput.getText();
        String limit = text != null ? text.toString().trim() : "";
        // 0 is stored for no limit. A blank field, non-digits such as "abc" and a number past int
        // range such as "3000000000" all end here as 0, while "45" stores 45.
        int minutes = 0;
        if (!limit.isEmpty()) {
            try {
                minutes = Integer.parseInt(limit);
            } catch (NumberFormatException e) {
                minutes = 0;
            }
        }
        prefs.setLimitMinutes(pkg, minutes, profile);
        prefs.setBlockedPackages(with(prefs.getBlockedPackages(profile), pkg, this.binding.switchAppBlocked.isChecked()), profile);
        prefs.setBlockedNotificationPackages(with(prefs.getBlockedNotificationPackages(profile), pkg, this.binding.switchBlockNotifications.isChecked()), profile);
        prefs.setScreenTimeExcluded(pkg, this.binding.switchScreenTimeExcluded.isChecked());
        this.dialog.dismiss();
        this.refreshTask.invoke();
    }
}
