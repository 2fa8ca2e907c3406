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
 * Field a is the current step, c the steps, e the view that hosts the overlay and f_3 the overlay
 * while the tour shows. e() ends the tour and runs onFinish.
 */
public final class HomeTourController {
    public int a;
    public final ArrayList c;
    public final ViewGroup e;
    public SpotlightView f_3;
    public final Activity activity;
    public final Function0 onFinish;

    public HomeTourController(Activity activity, List<PopupStep> steps, Function0 onFinish) {
        this.activity = activity;
        this.c = new ArrayList(steps);
        this.e = (ViewGroup) activity.findViewById(android.R.id.content);
        this.onFinish = onFinish;
    }

    /**
     * Shows step i: cuts the overlay open around the step's target view (if it is laid out and
     * visible), fills the card and puts it below or above the target.
     */
    public final void v(int i) {
        this.a = i;
        SpotlightView overlay = this.f_3;
        if (overlay == null) {
            return;
        }
        PopupStep step = (PopupStep) this.c.get(i);
        Object target = step.action.invoke();
        RectF cutout = null;
        if (target instanceof View && ((View) target).isShown() && ((View) target).getWidth() > 0) {
            View view = (View) target;
            int[] hostPos = new int[2];
            int[] viewPos = new int[2];
            this.e.getLocationInWindow(hostPos);
            view.getLocationInWindow(viewPos);
            float left = viewPos[0] - hostPos[0];
            float top = viewPos[1] - hostPos[1];
            float pad = 6 * overlay.density;
            cutout = new RectF(left - pad, top - pad, left + view.getWidth() + pad, top + view.getHeight() + pad);
        }
        overlay.cutout = cutout;
        overlay.binding.tourTitle.setText(step.titleRes);
        overlay.binding.tourDescription.setText(step.descRes);
        overlay.binding.tourCounter.setText(this.activity.getString(at.solmerel.switchlylauncher.R.string.tour_counter_format, i + 1, this.c.size()));
        overlay.binding.tourNextButton.setText(i + 1 < this.c.size() ? at.solmerel.switchlylauncher.R.string.tour_next : at.solmerel.switchlylauncher.R.string.tour_done);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The card goes to the half of the screen the target does not cover.
        boolean targetInUpperHalf = cutout == null || cutout.centerY() < this.e.getHeight() / 2f;
        params.gravity = targetInUpperHalf ? android.view.Gravity.BOTTOM : android.view.Gravity.TOP;
        overlay.binding.getRoot().setLayoutParams(params);
        overlay.invalidate();
    }

    /** Removes the overlay and runs onFinish. */
    public final void e() {
        SpotlightView overlay = this.f_3;
        if (overlay != null) {
            this.e.removeView(overlay);
        }
        this.f_3 = null;
        this.onFinish.invoke();
    }
}
