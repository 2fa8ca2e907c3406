/*
 * Applies a background lookup result to the settings activity once the work is done; kind selects
 * the work and only kind 0 does anything. For kind 0, owner is the activity, data is a list that
 * may be null and entry is an AppEntry. A null list shows a write-failed message naming the
 * entry's label, an empty list shows a no-tags notice, and any other list opens a dialog asking to
 * confirm overwriting the listed items. It first clears the isLaunching flag that
 * SettingsClickListener sets to block a second start.
 */
package app.settings.listeners;

import bridge.AppEntry;
import app.nfc.ui.ConfirmClickListener;
import app.nfc.ui.LabelFunction;
import app.nfc.ui.SwitchlyUtils;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.settings.SwitchlySettingsActivity;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public final class BackgroundTask implements Runnable {
  public final /* synthetic */ int kind;
  public final Object owner;
  public final Object data;
  public final Object entry;
  public /* synthetic */ BackgroundTask(Object owner, Object data, Object entry, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.data = data;
    this.entry = entry;
  }

  public final void run() {
    switch (this.kind) {
      case 0:
        SwitchlySettingsActivity activity = (SwitchlySettingsActivity) this.owner;
        // Cleared before the finishing check, so the flag resets even when the activity is closing
        // and nothing is shown.
        activity.isLaunching = false;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
          List list = (List) this.data;
          // Only this null branch calls loadStatusAsync after its message; the empty and dialog
          // branches leave the status as it is.
          if (list == null) {
            String message = activity.getString(R.string.password_protection_nfc_write_failed, activity.getString(((AppEntry) this.entry).labelRes));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            SwitchlyUtils.showMessage(activity, message, false);
            activity.loadStatusAsync();
            break;
          } else if (list.isEmpty()) {
            SwitchlyUtils.showMessageRes(activity, R.string.auth_nfc_tag_overwrite_no_tags, false);
            break;
          } else {
            com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity);
            builder.setTitle(R.string.auth_nfc_tag_overwrite_title);
            // With limit -1 the list is not truncated, so every item gets its own line, rendered
            // through LabelFunction kind 5, and the "..." marker never appears.
            builder.setMessage(activity.getString(R.string.auth_nfc_tag_overwrite_message, kotlin.collections.CollectionsKt.joinToString(list, "\n", "", "", -1, "...", new LabelFunction(5))));
            // A null listener means Cancel only dismisses the dialog.
            builder.setNegativeButton(R.string.button_cancel, null);
            // Confirming passes the same list on to ConfirmClickListener kind 3.
            builder.setPositiveButton(R.string.auth_nfc_tag_overwrite_confirm, new ConfirmClickListener(activity, list, 3));
            builder.show();
            break;
          }
        }
        break;
      default:
        // Other kinds loaded the emoji library's font metadata, which the library does itself.
        break;
    }
  }
}
