/*
 * Runs a six-page setup pager that shows, for each step, whether the launcher is the default home
 * app, has essential apps chosen, has paired NFC switches and has usage or notification access.
 * refreshPages rebuilds the page list from live system and preference checks and diffs it into the
 * adapter. It runs at creation, on every resume and whenever a settings screen launched through
 * permissionLauncher returns. Page changes recolour the indicator dots and switch the Back and
 * Next buttons, and both of these depend on there being exactly six pages.
 */
package at.solmerel.switchlylauncher.onboarding

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.nfc.NfcAdapter
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.widget.ViewPager2
import app.databinding.OnboardingBinding
import androidx.appcompat.app.AppCompatActivity as ActivityHost
import app.insets.OnboardingAdapter
import app.insets.Page
import app.insets.PageNavigationListener
import app.nfc.ui.SwitchlyUtils
import app.notifications.insets.ActionCallback
import app.notifications.insets.EntryDiffCallback
import app.prefs.LauncherPrefs
import androidx.activity.result.contract.ActivityResultContracts
import app.ui2.attachPrefs
import app.ui2.resolveColorAttr
import at.solmerel.switchlylauncher.R

class OnboardingActivity : ActivityHost() {

    lateinit var binding: OnboardingBinding
    lateinit var prefs: LauncherPrefs
    lateinit var pagerAdapter: OnboardingAdapter

    /**
     * The result code is ignored, so coming back from any launched settings screen re-reads every
     * status and the visible card shows what the user just changed.
     */
    @JvmField
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        refreshPages()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // prefs must be assigned here, before super.onCreate runs and before refreshPages reads
        // essentials, profile and paired NFC ids from it further down.
        prefs = LauncherPrefs(this)
        attachPrefs(this, prefs)
        super.onCreate(savedInstanceState)
        binding = OnboardingBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        // The layout's own top padding and bottom margin are captured once, and the listener adds
        // the bar sizes to these originals, so repeated inset passes replace the extra space
        // rather than stack it. Example: 16px padding with a 60px status bar gives 76px on every
        // pass, not 136px on the second.
        val pagerPaddingTop = binding.pager.paddingTop
        val cardBottomMargin = (binding.card.layoutParams as CoordinatorLayout.LayoutParams).bottomMargin
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { _, insets ->
            // Add the system bar insets to the spacing defined in the layout
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.pager.setPadding(
                binding.pager.paddingLeft,
                pagerPaddingTop + bars.top,
                binding.pager.paddingRight,
                binding.pager.paddingBottom
            )
            val params = binding.card.layoutParams as CoordinatorLayout.LayoutParams
            // Writing the params back to the card is what makes the new margin take effect,
            // because assigning layoutParams requests a new layout.
            params.bottomMargin = cardBottomMargin + bars.bottom
            binding.card.layoutParams = params
            insets
        }

