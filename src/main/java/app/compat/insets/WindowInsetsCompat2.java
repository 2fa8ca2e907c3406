/*
 * Wraps a WindowInsetsCompat in impl and answers every insets query with a fixed default; inset
 * returns the static CONSUMED value, which is built once when the class loads. Equality, hashing
 * and the tappable and mandatory-gesture getters go through the public getters rather than fields.
 * A subclass that overrides getSystemWindowInsets, getSystemGestureInsets, getDisplayCutout,
 * isConsumed or isRound therefore changes those results as well.
 */
package app.compat.insets;

import androidx.core.graphics.Insets;
import androidx.core.view.DisplayCutoutCompat;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Base insets object whose queries all return empty insets (Insets.NONE), no cutout, not consumed and
 * not round. Its setters and view hooks do nothing.
 */
public class WindowInsetsCompat2 {
    /**
     * Shared by every instance and returned by inset, so it does not reflect the insets a given
     * wrapper holds.
     */
    public static final WindowInsetsCompat CONSUMED;
    /**
     * Stored as passed, with no null check; getInsets, getConsumedInsets and getStableInsets all
     * return this same reference.
     */
    public final WindowInsetsCompat impl;

    static {
        // Picks the highest API threshold the device meets. SDK 33 fails 36, 35 and 34 and takes
        // InsetsBuilderApi31, while SDK 28 falls through to plain InsetsBuilder. The built value
        // is then read through its impl field and the getInsets, getConsumedInsets and
        // getStableInsets calls in turn.
        CONSUMED = (Build.VERSION.SDK_INT >= 36 ? new InsetsBuilderApi36() :
                Build.VERSION.SDK_INT >= 35 ? new InsetsBuilderApi35() :
                Build.VERSION.SDK_INT >= 34 ? new InsetsBuilderApi34() :
                Build.VERSION.SDK_INT >= 31 ? new InsetsBuilderApi31() :
                Build.VERSION.SDK_INT >= 30 ? new InsetsBuilderApi30() :
                Build.VERSION.SDK_INT >= 29 ? new InsetsBuilderApi29() :
                        new InsetsBuilder())
                .build()
                .impl.getInsets()
                .impl.getConsumedInsets()
                .impl.getStableInsets();
    }

    public WindowInsetsCompat2(WindowInsetsCompat insets) {
        this.impl = insets;
    }

    @NonNull
    public WindowInsetsCompat getInsets() {
        return impl;
    }

    @NonNull
    public WindowInsetsCompat getConsumedInsets() {
        return impl;
    }

    @NonNull
    public WindowInsetsCompat getStableInsets() {
        return impl;
    }

    public void applyToView(@NonNull View view) {}

    public void clearView(@NonNull View view) {
        // no-op
    }

    public void clearCaches() {
        // no-op
    }

    public void setRootInsets(final WindowInsetsCompat rootInsets) {
        // no-op
    }

    public void setInsetsArray(final Insets[] insetsArray) {
        // no-op
    }

    /**
     * All four offsets are ignored whatever their sign, and the shared CONSUMED instance is
     * returned rather than a new object.
     */
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        return CONSUMED;
    }

    /**
     * Collections.emptyList is immutable, so a caller that adds to the result gets
     * UnsupportedOperationException; getPrecisionRectsFor behaves the same way.
     */
    @NonNull
    public List<Rect> getBoundingRectsFor(int type) {
        return Collections.emptyList();
    }


    public boolean isConsumed() {
        return false;
    }

    public boolean isRound() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WindowInsetsCompat2)) return false;
        WindowInsetsCompat2 that = (WindowInsetsCompat2) o;
        // impl is not compared, so two wrappers over different WindowInsetsCompat objects are equal when these
        // five values match. hashCode uses the same five values, so the two stay consistent.
        return isConsumed() == that.isConsumed()
                && isRound() == that.isRound()
                && Objects.equals(getSystemWindowInsets(), that.getSystemWindowInsets())
                && Objects.equals(getSystemGestureInsets(), that.getSystemGestureInsets())
                && Objects.equals(getDisplayCutout(), that.getDisplayCutout());
    }

    @NonNull
    public List<Rect> getPrecisionRectsFor(int type) {
        return Collections.emptyList();
    }

    public void setSystemInsets(@NonNull final Insets systemInsets) {
        // no-op
    }

    @NonNull
    public Insets getInsetsFor(int type) {
        return Insets.NONE;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the two booleans and hashes a null cutout as 0, so all instances that
        // keep the default answers share one hash.
        return Objects.hash(isConsumed(), isRound(), getSystemWindowInsets(), getSystemGestureInsets(), getDisplayCutout());
    }

    @NonNull
    public Insets getImeMaxInsets(int type) {
        // Only bit 8 of the type mask is tested: type 9 (8 | 1) throws, while type 7 has that bit
        // clear and gets Insets.NONE.
        if ((type & 8) != 0) {
            throw new IllegalArgumentException("Unable to query the maximum insets for IME");
        }
        return Insets.NONE;
    }

    public void setVisibility(int visibility) {
        // no-op
    }

    public void setBoundingRects(@NonNull final Rect[][] boundingRects) {
        // no-op
    }

    public void setPrecisionRects(@NonNull final Rect[][] precisionRects) {
        // no-op
    }

    public void setDisplayCutout(@NonNull final DisplayCutoutCompat source) {
        // no-op
    }



    /**
     * Delegates to getSystemWindowInsets, so overriding that one method also changes this getter,
     * getMandatorySystemGestureInsets and getTappableInsets.
     */
    public Insets getTappableElementInsets() {
        return getSystemWindowInsets();
    }

    public Insets getSystemGestureInsets() {
        return Insets.NONE;
    }

    @Nullable
    public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }

    public Insets getMandatorySystemGestureInsets() {
        return getSystemWindowInsets();
    }

    public Insets getSystemWindowInsets() {
        return Insets.NONE;
    }

    public Insets getTappableInsets() {
        return getSystemWindowInsets();
    }

}
