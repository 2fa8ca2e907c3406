package app.settings.listeners;

import app.access.AppEntry;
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
  public final Object executor;
  public /* synthetic */ BackgroundTask(Object owner, Object data, Object executor, int i) {
    this.kind = i;
    this.owner = owner;
    this.data = data;
    this.executor = executor;
  }

  public final void run() {
    switch (this.kind) {
      case 0:
        SwitchlySettingsActivity activity = (SwitchlySettingsActivity) this.owner;
        // Cleared before the lifecycle check, so a new launch is allowed even when the result
        // itself is dropped.
        activity.isLaunching = false;
        // Results for a finishing or destroyed activity are dropped without any message or dialog.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
          List list = (List) this.data;
          // A null list means the write failed, so the status is reloaded. An empty list only
          // shows a message. Otherwise a confirm dialog is shown.
          if (list == null) {
            String string = activity.getString(R.string.password_protection_nfc_write_failed, activity.getString(((AppEntry) this.executor).labelRes));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            SwitchlyUtils.showMessage(activity, string, false);
            activity.loadStatusAsync();
            break;
          } else if (list.isEmpty()) {
            SwitchlyUtils.showMessageRes(activity, R.string.auth_nfc_tag_overwrite_no_tags, false);
            break;
          } else {
            c1.b_2 builder = new c1.b_2(activity);
            builder.g(R.string.auth_nfc_tag_overwrite_title);
            ((g.d) builder.b).f = activity.getString(R.string.auth_nfc_tag_overwrite_message, b2.j_2.g0(list, "\n", new LabelFunction(5), 30));
            builder.d(R.string.button_cancel, null);
            builder.e(R.string.auth_nfc_tag_overwrite_confirm, new ConfirmClickListener(activity, list, 3));
            builder.b();
            break;
          }
        }
        break;
      default:
        androidx.biometric.p_2 loader = (androidx.biometric.p_2) this.owner;
        P0.k_2 callback = (P0.k_2) this.data;
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.executor;
        loader.getClass();
        try {
          androidx.emoji2.text.g_2 config = P0.k_2.n(loader.a);
          if (config == null) { throw new RuntimeException("EmojiCompat font provider not available on this device."); }
          androidx.emoji2.text.p_2 metadataLoader = (androidx.emoji2.text.p_2) (androidx.emoji2.text.i) config.b;
          // The executor is set while holding metadataLoader.d_2.
          synchronized (metadataLoader.d_2) {
            metadataLoader.f = threadPoolExecutor;
          }
          ((androidx.emoji2.text.i) config.b).a(new androidx.emoji2.text.k_2(callback, threadPoolExecutor));
        } catch (Throwable e) {
          // Any failure, including the missing provider, goes to the callback, and the executor is
          // shut down. On success the executor is left running.
          callback.M(e);
          threadPoolExecutor.shutdown();
          break;
        }
        break;
    }
  }
}
