/*
 * Runs a step-by-step tour over the activity's content view. showStep only records the index until
 * overlay is set, so a SpotlightView must be added to host and assigned to overlay first. Each
 * PopupStep's action is called at show time to find its target view, so the cutout follows the
 * view's current position. finish detaches the overlay, clears the reference and calls onFinish.
 */
package app.launcher.listeners;

import android.app.Activity;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * The home tour: shows its steps one at a time in a SpotlightView laid over the activity's content.
 * The overlay is set only while the tour shows. finish() ends the tour and runs onFinish.
 */
public final class HomeTourController {
    /**
     * Index last passed to showStep; it is kept even when no overlay is attached yet.
     */
    public int currentStep;
    public final ArrayList steps;
    public final ViewGroup host;
    public SpotlightView overlay;
    public final Activity activity;
    public final Function0 onFinish;

    public HomeTourController(Activity activity, List<PopupStep> steps, Function0 onFinish) {
        this.activity = activity;
        // Copied so later changes to the caller's list do not shift or resize the tour.
        this.steps = new ArrayList(steps);
        // The activity's content frame: cutout coordinates are relative to it, and finish removes
        // the overlay from it.
        this.host = (ViewGroup) activity.findViewById(android.R.id.content);
        this.onFinish = onFinish;
    }

    /**
     * Shows step index: cuts the overlay open around the step's target view (if it is laid out and
     * visible), fills the card and puts it below or above the target.
     */
    public final void showStep(int index) {
        this.currentStep = index;
        SpotlightView overlay = this.overlay;
        if (overlay == null) {
            return;
        }
        // There is no bounds check, so index must lie in 0..steps.size()-1 or get throws.
        PopupStep step = (PopupStep) this.steps.get(index);
        // A result that is not a View, or a hidden or zero-width view, leaves cutout null, which
        // clears any earlier spotlight.
        Object target = step.action.invoke();
        RectF cutout = null;
        if (target instanceof View && ((View) target).isShown() && ((View) target).getWidth() > 0) {
            View view = (View) target;
            int[] hostPos = new int[2];
            int[] viewPos = new int[2];
            this.host.getLocationInWindow(hostPos);
            view.getLocationInWindow(viewPos);
            // Window positions become host-relative ones; for example, a view at (100, 300) in a
            // host at (0, 80) gives left 100, top 220.
            float left = viewPos[0] - hostPos[0];
            float top = viewPos[1] - hostPos[1];
            // Six dp of margin on each side of the target; at density 2.5 that is 15 px.
            float pad = 6 * overlay.density;
            cutout = new RectF(left - pad, top - pad, left + view.getWidth() + pad, top + view.getHeight() + pad);
        }
        overlay.cutout = cutout;
        overlay.binding.tourTitle.setText(step.titleRes);
        overlay.binding.tourDescription.setText(step.descRes);
        // The counter is one-based: index 0 of 4 steps passes 1 and 4 to the format string.
        overlay.binding.tourCounter.setText(this.activity.getString(at.solmerel.switchlylauncher.R.string.tour_counter_format, index + 1, this.steps.size()));
        overlay.binding.tourNextButton.setText(index + 1 < this.steps.size() ? at.solmerel.switchlylauncher.R.string.tour_next : at.solmerel.switchlylauncher.R.string.tour_done);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The card goes to the half of the screen the target does not cover.
        boolean targetInUpperHalf = cutout == null || cutout.centerY() < this.host.getHeight() / 2f;
        // With no cutout the card goes to the bottom. For a host 2000 px high, a cutout centred at
        // 1200 puts the card at the top.
        params.gravity = targetInUpperHalf ? android.view.Gravity.BOTTOM : android.view.Gravity.TOP;
        overlay.binding.getRoot().setLayoutParams(params);
        // The overlay is redrawn so it paints the new cutout.
        overlay.invalidate();
    }

    /** Removes the overlay and runs onFinish. */
    public final void finish() {
        SpotlightView overlay = this.overlay;
        if (overlay != null) {
            this.host.removeView(overlay);
        }
        // Cleared so later showStep calls return early instead of touching a detached view.
        this.overlay = null;
        this.onFinish.invoke();
    }
}