        // The adapter gets an ActionCallback bound to this activity and named after
        // handlePageAction, and handlePageAction reads that same object back from
        // pagerAdapter.owner.
        pagerAdapter = OnboardingAdapter(ActionCallback(this, OnboardingActivity::class.java, "handlePageAction", "handlePageAction(I)V", 1))
        binding.pager.adapter = pagerAdapter
        // One page on either side stays bound, so the neighbouring card is already laid out when
        // it is swiped in.
        binding.pager.offscreenPageLimit = 1

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateIndicators(position)
                updateButtons(position)
            }
        })

        binding.backButton.setOnClickListener(PageNavigationListener(this, 0))
        // On the last page Next completes the setup (see PageNavigationListener).
        binding.nextButton.setOnClickListener(PageNavigationListener(this, 1))

        refreshPages()
        // Build dots to match adapter count
        binding.indicators.removeAllViews()
        // Six dots, one for each Page built in refreshPages, and updateButtons treats position 5
        // as the last. Adding or removing a page means changing all three. Each dot is 8dp square
        // with 4dp on each side, so dot centres sit 16dp apart.
        repeat(6) {
            val dot = View(this)
            val dotParams = LinearLayout.LayoutParams(dpToPx(8), dpToPx(8)).apply {
                marginStart = dpToPx(4)
                marginEnd = dpToPx(4)
            }
            dot.layoutParams = dotParams
            binding.indicators.addView(dot)
        }
        // Colours can only be applied now that the dots exist, because updateIndicators colours
        // whatever children the container holds.
        updateIndicators(binding.pager.currentItem)
        updateButtons(0)
    }

    override fun onResume() {
        super.onResume()
        // Re-reads statuses each time the screen comes back to the foreground. The isInitialized
        // check skips the refresh when onCreate has not assigned the adapter.
        if (::pagerAdapter.isInitialized) refreshPages()
    }

    fun handlePageAction(pagePosition: Int) {
        // Every position takes the single else branch: the adapter's owner is cast to
        // ActionCallback and invoked with the page index.
        when (pagePosition) {
            // The page actions are ActionCallback kind 1: home role, essentials, NFC pairing,
            // permissions.
            else -> (pagerAdapter.owner as ActionCallback).invoke(pagePosition)
        }
    }

    /**
     * Multiplies by screen density and truncates toward zero, so 8dp at density 2.75 gives exactly
     * 22px, while 3dp at 2.625 gives 7.875, which becomes 7px.
     */
    fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()

    /**
     * A new oval drawable is made for each dot on every call, so no two dots share a background. A
     * position outside 0 until childCount leaves every dot in the inactive colour.
     */
    fun updateIndicators(position: Int) {
        val activeColor = binding.rootLayout.resolveColorAttr(R.attr.colorPrimary)
        val inactiveColor = getColor(R.color.switchly_gray_dim)
        for (i in 0 until binding.indicators.childCount) {
            val dot = binding.indicators.getChildAt(i)
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == position) activeColor else inactiveColor)
            }
            dot.background = drawable
        }
    }

    fun updateButtons(position: Int) {
        // INVISIBLE keeps Back's slot in the layout on the first page, while the arrow on the last
        // page is taken out of layout with GONE.
        binding.backButton.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        // Index 5 is the sixth and final Page in refreshPages.
        val isLast = position == 5
        binding.nextButton.setText(if (isLast) R.string.action_done else R.string.action_next)
        binding.arrow.visibility = if (isLast) View.GONE else View.VISIBLE
    }

    /**
     * Every requirement is read fresh from the system and prefs on each call, since the user can
     * change any of them in other screens between calls.
     */
    fun refreshPages() {
        val isHome = SwitchlyUtils.isDefaultHomeApp(this)
        val profileReady = LauncherPrefs.initialized
        val essentialCount = prefs.getEssentialPackages(prefs.getCurrentProfile()).size
        val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts as granted,
        // so MODE_DEFAULT and MODE_IGNORED both read as missing.
        val hasUsage = appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            android.os.Process.myUid(),
            packageName
        ) == AppOpsManager.MODE_ALLOWED
        val hasNotifications = SwitchlyUtils.isNotificationAccessGranted(this)
        // The sidebar step counts as done when either grant is present, while the status text
        // still reports each one separately.
        val sidebarReady = hasUsage || hasNotifications
        val nfc = NfcAdapter.getDefaultAdapter(this)
        // getDefaultAdapter returns null on devices without NFC, which hides the pairing button
        // and switches the text to not supported.
        val hasNfc = nfc != null
        val pairedCount = prefs.getPairedNfcIds().size

        val adapter = pagerAdapter
        // List order fixes page positions: 0 welcome, 1 default home, 2 essentials, 3 NFC, 4
        // access, 5 done. The NFC text picks not supported first, then the paired count, then
        // idle. For example, NFC with 2 pairings gives the plural for 2, passed both as quantity
        // and as format argument. statusReady for NFC depends only on pairedCount.
        val items = listOf(
            Page(
                iconRes = R.drawable.ic_splash_gesture,
                titleRes = R.string.onboarding_welcome_title,
                bodyRes = R.string.onboarding_welcome_body
            ),
            Page(
                iconRes = R.drawable.ic_settings_launcher,
                titleRes = R.string.onboarding_default_title,
                bodyRes = R.string.onboarding_default_body,
                statusLabel = getString(R.string.onboarding_default_status_label),
                statusText = getString(if (isHome) R.string.onboarding_default_status_ready else R.string.onboarding_default_status_pending),
                statusReady = isHome,
                actionLabelRes = R.string.action_open_settings
            ),
            Page(
                iconRes = R.drawable.ic_settings_essentials,
                titleRes = R.string.onboarding_essentials_title,
                bodyRes = R.string.onboarding_essentials_body,
                statusLabel = getString(R.string.onboarding_essentials_status_label),
                statusText = resources.getQuantityString(R.plurals.permissions_essentials_status, essentialCount, essentialCount),
                statusReady = essentialCount > 0,
                actionLabelRes = R.string.action_manage_essentials
            ),
            Page(
                iconRes = R.drawable.ic_nfc,
                titleRes = R.string.onboarding_nfc_title,
                bodyRes = R.string.onboarding_nfc_body,
                statusLabel = getString(R.string.onboarding_permission_status_label),
                statusText = if (!hasNfc) getString(R.string.permissions_nfc_not_supported)
                    else if (pairedCount > 0) resources.getQuantityString(R.plurals.permissions_nfc_status, pairedCount, pairedCount)
                    else getString(R.string.permissions_nfc_status_idle),
                statusReady = pairedCount > 0,
                actionLabelRes = R.string.action_pair_switch,
                showActionButton = hasNfc
            ),
            Page(
                iconRes = R.drawable.ic_settings_permissions,
                titleRes = R.string.onboarding_access_title,
                bodyRes = R.string.onboarding_access_body,
                statusLabel = getString(R.string.onboarding_permission_status_label),
                statusText = getString(
                    R.string.permissions_status_prefix,
                    getString(if (hasUsage) R.string.permissions_status_ready else R.string.permissions_status_missing),
                    getString(if (hasNotifications) R.string.permissions_status_ready else R.string.permissions_status_missing)
                ),
                statusReady = sidebarReady,
                actionLabelRes = R.string.action_grant_sidebar_access
            ),
            Page(
                iconRes = R.drawable.ic_settings_oss,
                titleRes = R.string.onboarding_all_set_title,
                bodyRes = R.string.onboarding_all_set_body,
                statusText = getString(if (isHome) R.string.onboarding_all_set_status_ready else R.string.onboarding_all_set_status_pending),
                statusReady = isHome
            )
        )

        // The old list is copied first, because items is cleared and refilled in place. The
        // diff must compare against that snapshot.
        val oldItems = adapter.items.toList()
        // DiffUtil compares the snapshot with the new list, so the adapter is told only which
        // pages changed instead of reloading all of them.
        val diffResult = DiffUtil.calculateDiff(EntryDiffCallback(oldItems, items, 1))
        adapter.items.clear()
        adapter.items.addAll(items)
        // Dispatch comes after the backing list has been refilled, so the positions it notifies
        // already read the new pages.
        diffResult.dispatchUpdatesTo(adapter)

        // Button state is reapplied for the page currently shown.
        updateButtons(binding.pager.currentItem)
    }
}
