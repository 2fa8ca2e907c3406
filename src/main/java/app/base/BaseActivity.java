/*
 * Routes key events through the androidx KeyEventDispatcher, which lets handlers registered ahead
 * of the view hierarchy see each event first, and keeps a LifecycleRegistry for the activity. On
 * creation it adds the androidx ReportFragment, which reports the activity's lifecycle events.
 * Subclasses must call super.onCreate for that to happen.
 */
package app.base;

import androidx.core.view.KeyEventDispatcher;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ReportFragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import androidx.core.view.KeyEventDispatcher.Component;

public abstract class BaseActivity extends Activity implements LifecycleOwner, Component {
    /**
     * Owned by this activity; in the code shown, only onSaveInstanceState changes its state.
     */
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");

        View decorView = getWindow().getDecorView();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
        
        // A true result means a listener consumed the event before any view saw it, so normal
        // dispatch is skipped.
        if (KeyEventDispatcher.dispatchBeforeHierarchy(decorView, event)) {
            return true;
        }

        // KeyEventDispatcher receives this activity twice: once as the activity and once for the other
        // interface it implements.
        return KeyEventDispatcher.dispatchKeyEvent(this, decorView, this, event);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        View decorView = getWindow().getDecorView();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
        if (KeyEventDispatcher.dispatchBeforeHierarchy(decorView, event)) {
            return true;
        }
        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent event) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        // KeyEventDispatcher calls back into this method to run the platform dispatch; routing it
        // through this class's own dispatchKeyEvent instead would loop back into the dispatcher.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportFragment.injectIfNeededIn(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(outState, "outState");
        // Lowers the registry to CREATED before the platform writes the bundle.
        this.registry.setCurrentState(Lifecycle.State.CREATED);
        super.onSaveInstanceState(outState);
    }
}
