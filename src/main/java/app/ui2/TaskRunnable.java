package app.ui2;

import app.anim.SlideAnimator;
import app.compat.insets.KeyEventHelper;
import app.drag.BottomSheetSnapHelper;
import app.nfc.ui.SwitchlyUtils;
import app.prefs.LauncherPrefs;
import app.scroll.AutoScroller;
import app.scroll.ScrollAnimation;
import app.sheet.PendingSheetState;
import app.widget.TintedImageView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.biometric.C_2;
import androidx.biometric.m_2;
import androidx.biometric.r_2;
import androidx.biometric.u_2;
import androidx.fragment.app.E_2;
import androidx.fragment.app.e_2;
import androidx.fragment.app.l_2;
import androidx.lifecycle.y_2;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.launcher.MainActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

/**
 * A single Runnable that dispatches on kind. target must have the type that kind's case casts to,
 * otherwise run() throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    public final void run() {
        switch (this.kind) {
            case 0:
                // A finishing or destroyed activity is left alone and nothing is reposted, which
                // ends the once-a-second loop.
                if (!(((TimedActivity) this.target).isFinishing()) && !(((TimedActivity) this.target).isDestroyed())) {
                    LauncherPrefs prefs = new LauncherPrefs(((TimedActivity) this.target));
                    // Expiry runs before canLaunch, so the check sees the prefs after any
                    // temporary mode has been expired.
                    prefs.expireTempMode();
                    // The activity leaves only when launching is not allowed and elapsedRealtime
                    // has reached lastAuthElapsed. Otherwise it checks again in 1000 ms, until
                    // onPause removes the callback.
                    if (!((TimedActivity) this.target).canLaunch(prefs) && SystemClock.elapsedRealtime() >= SwitchlyUtils.lastAuthElapsed) {
                        Toast.makeText(((TimedActivity) this.target), (int) R.string.setup_missing_trusted_nfc, Toast.LENGTH_SHORT).show();
                        ((TimedActivity) this.target).startActivity(new Intent(((TimedActivity) this.target), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        ((TimedActivity) this.target).finish();
                    } else {
                        ((TimedActivity) this.target).handler.postDelayed(this, 1000L);
                    }
                }
                break;
            case 1:
                AutoScroller autoScroller = (AutoScroller) this.target;
                if (autoScroller.animating) {
                    boolean restart = autoScroller.needsRestart;
                    ScrollAnimation scrollAnimation = autoScroller.scroller;
                    if (restart) {
                        autoScroller.needsRestart = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scrollAnimation.startTime = currentAnimationTimeMillis;
                        // After a restart, stopTime is -1 so the stop test below stays false until
                        // a stop time is set.
                        scrollAnimation.stopTime = -1L;
                        scrollAnimation.lastTime = currentAnimationTimeMillis;
                        scrollAnimation.stopValue = 0.5f;
                    }
                    // Scrolling ends stopDuration ms after stopTime, or as soon as the list cannot
                    // scroll further.
                    if ((scrollAnimation.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollAnimation.stopTime + scrollAnimation.stopDuration) || !autoScroller.canScroll()) {
                        autoScroller.animating = false;
                    } else {
                        View view = autoScroller.targetView;
                        if (autoScroller.needsCancelTouch) {
                            autoScroller.needsCancelTouch = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // Cancel any touch the target view is still tracking.
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            view.onTouchEvent(cancelEvent);
                            // The event is recycled right after delivery and must not be kept.
                            cancelEvent.recycle();
                        }
                        long lastTime = scrollAnimation.lastTime;
                        // A lastTime of 0 means the animation was never started, so no delta can
                        // be taken.
                        if (lastTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float value = scrollAnimation.getValueAt(now);
                        long elapsed = now - lastTime;
                        scrollAnimation.lastTime = now;
                        // The factor 4v - 4v² peaks at v = 0.5 and is 0 at v = 0 and v = 1. For
                        // example, v = 0.5, 16 ms elapsed and velocity 2 scroll 32 px.
                        int i = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scrollAnimation.velocity);
                        autoScroller.listView.scrollListBy(i);
                        WeakHashMap weakHashMap = KeyEventHelper.viewMap;
                        // Reposted every frame while animating. Clearing animating ends the loop.
                        view.postOnAnimation(this);
                    }
                }
                break;
            case 2:
                PendingSheetState pendingSheetState = (PendingSheetState) this.target;
                pendingSheetState.pending = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) pendingSheetState.behavior;
                BottomSheetSnapHelper bottomSheetSnapHelper = bottomSheetBehavior.Q_3;
                if (bottomSheetSnapHelper != null && bottomSheetSnapHelper.isSettling()) {
                    pendingSheetState.settle(pendingSheetState.targetState);
                } else if (bottomSheetBehavior.P_3 == 2) {
                    bottomSheetBehavior.G(pendingSheetState.targetState);
                }
                break;
            case 3:
                ((BottomSheetSnapHelper) this.target).setDragState(0);
                break;
            case 4:
                u_2 model = ((m_2) this.target).V;
                if (model.e == null) {
                    model.e = new r_2();
                }
                model.e.getClass();
                break;
            case 5:
                C_2 fragment = (C_2) this.target;
                Context context = fragment.j();
                if (context == null) {
                    Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.");
                } else {
                    fragment.m0.f(1);
                    fragment.m0.e(context.getString(R.string.fingerprint_error_hw_not_available));
                }
                break;
            case 6:
                e_2 transition = (e_2) this.target;
                transition.b.endViewTransition(transition.c);
                transition.d.e();
                break;
            case 7:
                l_2 dialogFragment = (l_2) this.target;
                dialogFragment.X.onDismiss(dialogFragment.f0);
                break;
            case 8:
                ((E_2) this.target).y(true);
                break;
            case 9:
                y_2 source = (y_2) this.target;
                Object pendingValue;
                // The value is swapped for y_2.k under the lock, and f is called after the lock is
                // released.
                synchronized (source.a) {
                    pendingValue = source.f;
                    source.f = y_2.k;
                }
                source.f(pendingValue);
                break;
            case 10:
                SlideAnimator slideAnimator = (SlideAnimator) this.target;
                int state = slideAnimator.animationState;
                ValueAnimator valueAnimator = slideAnimator.animator;
                // Only states 1 and 2 proceed. State 1 cancels the running animator first.
                if (state != 1) {
                    if (state != 2) {
                        break;
                    }
                } else {
                    valueAnimator.cancel();
                }
                slideAnimator.animationState = 3;
                // The animation runs from the current value down to 0, so this animator must hold
                // Float values.
                valueAnimator.setFloatValues(new float[]{((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f});
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                break;
            case 11:
                ((StaggeredGridLayoutManager) this.target).E0();
                break;
            case 12:
                TintedImageView tintedImageView = (TintedImageView) this.target;
                tintedImageView.pendingState = null;
                tintedImageView.drawableStateChanged();
                break;
            case 13:
                SearchView.SearchAutoComplete searchText = (SearchView.SearchAutoComplete) this.target;
                if (searchText.f) {
                    ((InputMethodManager) searchText.getContext().getSystemService("input_method")).showSoftInput(searchText, 0);
                    // The keyboard is requested once, then the flag is cleared so later posts do
                    // nothing.
                    searchText.f = false;
                }
                break;
            case 14:
                ActionMenuView actionMenuView = ((Toolbar) this.target).a;
                if (actionMenuView != null) {
                    m.j_2 presenter = actionMenuView.t;
                    if (presenter != null) {
                        presenter.l();
                        break;
                    }
                }
                break;
            case 15:
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                View iconView = textInputLayout.c.g;
                iconView.performClick();
                // Jumping the drawables skips the state-change animation the click would otherwise
                // show.
                iconView.jumpDrawablesToCurrentState();
                break;
            default:
                int defaultZero = MainActivity.DEFAULT_ZERO;
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.updateClock();
                mainActivity.updateModeChip();
                mainActivity.loadTodaySummary();
                long currentTimeMillis = System.currentTimeMillis();
                // Run again shortly after the next full minute.
                mainActivity.handler.postDelayed(this, 60250L - (currentTimeMillis % 60000L));
                break;
        }
    }
}
