/*
 * Handles the IME action of the search field: when the trimmed query is non-blank, the action is
 * IME_ACTION_SEARCH and exactly one app is visible, it opens that app and consumes the event. In
 * all other cases it returns false so default handling goes on, and a missing binding throws.
 */
package app.launcher.listeners;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import at.solmerel.switchlylauncher.launcher.MainActivity;
import app.prefs.InstalledApp;
import kotlin.collections.CollectionsKt;
import databinding.MainBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;

    public SearchActionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        final MainActivity mainActivity = this.activity;
        // Stays null if the field has no text, which the blank check below treats as an empty
        // string.
        String query = null;

        MainBinding binding = mainActivity.binding;

        if (binding != null) {
            Editable text = binding.search.getText();
            String raw = text != null ? text.toString() : null;

            if (raw != null) {
                // Trimming means a query of only spaces counts as blank, so pressing search then
                // never launches an app.
                query = StringsKt.trim((CharSequence) raw).toString();
            }

            // Launch directly when the IME search action finds exactly one matching app
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    && !StringsKt.isBlank((CharSequence) (query != null ? query : ""))
                    && ((List) mainActivity.visibleItems).size() == 1) {
                // With a single visible item, first() cannot fail here.
                mainActivity.onAppClicked((InstalledApp) CollectionsKt.first((List) mainActivity.visibleItems));
                return true;
            }
            // Returning false leaves the action to the editor's default behaviour, such as closing
            // the keyboard.
            return false;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
