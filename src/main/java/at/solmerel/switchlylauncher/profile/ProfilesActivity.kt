package at.solmerel.switchlylauncher.profile

import app.notifications.insets.ActionCallback
import app.notifications.insets.CardAdapter
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.widget.LinearLayout
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.solmerel.switchlylauncher.R
import app.ui2.TimedActivity
import base.applyInsets
import base.attachPrefs
import bindings.ActivityBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import diff.DiffCalculator
import dialogs.AlertDialogBuilder
import holders.MatchResultHolder
import app.profile.ui.ProfileDiffCallback
import app.nfc.ui.SwitchlyUtils
import app.prefs.LauncherPrefs
import views.ViewLookup

class ProfilesActivity : TimedActivity() {
    lateinit var binding: ActivityBinding
    lateinit var prefs: LauncherPrefs
    lateinit var adapter: CardAdapter
    override fun onCreate(state: Bundle?) {
        // Prefs are created and attached before super.onCreate, so they are in place when the base
        // class's onCreate runs.
        prefs = LauncherPrefs(this)
        attachPrefs(this, prefs)
        super.onCreate(state)
        // Inflates the layout and binds its views; a missing view fails like a generated binding does
        val view = layoutInflater.inflate(R.layout.activity_profiles, null, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val fab = ViewLookup.findChildViewById(view, R.id.fab) as FloatingActionButton? ?: missingView(R.id.fab)
        val recycler = ViewLookup.findChildViewById(view, R.id.recycler) as RecyclerView? ?: missingView(R.id.recycler)
        val root = view as CoordinatorLayout
        val toolbar = ViewLookup.findChildViewById(view, R.id.toolbar) as MaterialToolbar? ?: missingView(R.id.toolbar)
        binding = ActivityBinding(fab, recycler, root, toolbar)
        // The screen is refused unless profiles may be managed or the auth deadline on the
        // since-boot clock is still ahead. In that case no content is ever set.
        if (!prefs.canManageProfiles() && SystemClock.elapsedRealtime() >= SwitchlyUtils.lastAuthElapsed) {
            Toast.makeText(this, R.string.auth_required, Toast.LENGTH_SHORT).show()
            finish(); return
        }
        setContentView(binding.root)
        binding.root.applyInsets(binding.toolbar, binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        // The method is named by a string and a JVM descriptor, so renaming it or changing its
        // parameters is not caught at compile time.
        adapter = CardAdapter(ActionCallback(this, ProfilesActivity::class.java, "showProfileActions", "showProfileActions(Ljava/lang/String;)V", 2))
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
        // Names that differ only in case count as duplicates. The dialog has already closed, so a
        // duplicate only shows a toast. A new profile becomes current at once.
        binding.fab.setOnClickListener { showEditDialog(getString(R.string.dialog_create_profile_title), "") { name -> if (prefs.getProfiles().any { it.equals(name, true) }) { Toast.makeText(this, R.string.profile_exists, Toast.LENGTH_SHORT).show(); return@showEditDialog }; prefs.addProfile(name); prefs.switchProfile(name); reloadProfiles(); Toast.makeText(this, "Profile created", Toast.LENGTH_SHORT).show() } }
        reloadProfiles()
    }

    override fun onResume() {
        super.onResume()
        // If onCreate finished early, the adapter was never set, so it must not be reloaded.
        if (::adapter.isInitialized) reloadProfiles()
    }

    override fun canLaunch(launcherPrefs: LauncherPrefs): Boolean = launcherPrefs.canManageProfiles()

    fun reloadProfiles() {
        val current = prefs.getCurrentProfile()
        // The current profile comes first, then the rest in case-insensitive order. Profiles Zed,
        // alpha and work with current work give work, alpha, Zed.
        val items = prefs.getProfiles().toMutableList().sortedWith(compareBy<String> { it != current }.thenBy { it.lowercase() })
        val oldItems = adapter.items
        val oldCurrent = adapter.current
        // The diff needs the adapter's old items and old current, so it runs before they are
        // replaced.
        val diffResult = DiffCalculator.calculateDiff(ProfileDiffCallback(oldItems, items, oldCurrent, current))
        adapter.items = items
        adapter.current = current
        diffResult.dispatchUpdatesTo(adapter)
    }

    @SuppressLint("InflateParams")
    fun showEditDialog(title: String, initialText: String, function: (String) -> Unit) {
        val view = layoutInflater.inflate(R.layout.dialog_edit_text, null, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val inputLayout = ViewLookup.findChildViewById(view, R.id.input_layout) as TextInputLayout? ?: missingView(R.id.input_layout)
        val input = ViewLookup.findChildViewById(view, R.id.input) as TextInputEditText? ?: missingView(R.id.input)
        val root = view as LinearLayout
        val binding = MatchResultHolder(root, inputLayout, input)
        input.setText(initialText)
        // Puts the cursor after any prefilled text.
        input.setSelection(input.length())
        val builder = AlertDialogBuilder(this)
        val params = builder.params
        params.title = title
        params.view = root
        builder.setNegativeButton(R.string.cancel, null)
        builder.setPositiveButton(R.string.save, null)
        val dialog = builder.create()
        // The save click is set once the dialog is shown, so invalid input shows an error and
        // keeps the dialog open.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                val name = binding.input.text.toString().trim()
                when {
                    name.isEmpty() -> binding.layout.error = "Name cannot be empty"
                    // Only the exact spelling Default is refused. Input is trimmed first, so
                    // padded spaces do not get past this check.
                    name == "Default" -> binding.layout.error = "This name is reserved"
                    else -> { dialog.dismiss(); function(name) }
                }
            }
        }
        dialog.show()
    }
}
