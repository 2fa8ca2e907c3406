package app.insets;

import at.solmerel.switchlylauncher.onboarding.OnboardingActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import t0.i;

// Kind 0 forwards page selection to the onboarding screen; kind 1 fans every event out to a list of callbacks.
public final class PageChangeDispatcher extends i {
    /**
     * Holds an OnboardingActivity for kind 0 and an ArrayList of i for kind 1. Every cast below
     * depends on kind matching this.
     */
    public final Object callbacks;
    public final int kind;

    public PageChangeDispatcher(OnboardingActivity onboardingActivity) {
        this.kind = 0;
        this.callbacks = onboardingActivity;
    }

    public PageChangeDispatcher() {
        super();
        this.kind = 1;
        this.callbacks = new ArrayList<>(3);
    }

    @Override // t0.i
    public void a(int state) {
        switch (this.kind) {
            case 1:
                // Adding or removing a callback while this loop runs makes the iterator throw.
                // That error is rethrown as IllegalStateException.
                try {
                    for (i callback : (ArrayList<i>) this.callbacks) {
                        callback.a(state);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            // Kind 0 ignores scroll-state changes.
            default:
                return;
        }
    }

    @Override // t0.i
    public void b(int position, float offset, int offsetPixels) {
        switch (this.kind) {
            case 1:
                try {
                    for (i callback : (ArrayList<i>) this.callbacks) {
                        callback.b(position, offset, offsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            // Kind 0 ignores scroll offsets and reacts only to page selection.
            default:
                return;
        }
    }

    @Override // t0.i
    public final void c(int position) {
        switch (this.kind) {
            // Buttons and indicators are refreshed for every newly selected position, including
            // one reached by swiping.
            case 0:
                OnboardingActivity onboardingActivity = (OnboardingActivity) this.callbacks;
                int initialPage = OnboardingActivity.INITIAL_PAGE;
                onboardingActivity.updateButtons(position);
                onboardingActivity.updateIndicators(position);
                return;
            // Any kind other than 0 fans out here. With only kinds 0 and 1, this matches the
            // kind-1 branches in a() and b().
            default:
                try {
                    for (i callback : (ArrayList<i>) this.callbacks) {
                        callback.c(position);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }
}
