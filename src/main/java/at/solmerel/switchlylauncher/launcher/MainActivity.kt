/*
 * Runs the launcher's home screen: a grid of installed apps filtered by the active profile and the
 * protection mode, plus chips for the profile and the mode, a clock in the toolbar and an optional
 * today summary. onCreate builds the views and prefs. onResume syncs the protection expiry alarm,
 * may launch onboarding, applies display preferences, turns on NFC foreground dispatch and handles
 * the current intent. App loading and summary work run on a single background thread, and their
 * results reach the screen through allApps, todaySummary and updateList. NFC and QR intents are
 * checked against stored tokens and the mode rules, then passed to applyCommand, after which the
 * alarm, chips and list are refreshed.
 */
package at.solmerel.switchlylauncher.launcher

import android.view.HapticFeedbackConstants
import app.settings.listeners.ActivityAction as StartActivityAction
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.prefs.InstalledApp
import app.prefs.InstalledAppsLoader
import app.prefs.LauncherPrefs
import app.prefs.PairedTag as NfcTagInfo
import app.prefs.ProtectionMode
import at.solmerel.switchlylauncher.R
import at.solmerel.switchlylauncher.manage.ManageAppsActivity
import at.solmerel.switchlylauncher.onboarding.OnboardingActivity
import at.solmerel.switchlylauncher.protection.ProtectionExpiryReceiver
import at.solmerel.switchlylauncher.qr.PortraitCaptureActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.color.MaterialColors
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import app.ui2.DialogClickListener as ActionDialogListener
import app.ui2.TaskRunnable as ActivityRunnable
import app.ui2.CountdownDialogListener as OpeningDelayShowListener
import app.ui2.applyWindowInsets as applyInsets
import app.ui2.attachPrefs as applyTheme
import databinding.MainBinding
import dialogs.DialogButtonAction
import app.launcher.listeners.LauncherAdapter as AppGridAdapter
import app.launcher.listeners.AppEntryBuilder as AppHeaderInfoProvider
import app.launcher.listeners.AppFilter as AppQueryFilter
import app.launcher.listeners.ProtectionClickListener as DurationChipClickListener
import app.launcher.listeners.ActivityActionTask as HomeAction
import app.launcher.listeners.MainActivityHandler as HomeCallbacks
import app.launcher.listeners.MainClickListener as HomeClickListener
import app.launcher.listeners.AppInfoMapper as HomeItemMapper
import app.launcher.listeners.MenuLoadTask as HomeTask
import app.launcher.listeners.AppToggleTask as LaunchAppAction
import app.launcher.listeners.MainLongClickListener as ModeChipLongClickListener
import app.launcher.listeners.ThemeChangeListener as PageToggleListener
import app.launcher.listeners.SearchActionListener
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import receivers.PackageReceiver
import app.notifications.insets.ActionCallback as AppFunctionReference
import app.notifications.insets.EntryDiffCallback as ItemDiffCallback
import tasks.AppLoadTask
import app.manage.ClickDispatcher as DialogOptionClickListener
import app.manage.SearchTextWatcher
import app.nfc.ui.MultiCaseFunction as AppPredicate
import app.nfc.ui.LabelFunction as ByteFormatter
import app.nfc.ui.SwitchlyUtils as LauncherUtils
import app.nfc.ui.TempOverrideParser as ModeCommands

class MainActivity : AppCompatActivity() {
    /**
     * Built by hand in onCreate from views looked up by id, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MainBinding
    /**
     * Assigned as the very first step of onCreate, before super.onCreate, because applyTheme needs
     * it there.
     */
    lateinit var prefs: LauncherPrefs
    /**
     * refreshInBackground checks isInitialized, so a call that comes before onCreate sets this is
     * skipped quietly.
     */
    lateinit var appsLoader: InstalledAppsLoader
    /**
     * updateList returns at once until this is set, so callbacks that arrive early cannot touch an
     * uninitialized adapter.
     */
    lateinit var adapter: AppGridAdapter

    /**
     * Takes only 0 or 1. Page 0 pairs with the backgroundApps toggle button and the essentials
     * texts, and is the only page that shows the today summary. Page 1 pairs with button_page_all.
     * When "start_on_essentials" is true (the default) this is 0, and when it is false this is 1.
     */
    @JvmField var startPage = 0
    var nfcAdapter: NfcAdapter? = null
    /**
     * Guards the receiver against double registration in onStart and against unregistering a
     * receiver that was never registered in onStop.
     */
    var receiverRegistered = false
    /**
     * Makes onboarding launch at most once per activity instance, even though onResume runs again
     * after onboarding returns while setup_completed may still be false.
     */
    var onboardingShown = false

    /**
     * Each background load takes a new value from this counter. onDestroy also bumps it, so the
     * value held by a load that is still running no longer equals the current one.
     */
    @JvmField var refreshToken = 0

    /**
     * Text for the summary card. Null hides the card in updateList.
     */
    @JvmField var todaySummary: String? = null
    @JvmField var homeTour: app.launcher.listeners.HomeTourController? = null

    /**
     * Full list of apps before filtering. updateList derives visibleItems and the adapter contents
     * from it, and reads it each time it runs.
     */
    @JvmField var allApps: List<InstalledApp> = emptyList()
    /**
     * Starts as the same empty list, and updateList replaces it with the apps that passed every
     * filter.
     */
    @JvmField var visibleItems: List<InstalledApp> = allApps

