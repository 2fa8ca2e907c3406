package app.base;

import P.m_2;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.E_2;
import androidx.lifecycle.G_2;
import androidx.lifecycle.s_2;
import androidx.lifecycle.u_2;

import B0.SwitchlyUtils;

public abstract class BaseActivity extends Activity implements s_2, m_2 {
    public final u_2 registry = new u_2(this);

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyEvent, "event");

        View decorView = getWindow().getDecorView();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
        
        // A tagged view that handles the event ends dispatch here, so the key dispatcher never
        // sees that event.
        if (SwitchlyUtils.findTaggedViewAndForwardKeyEvent(decorView, keyEvent)) {
            return true;
        }

        // SwitchlyUtils receives this activity twice: once as the activity and once for the other
        // interface it implements.
        return SwitchlyUtils.dispatchKeyEventWithKeyDispatcher(this, decorView, this, keyEvent);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyEvent, "event");
        View decorView = getWindow().getDecorView();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
        if (SwitchlyUtils.findTaggedViewAndForwardKeyEvent(decorView, keyEvent)) {
            return true;
        }
        return super.dispatchKeyShortcutEvent(keyEvent);
    }

    /**
     * Goes straight to super.dispatchKeyEvent, which skips the override above and cannot loop back
     * into it.
     */
    @Override
    public final boolean e(KeyEvent keyEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyEvent, "event");
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int ignored = G_2.b;
        E_2.b(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "outState");
        this.registry.g();
        super.onSaveInstanceState(bundle);
    }
}
