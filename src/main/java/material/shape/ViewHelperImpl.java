/*
 * Concrete ViewHelper that create returns for type 1. Only addEdge does any work. Every other
 * override returns 0, 0.0f or false, or does nothing, whatever its arguments. This subclass keeps
 * no state, so its instances behave the same.
 */
package material.shape;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ViewHelperImpl extends ViewHelper {

    @Override
    public void addEdge(EdgePath path, float progress, float amplitude) {
        // The edge size scales linearly. Example: amplitude 10 and progress 0.5 give a size of 5,
        // and progress 0 gives 0.
        float size = amplitude * progress;
        path.start(size, 180.0f, 90.0f);
        double sin = Math.sin(Math.toRadians(90.0f));
        double radius = size;
        // With the angles fixed at 90 and 0 degrees, the line ends at (size, 0), apart from
        // floating-point rounding. Example: a size of 5 draws the line to (5, 0).
        path.lineTo((float) (sin * radius), (float) (Math.sin(Math.toRadians(0.0f)) * radius));
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public float getAngle(int position) {
        return 0.0f;
    }

    @Override
    public int getMinSize() {
        return 0;
    }

    @Override
    public int getViewTop(View view) {
        return 0;
    }

    @Override
    public void setMarginPosition(ViewGroup.MarginLayoutParams layout, int primaryMargin, int secondaryMargin) {
    }

    @Override
    public int getMarginHeight(ViewGroup.MarginLayoutParams layout) {
        return 0;
    }

    @Override
    public int getEndOffset() {
        return 0;
    }

    @Override
    public int getStartOffset() {
        return 0;
    }

    @Override
    public boolean isExpanded(float position) {
        return false;
    }

    @Override
    public int getSwipeDirection() {
        return 0;
    }

    @Override
    public int getLayoutHeight(CoordinatorLayout coordinatorLayout) {
        return 0;
    }

    @Override
    public boolean isValidPosition(View view, float position) {
        return false;
    }

    @Override
    public boolean acceptsView(View view) {
        return false;
    }

    @Override
    public void dispatchThread(Object factory, Thread thread) {
    }

    @Override
    public boolean swapListeners(Object future, Object listener) {
        return false;
    }

    @Override
    public boolean handleTouch(Object swipeLayout, Object queue, Object timerQueue) {
        return false;
    }

    @Override
    public boolean swapWaiters(Object future, Object expected, Object update) {
        return false;
    }

    @Override
    public boolean isOverThreshold(float distance, float threshold) {
        return false;
    }

    @Override
    public void setAnchor(Object factory, Object anchor) {
    }
}
