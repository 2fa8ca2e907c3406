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

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The kind decides which activity the listener casts to. A kind that doesn't match the
        // real activity throws ClassCastException.
        when (kind) {
            0 -> {
                // bit mask of WindowInsetsCompat types
                val bars = insets.getInsets(519)
                val a = activity as OnboardingActivity
                val pager = a.binding.pager
                // Top padding is rebuilt from topOffset on every dispatch, so it never
                // accumulates.
                pager.setPadding(
                    pager.paddingLeft,
                    topOffset + bars.top,
                    pager.paddingRight,
                    pager.paddingBottom,
                )
                val card = a.binding.card
                // The card must be a direct child of a CoordinatorLayout, or this cast throws.
                val cardLp = card.layoutParams as CoordinatorLayout.LayoutParams
                cardLp.bottomMargin = bottomOffset + bars.bottom
                card.layoutParams = cardLp
            }
            else -> {
                // bit mask of WindowInsetsCompat types
                val bars = insets.getInsets(519)
                val a = activity as HelpCenterActivity
                a.binding.toolbar.setPadding(
                    a.binding.toolbar.paddingLeft,
                    topOffset + bars.top,
                    a.binding.toolbar.paddingRight,
                    a.binding.toolbar.paddingBottom,
                )
                // The button only needs margin params, so any parent that supports margins works
                // here.
                val lp = a.binding.rowSupport.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = bottomOffset + bars.bottom
                // Reassigning the params triggers a new layout with the updated margin.
                a.binding.rowSupport.layoutParams = lp
            }
        }
        // Insets are passed on unconsumed.
        return insets
    }
}
