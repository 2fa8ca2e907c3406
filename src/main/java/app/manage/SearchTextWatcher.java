/*
 * Routes search-field edits to the owning activity, with mode choosing the activity type and the
 * callback used. Mode 0 filters ManageAppsActivity from onTextChanged and ignores
 * afterTextChanged. Modes 1 and 2 pass the current text to a filter after each change. Any other
 * mode refreshes MainActivity's search icon and list. beforeTextChanged does nothing in every
 * mode.
 */
package app.manage;

import android.text.Editable;
import android.text.TextWatcher;

import at.solmerel.switchlylauncher.about.HelpCenterActivity;
import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.manage.ManageAppsActivity;
import at.solmerel.switchlylauncher.settings.SettingsSearchActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class SearchTextWatcher implements TextWatcher {
     public final int mode;
     public final AppCompatActivity owner;

     public SearchTextWatcher(AppCompatActivity owner, int mode) {
          this.mode = mode;
          this.owner = owner;
     }

     private final void onEditableChanged(Editable editable) {
     }

     private final void onSearchBefore(int start, int before, int count, CharSequence charSequence) {
     }

     private final void onSearchChanging(int start, int before, int count, CharSequence charSequence) {
     }

     private final void onSearchChanged(int start, int before, int count, CharSequence charSequence) {
     }

     private final void onSearchEdited(int start, int before, int count, CharSequence charSequence) {
     }

     private final void onSearchCommitted(int start, int before, int count, CharSequence charSequence) {
     }

     private final void onSearchCleared(int start, int before, int count, CharSequence charSequence) {
     }

     private final void onSearchReset(int start, int before, int count, CharSequence charSequence) {
     }

     public final void afterTextChanged(Editable editable) {
          int mode = this.mode;
          AppCompatActivity owner = this.owner;
          switch (mode) {
               case 0:
                   return;
               case 1:
                   // A null Editable becomes an empty query, so the filter always receives a
                   // string.
                   String settingsQuery = editable != null ? editable.toString() : null;
                   if (settingsQuery == null) {
                        settingsQuery = "";
                   }
                   ((SettingsSearchActivity) owner).filterEntries(settingsQuery);
                   return;
               case 2:
                   String helpQuery = editable != null ? editable.toString() : null;
                   if (helpQuery == null) {
                        helpQuery = "";
                   }
                   ((HelpCenterActivity) owner).filterTopics(helpQuery);
                   return;
               default:
                   // The text is not passed here. The icon is updated before the list is rebuilt.
                   MainActivity mainActivity = (MainActivity) owner;
                   mainActivity.updateSearchIcon();
                   mainActivity.updateList();
                   return;
          }
     }

     public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
     }

     public final void onTextChanged(CharSequence text, int start, int before, int count) {
          // Only mode 0 acts here, so the manage screen refilters during each change rather than
          // after it.
          if (this.mode != 0) {
               return;
          }
          ((ManageAppsActivity) this.owner).applyFilter();
     }
}
