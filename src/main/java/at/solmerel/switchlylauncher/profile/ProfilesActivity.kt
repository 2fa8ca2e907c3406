/*
 * Shows the stored launcher profiles in a list and lets the user name profiles through a text
 * dialog that validates its input. onCreate builds the views by hand and refuses to open unless
 * profiles may be managed or an authentication window is still open. It then wires the list
 * adapter and the add button. reloadProfiles is the only place that replaces the adapter's items:
 * it reads the profiles and the current name from LauncherPrefs, orders them, and hands the
 * adapter a computed diff. onResume and refreshProfiles both go through it.
 */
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
import app.ui2.applyWindowInsets as applyInsets
import app.ui2.attachPrefs
import app.binding.ActivityBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.recyclerview.widget.DiffUtil as DiffCalculator
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.util.MatchResultHolder
import app.profile.ui.ProfileDiffCallback
import app.profile.ui.ProfilesClickListener
import app.nfc.ui.SwitchlyUtils
import app.prefs.LauncherPrefs
import views.ViewLookup

class ProfilesActivity : TimedActivity() {
    lateinit var binding: ActivityBinding
    lateinit var prefs: LauncherPrefs
    lateinit var adapter: CardAdapter
    override fun onCreate(state: Bundle?) {
        // prefs is created and passed to attachPrefs before super.onCreate, so it is already set
        // while the base class runs its own onCreate.
        prefs = LauncherPrefs(this)
        attachPrefs(this, prefs)
        super.onCreate(state)
        // Inflates the layout and binds its views; a missing view fails like a generated binding does
        val view = layoutInflater.inflate(R.layout.activity_profiles, null, false)
        // Returning Nothing lets this sit on the right of each ?: below, so every looked-up view
        // is non-null after its line.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val fab = ViewLookup.findChildViewById(view, R.id.fab) as FloatingActionButton? ?: missingView(R.id.fab)
        val recycler = ViewLookup.findChildViewById(view, R.id.recycler) as RecyclerView? ?: missingView(R.id.recycler)
        // The layout's root must itself be a CoordinatorLayout, or this cast throws
        // ClassCastException.
        val root = view as CoordinatorLayout
        val toolbar = ViewLookup.findChildViewById(view, R.id.toolbar) as MaterialToolbar? ?: missingView(R.id.toolbar)
        binding = ActivityBinding(fab, recycler, root, toolbar)
        // Opening is allowed when profiles may be managed, or while elapsedRealtime is still below
        // SwitchlyUtils.lastAuthElapsed. The check runs before setContentView and before adapter
        // is assigned, so a refused launch shows only the toast.
        if (!prefs.canManageProfiles() && SystemClock.elapsedRealtime() >= SwitchlyUtils.lastAuthElapsed) {
            Toast.makeText(this, R.string.auth_required, Toast.LENGTH_SHORT).show()
            finish(); return
        }
        setContentView(binding.root)
        binding.root.applyInsets(binding.toolbar, binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        adapter = CardAdapter(ActionCallback(this, ProfilesActivity::class.java, "showProfileActions", "showProfileActions(Ljava/lang/String;)V", 2))
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
        // Names that differ only in case count as duplicates, and the dialog then stays open with
        // an error. A new profile becomes current at once (MultiCaseFunction case 2).
        binding.fab.setOnClickListener(ProfilesClickListener(this, 1))
        reloadProfiles()
    }

    override fun onResume() {
        super.onResume()
        // reloadProfiles reads adapter, which stays unassigned when onCreate returns early. On a
        // normal first start this reloads again right after onCreate's own reload.
        if (::adapter.isInitialized) reloadProfiles()
    }

    override fun canLaunch(launcherPrefs: LauncherPrefs): Boolean = launcherPrefs.canManageProfiles()

    fun reloadProfiles() {
        val current = prefs.getCurrentProfile()
        // false sorts before true, so the current profile comes first and the rest follow by
        // lowercase name. For example, current "work" with Home, work and alpha gives work, alpha,
        // Home.
        val items = prefs.getProfiles().toMutableList().sortedWith(compareBy<String> { it != current }.thenBy { it.lowercase() })
        @Suppress("UNCHECKED_CAST") val oldItems = adapter.items as List<String>
        val oldCurrent = adapter.content as String
        // The diff is computed from the adapter's old list and old current name before they are
        // replaced. It is dispatched only after the new values are stored, so the notifications
        // describe the step between the two states.
        val diffResult = DiffCalculator.calculateDiff(ProfileDiffCallback(oldItems, items, oldCurrent, current))
        adapter.items = items
        adapter.content = current
        diffResult.dispatchUpdatesTo(adapter)
    }

    /** Called by the profile actions after they changed the stored profiles. */
    fun refreshProfiles() = reloadProfiles()

    /**
     * applyName gets the trimmed name and returns whether it was accepted.
     */
    @SuppressLint("InflateParams")
    fun showEditDialog(title: String, initialText: String, applyName: (String) -> Boolean) {
        val view = layoutInflater.inflate(R.layout.dialog_edit_text, null, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val inputLayout = ViewLookup.findChildViewById(view, R.id.input_layout) as TextInputLayout? ?: missingView(R.id.input_layout)
        val input = ViewLookup.findChildViewById(view, R.id.input) as TextInputEditText? ?: missingView(R.id.input)
        val root = view as LinearLayout
        val dialogBinding = MatchResultHolder(root, inputLayout, input)
        input.setText(initialText)
        input.setSelection(input.length())
        val builder = AlertDialogBuilder(this)
        builder.setTitle(title)
        builder.setView(root)
        builder.setNegativeButton(R.string.cancel, null)
        // The positive button gets no listener here. A builder listener would always close the
        // dialog on click, so the real one is installed once the dialog is shown.
        builder.setPositiveButton(R.string.save, null)
        val dialog = builder.create()
        dialog.setOnShowListener {
            // Replacing the shown button's click listener means only the explicit dismiss below
            // closes the dialog.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                val name = dialogBinding.input.text.toString().trim()
                when {
                    name.isEmpty() -> dialogBinding.inputLayout.error = getString(R.string.profile_name_empty)
                    // The reserved check is exact and runs after trimming: " Default " is refused
                    // here, while "default" goes on to applyName.
                    name == "Default" -> dialogBinding.inputLayout.error = getString(R.string.profile_name_reserved)
                    // A name the callback refuses (taken, or empty once normalized) keeps the
                    // dialog open with an error.
                    else -> if (applyName(name)) dialog.dismiss() else dialogBinding.inputLayout.error = getString(R.string.msg_profile_invalid)
                }
            }
        }
        dialog.show()
    }
}
