/*
 * Keeps one of two screens clear of the window insets selected by the mask. The inset's top is
 * added to topOffset to give the upper view's top padding, and the inset's bottom is added to
 * bottomOffset to give the lower view's bottom margin. The activity is cast by kind, so kind 0
 * needs an OnboardingActivity and any other kind needs a HelpCenterActivity, or the cast throws.
 * Each value is rebuilt from the fixed offsets on every call, so repeated dispatches never pile
 * up.
 */
package app.insets

import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import at.solmerel.switchlylauncher.about.HelpCenterActivity
import at.solmerel.switchlylauncher.onboarding.OnboardingActivity
import androidx.appcompat.app.AppCompatActivity

/**
 * Top padding and bottom margin for the onboarding pager and card or the help-center toolbar and button.
 * Kind: 0 = onboarding, any other value = help center.
 */
class ScreenInsetsListener(
    val activity: AppCompatActivity,
    val topOffset: Int,
    val bottomOffset: Int,
    val kind: Int,
) : OnApplyWindowInsetsListener {

    /**
     * Only one edge of each view changes, and the insets are returned unchanged to the caller.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            0 -> {
                // bit mask of WindowInsetsCompat types
                val bars = insets.getInsets(519)
                val onboarding = activity as OnboardingActivity
                val pager = onboarding.binding.pager
                // For example, a topOffset of 16 and a bar top of 24 give a top padding of 40.
                pager.setPadding(
                    pager.paddingLeft,
                    topOffset + bars.top,
                    pager.paddingRight,
                    pager.paddingBottom,
                )
                val card = onboarding.binding.card
                // The card's parent must be a CoordinatorLayout, or this cast fails.
                val cardParams = card.layoutParams as CoordinatorLayout.LayoutParams
                cardParams.bottomMargin = bottomOffset + bars.bottom
                // Assigning layoutParams again makes the new margin take effect.
                card.layoutParams = cardParams
            }
            else -> {
                // bit mask of WindowInsetsCompat types
                val bars = insets.getInsets(519)
                val helpCenter = activity as HelpCenterActivity
                helpCenter.binding.toolbar.setPadding(
                    helpCenter.binding.toolbar.paddingLeft,
                    topOffset + bars.top,
                    helpCenter.binding.toolbar.paddingRight,
                    helpCenter.binding.toolbar.paddingBottom,
                )
                // Only the margin is changed, so the generic MarginLayoutParams is enough whatever
                // the row's parent is.
                val buttonParams = helpCenter.binding.rowSupport.layoutParams as ViewGroup.MarginLayoutParams
                buttonParams.bottomMargin = bottomOffset + bars.bottom
                helpCenter.binding.rowSupport.layoutParams = buttonParams
            }
        }
        return insets
    }
}
