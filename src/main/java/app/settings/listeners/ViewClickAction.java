/*
 * Handles clicks: kind 0 finishes the SettingsSearchActivity held in target, and any other kind
 * does nothing. For kind 0, target must be that activity, or the cast throws ClassCastException.
 */
package app.settings.listeners;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import at.solmerel.switchlylauncher.settings.SettingsSearchActivity;

public final class ViewClickAction implements View.OnClickListener {
  public final /* synthetic */ int kind;
  public final Object target;

  public /* synthetic */ ViewClickAction(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  public final void onClick(View view) {
    Object target = this.target;
    switch (this.kind) {
      case 0:
        ((SettingsSearchActivity) target).finish();
        break;
    }
  }
}
