package at.solmerel.switchlylauncher.settings

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import at.solmerel.switchlylauncher.R
import com.google.android.material.appbar.MaterialToolbar
import databinding.DesignSettingsBinding
import app.prefs.LauncherPrefs
import app.settings.listeners.DesignSettingsClickListener
import app.ui2.applyWindowInsets as applyInsets
import app.ui2.attachPrefs as applyTheme

/**
 * Appearance settings screen with rows for theme, language and accent color.
 * Each row shows the current selection from [LauncherPrefs] as its summary;
 * the accent row also shows a color swatch.
 */
class DesignSettingsActivity : AppCompatActivity() {

    lateinit var binding: DesignSettingsBinding
    lateinit var prefs: LauncherPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        prefs = LauncherPrefs(this)
        // The theme is applied before super.onCreate so it is in effect when the views are
        // created. prefs is set first because both this call and refreshSummaries read it.
        applyTheme(this, prefs)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_design_settings, null, false)
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        val root = view as LinearLayout
        // Bind the layout's views; the first missing one is reported by its resource name
        var missingId = R.id.row_accent
        binding = run bind@{
            val accentRow = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind null
            missingId = R.id.row_language
            val languageRow = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind null
            missingId = R.id.row_theme
            val themeRow = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind null
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, missingId) ?: return@bind null
            missingId = R.id.tv_accent
            val accentText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.tv_language
            val languageText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.tv_theme
            val themeText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.view_accent_swatch
            val accentSwatch = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind null
            DesignSettingsBinding(root, accentRow, languageRow, themeRow, toolbar, accentText, languageText,
                themeText, accentSwatch)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        setContentView(root)
        applyInsets(binding.root, binding.toolbar, binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }

        // Each row opens its choice dialog (DesignSettingsClickListener): 1 theme, 2 accent, 3 language.
        binding.rowTheme.setOnClickListener(DesignSettingsClickListener(this, 1))
        binding.rowLanguage.setOnClickListener(DesignSettingsClickListener(this, 3))
        binding.rowAccent.setOnClickListener(DesignSettingsClickListener(this, 2))

        refreshSummaries()
    }

    /**
     * Prefs can change while this activity is in the background (a backup restore). Re-reading on
     * resume shows the current values when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        // Re-read the prefs so the row summaries match the current selection.
        if (::binding.isInitialized) refreshSummaries()
    }

    fun refreshSummaries() {
        // Any theme value other than "light" or "dark", including an empty one, shows the system
        // label.
        binding.tvTheme.text = when (prefs.themeMode) {
            "light" -> getString(R.string.theme_label_light)
            "dark" -> getString(R.string.theme_label_dark)
            else -> getString(R.string.theme_label_system)
        }
        // Any language value other than "en" or "de" shows the system label.
        binding.tvLanguage.text = when (prefs.languageMode) {
            "en" -> getString(R.string.language_label_en)
            "de" -> getString(R.string.language_label_de)
            else -> getString(R.string.language_label_system)
        }
        binding.tvAccent.text = accentLabelFor(prefs.accentMode)
        binding.viewAccentSwatch.background = accentSwatchDrawable(accentColorFor(prefs.accentMode))
    }

    /**
     * Any unlisted name, including "", shows the dynamic label. This list of names must match the
     * one in accentColorFor so that the label and the swatch agree.
     */
    fun accentLabelFor(mode: String): String = when (mode) {
        "blue" -> getString(R.string.accent_label_blue)
        "teal" -> getString(R.string.accent_label_teal)
        "orange" -> getString(R.string.accent_label_orange)
        "purple" -> getString(R.string.accent_label_purple)
        "pink" -> getString(R.string.accent_label_pink)
        "red" -> getString(R.string.accent_label_red)
        "amber" -> getString(R.string.accent_label_amber)
        "gray" -> getString(R.string.accent_label_gray)
        else -> getString(R.string.accent_label_dynamic)
    }

    /**
     * Swatch color for an accent name; unknown names get the default swatch.
     */
    fun accentColorFor(mode: String): Int {
        // Any name not listed here gets swatch_dynamic. This matches the dynamic label that
        // accentLabelFor gives for the same names.
        val colorRes = when (mode) {
            "blue" -> R.color.swatch_blue
            "teal" -> R.color.swatch_teal
            "orange" -> R.color.swatch_orange
            "purple" -> R.color.swatch_purple
            "pink" -> R.color.swatch_pink
            "red" -> R.color.swatch_red
            "amber" -> R.color.swatch_amber
            "gray" -> R.color.swatch_gray
            else -> R.color.swatch_dynamic
        }
        return getColor(colorRes)
    }

    /**
     * 28×28dp circle filled with the given color, used as the accent row's swatch.
     */
    private fun accentSwatchDrawable(color: Int): android.graphics.drawable.Drawable {
        val shape = GradientDrawable().apply {
            this.shape = GradientDrawable.OVAL
            setColor(color)
            // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.625, 28 ×
            // 2.625 = 73.5, and adding 0.5 gives 74px.
            val sizePx = (28f * resources.displayMetrics.density + 0.5f).toInt()
            setSize(sizePx, sizePx)
        }
        return shape
    }
}
