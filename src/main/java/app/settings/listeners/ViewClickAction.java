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

  public /* synthetic */ ViewClickAction(int i, Object obj) {
    this.kind = i;
    this.target = obj;
  }

  public final void onClick(View view) {
    Object obj = this.target;
    switch (this.kind) {
      case 0:
        int i = SettingsSearchActivity.CLASS_INIT;
        ((SettingsSearchActivity) obj).finish();
        break;
      // Clears the search text. Does nothing at all when the field's EditText is null.
      case 1:
        u1.d searchField = (u1.d) obj;
        EditText editText = searchField.i;
        if (editText != null) {
          Editable text = searchField.i.getText();
          // Focus moves to the EditText only when the clicked view itself holds focus.
          if (view.hasFocus()) {
            searchField.i.requestFocus();
          }
          if (text != null) {
            text.clear();
          }
          searchField.q();
          break;
        } else {
          return;
        }
      case 2:
        ((u1.k_2) obj).u();
        break;
      // Switches between masked and plain text on each click.
      default:
        u1.u_2 passwordField = (u1.u_2) obj;
        TextView textView = passwordField.f;
        if (textView != null) {
          // The cursor is read before the transformation changes and restored afterwards, so
          // toggling keeps its position. A value of -1, meaning no selection, is skipped.
          int selectionEnd = textView.getSelectionEnd();
          TextView currentView = passwordField.f;
          if (currentView == null || !(currentView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
            passwordField.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
          } else {
            passwordField.f.setTransformationMethod(null);
          }
          if (selectionEnd >= 0) {
            passwordField.f.setSelection(selectionEnd);
          }
          passwordField.q();
          break;
        } else {
          return;
        }
    }
  }
}
