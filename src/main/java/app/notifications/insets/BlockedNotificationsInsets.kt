/*
 * Keeps the blocked-notifications screen clear of the window insets selected by the mask. The
 * inset's top plus topOffset becomes the toolbar's top padding. The inset's bottom is added to two
 * separate offsets: one for the list's bottom padding and one for the FAB's bottom margin. Each
 * value comes from the fixed offsets on every call, so repeated dispatches never add up.
 */
package app.notifications.insets

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity

/**
 * Top padding for toolbar, bottom padding for list, bottom margin for FAB.
 */
class BlockedNotificationsInsets(
    val activity: ManageBlockedNotificationsActivity,
    val topOffset: Int,
    val listBottomOffset: Int,
    val fabBottomOffset: Int,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // bit mask of WindowInsetsCompat types
        val bars = insets.getInsets(519)
        val toolbar = activity.binding.toolbar
        toolbar.setPadding(
            toolbar.paddingLeft,
            topOffset + bars.top,
            toolbar.paddingRight,
            toolbar.paddingBottom,
        )
        val recycler = activity.binding.recycler
        // For example, a listBottomOffset of 80 and a bar bottom of 48 give a bottom padding of
        // 128.
        recycler.setPadding(
            recycler.paddingLeft,
            recycler.paddingTop,
            recycler.paddingRight,
            listBottomOffset + bars.bottom,
        )
        // The FAB's parent must be a CoordinatorLayout, or this cast fails.
        val fabParams = activity.binding.fab.layoutParams as CoordinatorLayout.LayoutParams
        fabParams.bottomMargin = fabBottomOffset + bars.bottom
        activity.binding.fab.layoutParams = fabParams
        // Assigning the params back applies the margin, and the insets are passed on unchanged.
        return insets
    }
}
