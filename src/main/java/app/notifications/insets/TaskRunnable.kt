package app.notifications.insets

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.emoji2.text.p_2
import androidx.lifecycle.D_2
import androidx.lifecycle.m_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.activity.CallbackNotifier
import app.activity.PendingRunnable
import app.manage.BackgroundRunnable
import app.common.EmojiMetadataStore
import app.common.ValueHolder
import app.emoji.EmojiLoadCallback
import app.host.ActivityHost
import app.prefs.InstalledAppsLoader
import app.nfc.ui.SwitchlyUtils
import app.launcher.listeners.SpotlightView
import app.permissions.GrantedState
import app.permissions.PermissionKind
import app.progress.ProgressEndListener
import app.recreate.ActivityRecreateHelper
import app.recreate.RecreateLifecycleCallbacks
import app.recreate.RecreateTask
import app.scanner.BarcodeViewHelper
import app.sheet.SettleTracker
import app.spring.DurationScaleListener
import app.spring.FrameAnimationHandler
import app.spring.FrameCallbackAdapter
import app.spring.SpringMotion
import app.tasks.TaskTrigger
import app.textfield.ClearIconDelegate
import app.textfield.DropdownIconDelegate
import app.tracing.TraceHelper
import app.typeface.TypefaceHelper
import app.usage.apps.Today
import app.usage.apps.UsageLoader
import material.shape.ViewHelper
import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity
import at.solmerel.switchlylauncher.albetor.AlbeTorActivity
import at.solmerel.switchlylauncher.settings.SwitchlySettingsActivity
import at.solmerel.switchlylauncher.usage.MostUsedAppsActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.journeyapps.barcodescanner.BarcodeView
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * [Runnable] that performs one of several tasks on [target], selected by [actionId].
 */
class TaskRunnable(val actionId: Int, val target: Any) : Runnable {

