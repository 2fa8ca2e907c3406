/*
 * Fills a single text line from the application label and the package versionName. All four click
 * targets go through AppInfoClickListener, which tells them apart by the number it is given.
 */
package at.solmerel.switchlylauncher.about

import android.os.Bundle
import app.about.listeners.AppInfoClickListener
import app.prefs.LauncherPrefs
import app.ui2.TimedActivity
import app.ui2.applyWindowInsets
import app.ui2.attachPrefs
import at.solmerel.switchlylauncher.R
import at.solmerel.switchlylauncher.databinding.ActivityAppInfoBinding

/** The app's name and version, with copy, the system app details and the project's website. */
class AppInfoActivity : TimedActivity() {
    lateinit var binding: ActivityAppInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        attachPrefs(this, LauncherPrefs(this))
        super.onCreate(savedInstanceState)
        binding = ActivityAppInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowInsets(binding.root, binding.toolbar, binding.root)
        // versionName may be null when the package declares none, and "?" is shown instead.
        val version = packageManager.getPackageInfo(packageName, 0).versionName ?: "?"
        // Label first, version second, as the two format arguments of app_info_version.
        binding.infoText.text = getString(R.string.app_info_version, applicationInfo.loadLabel(packageManager), version)
        // The numbers follow the wiring order: 0 toolbar navigation, 1 details, 2 copy, 3 link.
        binding.toolbar.setNavigationOnClickListener(AppInfoClickListener(this, 0))
        binding.detailsButton.setOnClickListener(AppInfoClickListener(this, 1))
        binding.copyButton.setOnClickListener(AppInfoClickListener(this, 2))
        binding.linkButton.setOnClickListener(AppInfoClickListener(this, 3))
    }
}
