package at.solmerel.switchlylauncher.backup

import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import at.solmerel.switchlylauncher.R
import databinding.SettingsBinding
import app.prefs.LauncherPrefs
import app.ui2.TimedActivity
import ui.applyInsets
import ui.attachPrefs

class BackupRestoreActivity : TimedActivity() {
    lateinit var prefs: LauncherPrefs
    lateinit var binding: SettingsBinding

    var pendingPath: String? = null

    val exportLauncher =
        registerForActivityResult(
            ActivityResultContracts.CreateDocument("application/json"),
        ) { uri ->
            uri ?: return@registerForActivityResult
            pendingPath = uri.toString()
        }

    val importLauncher =
        registerForActivityResult(
            ActivityResultContracts.OpenDocument(),
        ) { uri ->
            uri ?: return@registerForActivityResult
            // Cleared only after a successful import, so a failed import leaves it set to
            // "import".
            pendingPath = "import"
            runCatching {
                val payload = readTextFromUri(uri) ?: throw IllegalArgumentException("Failed to read file.")
                prefs.importBackup(payload)
                pendingPath = null
                // Refreshed after import so the summary reflects the restored data.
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
        setContentView(binding.root)
        applyInsets(binding.root, binding.toolbar, binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.exportButton.setOnClickListener {
            exportLauncher.launch("switchly-backup.json")
        }
        binding.importButton.setOnClickListener {
            // The picker offers only files of type application/json.
            importLauncher.launch(arrayOf("application/json"))
        }
        refreshSummary()
    }

    override fun onResume() {
        super.onResume()
        refreshSummary()
    }

    fun refreshSummary() {
        val profiles = prefs.profiles.size
        // Rule count covers only the current profile, while the profile count covers all. Packages
        // in several lists are counted once.
        val hidden = prefs.getHiddenPackages(prefs.currentProfile)
        val blocked = hidden.union(prefs.getBlockedPackages(prefs.currentProfile))
        val warning = blocked.union(prefs.getWarningPackages(prefs.currentProfile))
        val friction = warning.union(prefs.getFrictionPackages(prefs.currentProfile))
        val essential = friction.union(prefs.getEssentialPackages(prefs.currentProfile))
        val rules =
            essential
                .union(prefs.getBlockedNotificationPackages(prefs.currentProfile))
                .size
        val nfc = prefs.pairedNfcIds.size
        // The count is passed twice: first to choose the plural form, then as the format argument.
        val profileText = resources.getQuantityString(R.plurals.settings_backup_summary_profiles, profiles, profiles)
        val ruleText = resources.getQuantityString(R.plurals.settings_backup_summary_rules, rules, rules)
        val nfcText = resources.getQuantityString(R.plurals.settings_backup_summary_nfc, nfc, nfc)
        binding.summary.text = getString(R.string.settings_backup_summary, profileText, ruleText, nfcText)
    }

    /**
     * Returns null if the resolver gives no stream, which the caller treats as a failed read. use
     * closes the reader and stream even when the size check throws.
     */
    fun readTextFromUri(uri: Uri): String? =
        contentResolver.openInputStream(uri)?.bufferedReader(Charsets.UTF_8)?.use { reader ->
            val builder = StringBuilder()
            val buffer = CharArray(DEFAULT_BUFFER_SIZE)
            var read: Int
            while (reader.read(buffer).also { read = it } >= 0) {
                // Rejects input beyond 2,000,000 chars before appending, so the builder never
                // exceeds the cap. require throws IllegalArgumentException, which the import's
                // runCatching turns into the invalid-backup toast.
                require(builder.length + read <= 2_000_000)
                builder.append(buffer, 0, read)
            }
            builder.toString()
        }
}
