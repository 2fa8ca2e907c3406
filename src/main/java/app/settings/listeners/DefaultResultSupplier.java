package app.settings.listeners;

import android.view.inputmethod.InputMethodManager;

import androidx.activity.ImmLeaksCleaner;

import at.solmerel.switchlylauncher.settings.SwitchlySettingsActivity;

public final class DefaultResultSupplier implements n2.a_2 {
  public final /* synthetic */ int kind;

  public /* synthetic */ DefaultResultSupplier(int i) {
    this.kind = i;
  }

  public final Object b() {
    switch (this.kind) {
      case 0:
        int i = SwitchlySettingsActivity.CLASS_INIT;
        // Kind 0 does nothing and returns a2.h.c.
        return a2.h.c;
      case 1:
        int cleanerInit = ImmLeaksCleaner.a;
        a.m_2 cleaner;
        // Fall back to the shared instance when the input method fields are missing
        try {
          // These calls only check that all three fields exist. The Field objects are not kept.
          InputMethodManager.class.getDeclaredField("mServedView").setAccessible(true);
          InputMethodManager.class.getDeclaredField("mNextServedView").setAccessible(true);
          InputMethodManager.class.getDeclaredField("mH").setAccessible(true);
          cleaner = new a.m_2();
        } catch (NoSuchFieldException e) {
          cleaner = a.m_2.a;
        }
        return cleaner;
      default:
        q2.a_2 randomSource = q2.e_2.a;
        // nextInt(2147418112) yields 0 to 2147418111. Adding 65536 gives 65536 to 2147483647, so
        // the value never overflows and never falls below 65536.
        return Integer.valueOf(q2.e_2.a.a().nextInt(2147418112) + 65536);
    }
  }
}
