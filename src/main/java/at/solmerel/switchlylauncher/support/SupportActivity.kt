/*
 * Support screen that shows a diagnostics report, routes five views to click listeners by integer
 * code, and can compose a support email. sendSupportEmail builds the report again at send time and
 * places it in the mail body.
 */
package at.solmerel.switchlylauncher.support

import at.solmerel.switchlylauncher.R
import app.support.SupportClickListener
import app.ui2.TimedActivity
import app.ui2.attachPrefs as applyPrefs
import app.ui2.applyWindowInsets
import app.nfc.ui.SwitchlyUtils
import app.prefs.LauncherPrefs
import at.solmerel.switchlylauncher.databinding.ActivitySupportBinding as OnboardingBinding
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri

class SupportActivity : TimedActivity() {

    lateinit var binding: OnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        applyPrefs(this, LauncherPrefs(this))
        super.onCreate(savedInstanceState)

        binding = OnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyWindowInsets(binding.root, binding.toolbar, binding.root)

        binding.toolbar.setNavigationOnClickListener(SupportClickListener(this, 0))
        binding.emailRow.setOnClickListener(SupportClickListener(this, 1))
        binding.githubRow.setOnClickListener(SupportClickListener(this, 2))
        binding.primaryButton.setOnClickListener(SupportClickListener(this, 3))
        binding.secondaryButton.setOnClickListener(SupportClickListener(this, 4))

        binding.versionText.text = SwitchlyUtils.buildDiagnosticsReport(this)
    }

    fun sendSupportEmail() {
        val diagnostics = SwitchlyUtils.buildDiagnosticsReport(this)
        // Subject and body pass through Uri.encode so spaces, ampersands and newlines cannot break
        // the mailto query; the address is inserted unencoded.
        val uri =
            "mailto:${getString(R.string.support_email)}" +
                "?subject=${Uri.encode(getString(R.string.email_subject))}" +
                "&body=${Uri.encode(getString(R.string.email_template, diagnostics))}"
        val intent = Intent.createChooser(Intent(Intent.ACTION_SENDTO, uri.toUri()), getString(R.string.action_email_title))
        // A failed start is reported to the user with a message instead of being thrown.
        runCatching { startActivity(intent) }
            .onFailure {
                SwitchlyUtils.showMessageRes(
                    this,
                    R.string.email_unavailable,
                    false
                )
            }
    }
}
