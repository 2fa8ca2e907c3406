/*
 * Holds the helpers shared across screens, most of them backed by two preference files. The edit
 * gate runs an action directly, after a biometric prompt, or after a PIN dialog. Each success
 * opens a five-minute window kept in the process-wide lastAuthElapsed, which every later gate call
 * reads. PIN setup stores a salted SHA-256 hash. The rest builds dialogs and headers, checks
 * system access, totals today's usage, writes NFC tags, records NFC diagnostics and keeps
 * protection from locking the user out. Helpers that build views or dialogs need an Activity on
 * the main thread.
 */
package app.nfc.ui

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.FormatException
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.nfc.tech.TagTechnology
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.dialog.DialogOption
import app.dialog.OptionClickListener
import app.prefs.LauncherPrefs
import app.prefs.ProtectionMode
import app.profile.ui.DialogShowListener
import app.ui2.AppInfo
import app.ui2.Result
import app.ui2.ScreenTimeToday
import at.solmerel.switchlylauncher.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.IOException
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * Helpers shared by the screens: messages, the PIN gate with its 5-minute grace, the selection
 * dialog, usage and access checks, and the diagnostics texts.
 */
object SwitchlyUtils {
    /**
     * End of the grace after a correct PIN, on the elapsedRealtime clock. Gates open while
     * elapsedRealtime is below it.
     */
    @JvmField
    var lastAuthElapsed: Long = 0L

    /**
     * Preference file holding the PIN switch, the biometric switch, the salt and the hash; it is
     * reached through authPrefs.
     */
    const val EDIT_AUTH_PREFS = "switchly_launcher_edit_auth"
    /**
     * Preference file for the last NFC command's details and the last write's outcome.
     */
    const val NFC_DIAGNOSTICS_PREFS = "switchly_launcher_nfc_diagnostics"
    /**
     * Length of the grace after a successful check: 300000 ms is five minutes.
     */
    const val GRACE_MS = 300000L

