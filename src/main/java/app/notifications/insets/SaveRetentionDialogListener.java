/*
 * Commits the filter dialog's Apply press: the trimmed search text, the pending package and sort
 * held in Ref objects, and the retention day count. Filters go onto
 * ManageBlockedNotificationsActivity fields and retention into LauncherPrefs. updateUi runs last,
 * so the refresh sees all of them.
 */
package app.notifications.insets;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;

import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity;

import app.notifications.databinding.ManageNotificationsBinding;
import kotlin.text.StringsKt;
import app.prefs.LauncherPrefs;
import material.shape.ViewHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.google.android.material.textfield.TextInputEditText;

public final class SaveRetentionDialogListener implements DialogInterface.OnClickListener {
    public final ManageBlockedNotificationsActivity activity;
    public final ManageNotificationsBinding binding;
    /**
     * These are the same Ref objects the dialog's dropdown listeners write to, so they hold the
     * latest picks when Apply is pressed.
     */
    public final Ref.ObjectRef appFilter;
    public final Ref.ObjectRef sortOrder;
    public final Ref.IntRef retentionHolder;

    public SaveRetentionDialogListener(ManageBlockedNotificationsActivity activity, ManageNotificationsBinding binding, Ref.ObjectRef appFilterRef, Ref.ObjectRef sortOrderRef, Ref.IntRef retentionRef) {
        this.activity = activity;
        this.binding = binding;
        this.appFilter = appFilterRef;
        this.sortOrder = sortOrderRef;
        this.retentionHolder = retentionRef;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String query;
        Editable text = this.binding.searchInput.getText();
        if (text != null) {
            query = text.toString();
        } else {
            query = null;
        }
        // A null Editable becomes an empty query, and surrounding whitespace is stripped: "  mail
        // " is stored as "mail", and a field of spaces as "".
        final String trimmedQuery = StringsKt.trim((CharSequence) (query == null ? "" : query)).toString();
        ManageBlockedNotificationsActivity manageBlockedNotificationsActivity = this.activity;
        manageBlockedNotificationsActivity.searchQuery = trimmedQuery;
        manageBlockedNotificationsActivity.selectedPackage = (String) this.appFilter.element;
        manageBlockedNotificationsActivity.sortOrder = (SortOrder) this.sortOrder.element;
        LauncherPrefs launcherPrefs = manageBlockedNotificationsActivity.prefs;
        if (launcherPrefs != null) {
            final int retentionDays = this.retentionHolder.element;
            SharedPreferences.Editor edit = launcherPrefs.prefs.edit();
            // The value passes through ViewHelper.coerceIn with 1 and 90 before storing; the
            // dialog offers 7, 30 or 90.
            edit.putInt("notification_retention_days", ViewHelper.coerceIn(retentionDays, 1, 90));
            edit.apply();
            manageBlockedNotificationsActivity.updateUi();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("prefs");
        throw null;
    }
}
