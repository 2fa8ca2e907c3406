/*
 * Page-change callback for ViewPager2 in one of two kinds fixed by the constructor. Kind 0 wraps
 * an OnboardingActivity and, on page selection only, refreshes its buttons and then its indicators
 * for the new position. Kind 1 keeps a list of callbacks and forwards each event, in list order,
 * to each one. Changing that list during a forward raises ConcurrentModificationException from the
 * iterator, which is rethrown as IllegalStateException with the original as cause.
 */
package app.insets;

import at.solmerel.switchlylauncher.onboarding.OnboardingActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import androidx.viewpager2.widget.ViewPager2;

// Kind 0 forwards page selection to the onboarding screen; kind 1 fans every event out to a list of callbacks.
public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {
    /**
     * Holds an OnboardingActivity for kind 0 and an ArrayList of callbacks for kind 1. Every cast below
     * depends on kind matching this.
     */
    public final Object callbacks;
    /**
     * Fixed at construction and read by every override below.
     */
    public final int kind;

    public PageChangeDispatcher(OnboardingActivity onboardingActivity) {
        this.kind = 0;
        this.callbacks = onboardingActivity;
    }

    public PageChangeDispatcher() {
        super();
        this.kind = 1;
        // Starts empty with room for three callbacks before the list grows.
        this.callbacks = new ArrayList<>(3);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (this.kind) {
            case 1:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.callbacks) {
                        // The enhanced for uses the list's fail-fast iterator, so a callback that
                        // adds or removes entries here ends the loop with the exception below.
                        callback.onPageScrollStateChanged(state);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                // Kind 0 ignores scroll-state changes.
                return;
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        switch (this.kind) {
            case 1:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.callbacks) {
                        callback.onPageScrolled(position, offset, offsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                // Kind 0 ignores scroll offsets.
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.kind) {
            case 0:
                OnboardingActivity onboardingActivity = (OnboardingActivity) this.callbacks;
                // Buttons are updated before indicators, both with the same position.
                onboardingActivity.updateButtons(position);
                onboardingActivity.updateIndicators(position);
                return;
            // Any kind other than 0 fans out here. With only kinds 0 and 1, this matches the
            // kind-1 branches of the other two methods.
            default:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.callbacks) {
                        callback.onPageSelected(position);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }
}
