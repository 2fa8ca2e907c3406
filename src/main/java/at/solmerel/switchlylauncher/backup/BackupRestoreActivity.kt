/*
 * Lets the user export the launcher settings to a JSON document and restore chosen categories from
 * one, behind the same unlock check as other locked screens. Both flows use the Storage Access
 * Framework. On export, the URI picked in exportLauncher goes to writeBackup, which writes
 * prefs.exportBackup(). On import, the file is read through readTextFromUri, and
 * showRestoreChooser parses it and opens a category dialog whose Restore button hands control to
 * DialogClickListener. Any exception on the import path, whether from an unreadable, oversized or
 * unparsable file, ends in the invalid-backup toast.
 */
package at.solmerel.switchlylauncher.backup

import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import at.solmerel.switchlylauncher.R
import databinding.BackupRestoreBinding as SettingsBinding
import app.nfc.ui.DialogClickListener
import app.nfc.ui.SwitchlyUtils
import app.prefs.BackupCategory
import app.prefs.LauncherPrefs
import app.ui2.TimedActivity
import app.ui2.applyWindowInsets as applyInsets
import app.ui2.attachPrefs
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class BackupRestoreActivity : TimedActivity() {
    lateinit var prefs: LauncherPrefs
    lateinit var binding: SettingsBinding

    var pendingPath: String? = null

    /**
     * Registered as a property initializer so registration happens while the activity is
     * constructed, since the Activity Result API requires it before the activity is started. A
     * null uri means the user cancelled the picker.
     */
    val exportLauncher =
        registerForActivityResult(
            ActivityResultContracts.CreateDocument("application/json"),
        ) { uri ->
            uri ?: return@registerForActivityResult
            pendingPath = uri.toString()
            writeBackup(uri)
        }

    val importLauncher =
        registerForActivityResult(
            ActivityResultContracts.OpenDocument(),
        ) { uri ->
            uri ?: return@registerForActivityResult
            pendingPath = "import"
            runCatching {
                val payload = readTextFromUri(uri) ?: throw IllegalArgumentException("Failed to read file.")
                showRestoreChooser(payload)
                pendingPath = null
                refreshSummary()
                Toast
                    .makeText(
                        this@BackupRestoreActivity,
                        R.string.toast_backup_imported,
                        Toast.LENGTH_SHORT,
                    ).show()
            }.onFailure {
                Toast
                    .makeText(
                        this@BackupRestoreActivity,
                        R.string.toast_backup_invalid,
                        Toast.LENGTH_SHORT,
                    ).show()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        prefs = LauncherPrefs(this)
        attachPrefs(prefs)
        super.onCreate(savedInstanceState)
        binding = SettingsBinding.inflate(layoutInflater)
        // Like the other locked screens, it opens only while settings may be managed or the unlock
        // time has not passed yet.
        if (!canLaunch(prefs) && SystemClock.elapsedRealtime() >= SwitchlyUtils.lastAuthElapsed) {
            Toast.makeText(this, R.string.auth_required, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        setContentView(binding.root)
        applyInsets(binding.root, binding.toolbar, binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.exportButton.setOnClickListener {
            exportLauncher.launch("switchly-backup.json")
        }
        binding.importButton.setOnClickListener {
            importLauncher.launch(arrayOf("application/json"))
        }
        refreshSummary()
    }

    override fun onResume() {
        super.onResume()
        refreshSummary()
    }

    fun refreshSummary() {
        // Unlike the privacy screen, the rule count here covers only the current profile. It is
        // the number of distinct packages across that profile's six package sets, so a package
        // both hidden and blocked counts once.
        val profiles = prefs.profiles.size
        val hidden = prefs.getHiddenPackages(prefs.currentProfile)
        val withBlocked = hidden.union(prefs.getBlockedPackages(prefs.currentProfile))
        val withWarning = withBlocked.union(prefs.getWarningPackages(prefs.currentProfile))
        val withFriction = withWarning.union(prefs.getFrictionPackages(prefs.currentProfile))
        val withEssential = withFriction.union(prefs.getEssentialPackages(prefs.currentProfile))
        val rules =
            withEssential
                .union(prefs.getBlockedNotificationPackages(prefs.currentProfile))
                .size
        val nfc = prefs.pairedNfcIds.size
        // Each count chooses the plural form and is also passed as the format argument, so 1 and 3
        // get different wording in languages that distinguish them.
        val profileText = resources.getQuantityString(R.plurals.settings_backup_summary_profiles, profiles, profiles)
        val ruleText = resources.getQuantityString(R.plurals.settings_backup_summary_rules, rules, rules)
        val nfcText = resources.getQuantityString(R.plurals.settings_backup_summary_nfc, nfc, nfc)
        binding.summary.text = getString(R.string.settings_backup_summary, profileText, ruleText, nfcText)
    }

    /**
     * Returns null when the resolver gives no stream, which the import turns into a failure.
     * Otherwise it reads chunks of up to DEFAULT_BUFFER_SIZE characters until read returns -1, and
     * the reader is closed by use.
     */
    fun readTextFromUri(uri: Uri): String? =
        contentResolver.openInputStream(uri)?.bufferedReader(Charsets.UTF_8)?.use { reader ->
            val builder = StringBuilder()
            val buffer = CharArray(DEFAULT_BUFFER_SIZE)
            var read: Int
            while (reader.read(buffer).also { read = it } >= 0) {
                // The check runs before appending, so the text never exceeds 2,000,000 characters.
                // A larger file throws IllegalArgumentException, which the import's runCatching
                // reports as an invalid backup.
                require(builder.length + read <= 2_000_000)
                builder.append(buffer, 0, read)
            }
            builder.toString()
        }

    /** Writes the settings as a backup document to the file the user picked. */
    fun writeBackup(uri: Uri) {
        runCatching {
            // A null stream takes the elvis branch and throws, so that case gets the export-failed
            // toast like any write error.
            contentResolver.openOutputStream(uri)?.use { it.write(prefs.exportBackup().toByteArray(Charsets.UTF_8)) }
                ?: throw IllegalArgumentException("Failed to open file.")
        }.onSuccess {
            Toast.makeText(this, R.string.toast_backup_exported, Toast.LENGTH_SHORT).show()
        }.onFailure {
            Toast.makeText(this, R.string.toast_backup_export_failed, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Lists the categories the file holds, all checked. Restore goes on to the confirmation
     * (DialogClickListener) and then to the restore itself (BackupRestoreClickListener). A file
     * that parseBackup refuses throws here, which the import turns into the invalid-backup toast.
     */
    fun showRestoreChooser(payload: String) {
        val backup = LauncherPrefs.parseBackup(payload)
        // Categories keep the enum's declaration order, limited to those present in the file, so
        // items, labels and checked share one index.
        val items = ArrayList(BackupCategory.values().filter { it in (backup.categories as Set<*>) })
        val checked = BooleanArray(items.size) { true }
        val labels = items.map {
            getString(
                when (it) {
                    BackupCategory.RULES -> R.string.backup_category_rules
                    BackupCategory.APPEARANCE -> R.string.backup_category_appearance
                    BackupCategory.PROTECTION -> R.string.backup_category_protection
                }
            )
        }.toTypedArray<CharSequence>()
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.backup_choose_categories)
            .setMultiChoiceItems(labels, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.restore_button, DialogClickListener(items, this, payload, checked))
            .show()
    }
}