    override fun run() {
        when (actionId) {
            0 -> {
                val activity = target as ManageBlockedNotificationsActivity
                // If loading fails, the UI still gets a result in the form of an empty list.
                val apps = kotlin.runCatching { InstalledAppsLoader(activity).listLaunchableApps() }.getOrDefault(emptyList())
                activity.runOnUiThread(BackgroundRunnable(activity, apps, 1))
            }

            1 -> {
                val activity = target as Activity
                if (activity.isFinishing) return
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt >= 28) {
                    activity.recreate()
                } else {
                    val relaunchMethod = ActivityRecreateHelper.relaunchMethod
                    // Below 28 a stop method must be resolved, and on API 27 the relaunch method
                    // must be too. Otherwise this falls through to recreate() at 149.
                    if ((sdkInt != 27 || relaunchMethod != null) &&
                        (ActivityRecreateHelper.stopActivityMethod != null || ActivityRecreateHelper.stopActivityMethodCompat != null)
                    ) {
                        // Relaunch through the activity thread; any failure falls back to a plain recreate()
                        try {
                            val token = ActivityRecreateHelper.tokenField.get(activity)
                            if (token != null) {
                                val activityThread = ActivityRecreateHelper.mainThreadField.get(activity)
                                if (activityThread != null) {
                                    val application = activity.application
                                    val callbacks = RecreateLifecycleCallbacks(activity)
                                    // The callbacks are registered before the relaunch. The
                                    // cleanup task is posted in finally, so it is queued whether
                                    // or not the relaunch throws.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val mainHandler = ActivityRecreateHelper.mainHandler
                                    mainHandler.post(RecreateTask(callbacks, token, 0))
                                    try {
                                        if (sdkInt == 27) {
                                            // The arguments are passed by position and must match
                                            // the reflected method's parameter list exactly.
                                            relaunchMethod!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        mainHandler.post(RecreateTask(application, callbacks, 1, false))
                                    }
                                    // This skips the fallback recreate() below, so the activity is
                                    // not recreated twice.
                                    return
                                }
                            }
                        } catch (e: Throwable) {
                        }
                    }
                    activity.recreate()
                }
            }

            2 -> {
                (target as AlbeTorActivity).showQrDialog(true)
            }

            3 -> {
                val activity = target as SwitchlySettingsActivity
                val applicationContext = activity.applicationContext
                // Granted kinds are kept in the order of PermissionKind.entries.
                val granted = ArrayList<Any>().apply {
                    for (element in PermissionKind.entries) {
                        if (ViewHelper.resolveStatus(applicationContext, element) is GrantedState) {
                            add(element)
                        }
                    }
                }
                activity.runOnUiThread(BackgroundRunnable(activity, granted, 6))
            }

            4 -> {
                val activity = target as MostUsedAppsActivity
                // If loading fails, empty usage lists are shown instead of no update at all.
                val usage = kotlin.runCatching { UsageLoader.loadUsage(activity) }.getOrDefault(Today(emptyList(), emptyList()))
                activity.runOnUiThread(BackgroundRunnable(activity, usage, 7))
            }

            5 -> {
                val view = (target as ActivityHost).view
                val parent = view.parent
                // A view that has no ViewGroup parent is left as is.
                if (parent is ViewGroup) parent.removeView(view)
            }

            6 -> MaterialButton.b(target as MaterialButton)
            7 -> {
                // Advances every registered spring animation by one frame
                val callbackHolder = (target as FrameAnimationHandler).callbackHolder
                val frameTime = SystemClock.uptimeMillis()
                val handler = callbackHolder.value as FrameAnimationHandler
                val currentTime = SystemClock.uptimeMillis()
                var index = 0
                while (index < handler.animations.size) {
                    val animation = handler.animations[index] as SpringMotion?
                    if (animation != null) {
                        val startTimes = handler.delayedStartTimes
                        val startTime = startTimes.get(animation) as Long?
                        if (startTime == null || startTime < currentTime) {
                            if (startTime != null) {
                                startTimes.remove(animation)
                            }
                            val lastFrameTime = animation.lastFrameTime
                            // A zero lastFrameTime marks a first frame, and 261 resets it when an
                            // animation finishes. With no earlier frame to measure from, only the
                            // time is stored and the current value applied.
                            if (lastFrameTime == 0L) {
                                animation.lastFrameTime = frameTime
                                animation.applyValue(animation.value)
                            } else {
                                animation.lastFrameTime = frameTime
                                val durationScale = SpringMotion.handler().durationScale
                                // A zero duration scale would divide by zero, so deltaTime becomes
                                // Int.MAX_VALUE ms instead. Otherwise time is stretched by the
                                // scale: 16 ms elapsed at scale 0.5 gives a 32 ms step.
                                val deltaTime = if (durationScale == 0f) 2147483647L else ((frameTime - lastFrameTime) / durationScale).toLong()
                                val finished: Boolean
                                if (animation.skipToEndRequested) {
                                    val pendingPosition = animation.pendingFinalPosition
                                    // Float.MAX_VALUE means "no pending final position". It is
                                    // reset to that once applied, so a pending target is used only
                                    // once.
                                    if (pendingPosition != Float.MAX_VALUE) {
                                        animation.spring.finalPosition = pendingPosition.toDouble()
                                        animation.pendingFinalPosition = Float.MAX_VALUE
                                    }
                                    animation.value = animation.spring.finalPosition.toFloat()
                                    animation.velocity = 0f
                                    animation.skipToEndRequested = false
                                    finished = true
                                } else {
                                    if (animation.pendingFinalPosition != Float.MAX_VALUE) {
                                        // Half a step towards the old target, then half a step towards the new one
                                        val spring = animation.spring
                                        // Integer halving drops an odd millisecond, so 17 ms runs
                                        // as two 8 ms half steps.
                                        val halfDelta = deltaTime / 2L
                                        val midState = spring.step(animation.value.toDouble(), animation.velocity.toDouble(), halfDelta)
                                        val updatedSpring = animation.spring
                                        updatedSpring.finalPosition = animation.pendingFinalPosition.toDouble()
                                        animation.pendingFinalPosition = Float.MAX_VALUE
                                        val endState = updatedSpring.step(midState.value.toDouble(), midState.velocity.toDouble(), halfDelta)
                                        animation.value = endState.value
                                        animation.velocity = endState.velocity
                                    } else {
                                        val state = animation.spring.step(animation.value.toDouble(), animation.velocity.toDouble(), deltaTime)
                                        animation.value = state.value
                                        animation.velocity = state.velocity
                                    }
                                    animation.value = max(animation.value, -Float.MAX_VALUE)
                                    animation.value = min(animation.value, Float.MAX_VALUE)
                                    val value = animation.value
                                    val velocity = animation.velocity
                                    val spring = animation.spring
                                    // An animation ends only when both its speed and its distance
                                    // to the final position are under their thresholds. It is then
                                    // snapped exactly onto the final position with zero velocity.
                                    if (!(abs(velocity) < spring.velocityThreshold) || !(abs(value - spring.finalPosition.toFloat()) < spring.valueThreshold)) {
                                        finished = false
                                    } else {
                                        animation.value = animation.spring.finalPosition.toFloat()
                                        animation.velocity = 0f
                                        finished = true
                                    }
                                }
                                animation.value = min(animation.value, Float.MAX_VALUE)
                                animation.value = max(animation.value, -Float.MAX_VALUE)
                                animation.applyValue(animation.value)
                                if (finished) {
                                    animation.running = false
                                    val animationHandler = SpringMotion.handler()
                                    animationHandler.delayedStartTimes.remove(animation)
                                    val registered = animationHandler.animations
                                    val position = registered.indexOf(animation)
                                    if (position >= 0) {
                                        // The slot is nulled instead of removed so indices in the
                                        // running loop stay valid. listDirty makes the list
                                        // compact after the loop.
                                        registered[position] = null
                                        animationHandler.listDirty = true
                                    }
                                    animation.lastFrameTime = 0L
                                    animation.startValueSet = false
                                    val listeners = animation.endListeners
                                    var listenerIndex = 0
                                    while (listenerIndex < listeners.size) {
                                        if (listeners[listenerIndex] != null) {
                                            val indicator = (listeners[listenerIndex] as ProgressEndListener).indicator
                                            // Level 10000 is a drawable's full level. A hidden
                                            // indicator just has its pending show cancelled. A
                                            // shown one hides no sooner than minShowTime after it
                                            // appeared: shown at 100, now 400, minimum 500 posts
                                            // the hide 200 ms later.
                                            if (indicator.progressDrawable != null && indicator.progressDrawable.level == 10000) {
                                                if (indicator.visibility != 0) {
                                                    indicator.removeCallbacks(indicator.showRunnable)
                                                } else {
                                                    val hideRunnable = indicator.hideRunnable
                                                    indicator.removeCallbacks(hideRunnable)
                                                    val elapsed = SystemClock.uptimeMillis() - indicator.shownAt
                                                    val minShowTime = indicator.minShowTime
                                                    if (elapsed >= minShowTime) {
                                                        hideRunnable.run()
                                                    } else {
                                                        indicator.postDelayed(hideRunnable, minShowTime - elapsed)
                                                    }
                                                }
                                            }
                                        }
                                        listenerIndex++
                                    }
                                    // Removal runs backwards so removing an entry never shifts
                                    // entries not yet visited.
                                    for (i in listeners.size - 1 downTo 0) {
                                        if (listeners[i] == null) {
                                            listeners.removeAt(i)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    index++
                }
                val animations = handler.animations
                if (handler.listDirty) {
                    for (i in animations.size - 1 downTo 0) {
                        if (animations[i] == null) {
                            animations.removeAt(i)
                        }
                    }
                    // On API 33+ the scale listener is unregistered once no animations remain, and
                    // its holder is cleared.
                    if (animations.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val scaleListenerHolder = handler.scaleListenerHolder
                        ValueAnimator.unregisterDurationScaleChangeListener(scaleListenerHolder.content as DurationScaleListener)
                        scaleListenerHolder.content = null
                    }
                    handler.listDirty = false
                }
                // The next frame is requested only while animations remain, so the loop stops by
                // itself.
                if (animations.size > 0) {
                    val choreographerHolder = handler.choreographerHolder
                    val frameCallback = FrameCallbackAdapter(handler.frameTask)
                    (choreographerHolder.content as Choreographer).postFrameCallback(frameCallback)
                }
            }

            8 -> (target as CarouselLayoutManager).p0()
            9 -> BarcodeViewHelper.update((target as ValueHolder).value as BarcodeView)
            10 -> {
                val task = (target as TaskTrigger).task
                task.running = false
                task.start()
            }

            11 -> {
                val pending = target as PendingRunnable
                val runnable = pending.runnable
                // The runnable runs at most once. It is cleared only after a normal return, so if
                // run() throws it is kept.
                if (runnable != null) {
                    runnable.run()
                    pending.runnable = null
                }
            }

            12 -> CallbackNotifier.notifyCallbacks(target as CallbackNotifier)
            13 -> {
                // Loads the emoji font and reports the result to the registered callback
                val loader = target as p_2
                synchronized(loader.d_2) {
                    // If no callback is registered, this returns without calling loader.b().
                    if (loader.h == null) return
                }
                val error: Throwable = try {
                    val fontInfo = loader.c()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.d_2) {}
                    }
                    // Only result 0 loads the font. Any other code becomes the error and is
                    // reported with its code in the message.
                    if (resultCode == 0) {
                        try {
                            val repository = try {
                                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                                val fonts = arrayOf(fontInfo)
                                TraceHelper.begin("TypefaceCompat.createFromFontInfo")
                                val typeface = try {
                                    TypefaceHelper.impl.createFromFontInfo(loader.a, fonts, 0)
                                } finally {
                                    Trace.endSection()
                                }
                                val buffer = SwitchlyUtils.mapFile(loader.a, fontInfo.uri)
                                // Both the typeface and the mapped file are required. A missing
                                // one fails the load with this message.
                                if (buffer == null || typeface == null) {
                                    throw RuntimeException("Unable to open file.")
                                }
                                try {
                                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                                    EmojiMetadataStore(typeface, EmojiLoadCallback.readMetadata(buffer))
                                } finally {
                                    Trace.endSection()
                                }
                            } finally {
                                Trace.endSection()
                            }
                            // The callback is read under the same lock as the check at 339, and
                            // the ?. means a callback cleared since then is skipped.
                            synchronized(loader.d_2) {
                                loader.h?.onLoaded(repository)
                            }
                            // loader.b() runs on both the success path and the failure path at
                            // 389.
                            loader.b()
                            return
                        } catch (e: Throwable) {
                            e
                        }
                    } else {
                        RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                } catch (e: Throwable) {
                    e
                }
                synchronized(loader.d_2) {
                    loader.h?.onFailed(error)
                }
                loader.b()
            }

            14 -> {
                val owner = target as D_2
                val registry = owner.f
                // ON_PAUSE is sent first. ON_STOP follows only when owner.a is also 0 and the
                // pause has been recorded in owner.c.
                if (owner.b == 0) {
                    owner.c = true
                    registry.d(m_2.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.d(m_2.ON_STOP)
                    owner.d_2 = true
                }
            }

            15 -> {
                val view = target as View
                // A flag of 1 is InputMethodManager.SHOW_IMPLICIT.
                view.context.getSystemService(InputMethodManager::class.java).showSoftInput(view, 1)
            }

            16 -> {
                val refreshLayout = target as SwipeRefreshLayout
                refreshLayout.l()
            }

            17 -> {
                val tracker = target as SettleTracker
                // The flag is cleared first so settleTo can post this tracker again.
                tracker.posted = false
                val behavior = tracker.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i_2
                // While the drag helper is still settling, the settle continues toward the same
                // target state.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.settleTo(tracker.targetState)
                } else if (behavior.h == 2) {
                    behavior.s(tracker.targetState)
                }
            }

            18 -> (target as ClearIconDelegate).animateIcon(true)
            19 -> {
                val delegate = target as DropdownIconDelegate
                val popupShowing = delegate.autoCompleteView.isPopupShowing
                // The icon and the stored flag both follow the popup's real state at run time.
                delegate.setIconChecked(popupShowing)
                delegate.popupShowing = popupShowing
            }

            20 -> (target as TextInputLayout).e.requestLayout()
            else -> {
                val overlay = target as SpotlightView
                val rectF = overlay.highlightRect
                val binding = overlay.binding
                if (rectF != null) {
                    // The 16 dp margin is converted to pixels, so a density of 2.75 gives 44 px.
                    val margin = (16f * overlay.density).toInt()
                    val layoutParams = (binding.view as MaterialCardView).layoutParams
                    val params = layoutParams as FrameLayout.LayoutParams
                    // A width of -1 is MATCH_PARENT, so the card spans the width minus both
                    // margins.
                    params.width = -1
                    params.leftMargin = margin
                    params.rightMargin = margin
                    // The card goes below the highlight when the highlight's centre is in the top
                    // half, and above it otherwise. It never sits closer than the margin to the
                    // top: top 800, margin 44, card 300 gives 456.
                    params.topMargin = if (rectF.centerY() < overlay.height / 2f) {
                        (rectF.bottom + margin).toInt()
                    } else {
                        (rectF.top - margin - (binding.view as MaterialCardView).height).toInt().coerceAtLeast(margin)
                    }
                    (binding.view as MaterialCardView).layoutParams = params
                }
                (binding.view as MaterialCardView).animate().alpha(1f).setDuration(180L).start()
            }
        }
        return
    }
}
