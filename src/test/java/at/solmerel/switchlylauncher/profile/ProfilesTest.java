/*
 * Drives the Profiles screen under Robolectric against real LauncherPrefs storage, so every user
 * action is checked both on the visible cards and in what was persisted. setUp seeds rules for a
 * "Work" profile. open() builds the activity and drains the main looper. The card helpers lay out
 * the recycler to reach its view holders, and choose/typeName click rows and buttons in whichever
 * dialog is newest. The tests assume three profiles exist at start, Default, Private and the
 * seeded Work, as the count and rename assertions show.
 */
package at.solmerel.switchlylauncher.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ProfileCardBinding;
import app.prefs.LauncherPrefs;
import app.profile.ui.CardViewHolder;

import at.solmerel.switchlylauncher.manage.ManageAppsActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;

/** The Profiles screen as a user drives it: list, create, and each card action. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
    private LauncherPrefs prefs;
    private ProfilesActivity activity;

    @Before
    public void setUp() {
        // Built on the Robolectric application, so the tests and the activity read and write the
        // same preference store.
        prefs = new LauncherPrefs(RuntimeEnvironment.getApplication());
        // Seeds one hidden package and a 20-minute limit for Work, so the rename, duplicate and
        // delete tests can check that these rules move, copy or vanish with the profile.
        prefs.setHiddenPackages(new HashSet<>(Collections.singleton("com.example.notes")), "Work");
        prefs.setLimitMinutes("com.example.notes", 20, "Work");
    }

    private void open() {
        // setup() drives the activity to resumed; the idle() after it runs work posted to the main
        // thread, so the cards exist before any lookup.
        activity = Robolectric.buildActivity(ProfilesActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, including dialog dismissals and list
        // reloads started by clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ProfileCardBinding card(int position) {
        RecyclerView recycler = activity.binding.recycler;
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // at a fixed 1080x5000 on every call; the tall height keeps all cards attached, and
        // re-laying out picks up adapter changes made since the last call.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 5000);
        return ((CardViewHolder) recycler.findViewHolderForAdapterPosition(position)).binding;
    }

    private ProfileCardBinding card(String name) {
        // Linear scan by displayed name; each card(i) call lays the list out again. A missing name
        // fails with an AssertionError naming the card instead of a null dereference.
        for (int i = 0; i < activity.binding.recycler.getAdapter().getItemCount(); i++) {
            if (card(i).profileDescription.getText().toString().equals(name)) {
                return card(i);
            }
        }
        throw new AssertionError("no card " + name);
    }

    /** Clicks the option with this text in the latest dialog (the row that holds it). */
    private static void choose(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no option " + text, view);
        // Walks up from the matched text to the first ancestor with a click listener, because
        // dialog rows take clicks on the row, not on the label inside it.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // Depth-first search that returns the first view whose whole text equals the option;
        // partial matches do not count, and null means none was found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types a name into the open name dialog and presses Save. */
    private static AlertDialog typeName(String name) {
        // Works on the newest dialog, so it must be called while the name dialog is on top; the
        // dialog is returned so its error text can be read after Save.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextInputEditText input = dialog.findViewById(at.solmerel.switchlylauncher.R.id.input);
        input.setText(name);
        // The positive button is clicked directly; the tests show the dialog stays open on a
        // rejected name, so the handler behind it decides whether to dismiss.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    private static String error(AlertDialog dialog) {
        TextInputLayout layout = dialog.findViewById(at.solmerel.switchlylauncher.R.id.input_layout);
        // String.valueOf turns a null error into the text "null", so a missing error fails the
        // equality check instead of throwing.
        return String.valueOf(layout.getError());
    }

    @Test
    public void listShowsTheCurrentProfileFirstWithItsState() {
        // Work is made current before open(), so the list is built with it first: Work at position
        // 0, Default at 1, three cards in all.
        prefs.setCurrentProfile("Work");
        open();
        assertEquals(3, activity.binding.recycler.getAdapter().getItemCount());
        assertEquals("Work", card(0).profileDescription.getText().toString());
        assertEquals("Active", card(0).profileStatus.getText().toString());
        assertEquals(View.VISIBLE, card(0).customProfileStatus.getVisibility());
        assertEquals("Default", card(1).profileDescription.getText().toString());
        assertEquals("Not active", card(1).profileStatus.getText().toString());
        assertEquals(View.GONE, card(1).customProfileStatus.getVisibility());
    }

    @Test
    public void createAddsAProfileMakesItCurrentAndOpensItsApps() {
        open();
        activity.binding.fab.performClick();
        idle();
        AlertDialog dialog = typeName("");
        assertEquals("Name cannot be empty", error(dialog));
        typeName("Default");
        assertEquals("This name is reserved", error(dialog));
        // "work" differs from the seeded Work only in case yet is refused as taken, so the
        // duplicate-name check ignores case.
        typeName("work");
        assertEquals("This name is empty or already taken", error(dialog));
        assertTrue(dialog.isShowing());

        // Surrounding spaces are trimmed, so "  Kids  " is stored and shown as "Kids".
        typeName("  Kids  ");
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getProfiles().contains("Kids"));
        assertEquals("Kids", prefs.getCurrentProfile());
        assertEquals("Kids", card(0).profileDescription.getText().toString());
        // getNextStartedActivity returns the queued intent and removes it, so each start is
        // checked at most once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManageAppsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Kids", next.getStringExtra("profile"));
    }

    @Test
    public void switchToAProfileAndUndo() {
        open();
        card("Private").chooseDialog.performClick();
        idle();
        choose("Switch to this profile");
        assertEquals("Private", prefs.getCurrentProfile());
        assertEquals("Private", card(0).profileDescription.getText().toString());
        // The Snackbar action button is found by its Material library id; its label must read
        // Undo.
        View undo = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Undo", ((TextView) undo).getText().toString());
        undo.performClick();
        idle();
        // Undo restores the profile that was current before the switch.
        assertEquals("Default", prefs.getCurrentProfile());
    }

    @Test
    public void renameKeepsTheRulesUnderTheNewName() {
        open();
        card("Work").card.performClick();
        idle();
        choose("Rename profile");
        typeName("Office");
        // Set equality ignores order, so this checks only membership: Work is gone and Office was
        // added.
        assertEquals(new LinkedHashSet<>(Arrays.asList("Default", "Private", "Office")), prefs.getProfiles());
        assertEquals(Collections.singleton("com.example.notes"), prefs.getHiddenPackages("Office"));
        assertEquals(20, prefs.getLimitMinutes("com.example.notes", "Office"));
        assertTrue(prefs.getHiddenPackages("Work").isEmpty());
    }

    @Test
    public void duplicateCopiesTheRulesEvenForALongName() {
        open();
        card("Work").card.performClick();
        idle();
        choose("Duplicate");
        assertTrue(prefs.getProfiles().contains("Work (copy)"));
        assertEquals(Collections.singleton("com.example.notes"), prefs.getHiddenPackages("Work (copy)"));
        assertEquals(20, prefs.getLimitMinutes("com.example.notes", "Work (copy)"));

        // The name is exactly 30 characters long, so appending the copy suffix must be cut back to
        // stay within the limit.
        String longName = "Weekend family time profile 12";
        LinkedHashSet<String> profiles = prefs.getProfiles();
        profiles.add(longName);
        // Writes the raw "profiles" set straight to storage, skipping the create dialog's checks;
        // reloadProfiles() then redraws the list so the new card exists.
        prefs.prefs.edit().putStringSet("profiles", profiles).commit();
        activity.reloadProfiles();
        card(longName).card.performClick();
        idle();
        choose("Duplicate");
        // Six names: Default, Private, Work, "Work (copy)", the long name and its shortened copy.
        assertEquals(6, prefs.getProfiles().size());
        for (String name : prefs.getProfiles()) {
            assertTrue(name, name.length() <= 30);
        }
    }

    @Test
    public void deleteAfterConfirmationRemovesTheProfileAndItsRules() {
        prefs.setCurrentProfile("Work");
        open();
        card("Work").chooseDialog.performClick();
        idle();
        choose("Delete profile");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(prefs.getProfiles().contains("Work"));
        // Deleting the current profile makes Default current again.
        assertEquals("Default", prefs.getCurrentProfile());
        assertTrue(prefs.getHiddenPackages("Work").isEmpty());
        // A limit with no stored value reads as 0, so this confirms Work's 20-minute limit was
        // removed.
        assertEquals(0, prefs.getLimitMinutes("com.example.notes", "Work"));
        // Two cards remain: Default and Private.
        assertEquals(2, activity.binding.recycler.getAdapter().getItemCount());
    }

    @Test
    public void manageAppsOpensTheScreenForThatProfile() {
        open();
        card("Private").card.performClick();
        idle();
        choose("Manage apps");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManageAppsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Private", next.getStringExtra("profile"));
    }

    @Test
    public void profileKeysMatchTheWholeProfileName() {
        // A profile name containing a colon checks that rule keys are matched against the whole
        // name.
        prefs.setHiddenPackages(new HashSet<>(Collections.singleton("com.example.camera")), "a:b");
        prefs.setLimitMinutes("com.example.camera", 15, "a:b");
        // Deleting "b" must leave the rules of "a:b" intact, even though that name ends in ":b".
        prefs.deleteProfileData("b");
        assertEquals(Collections.singleton("com.example.camera"), prefs.getHiddenPackages("a:b"));
        // Copying "b", which has no rules, gives "c" nothing and leaves the rules of "a:b"
        // unchanged.
        prefs.copyProfile("b", "c");
        assertEquals(0, prefs.getLimitMinutes("com.example.camera", "c"));
        assertEquals(15, prefs.getLimitMinutes("com.example.camera", "a:b"));
        // A name cut to 30 characters loses the space it would end with.
        assertEquals("Twenty-nine characters long x", LauncherPrefs.normalizeProfile("Twenty-nine characters long x y"));
    }
}