    // Refusals (isError) stay on screen longer than confirmations.
    @JvmStatic
    fun showMessage(activity: Activity, message: String, isError: Boolean) {
        Toast.makeText(activity, message, if (isError) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showMessage(activity: Activity, resId: Int, isError: Boolean) = showMessage(activity, activity.getString(resId), isError)

    @JvmStatic
    fun showMessageRes(activity: Activity, resId: Int, isError: Boolean) = showMessage(activity, activity.getString(resId), isError)

    /**
     * The resource overloads resolve the string first. showMessageLegacy always uses the short
     * toast length.
     */
    @JvmStatic
    fun showMessageLegacy(activity: Activity, resId: Int) = showMessage(activity, activity.getString(resId), false)

    /**
     * Runs the action at once when it is allowed or the grace is running; otherwise asks for the
     * edit PIN (or biometrics where enabled), and a correct answer starts the grace and runs it.
     */
    @JvmStatic
    fun authenticate(activity: Activity, allowed: Boolean, action: Function0<Unit>) {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes. The initial
        // 0 never opens the gate, and the value lives only in memory, so a new process starts
        // closed. For example, a check at 1,000,000 ms sets 1,300,000, and a call at 1,250,000
        // runs at once.
        if (allowed || SystemClock.elapsedRealtime() < lastAuthElapsed) {
            action.invoke()
            return
        }
        // Without both the switch and a stored hash there is nothing to check against, so the
        // action is refused rather than run.
        if (!hasEditPin(activity)) {
            showMessageRes(activity, R.string.auth_required, true)
            return
        }
        // Biometrics are used only when switched on in prefs, the activity can host a
        // BiometricPrompt, and a strong biometric is enrolled. In every other case the PIN dialog
        // is shown.
        if (isBiometricEnabled(activity) && activity is AppCompatActivity &&
            BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
        ) {
            val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    // A biometric success opens the same grace window as a correct PIN.
                    lastAuthElapsed = SystemClock.elapsedRealtime() + GRACE_MS
                    action.invoke()
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    // "Use PIN" and other errors fall back to the PIN dialog.
                    showPinDialog(activity, action)
                }
            })
            // A negative button text is required when only biometric authenticators are allowed.
            // Pressing that button reports an error, which leads into the PIN dialog.
            val info = BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.auth_pin_title))
                .setNegativeButtonText(activity.getString(R.string.auth_use_pin))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build()
            prompt.authenticate(info)
            return
        }
        showPinDialog(activity, action)
    }

    // The PIN check itself is DialogButtonListener variant 1, attached by DialogShowListener once
    // the dialog shows, so a wrong PIN keeps the dialog open with an error.
    @JvmStatic
    fun showPinDialog(activity: Activity, action: Function0<Unit>) {
        val input = pinInput(activity, R.string.auth_pin_hint)
        val layout = wrapInput(activity, input)
        val dialog = MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.auth_pin_title)
            .setMessage(R.string.auth_pin_message)
            .setView(layout)
            .setNegativeButton(R.string.auth_cancel, null)
            .setPositiveButton(R.string.auth_unlock, null)
            .create()
        // The cast needs an AppCompatActivity; any other Activity throws ClassCastException here.
        dialog.setOnShowListener(DialogShowListener(dialog, activity as AppCompatActivity, input, action))
        dialog.show()
    }

    private fun authPrefs(context: Context) = context.applicationContext.getSharedPreferences(EDIT_AUTH_PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun isPinEnabled(context: Context): Boolean = authPrefs(context).getBoolean("enabled", false)

    /**
     * A missing or blank hash counts as no PIN set, even when the switch is on.
     */
    @JvmStatic
    fun hasPinSet(context: Context): Boolean = !authPrefs(context).getString("pin_hash", null).isNullOrBlank()

    // The PIN gate is in force: switched on and a PIN stored.
    private fun hasEditPin(context: Context): Boolean = isPinEnabled(context) && hasPinSet(context)

    @JvmStatic
    fun isBiometricEnabled(context: Context): Boolean = authPrefs(context).getBoolean("biometric", false)

    /**
     * Sets or replaces the edit PIN: stores a new random salt and SHA-256(salt, 0, trimmed PIN),
     * both Base64, the form DialogButtonListener checks. onDone runs after a PIN was saved.
     */
    @JvmStatic
    fun showPinChangeDialog(activity: Activity, onDone: Function0<Unit>) {
        val first = pinInput(activity, R.string.auth_pin_new_hint)
        val second = pinInput(activity, R.string.auth_pin_repeat_hint)
        val container = LinearLayout(activity)
        container.orientation = LinearLayout.VERTICAL
        container.addView(wrapInput(activity, first))
        container.addView(wrapInput(activity, second))
        val dialog = MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.auth_pin_change_title)
            .setView(container)
            .setNegativeButton(R.string.auth_cancel, null)
            .setPositiveButton(R.string.auth_save, null)
            .create()
        // Clicks are handled after show, so invalid input only sets an error and the dialog stays
        // open. Only a successful save dismisses it.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                // Null text becomes an empty string, which then fails the length check.
                val pin = first.text?.toString()?.trim().orEmpty()
                // At least four digits after trimming. For example, "123" and "12a4" are refused,
                // and longer PINs are accepted.
                if (pin.length < 4 || !pin.all { it.isDigit() }) {
                    first.error = activity.getString(R.string.auth_pin_too_short)
                } else if (pin != second.text?.toString()?.trim()) {
                    second.error = activity.getString(R.string.auth_pin_mismatch)
                } else {
                    // Each save gets a fresh 16-byte salt, so the same PIN stores a different hash
                    // every time.
                    val salt = ByteArray(16)
                    SecureRandom().nextBytes(salt)
                    authPrefs(activity).edit()
                        .putString("pin_salt", Base64.getEncoder().encodeToString(salt))
                        .putString("pin_hash", Base64.getEncoder().encodeToString(hashPin(salt, pin)))
                        .commit()
                    dialog.dismiss()
                    onDone.invoke()
                }
            }
        }
        dialog.show()
    }

    @JvmStatic
    fun hashPin(salt: ByteArray, pin: String): ByteArray {
        // Hashes the salt, one zero byte, then the trimmed PIN as UTF-8. Any check must trim and
        // order the parts the same way, or a correct PIN would not match.
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(salt)
        digest.update(0.toByte())
        digest.update(pin.trim().toByteArray(Charsets.UTF_8))
        return digest.digest()
    }

    private fun pinInput(activity: Activity, hintRes: Int): TextInputEditText {
        val input = TextInputEditText(activity)
        // Numeric keypad with the digits masked.
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        input.setHint(hintRes)
        return input
    }

    private fun wrapInput(activity: Activity, input: EditText): TextInputLayout {
        val layout = TextInputLayout(activity)
        val pad = dp(activity, 20)
        layout.setPadding(pad, dp(activity, 8), pad, 0)
        layout.addView(input, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        return layout
    }

    /**
     * Converts dp to pixels and truncates the result. For example, 20 dp at density 2.625 is 52.5,
     * which becomes 52 px.
     */
    private fun dp(context: Context, value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

    /**
     * A single-choice list: each option shows its icon, title and summary; a tap (OptionClickListener)
     * dismisses the dialog and hands the option's index to onPick.
     */
    @JvmStatic
    fun showSelectionDialog(
        activity: Activity,
        title: CharSequence,
        subtitle: CharSequence?,
        options: List<DialogOption>,
        onPick: Function1<Int, Any?>,
        defaultsMask: Int = 0
    ) {
        val list = LinearLayout(activity)
        list.orientation = LinearLayout.VERTICAL
        list.setPadding(0, dp(activity, 8), 0, dp(activity, 8))
        val builder = MaterialAlertDialogBuilder(activity).setTitle(title).setView(list)
        if (subtitle != null) {
            builder.setMessage(subtitle)
        }
        val dialog = builder.create()
        // The dialog and the chosen index are held in Ref boxes, so every row's listener shares
        // the same instances.
        val holder = Ref.ObjectRef<Any>()
        holder.element = dialog
        val selection = Ref.IntRef()
        // -1 means no row has been chosen yet. The options' own selected flags do not change this
        // value.
        selection.element = -1
        // Collects every row view; the same list is handed to each row's listener.
        val rows = ArrayList<View>()
        options.forEachIndexed { index, option ->
            val row = LinearLayout(activity)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            val pad = dp(activity, 20)
            row.setPadding(pad, dp(activity, 10), pad, dp(activity, 10))
            row.isClickable = true
            // A row whose option is marked selected starts in the selected state, and its title is
            // made bold below.
            row.isSelected = option.selected
            val icon = ImageView(activity)
            // A drawable takes precedence over a resource id. With neither, the icon stays empty
            // but still takes its 24 dp slot.
            if (option.iconDrawable != null) {
                icon.setImageDrawable(option.iconDrawable)
            } else if (option.iconRes != null) {
                icon.setImageResource(option.iconRes)
            }
            row.addView(icon, LinearLayout.LayoutParams(dp(activity, 24), dp(activity, 24)).apply { marginEnd = dp(activity, 16) })
            val texts = LinearLayout(activity)
            texts.orientation = LinearLayout.VERTICAL
            val titleView = TextView(activity)
            titleView.text = option.title
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            if (option.selected) {
                titleView.setTypeface(titleView.typeface, android.graphics.Typeface.BOLD)
            }
            if (option.destructive) {
                // Destructive options get a fixed red title, given as an opaque ARGB value.
                titleView.setTextColor(0xFFB3261E.toInt())
            }
            texts.addView(titleView)
            if (option.summary != null) {
                val summaryView = TextView(activity)
                summaryView.text = option.summary
                texts.addView(summaryView)
            }
            // Zero width with weight 1 lets the text column take all the space right of the icon.
            row.addView(texts, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            // Each listener gets its own copy of the options but shares rows, selection and the
            // dialog holder. rows is still filling at this point but is complete before show, so
            // it is whole when any tap arrives.
            row.setOnClickListener(OptionClickListener(false, selection, index, holder, onPick, ArrayList(options), 0, 0, rows, activity))
            rows.add(row)
            list.addView(row)
        }
        dialog.show()
    }

    /** Marks the chosen row of a selection list: selected state and background colour. */
    @JvmStatic
    fun updateSelectionStyles(options: List<*>, selection: Ref.IntRef, selectedColor: Int, normalColor: Int, rows: List<*>, context: Context) {
        // Only the row at selection.element gets selectedColor. With -1, every row gets
        // normalColor.
        rows.forEachIndexed { index, row ->
            (row as View).isSelected = index == selection.element
            row.setBackgroundColor(if (index == selection.element) selectedColor else normalColor)
        }
    }

    @JvmStatic
    fun isDefaultHomeApp(context: Context): Boolean {
        // Asks which activity would handle the HOME intent by default. With no default chosen, the
        // system's chooser resolves instead, so the package check is false.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val info = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return info?.activityInfo?.packageName == context.packageName
    }

    @JvmStatic
    fun isNotificationAccessGranted(context: Context): Boolean =
        NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)

    @JvmStatic
    fun hasUsageAccess(context: Context): Boolean {
        // Only the MODE_ALLOWED result for this app's uid counts as having access.
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) ==
            AppOpsManager.MODE_ALLOWED
    }

    /** Foreground milliseconds per package since local midnight; empty without usage access. */
    @JvmStatic
    fun getForegroundTimes(context: Context): Map<String, Long> {
        if (!hasUsageAccess(context)) {
            return emptyMap()
        }
        // A missing service also gives an empty map.
        val usageStats = context.getSystemService(UsageStatsManager::class.java) ?: return emptyMap()
        val now = System.currentTimeMillis()
        // Aggregates per package from local midnight until now. Packages with no foreground time
        // are left out of the result.
        val stats = usageStats.queryAndAggregateUsageStats(startOfToday(), now)
        val result = LinkedHashMap<String, Long>()
        for ((pkg, stat) in stats) {
            if (stat.totalTimeInForeground > 0) {
                result[pkg] = stat.totalTimeInForeground
            }
        }
        return result
    }

    /** Today's screen time without the excluded apps, and how many excluded apps were used. */
    @JvmStatic
    fun getUsageSummary(context: Context): ScreenTimeToday? {
        if (!hasUsageAccess(context)) {
            return null
        }
        val excluded = LauncherPrefs(context).screenTimeExcludedPackages
        var total = 0L
        var excludedUsed = 0
        for ((pkg, ms) in getForegroundTimes(context)) {
            // Excluded apps raise a count instead of adding time. For example, 30 minutes in an
            // excluded app and 45 minutes elsewhere give excludedUsed 1 and a total of 2,700,000
            // ms.
            if (excluded.contains(pkg)) excludedUsed++ else total += ms
        }
        return ScreenTimeToday(excludedUsed, total)
    }

    private fun startOfToday(): Long {
        // Today in the default time zone; zeroing hour, minute, second and millisecond gives local
        // midnight.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /** Stores the outcome of the last NFC command next to the details MainActivity logged. */
    @JvmStatic
    fun recordNfcResult(context: Context, result: String) {
        // apply writes in the background, but loadNfcDiagnostics sees the value at once through
        // the shared in-memory prefs.
        context.applicationContext.getSharedPreferences(NFC_DIAGNOSTICS_PREFS, Context.MODE_PRIVATE).edit().putString("last_result", result).apply()
    }

    /** The last NFC command (MainActivity) and the last write or pairing, from the diagnostics prefs. */
    @JvmStatic
    fun loadNfcDiagnostics(context: Context): LastActionSnapshot {
        // Missing entries read as 0 or as empty strings, so every snapshot field has a value.
        val prefs = context.applicationContext.getSharedPreferences(NFC_DIAGNOSTICS_PREFS, Context.MODE_PRIVATE)
        return LastActionSnapshot(
            prefs.getLong("last_at", 0L),
            prefs.getString("last_uid", "") ?: "",
            prefs.getString("last_action", "") ?: "",
            prefs.getString("last_detail", "") ?: "",
            prefs.getString("last_result", "") ?: "",
            prefs.getLong("write_at", 0L),
            prefs.getString("write_result", "") ?: ""
        )
    }

    /**
     * Writes [message] to [tag] (NDEF, or formats an NDEF-formatable tag). Returns null on success,
     * else "not_writable", "too_small", "tag_lost" or "write_failed". Blocking: call off the UI thread
     * in reader mode.
     */
    @JvmStatic
    fun writeNdefTag(tag: Tag, message: NdefMessage): String? {
        // A tag that already exposes Ndef is written directly. Only otherwise is formatting tried,
        // so a formatted tag is never reformatted.
        val ndef = Ndef.get(tag)
        if (ndef != null) {
            return tryWrite(ndef) {
                when {
                    !ndef.isWritable -> "not_writable"
                    // Checked before writing, so a read-only or full tag reports a specific code
                    // instead of failing inside writeNdefMessage.
                    ndef.maxSize < message.toByteArray().size -> "too_small"
                    else -> {
                        ndef.writeNdefMessage(message)
                        null
                    }
                }
            }
        }
        // A tag with neither Ndef nor NdefFormatable cannot hold a message.
        val formatable = NdefFormatable.get(tag) ?: return "not_writable"
        return tryWrite(formatable) {
            // format writes the message as part of formatting the tag.
            formatable.format(message)
            null
        }
    }

    // Connects, runs the write and closes the tag; failures map to "tag_lost" or "write_failed".
    private inline fun tryWrite(tech: TagTechnology, write: () -> String?): String? {
        // connect is inside the try, so a tag lost while connecting is mapped as well.
        // TagLostException is a subclass of IOException, so its catch must come first to be
        // reported as tag_lost.
        return try {
            tech.connect()
            write()
        } catch (e: TagLostException) {
            "tag_lost"
        } catch (e: IOException) {
            "write_failed"
        } catch (e: FormatException) {
            "write_failed"
        } catch (e: RuntimeException) {
            "write_failed"
        } finally {
            // Errors from close are ignored, so they cannot replace the result that was already
            // computed.
            try {
                tech.close()
            } catch (ignored: IOException) {
            }
        }
    }

    /**
     * Keeps the launcher from locking itself out: in NFC_REQUIRED mode with neither a usable
     * trusted tag nor an edit PIN, protection is turned off (recovered).
     */
    @JvmStatic
    fun getSecurityState(activity: Activity, prefs: LauncherPrefs): Result {
        // A paired tag only helps when the device also has NFC hardware and an adapter.
        val hadTrustedNfc = prefs.pairedNfcIds.isNotEmpty()
        val hadNfcHardware = activity.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC) &&
            NfcAdapter.getDefaultAdapter(activity) != null
        val hadEditAuth = hasEditPin(activity)
        // For example: NFC_REQUIRED, two paired tags but no adapter, and no PIN gives recovered,
        // and the mode is set to NONE. With a PIN in force, the mode is kept whatever the NFC
        // state.
        val recovered = prefs.protectionMode == ProtectionMode.NFC_REQUIRED &&
            !(hadTrustedNfc && hadNfcHardware) && !hadEditAuth
        if (recovered) {
            prefs.setProtectionMode(ProtectionMode.NONE)
        }
        // The flags describe the state before any change, in this order: recovered, paired tags,
        // edit PIN, NFC hardware.
        return Result(recovered, hadTrustedNfc, hadEditAuth, hadNfcHardware)
    }

    /** Header for the delay and confirm dialogs: icon, label, minutes left today and opens today. */
    @JvmStatic
    fun createAppHeader(context: Context, info: AppInfo): View {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        val pad = dp(context, 24)
        row.setPadding(pad, pad, pad, dp(context, 8))
        val icon = ImageView(context)
        icon.setImageDrawable(info.icon)
        row.addView(icon, LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)).apply { marginEnd = dp(context, 16) })
        val texts = LinearLayout(context)
        texts.orientation = LinearLayout.VERTICAL
        val label = TextView(context)
        label.text = info.label
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        texts.addView(label)
        // The minutes line appears only when a remaining value exists. The opens line is always
        // shown.
        if (info.remainingMinutes != null) {
            val remaining = TextView(context)
            remaining.text = context.getString(R.string.app_header_remaining, info.remainingMinutes)
            texts.addView(remaining)
        }
        val opens = TextView(context)
        // The count picks the plural form and also fills the placeholder; for example, 1 selects
        // the singular text.
        opens.text = context.resources.getQuantityString(R.plurals.app_header_opens, info.opensToday, info.opensToday)
        texts.addView(opens)
        row.addView(texts)
        return row
    }

    /** Plain-text report for support: app, device, Android and the launcher's state. */
    @JvmStatic
    fun buildDiagnosticsReport(context: Context): String {
        val prefs = LauncherPrefs(context)
        // Any failure while reading package info gives "?", so the report still builds.
        val version = try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            "${info.versionName} (${info.longVersionCode})"
        } catch (e: Exception) {
            "?"
        }
        // One line per fact, joined with newlines. The PIN line shows whether the gate is in
        // force, never the PIN itself.
        return listOf(
            "App: ${context.packageName} $version",
            "Android: ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})",
            "Device: ${Build.MANUFACTURER} ${Build.MODEL}",
            "Default home: ${isDefaultHomeApp(context)}",
            "Usage access: ${hasUsageAccess(context)}",
            "Notification access: ${isNotificationAccessGranted(context)}",
            "Protection: ${prefs.protectionMode.key}",
            "Profile: ${prefs.currentProfile}",
            "Paired tags: ${prefs.pairedNfcIds.size}",
            "PIN: ${hasEditPin(context)}"
        ).joinToString("\n")
    }
}