    /**
     * Bound to the main looper so that refreshTask runs on the UI thread. onResume posts it and
     * onPause removes it.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * A single worker thread, so loads and summary tasks run one at a time in the order they were
     * submitted. onDestroy shuts it down, which is why callers check isShutdown before calling
     * execute.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Registered in a property initializer, which runs while the activity is being constructed.
     * That satisfies the rule that result launchers be registered before the activity is started.
     */
    val onboardingLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeCallbacks(this, 0) as ActivityResultCallback<ActivityResult>)

    val qrScanLauncher: ActivityResultLauncher<ScanOptions> =
        registerForActivityResult(ScanContract(), HomeCallbacks(this, 1) as ActivityResultCallback<ScanIntentResult>)

    /**
     * Registered in onStart and unregistered in onStop, so package add, remove and change
     * broadcasts reach it only while the screen is visible.
     */
    val packageReceiver = PackageReceiver(2, this)

    /**
     * onResume removes this task before posting it, so at most one copy is queued on the handler
     * at any time.
     */
    val refreshTask = ActivityRunnable(16, this)

    companion object {
        // Inflates one option card into container and fills in its icon, title and subtitle. With
        // highlight set, the icon and title take the warning colour; otherwise only the icon takes
        // colorPrimary. A click on the card hands the dialog and action to
        // DialogOptionClickListener.
        @JvmStatic
        fun addModeOption(
            activity: MainActivity,
            dialog: AlertDialog,
            container: LinearLayout,
            iconRes: Int,
            title: String,
            subtitle: String,
            highlight: Boolean,
            action: () -> Any?
        ) {
            // Inflated with attachToRoot false so the layout params come from container, then
            // added by hand on the next line.
            val view = activity.layoutInflater.inflate(R.layout.item_mode_option, container, false)
            container.addView(view)
            // Fails fast with the resource name if item_mode_option lacks one of the ids below,
            // instead of returning null.
            fun <T : View> requireView(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            val iconView = requireView<ImageView>(R.id.option_icon)
            val subtitleView = requireView<TextView>(R.id.option_subtitle)
            val titleView = requireView<TextView>(R.id.option_title)
            // The root of item_mode_option must be a MaterialCardView, or this cast throws
            // ClassCastException.
            val card = view as MaterialCardView
            val color = if (highlight) {
                activity.getColor(R.color.switchly_warning)
            } else {
                MaterialColors.getColor(card, at.solmerel.switchlylauncher.R.attr.colorPrimary)
            }
            iconView.setImageResource(iconRes)
            iconView.imageTintList = ColorStateList.valueOf(color)
            titleView.text = title
            if (highlight) {
                titleView.setTextColor(color)
            }
            subtitleView.text = subtitle
            card.setOnClickListener(DialogOptionClickListener(dialog, action, 9))
        }

        // drops the consumed NFC payload so the same intent is not handled again
        @JvmStatic
        fun clearNfcExtras(intent: Intent) {
            // Clearing data matters because onResume calls handleIntent on the same intent again.
            // Without a URI or NDEF extras, that second pass finds nothing to apply.
            intent.data = null
            intent.removeExtra("android.nfc.extra.NDEF_MESSAGES")
            intent.removeExtra("android.nfc.extra.ID")
            intent.removeExtra("android.nfc.extra.TAG")
        }
    }

    /**
     * prefs is built and passed to applyTheme before super.onCreate and before inflation, so
     * whatever that call sets on the activity is in place before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        prefs = LauncherPrefs(this)
        applyTheme(this, prefs)
        super.onCreate(savedInstanceState)

        // Inflated with no parent because the root LinearLayout becomes the whole content view at
        // setContentView.
        val view = layoutInflater.inflate(R.layout.main, null, false)
        fun <T : View> requireView(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val buttonFilterAll = requireView<MaterialButton>(R.id.button_filter_all)
        val buttonFilterEssentials = requireView<MaterialButton>(R.id.button_filter_essentials)
        // These two buttons are looked up only so a missing id fails here; MainBinding does not
        // receive them.
        requireView<MaterialButton>(R.id.button_page_all)
        requireView<MaterialButton>(R.id.backgroundApps)
        val fabEnable = requireView<MaterialCardView>(R.id.fab_enable)
        val fabProfileQr = requireView<Chip>(R.id.fab_profile_qr)
        val panelText = requireView<Chip>(R.id.panel_text)
        val statusText = requireView<Chip>(R.id.status_text)
        val emptyState = requireView<LinearLayout>(R.id.empty_state)
        val root = view as LinearLayout
        val grid = requireView<RecyclerView>(R.id.grid)
        val searchContainer = requireView<LinearLayout>(R.id.search_container)
        val search = requireView<TextInputEditText>(R.id.search)
        val searchLayout = requireView<TextInputLayout>(R.id.search_layout)
        val swipeRefresh = requireView<SwipeRefreshLayout>(R.id.swipe_refresh)
        val todaySummaryCard = requireView<MaterialCardView>(R.id.today_summary)
        val collapsingToolbar = requireView<MaterialToolbar>(R.id.collapsing_toolbar)
        val emptyTitle = requireView<TextView>(R.id.empty_title)
        val emptyText = requireView<TextView>(R.id.empty_text)
        val todaySummaryText = requireView<TextView>(R.id.today_summary_text)
        val viewModeToggle = requireView<MaterialButtonToggleGroup>(R.id.view_mode_toggle)
        // Arguments are positional, so their order must match MainBinding's parameters exactly.
        // Swapping two views of the same type would compile and then wire the wrong view.
        binding = MainBinding(
            buttonFilterAll, buttonFilterEssentials, fabEnable, fabProfileQr, panelText,
            statusText, emptyState, root, grid, searchContainer,
            search, searchLayout, swipeRefresh, todaySummaryCard, collapsingToolbar,
            emptyTitle, emptyText, todaySummaryText, viewModeToggle
        )
        setContentView(root)
        // Back never leaves the home screen: it clears the search and returns to the start page.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The Boolean result is ignored. When the search is already empty and the page is
                // already the default, back does nothing, yet it is still consumed.
                resetToStartPage()
            }
        })
        appsLoader = InstalledAppsLoader(this)
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        // An example of the mapping: with "start_on_essentials" absent or true the page is 0; with
        // it false the page is 1. resetToStartPage repeats this rule.
        startPage = if (!prefs.sharedPreferences.getBoolean("start_on_essentials", true)) 1 else 0
        // The adapter gets two references to this activity: the first names onAppClicked below,
        // and the second names showAppQuickActions.
        adapter = AppGridAdapter(
            AppFunctionReference(
                this,
                MainActivity::class.java,
                "onAppClicked",
                "onAppClicked(Lat/solmerel/switchlylauncher/data/InstalledApp;)V",
                13
            ),
            AppFunctionReference(
                this,
                MainActivity::class.java,
                "showAppQuickActions",
                "showAppQuickActions(Lat/solmerel/switchlylauncher/data/InstalledApp;)V",
                14
            )
        )
        val rootView = binding.root
        applyInsets(rootView, binding.collapsingToolbar, rootView)
        // The column count is clamped to 3..6. A stored 2 becomes 3, 8 becomes 6 and 5 stays 5.
        // applyPreferences applies the same clamp again on every resume.
        binding.grid.layoutManager = GridLayoutManager(
            this,
            prefs.sharedPreferences.getInt("home_grid_columns", 4).coerceIn(3, 6)
        )
        binding.grid.adapter = adapter
        // Several listeners share one class and differ only by the integer argument, so keep each
        // integer with its view when you rewire the layout.
        binding.swipeRefresh.setOnRefreshListener(HomeCallbacks(this, 2))

        binding.search.addTextChangedListener(SearchTextWatcher(this, 3))
        // Called once here so an empty field starts with the scan icon before any text change
        // fires the watcher.
        updateSearchIcon()
        binding.search.setOnEditorActionListener(SearchActionListener(this))
        binding.buttonFilterAll.setOnClickListener(HomeClickListener(this, 4))
        binding.panelText.setOnClickListener(HomeClickListener(this, 5))
        binding.fabProfileQr.setOnClickListener(HomeClickListener(this, 6))
        binding.statusText.setOnClickListener(HomeClickListener(this, 0))
        binding.todaySummary.setOnClickListener(HomeClickListener(this, 1))
        binding.statusText.setOnLongClickListener(ModeChipLongClickListener(this))
        binding.buttonFilterEssentials.setOnClickListener(HomeClickListener(this, 2))
        binding.viewModeToggle.addOnButtonCheckedListener(PageToggleListener(this))
        binding.collapsingToolbar.setOnMenuItemClickListener(HomeCallbacks(this, 3))
    }

    override fun onStart() {
        super.onStart()
        // onStart can run many times in one activity's life, and the flag keeps a second
        // registration from happening while the first one is still active.
        if (!receiverRegistered) {
            val intentFilter = IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_ADDED)
                addAction(Intent.ACTION_PACKAGE_REMOVED)
                addAction(Intent.ACTION_PACKAGE_CHANGED)
                addDataScheme("package")
            }
            val sdkInt = Build.VERSION.SDK_INT
            // From API 33, RECEIVER_NOT_EXPORTED keeps other apps from sending these broadcasts to
            // the receiver.
            if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(packageReceiver, intentFilter, null, null, Context.RECEIVER_NOT_EXPORTED)
            } else {
                // before API 33 the receiver is kept private with the app's own signature permission
                var permission = "${applicationContext.packageName}.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
                // The permission is tried under the application package name first. On API 29 and
                // later, the opPackageName form is tried next. If neither is granted, registration
                // throws instead of registering an open receiver.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    if (sdkInt >= Build.VERSION_CODES.Q) {
                        permission = "${opPackageName}.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
                    }
                    if (sdkInt < Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        throw RuntimeException("Permission $permission is required by your application to receive broadcasts, please add it to your manifest")
                    }
                }
                // Passing the permission string means only senders that hold it can deliver to
                // this receiver.
                registerReceiver(packageReceiver, intentFilter, permission, null)
            }
            receiverRegistered = true
        }
    }

    override fun onResume() {
        super.onResume()
        prefs.refreshProtectionState()
        prefs.refreshProtectionState()
        // schedule or cancel the alarm that ends a timed protection
        getSystemService(AlarmManager::class.java)?.let { am ->
            val receiverIntent = PendingIntent.getBroadcast(
                this,
                7001,
                Intent(this, ProtectionExpiryReceiver::class.java)
                    .setAction(ProtectionExpiryReceiver.ACTION_EXPIRE),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            val expiryAt = prefs.protectionExpiresAt()
            // An expiry of 0, or a time already past, cancels any pending alarm. A future time
            // sets an alarm that is allowed to fire in idle mode.
            if (expiryAt > System.currentTimeMillis()) {
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, expiryAt, receiverIntent)
            } else {
                am.cancel(receiverIntent)
            }
        }
        // The early return skips the rest of the resume until onboarding is done. When onboarding
        // returns, onResume runs again; onboardingShown is then true, so the normal path runs even
        // if setup is still incomplete.
        if (!prefs.sharedPreferences.getBoolean("setup_completed", false) && !onboardingShown) {
            onboardingShown = true
            onboardingLauncher.launch(Intent(this, OnboardingActivity::class.java))
            return
        }
        applyPreferences()
        // Foreground dispatch gives this visible activity priority for tags. The null filter and
        // tech lists match every tag. SINGLE_TOP delivers the tag to onNewIntent instead of a new
        // instance, and FLAG_MUTABLE lets the system add the tag extras to the intent. Failures
        // are ignored, so the screen works without NFC.
        nfcAdapter?.let { nfc ->
            val hasNfc =
                checkSelfPermission(android.Manifest.permission.NFC) == PackageManager.PERMISSION_GRANTED
            if (hasNfc && nfc.isEnabled) {
                val pendingIntent = PendingIntent.getActivity(
                    this,
                    44,
                    Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                try {
                    nfc.enableForegroundDispatch(this, pendingIntent, null, null)
                } catch (_: Throwable) {
                }
            }
        }
        // Runs on every resume, which is why every path that consumes a command clears the
        // intent's data or extras first.
        handleIntent(intent)
        // Removing first and then posting keeps only one refreshTask pending, and it runs soon
        // after the resume.
        handler.removeCallbacks(refreshTask)
        handler.post(refreshTask)
    }

    override fun onPause() {
        // Foreground dispatch has to be turned off before super.onPause, to pair with the enable
        // call in onResume.
        handler.removeCallbacks(refreshTask)
        try {
            nfcAdapter?.disableForegroundDispatch(this)
        } catch (_: Throwable) {
        }
        super.onPause()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes the later onResume pass see this intent. After a successful pass the
        // data has been cleared, so the second handleIntent call finds nothing to do.
        setIntent(intent)
        // Pressing Home while already on the home screen arrives here. It clears the search,
        // restores the default page and scrolls the grid back to the top.
        if (intent.action == "android.intent.action.MAIN" &&
            intent.hasCategory("android.intent.category.HOME")
        ) {
            resetToStartPage()
            binding.grid.scrollToPosition(0)
        }
        handleIntent(intent)
    }

    override fun onStop() {
        if (receiverRegistered) {
            // Unregisters only if onStart actually registered, then resets the flag so the next
            // onStart registers again.
            unregisterReceiver(packageReceiver)
            receiverRegistered = false
        }
        super.onStop()
    }

    override fun onDestroy() {
        // Bumping the counter separates any running load's token from the current value.
        // shutdownNow then interrupts the worker and drops queued tasks.
        refreshToken++
        executor.shutdownNow()
        super.onDestroy()
    }

    fun applyPreferences() {
        // Missing preferences fall back to a visible search bar, shown labels, 64 dp icons and
        // colour icons.
        binding.searchContainer.visibility =
            if (prefs.sharedPreferences.getBoolean("show_search_bar", true)) View.VISIBLE else View.GONE

        val showLabels = prefs.sharedPreferences.getBoolean("show_app_labels", true)
        // The icon size is clamped to 48..84, so a stored 100 becomes 84 and 40 becomes 48.
        val iconSize = prefs.sharedPreferences.getInt("home_icon_size_dp", 64).coerceIn(48, 84)
        val lowStim = prefs.sharedPreferences.getBoolean("low_stim_mode", false)
        // The grid is redrawn only when one of the three adapter settings changed. Without this
        // check, every resume would rebind all items.
        if (showLabels != adapter.showLabels || iconSize != adapter.iconSizeDp || lowStim != adapter.grayscale) {
            adapter.showLabels = showLabels
            adapter.iconSizeDp = iconSize
            adapter.grayscale = lowStim
            if (adapter.items.size > 0) {
                val itemCount = adapter.items.size
                adapter.notifyItemRangeChanged(0, itemCount)
            }
        }
        (binding.grid.layoutManager as? GridLayoutManager)?.spanCount =
            prefs.sharedPreferences.getInt("home_grid_columns", 4).coerceIn(3, 6)
        updateClock()
        // Keeps the toggle in step with startPage: backgroundApps for page 0 and button_page_all
        // for page 1.
        binding.viewModeToggle.check(if (startPage == 0) R.id.backgroundApps else R.id.button_page_all)
        updateProfileLabel()
        // A null string becomes "" and a blank one becomes "none", so a missing, empty or "none"
        // mode hides the QR chip.
        val qrMode = applicationContext.getSharedPreferences("switchly_launcher_personal_qr", Context.MODE_PRIVATE)
            .getString("mode", "none") ?: ""
        binding.fabProfileQr.visibility =
            if (qrMode.ifBlank { "none" } != "none") View.VISIBLE else View.GONE
        updateModeChip()
        // Starts an app reload, then a summary load, on the single worker; the list itself is
        // redrawn later through updateList.
        refreshInBackground()
        loadTodaySummary()
        // The enable card is shown only while this app is not the default home app.
        if (!LauncherUtils.isDefaultHomeApp(this)) {
            binding.fabEnable.visibility = View.VISIBLE
        } else {
            binding.fabEnable.visibility = View.GONE
        }
        // show the home tour only once
        if (!prefs.sharedPreferences.getBoolean("home_tour_seen", false)) {
            // If a tour overlay is already showing, nothing more is scheduled. This is the last
            // step, so returning skips nothing else.
            if (homeTour?.overlay != null) {
                return
            }
            // The seen flag is saved before the delayed task runs. A later applyPreferences
            // therefore schedules nothing more, even if the 700 ms post never fires.
            val editor = prefs.sharedPreferences.edit()
            editor.putBoolean("home_tour_seen", true)
            editor.apply()
            binding.root.postDelayed(HomeTask(this, 0), 700L)
        }
    }

    fun refreshInBackground() {
        if (::appsLoader.isInitialized) {
            if (!executor.isShutdown) {
                // The token is taken with a pre-increment, so each load gets a value one higher
                // than the one before it.
                val token = ++refreshToken
                executor.execute(AppLoadTask(this, token, 4))
            }
        }
    }

    fun loadTodaySummary() {
        // When the summary is on and the worker is alive, the task is handed off and returns here.
        // Otherwise the summary is cleared and the list redrawn at once, which hides the card.
        if (prefs.sharedPreferences.getBoolean("show_today_summary", true)) {
            if (!executor.isShutdown) {
                executor.execute(HomeTask(this, 1))
                return
            }
        }
        todaySummary = null
        updateList()
    }

    fun updateList() {
        if (!::adapter.isInitialized) {
            return
        }
        // Every set comes from the active profile, so switching profiles changes what the grid
        // shows.
        val hiddenPackages = prefs.hiddenApps(prefs.activeProfile())
        // Protected apps are filtered only while a mode other than NONE is active; with NONE this
        // set is empty and removes nothing.
        val blockedPackages: Set<String> = if (prefs.currentMode() != ProtectionMode.NONE) {
            prefs.protectedApps(prefs.activeProfile())
        } else {
            emptySet()
        }
        val delayedPackages = prefs.delayedApps(prefs.activeProfile())
        val essentialPackages = prefs.essentialApps(prefs.activeProfile())
        val confirmPackages = prefs.confirmApps(prefs.activeProfile())
        val notificationBlockedPackages = prefs.notificationBlockedApps(prefs.activeProfile())

        // Trimming means a query of only spaces counts as no search. For example, "  mail "
        // becomes "mail" and "   " becomes "".
        val trimmedText: String? = binding.search.text?.toString()?.trim()
        val query = trimmedText ?: ""
        val lowerQuery = query.lowercase(Locale.getDefault())
        // Items pass the blocked, hidden, essentials and query filters in that order. Only apps
        // that pass all four are mapped, with the delayed, confirm and notification sets, into
        // adapter items.
        val items = allApps.asSequence()
            .filter(AppPredicate(7, blockedPackages) as (InstalledApp) -> Boolean)
            .filter(AppQueryFilter(lowerQuery, this, hiddenPackages, 0))
            .filter(AppQueryFilter(lowerQuery, this, essentialPackages, 1))
            .filter(AppPredicate(8, lowerQuery) as (InstalledApp) -> Boolean)
            .map(HomeItemMapper(this, delayedPackages, confirmPackages, notificationBlockedPackages))
            .toList()
        visibleItems = items.map { it.app }
        // While a search is active the page toggle is hidden and the result count is shown. With
        // no search, the reverse holds.
        binding.viewModeToggle.visibility = if (lowerQuery.isBlank()) View.VISIBLE else View.GONE
        binding.emptyText.visibility = if (!lowerQuery.isBlank()) View.VISIBLE else View.GONE
        binding.emptyText.text = getString(R.string.home_result_count, items.size)
        val adapterItems = adapter.items
        // The old items are copied before the adapter list is cleared in place. Diffing after the
        // clear would compare against an empty list and animate the whole grid.
        val oldItems = adapterItems.toList()
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(oldItems, items, 2))
        adapterItems.clear()
        adapterItems.addAll(items)
        diffResult.dispatchUpdatesTo(adapter)
        binding.emptyState.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        binding.todaySummaryText.text = todaySummary
        // The summary card needs all three: summary text, an empty search and page 0.
        binding.todaySummary.visibility =
            if (todaySummary != null && lowerQuery.isBlank() && startPage == 0) View.VISIBLE else View.GONE
        // Search text takes priority: any query gives the search texts. Without a query, page 0
        // gives the essentials texts and page 1 gives the all-apps texts. The bottom button
        // follows the same rule.
        val emptyTitleRes = if (!lowerQuery.isBlank()) R.string.home_empty_search else if (startPage == 0) R.string.home_empty_essentials else R.string.home_empty_all
        binding.emptyTitle.setText(emptyTitleRes)
        val bottomButtonText = if (!lowerQuery.isBlank()) R.string.home_bottom_clear_search else if (startPage == 0) R.string.home_bottom_edit_essentials else R.string.home_bottom_manage_apps
        binding.buttonFilterEssentials.setText(bottomButtonText)
    }

    fun resetToStartPage(): Boolean {
        // Uses the same mapping as onCreate, so resetting always returns to the page that the
        // current setting picks.
        val defaultStart = if (!prefs.sharedPreferences.getBoolean("start_on_essentials", true)) 1 else 0

        val searchText = binding.search.text
        val searchEmpty = searchText == null || searchText.isBlank()
        val pageMismatch = startPage != defaultStart

        // Returns false when nothing would change. For example, an empty search while already on
        // the default page leaves the screen as it is.
        if (searchEmpty && !pageMismatch) {
            return false
        }

        // Focus is cleared and the keyboard is hidden before the text is cleared, so no keyboard
        // is left open over the grid.
        binding.search.clearFocus()
        getSystemService(InputMethodManager::class.java)?.let { inputMethodManager ->
            inputMethodManager.hideSoftInputFromWindow(binding.search.windowToken, 0)
        }

        startPage = defaultStart
        binding.search.text?.clear()
        binding.viewModeToggle.check(if (startPage == 0) R.id.backgroundApps else R.id.button_page_all)
        updateList()
        return true
    }

    fun runProtected(action: () -> Unit) {
        // canManageApps is passed on with the action, and LauncherUtils.authenticate decides from
        // it how the action is reached.
        LauncherUtils.authenticate(this, prefs.canManageApps(), action)
    }

    /**
     * Builds the mode dialog from the current mode. An option to switch directly appears only when
     * switching is allowed and possible, and a scan-QR option is always present. It then adds
     * either an end-timer option, a pair-tag option or duration chips. A highlighted turn-off
     * option is added only while protection is on.
     */
    fun showModeDialog() {
        val currentMode = prefs.currentMode()
        val dialogView = layoutInflater.inflate(R.layout.dialog_mode, null, false)
        fun <T : View> requireView(id: Int): T = ViewBindings.findChildViewById<T>(dialogView, id)
            ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(id))
        val disableActions = requireView<LinearLayout>(R.id.actions_disable)
        val actionsList = requireView<LinearLayout>(R.id.actions_list)
        val durationChips = requireView<ChipGroup>(R.id.duration_chips)
        val durationCard = requireView<LinearLayout>(R.id.duration_card)
        val dialogTitle = requireView<TextView>(R.id.dialog_title)
        val durationLabel = requireView<TextView>(R.id.duration_label)
        val dialogRoot = dialogView as LinearLayout
        val builder = MaterialAlertDialogBuilder(this)
        builder.setView(dialogRoot)
        builder.setNegativeButton(R.string.cancel, null)
        val dialog = builder.create()
        // The title copies the mode chip's text, so it is only current after updateModeChip has
        // run.
        dialogTitle.text = binding.statusText.text
        val timedActive = prefs.isTimedProtectionActive()
        // A running timer blocks direct switching. Otherwise NONE allows it, NFC_REQUIRED forbids
        // it, and MIXED allows it only if "mixed_allow_button" is true.
        val canSwitchDirectly = if (timedActive) false else when (prefs.currentMode()) {
            ProtectionMode.NONE -> true
            ProtectionMode.NFC_REQUIRED -> false
            ProtectionMode.MIXED -> prefs.sharedPreferences.getBoolean("mixed_allow_button", false)
        }
        // From NONE the target is the configured protected mode; from any protected mode the
        // target is NONE.
        val targetMode =
            if (currentMode == ProtectionMode.NONE) prefs.protectedMode() else ProtectionMode.NONE
        // For example, with the current mode NONE, a protected mode of NFC_REQUIRED and no trusted
        // tags, no switch option or chips are offered, and the pair-tag option appears instead.
        val noTagForNfc = targetMode == ProtectionMode.NFC_REQUIRED && prefs.trustedTagIds().isEmpty()
        if (canSwitchDirectly && !noTagForNfc) {
            val turningOn = currentMode == ProtectionMode.NONE
            val iconRes = if (turningOn) R.drawable.ic_shield_on else R.drawable.ic_shield_off
            val title = getString(if (turningOn) R.string.mode_option_on_title else R.string.mode_option_off_title)
            val subtitle = getString(if (turningOn) R.string.mode_option_on_subtitle else R.string.mode_option_off_subtitle)
            addModeOption(this, dialog, actionsList, iconRes, title, subtitle, false, HomeAction(this, 7))
        }
        addModeOption(
            this, dialog, actionsList, R.drawable.ic_qr_scan,
            getString(R.string.scan_qr_title), getString(R.string.scan_qr_subtitle), false, HomeAction(this, 8)
        )
        durationCard.visibility = View.GONE
        if (prefs.isTimedProtectionActive()) {
            addModeOption(
                this, dialog, actionsList, R.drawable.ic_timer_off,
                getString(R.string.timed_mode_end_title), getString(R.string.timed_mode_end_subtitle), false, HomeAction(this, 9)
            )
        } else if (canSwitchDirectly) {
            if (noTagForNfc) {
                addModeOption(
                    this, dialog, actionsList, R.drawable.ic_nfc,
                    getString(R.string.pair_tag_option_title), getString(R.string.pair_tag_option_subtitle), false, HomeAction(this, 10)
                )
            } else {
                durationCard.visibility = View.VISIBLE
                durationLabel.setText(if (targetMode == ProtectionMode.NONE) R.string.duration_pause_for else R.string.duration_enable_for)
                // Five chips are offered: 5, 10, 15, 30 and 60 minutes. Each one carries the
                // dialog, the target mode and its minute count to its click listener.
                val durations = listOf(5, 10, 15, 30, 60).iterator()
                while (durations.hasNext()) {
                    val minutes = durations.next()
                    val chipView = layoutInflater.inflate(R.layout.item_duration_chip, durationChips, false)
                        ?: throw NullPointerException("rootView")
                    val chip = chipView as Chip
                    chip.text = getString(R.string.duration_minutes_short, minutes)
                    chip.setOnClickListener(DurationChipClickListener(dialog, this, targetMode, minutes))
                    durationChips.addView(chip)
                }
            }
        }
        // The turn-off option goes into its own container, drawn in the warning colour, and only
        // while some protection is active.
        if (currentMode != ProtectionMode.NONE) {
            addModeOption(
                this, dialog, disableActions, R.drawable.ic_shield_off,
                getString(R.string.protection_off_option_title), getString(R.string.protection_off_option_subtitle), true, HomeAction(this, 11)
            )
        }
        dialog.show()
    }

    fun updateClock() {
        val time = Date()
        // With the large clock on, the title shows the short time and the subtitle shows the
        // medium date.
        if (prefs.sharedPreferences.getBoolean("show_large_clock", false)) {
            val timeText = DateFormat.getTimeInstance(DateFormat.SHORT).format(time)
            binding.collapsingToolbar.title = timeText
            val dateLine = DateFormat.getDateInstance(DateFormat.MEDIUM).format(time)
            binding.collapsingToolbar.subtitle = dateLine
            return
        }
        val locale = Locale.getDefault()
        // Without it, the title is a locale-ordered weekday, day and month built from the
        // skeleton, and the subtitle is cleared so no old date line stays.
        val bestDateTimePattern =
            android.text.format.DateFormat.getBestDateTimePattern(locale, "EEEEdMMMM")
        val dateText = SimpleDateFormat(bestDateTimePattern, locale).format(time)
        binding.collapsingToolbar.title = dateText
        binding.collapsingToolbar.subtitle = null
    }

    fun updateProfileLabel() {
        var profileName = prefs.activeProfile()
        // Only the exact stored name "Default" is replaced with its localized name; any other name
        // is shown as stored.
        if (profileName == "Default") {
            profileName = getString(R.string.default_profile_name)
        }
        val labelText = getString(R.string.home_profile_chip, profileName)
        binding.panelText.text = labelText
        binding.panelText.contentDescription = getString(R.string.home_profile_chip_description, profileName)
    }

    fun updateModeChip() {
        val currentMode = prefs.currentMode()
        val timedActive = prefs.isTimedProtectionActive()
        // While a timer runs, the chip shows the remaining minutes. The text depends on whether
        // the current mode is NONE or protected.
        val chipText: String = if (timedActive) {
            val remainingMs = prefs.protectionExpiresAt() - System.currentTimeMillis()
            // The remaining time is rounded up, and anything under one minute shows as 1. For
            // example, 90,001 ms becomes ceil(1.5) = 2, and an expiry already past becomes 0 and
            // then 1.
            var remainingMinutes = Math.ceil((if (remainingMs < 0L) 0L else remainingMs) / 60000.0).toInt()
            if (remainingMinutes < 1) {
                remainingMinutes = 1
            }
            if (currentMode == ProtectionMode.NONE) {
                resources.getQuantityString(R.plurals.timed_off_minutes, remainingMinutes, remainingMinutes)
            } else {
                resources.getQuantityString(R.plurals.timed_on_minutes, remainingMinutes, remainingMinutes)
            }
        } else {
            when (currentMode) {
                ProtectionMode.NONE -> getString(R.string.mode_chip_off)
                ProtectionMode.NFC_REQUIRED -> getString(R.string.mode_chip_nfc)
                ProtectionMode.MIXED -> getString(R.string.mode_chip_mixed)
            }
        }
        // A protected chip uses colorPrimary at alpha 36 of 255 for its background; NONE uses the
        // dim gray colour.
        val isProtected = prefs.currentMode() != ProtectionMode.NONE
        binding.statusText.text = chipText
        val icon = ContextCompat.getDrawable(
            this,
            if (isProtected) R.drawable.ic_shield_on else R.drawable.ic_shield_off
        )
        binding.statusText.chipIcon = icon
        val chip = binding.statusText
        val primaryColor = MaterialColors.getColor(chip, at.solmerel.switchlylauncher.R.attr.colorPrimary)
        val chipBackground = ColorStateList.valueOf(
            if (isProtected) ColorUtils.setAlphaComponent(primaryColor, 36) else getColor(R.color.switchly_gray_dim)
        )
        binding.statusText.chipBackgroundColor = chipBackground
    }

    fun updateSearchIcon() {
        val textInputLayout = binding.searchLayout
        val text = binding.search.text
        val isEmpty = text == null || text.length == 0
        val endIconMode = if (!isEmpty) TextInputLayout.END_ICON_CLEAR_TEXT else TextInputLayout.END_ICON_CUSTOM
        // The layout is changed only when the icon mode actually switches, so typing does not
        // reset the end icon on every key.
        if (textInputLayout.endIconMode != endIconMode) {
            textInputLayout.endIconMode = endIconMode
            // The scan icon is drawn untinted so its word shows; the clear icon keeps the field's tint.
            textInputLayout.setEndIconTintList(if (isEmpty) null else ContextCompat.getColorStateList(this, com.google.android.material.R.color.m3_textfield_indicator_text_color))
            // Only the custom mode needs its drawable, description and listener set here. The
            // clear-text mode supplies its own icon and action.
            if (isEmpty) {
                textInputLayout.setEndIconDrawable(R.drawable.ic_qr_scan)
                textInputLayout.endIconContentDescription = getString(R.string.scan_qr_title)
                textInputLayout.setEndIconOnClickListener(HomeClickListener(this, 3))
            }
        }
    }

    fun applyCommand(command: String, profile: String?): Boolean {
        // Handles the commands enable, disable and toggle, a timed disable matched by
        // disablePattern, a timed enable and profile. It returns true once a command is applied
        // and false for anything else, so callers can reject the command.
        if (command == "enable") {
            prefs.setMode(prefs.protectedMode())
            return true
        }
        var mode = ProtectionMode.NONE
        if (command == "disable") {
            prefs.setMode(mode)
            return true
        }
        if (command == "toggle") {
            // Toggle goes from NONE to the configured protected mode; from any protected mode it
            // goes back to NONE.
            if (prefs.currentMode() == mode) {
                mode = prefs.protectedMode()
            }
            prefs.setMode(mode)
            return true
        }
        val disablePattern = ModeCommands.disablePattern
        val minutes = disablePattern.matchEntire(command)?.groupValues?.getOrNull(1)?.toIntOrNull()
        if (minutes != null) {
            val parsed = disablePattern.matchEntire(command)?.groupValues?.getOrNull(1)?.toIntOrNull()
            // The minutes come from the first capture group of disablePattern. If it is missing,
            // 10 is used.
            prefs.setModeFor(mode, parsed ?: 10)
            return true
        }
        if (ModeCommands.parseTempEnableMinutes(command) != null) {
            val targetMode = prefs.protectedMode()
            val enableMinutes = ModeCommands.parseTempEnableMinutes(command)
            prefs.setModeFor(targetMode, enableMinutes ?: 10)
            return true
        }
        // A profile command needs a non-blank name that is already among the profile names; an
        // unknown name falls through and the command is rejected.
        if (command == "profile" && profile != null && !profile.isBlank()) {
            if (prefs.profileNames().contains(profile)) {
                prefs.setActiveProfile(profile)
                return true
            }
        }
        return false
    }

    @Suppress("DEPRECATION")
    fun handleIntent(intent: Intent) {
        val data = intent.data
        if (intent.action == "android.intent.action.VIEW" &&
            data != null && data.scheme == "switchlylauncher" && data.host == "qr"
        ) {
            handleQrUri(intent, data)
            return
        }
        if (intent.action in setOf(
                "android.nfc.action.NDEF_DISCOVERED",
                "android.nfc.action.TAG_DISCOVERED",
                "android.nfc.action.TECH_DISCOVERED"
            )
        ) {
            var uri: Uri? = intent.data
            // When the intent has no data, the URI comes from the first record of the first NDEF
            // message. With no message at all, the method returns without clearing anything.
            if (uri == null) {
                val parcelables: Array<out Parcelable>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    intent.getParcelableArrayExtra("android.nfc.extra.NDEF_MESSAGES", NdefMessage::class.java)
                } else {
                    intent.getParcelableArrayExtra("android.nfc.extra.NDEF_MESSAGES")
                }
                val message = parcelables?.filterIsInstance<NdefMessage>().orEmpty().firstOrNull()
                uri = message?.records?.firstOrNull()?.toUri()
                if (uri == null) {
                    return
                }
            }
            if (uri.scheme == "switchlylauncher" && uri.host == "switch") {
                val action = uri.pathSegments.firstOrNull() ?: ""
                val tag: Tag? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    intent.getParcelableExtra("android.nfc.extra.TAG", Tag::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>("android.nfc.extra.TAG") as? Tag
                }
                // The tag's id bytes are joined into one string. A missing tag or a blank result
                // becomes null, and such a tag can never count as trusted.
                val tagId: String? = tag?.id
                    ?.joinToString(separator = "", transform = ByteFormatter(1) as (Byte) -> CharSequence)
                    ?.takeUnless { it.isBlank() }
                val detail = uri.toString()
                // Diagnostics are written before the token check, so rejected scans are recorded
                // too. last_result is removed so it no longer holds the earlier scan's value.
                val diagnostics = applicationContext.getSharedPreferences("switchly_launcher_nfc_diagnostics", Context.MODE_PRIVATE)
                val editor = diagnostics.edit()
                editor.putLong("last_at", System.currentTimeMillis())
                editor.putString("last_uid", tagId ?: "")
                editor.putString("last_action", action)
                editor.putString("last_detail", detail ?: "")
                editor.remove("last_result")
                editor.apply()
                val token = uri.getQueryParameter("token")
                // A blank token, a missing token or one that does not equal nfcToken ends at
                // invalid_token below. The checks that follow run only for a matching token.
                if (token != null && !token.isBlank()) {
                    if (token == prefs.nfcToken()) {
                        // Only MIXED can refuse NFC, through "mixed_allow_nfc", which defaults to
                        // true. Every other mode accepts NFC.
                        val nfcAllowed = when (prefs.currentMode()) {
                            ProtectionMode.MIXED -> prefs.sharedPreferences.getBoolean("mixed_allow_nfc", true)
                            else -> true
                        }
                        if (!nfcAllowed) {
                            LauncherUtils.recordNfcResult(this, "disabled_by_protection_mode")
                            LauncherUtils.showMessage(this, R.string.nfc_disabled_by_mode, false)
                            clearNfcExtras(intent)
                            return
                        }
                        // The token alone is not enough: the tag's id must also be among the
                        // trusted ids. An id that is paired but disabled gets the disabled-tag
                        // message; any other id gets the untrusted message.
                        if (!(tagId != null && !tagId.isBlank() && prefs.trustedTagIds().contains(tagId))) {
                            var tagInfo: NfcTagInfo? = null
                            if (tagId != null) {
                                tagInfo = prefs.findTag(tagId)
                            }
                            if (tagInfo != null && !tagInfo.enabled) {
                                LauncherUtils.recordNfcResult(this, "disabled_tag")
                                LauncherUtils.showMessage(this, R.string.nfc_disabled_tag, false)
                            } else {
                                LauncherUtils.recordNfcResult(this, "untrusted_tag")
                                LauncherUtils.showMessage(this, R.string.nfc_untrusted_tag, false)
                            }
                            clearNfcExtras(intent)
                            return
                        }
                        val profileName = uri.getQueryParameter("profile")
                        // In MIXED with "mixed_allow_profiles" false, profile commands from tags
                        // are refused even with a valid token and tag.
                        if (action == "profile" && prefs.currentMode() == ProtectionMode.MIXED &&
                            !prefs.sharedPreferences.getBoolean("mixed_allow_profiles", true)
                        ) {
                            LauncherUtils.recordNfcResult(this, "profile_switching_disabled")
                            LauncherUtils.showMessage(this, R.string.profile_switching_disabled, false)
                            clearNfcExtras(intent)
                            return
                        }
                        if (!applyCommand(action, profileName)) {
                            LauncherUtils.recordNfcResult(this, "unknown_action")
                            LauncherUtils.showMessage(this, R.string.nfc_command_rejected, false)
                            clearNfcExtras(intent)
                            return
                        }
                        // A command may have started or ended a timer, so the protection state is
                        // refreshed and the expiry alarm rescheduled or cancelled, just as
                        // onResume does.
                        prefs.refreshProtectionState()
                        getSystemService(AlarmManager::class.java)?.let { am ->
                            val receiverIntent = PendingIntent.getBroadcast(
                                this,
                                7001,
                                Intent(this, ProtectionExpiryReceiver::class.java)
                                    .setAction(ProtectionExpiryReceiver.ACTION_EXPIRE),
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                            )
                            val expiryAt = prefs.protectionExpiresAt()
                            if (expiryAt > System.currentTimeMillis()) {
                                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, expiryAt, receiverIntent)
                            } else {
                                am.cancel(receiverIntent)
                            }
                        }
                        LauncherUtils.recordNfcResult(this, "applied")
                        binding.root.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                        LauncherUtils.showMessage(this, R.string.nfc_command_applied, false)
                        // Extras are cleared before the views refresh, so the onResume pass that
                        // follows onNewIntent cannot apply the command a second time.
                        clearNfcExtras(intent)
                        updateProfileLabel()
                        updateModeChip()
                        updateList()
                        return
                    }
                }
                LauncherUtils.recordNfcResult(this, "invalid_token")
                LauncherUtils.showMessage(this, R.string.nfc_command_rejected, false)
                clearNfcExtras(intent)
                return
            }
            clearNfcExtras(intent)
        }
    }

    fun handleQrUri(intent: Intent, uri: Uri) {
        // Each exit from this method sets intent.data to null, so the handleIntent call made on
        // resume does not repeat the command.
        val action = uri.pathSegments.firstOrNull() ?: ""
        val token = uri.getQueryParameter("token")
        if (token != null && !token.isBlank()) {
            if (token == prefs.qrToken()) {
                // QR commands are always accepted in NONE and always refused in NFC_REQUIRED;
                // MIXED accepts them only if "mixed_allow_qr" is true.
                val qrAllowed = when (prefs.currentMode()) {
                    ProtectionMode.NONE -> true
                    ProtectionMode.NFC_REQUIRED -> false
                    ProtectionMode.MIXED -> prefs.sharedPreferences.getBoolean("mixed_allow_qr", false)
                }
                if (!qrAllowed) {
                    LauncherUtils.showMessage(this, R.string.qr_not_allowed, true)
                    intent.data = null
                    return
                }
                // commands that switch into NFC-only mode need working tags or an edit PIN to get back out
                val entersNfcMode = if (prefs.protectedMode() == ProtectionMode.NFC_REQUIRED) {
                    action == "enable" ||
                        (action == "toggle" && prefs.currentMode() == ProtectionMode.NONE) ||
                        ModeCommands.parseTempEnableMinutes(action) != null
                } else {
                    false
                }
                if (entersNfcMode) {
                    // The NFC route counts as ready only with at least one trusted tag, NFC
                    // hardware and an adapter. If any of these is missing, an edit PIN must be set
                    // up instead.
                    val nfcReady = !prefs.trustedTagIds().isEmpty() &&
                        packageManager.hasSystemFeature("android.hardware.nfc") &&
                        NfcAdapter.getDefaultAdapter(this) != null
                    if (!nfcReady) {
                        // A PIN counts only when edit auth is enabled and the stored pin_hash is
                        // not blank. For example, enabled with a blank hash still rejects the
                        // command.
                        val hasPin = if (applicationContext.getSharedPreferences("switchly_launcher_edit_auth", Context.MODE_PRIVATE)
                                .getBoolean("enabled", false)
                        ) {
                            val pinHash = applicationContext.getSharedPreferences("switchly_launcher_edit_auth", Context.MODE_PRIVATE)
                                .getString("pin_hash", null)
                            !(pinHash == null || pinHash.isBlank())
                        } else {
                            false
                        }
                        if (!hasPin) {
                            LauncherUtils.showMessage(this, R.string.qr_needs_nfc_or_pin, true)
                            intent.data = null
                            return
                        }
                    }
                }
                val profileName = uri.getQueryParameter("profile")
                if (action == "profile" && prefs.currentMode() == ProtectionMode.MIXED &&
                    !prefs.sharedPreferences.getBoolean("mixed_allow_profiles", true)
                ) {
                    LauncherUtils.showMessage(this, R.string.profile_switching_disabled, false)
                    intent.data = null
                    return
                }
                // The profile name is checked here too, so a bad name gets the unknown-profile
                // message instead of the generic unknown-command message.
                if (action == "profile") {
                    if (profileName == null || profileName.isBlank()) {
                        LauncherUtils.showMessage(this, R.string.qr_unknown_profile, true)
                        intent.data = null
                        return
                    }
                    if (!prefs.profileNames().contains(profileName)) {
                        LauncherUtils.showMessage(this, R.string.qr_unknown_profile, true)
                        intent.data = null
                        return
                    }
                }
                if (!applyCommand(action, profileName)) {
                    LauncherUtils.showMessage(this, R.string.qr_unknown_command, false)
                    intent.data = null
                    return
                }
                // The alarm is resynced here for the same reason as on the NFC path, because a
                // timed command changes when protection expires.
                prefs.refreshProtectionState()
                getSystemService(AlarmManager::class.java)?.let { am ->
                    val receiverIntent = PendingIntent.getBroadcast(
                        this,
                        7001,
                        Intent(this, ProtectionExpiryReceiver::class.java)
                            .setAction(ProtectionExpiryReceiver.ACTION_EXPIRE),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                    val expiryAt = prefs.protectionExpiresAt()
                    if (expiryAt > System.currentTimeMillis()) {
                        am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, expiryAt, receiverIntent)
                    } else {
                        am.cancel(receiverIntent)
                    }
                }
                binding.root.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                // A profile switch gets its own confirmation message; every other command gets the
                // generic one.
                LauncherUtils.showMessage(this, if (action == "profile") R.string.qr_profile_switched else R.string.qr_command_applied, false)
                intent.data = null
                updateProfileLabel()
                updateModeChip()
                updateList()
                return
            }
        }
        LauncherUtils.showMessage(this, R.string.qr_invalid_token, true)
        intent.data = null
    }

    fun onAppClicked(app: InstalledApp) {
        val label = app.label
        // A blocked app only shows a dialog. The list is redrawn as well, so the app's grid entry
        // reflects the current blocking.
        if (prefs.isAppBlocked(app.packageName)) {
            val builder = MaterialAlertDialogBuilder(this)
            builder.setTitle(R.string.blocked_app_title)
            builder.setMessage(getString(R.string.blocked_app_message, label))
            builder.setPositiveButton(android.R.string.ok, null)
            builder.show()
            updateList()
            return
        }
        val packageName = app.packageName
        // A limit of 0 or less means no daily limit, and the usage checks are skipped.
        val limitMinutes = prefs.dailyLimitMinutes(packageName, prefs.activeProfile())
        val usedMinutes = Ref.IntRef()
        if (limitMinutes > 0) {
            if (!LauncherUtils.hasUsageAccess(this)) {
                val builder = MaterialAlertDialogBuilder(this)
                builder.setTitle(R.string.usage_access_title)
                builder.setMessage(R.string.usage_access_message)
                builder.setNegativeButton(R.string.cancel, null)
                builder.setPositiveButton(R.string.grant_usage_access, DialogButtonAction(6, this))
                builder.show()
                return
            }
            val used = if (!LauncherUtils.hasUsageAccess(this)) {
                0
            } else {
                // Foreground time is floored to whole minutes, so 149,999 ms counts as 2. An app
                // with no recorded time counts as 0.
                val usedMillis = LauncherUtils.getForegroundTimes(this)[packageName]
                ((usedMillis ?: 0L) / 60000L).toInt()
            }
            usedMinutes.element = used
            // Reaching the limit exactly blocks the launch. For example, a limit of 30 with 30
            // minutes used shows the limit dialog.
            if (used >= limitMinutes) {
                val builder = MaterialAlertDialogBuilder(this)
                builder.setTitle(R.string.limit_reached_title)
                builder.setMessage(resources.getQuantityString(R.plurals.limit_reached_message, limitMinutes, label, limitMinutes))
                builder.setPositiveButton(android.R.string.ok, null)
                builder.show()
                return
            }
        }
        val launch = LaunchAppAction(this, app, 0)
        // The header is built lazily, and only when a delay or confirm dialog needs it. It
        // receives usedMinutes as a Ref, so it reads the value stored above, not a copy.
        val headerInfo = lazy(AppHeaderInfoProvider(app, this, limitMinutes, usedMinutes))
        val goBack = HomeAction(this, 6)
        // Delayed apps are checked before confirm apps, so an app in both sets gets only the
        // countdown dialog.
        if (prefs.delayedApps(prefs.activeProfile()).contains(packageName)) {
            val info = headerInfo.value
            // The delay defaults to 5 seconds and is clamped to 1..30; a stored 0 becomes 1 and 45
            // becomes 30.
            val delaySeconds = prefs.sharedPreferences.getInt("opening_delay_seconds", 5).coerceIn(1, 30)
            val countdown = delaySeconds.coerceIn(1, 30)
            val builder = MaterialAlertDialogBuilder(this)
            builder.setView(LauncherUtils.createAppHeader(this, info))
            builder.setNegativeButton(R.string.go_back, ActionDialogListener(goBack, 1))
            builder.setPositiveButton(R.string.open_after_delay, null)
            val dialog = builder.create()
            // The positive button has no listener of its own. The show listener receives the
            // dialog, the countdown and the launch action.
            dialog.setOnShowListener(OpeningDelayShowListener(dialog, countdown, this, launch))
            dialog.show()
            return
        }
        if (prefs.confirmApps(prefs.activeProfile()).contains(packageName)) {
            val info = headerInfo.value
            val builder = MaterialAlertDialogBuilder(this)
            builder.setView(LauncherUtils.createAppHeader(this, info))
            builder.setNegativeButton(R.string.go_back, ActionDialogListener(goBack, 0))
            builder.setPositiveButton(R.string.open_confirmed, DialogButtonAction(3, launch))
            builder.show()
            return
        }
        // An app with no block, no limit reached, no delay and no confirmation launches at once.
        launch()
    }

    fun openManageApps(startFilter: String) {
        // Opening the manager goes through authentication when managing apps is not allowed.
        val allowed = prefs.canManageApps()
        // start_filter is passed through unchanged as an extra. The activity is started only
        // through the authenticate call that follows.
        val intent = Intent(this, ManageAppsActivity::class.java).putExtra("start_filter", startFilter)
        LauncherUtils.authenticate(this, allowed, StartActivityAction(this, intent, 3))
    }

    fun startQrScan() {
        // The scanner accepts only QR codes, with no beep, no saved barcode image and the portrait
        // capture activity locked in orientation. The result comes back through qrScanLauncher's
        // callback.
        val options = ScanOptions()
        options.setDesiredBarcodeFormats(ScanOptions.QR_CODE)
        options.setPrompt(getString(R.string.qr_scan_prompt))
        options.setBeepEnabled(false)
        options.setOrientationLocked(true)
        options.setCaptureActivity(PortraitCaptureActivity::class.java)
        options.setBarcodeImageEnabled(false)
        qrScanLauncher.launch(options)
    }
}
