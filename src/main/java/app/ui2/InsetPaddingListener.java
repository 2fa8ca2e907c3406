/*
 * Turns window insets into padding on two views. topView gets the reported top inset plus topInset
 * as its top padding, and bottomView gets the bottom inset plus bottomInset as its bottom padding;
 * their other sides are kept.
 */
package app.ui2;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.view.OnApplyWindowInsetsListener;

import android.view.View;

import androidx.annotation.NonNull;

public final class InsetPaddingListener implements OnApplyWindowInsetsListener {

    public final int topInset;
    public final View topView;
    public final int bottomInset;
    public final View bottomView;

    public InsetPaddingListener(int topInset, int bottomInset, View topView, View bottomView) {
        this.topView = topView;
        this.topInset = topInset;
        this.bottomView = bottomView;
        this.bottomInset = bottomInset;
    }

    @NonNull
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<unused var>");
        // Reads the insets for type mask 519; the view argument itself is not used.
        Insets systemBars = insets.getInsets(519);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(systemBars, "getInsets(...)");
        // Padding is replaced, not added to, so repeated dispatches do not pile up: a top inset of
        // 24 plus topInset 8 gives 32 every time.
        int paddingTop = systemBars.top + this.topInset;
        View padded = this.topView;
        padded.setPadding(padded.getPaddingLeft(), paddingTop, padded.getPaddingRight(), padded.getPaddingBottom());
        int paddingBottom = systemBars.bottom + this.bottomInset;
        padded = this.bottomView;
        padded.setPadding(padded.getPaddingLeft(), padded.getPaddingTop(), padded.getPaddingRight(), paddingBottom);
        // Returns the insets unchanged, so views further down still receive them.
        return insets;
    }
}
