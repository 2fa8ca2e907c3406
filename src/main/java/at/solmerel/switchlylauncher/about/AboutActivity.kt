/*
 * A menu screen that only navigates: each row starts one further activity through an explicit
 * intent, and the toolbar's back arrow finishes the screen.
 */
package at.solmerel.switchlylauncher.about

import android.content.Intent
import android.os.Bundle
import app.prefs.LauncherPrefs
import app.ui2.TimedActivity
import app.ui2.applyWindowInsets
import app.ui2.attachPrefs
import at.solmerel.switchlylauncher.databinding.ActivityAboutBinding
import at.solmerel.switchlylauncher.support.SupportActivity

/** What the settings' About row opens: App info, Help center, Privacy and data, Support. */
class AboutActivity : TimedActivity() {
    lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        attachPrefs(this, LauncherPrefs(this))
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar takes the status-bar padding, and the root takes the navigation-bar padding
        // while also hosting the listener.
        applyWindowInsets(binding.root, binding.toolbar, binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.appInfoRow.setOnClickListener { startActivity(Intent(this, AppInfoActivity::class.java)) }
        binding.helpRow.setOnClickListener { startActivity(Intent(this, HelpCenterActivity::class.java)) }
        binding.privacyRow.setOnClickListener { startActivity(Intent(this, PrivacyDataActivity::class.java)) }
        binding.supportRow.setOnClickListener { startActivity(Intent(this, SupportActivity::class.java)) }
    }
}
