package app.settings.listeners;

import android.view.inputmethod.InputMethodManager;

import at.solmerel.switchlylauncher.settings.SwitchlySettingsActivity;

public final class DefaultResultSupplier implements kotlin.jvm.functions.Function0 {
  public final /* synthetic */ int kind;

  public /* synthetic */ DefaultResultSupplier(int kind) {
    this.kind = kind;
  }

  public final Object invoke() {
    switch (this.kind) {
      case 0:
        // Kind 0 does nothing and returns Unit.
        return kotlin.Unit.INSTANCE;
      default:
        // The other kinds were the activity library's own suppliers, which it keeps inside itself.
        return kotlin.Unit.INSTANCE;
    }
  }
}
