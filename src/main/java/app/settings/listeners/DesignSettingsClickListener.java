/*
 * Handles clicks on the design settings screen: mode 0 closes it, 1 opens the theme dialog, 2 the
 * accent dialog, and any other value the language dialog. Each dialog builds one DialogOption per
 * stored value, marks the row whose value equals the current preference as selected, and passes a
 * DesignSelectionCallback holding the same values list, so the picked row index maps back to the
 * value to store. Theme and language use parallel lists of values, labels, summaries and icons
 * read at the same index; accent computes a label, summary and colored circle for each value.
 */
package app.settings.listeners;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.dialog.DialogOption;
import app.nfc.ui.SwitchlyUtils;
import app.prefs.LauncherPrefs;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.settings.DesignSettingsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DesignSettingsClickListener implements View.OnClickListener {
    public final DesignSettingsActivity activity;
    public final int mode;

    public DesignSettingsClickListener(DesignSettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Default covers 3 and any other unlisted mode, including negative ones, and opens the
        // language dialog.
        switch (this.mode) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                // These strings are what gets stored in theme_mode; their order sets the row order
                // and must match the labels, summaries and icons lists below.
                String[] themeValueArray = {"system", "light", "dark"};
                DesignSettingsActivity designSettingsActivity = this.activity;
                List values = kotlin.collections.CollectionsKt.listOf(themeValueArray);
                List labels = kotlin.collections.CollectionsKt.listOf(new String[]{designSettingsActivity.getString(R.string.design_theme_system), designSettingsActivity.getString(R.string.design_theme_light), designSettingsActivity.getString(R.string.design_theme_dark)});
                List summaries = kotlin.collections.CollectionsKt.listOf(new String[]{designSettingsActivity.getString(R.string.design_theme_system_summary), designSettingsActivity.getString(R.string.design_theme_light_summary), designSettingsActivity.getString(R.string.design_theme_dark_summary)});
                List icons = kotlin.collections.CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.drawable.ic_settings), Integer.valueOf(R.drawable.ic_home), Integer.valueOf(R.drawable.ic_dark_mode)});
                String title = designSettingsActivity.getString(R.string.design_theme_dialog_title);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String description = designSettingsActivity.getString(R.string.design_theme_dialog_description);
                // Capacity is the number of indices of values, here 3.
                ArrayList options = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(kotlin.collections.CollectionsKt.getIndices(values), 10));
                // Walks indices 0 to values.size() - 1; each index also reads labels, summaries
                // and icons, so those lists must be at least as long as values.
                Iterator themeIterator = kotlin.collections.CollectionsKt.getIndices(values).iterator();
                while (themeIterator.hasNext()) {
                    int index = ((kotlin.collections.IntIterator) themeIterator).nextInt();
                    Object rawLabel = labels.get(index);
                    Intrinsics.checkNotNullExpressionValue(rawLabel, "get(...)");
                    CharSequence label = (CharSequence) rawLabel;
                    CharSequence summary = (CharSequence) summaries.get(index);
                    Integer icon = (Integer) icons.get(index);
                    Object value = values.get(index);
                    // prefs is read once per row; a lateinit prefs that was never set throws here
                    // before the dialog is shown.
                    LauncherPrefs launcherPrefs = designSettingsActivity.prefs;
                    if (launcherPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // areEqual also accepts null, so a null stored theme marks no row; a stored
                    // value not in the list also leaves every row unselected.
                    options.add(new DialogOption(label, summary, icon, null, Intrinsics.areEqual(value, launcherPrefs.getThemeMode()), false, 40));
                }
                // Callback mode 1 makes DesignSelectionCallback write theme_mode and re-apply
                // appearance.
                SwitchlyUtils.showSelectionDialog(designSettingsActivity, title, description, options, new DesignSelectionCallback(designSettingsActivity, values, 1), 8);
                return;
            case 2:
                DesignSettingsActivity accentActivity = this.activity;
                // Nine accent keys; their order is both the row order and the index mapping used
                // by the callback when a row is picked.
                List accentValues = kotlin.collections.CollectionsKt.listOf(new String[]{"green", "blue", "orange", "purple", "pink", "teal", "red", "amber", "gray"});
                String accentTitle = accentActivity.getString(R.string.design_accent_dialog_title);
                Intrinsics.checkNotNullExpressionValue(accentTitle, "getString(...)");
                String accentDescription = accentActivity.getString(R.string.design_accent_description);
                ArrayList accentOptions = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(accentValues, 10));
                Iterator accentIterator = accentValues.iterator();
                while (accentIterator.hasNext()) {
                    String accent = (String) accentIterator.next();
                    // The label comes from the activity for each key, not from a parallel list as
                    // for theme and language.
                    String label = accentActivity.accentLabelFor(accent);
                    String summary;
                    // A string switch compares by equals; "green" has no case of its own and takes
                    // the default summary.
                    switch (accent) {
                        case "orange":
                            summary = accentActivity.getString(R.string.design_accent_orange_summary);
                            Intrinsics.checkNotNullExpressionValue(summary, "getString(...)");
                            break;
                        case "purple":
                            summary = accentActivity.getString(R.string.design_accent_purple_summary);
                            Intrinsics.checkNotNullExpressionValue(summary, "getString(...)");
                            break;
                        case "red":
                            summary = accentActivity.getString(R.string.design_accent_red_summary);
                            Intrinsics.checkNotNullExpressionValue(summary, "getString(...)");
                            break;
                        case "blue":
                            summary = accentActivity.getString(R.string.design_accent_blue_summary);
                            Intrinsics.checkNotNullExpressionValue(summary, "getString(...)");
                            break;
                        case "gray":
                            summary = accentActivity.getString(R.string.design_accent_gray_summary);
                            Intrinsics.checkNotNullExpressionValue(summary, "getString(...)");
                            break;
                        case "pink":
                            summary = accentActivity.getString(R.string.design_accent_pink_summary);
                            Intrinsics.checkNotNullExpressionValue(summary, "getString(...)");
                            break;
                        case "teal":
                            summary = accentActivity.getString(R.string.design_accent_teal_summary);
                            Intrinsics.checkNotNullExpressionValue(summary, "getString(...)");
                            break;
                        case "amber":
                            summary = accentActivity.getString(R.string.design_accent_amber_summary);
                            Intrinsics.checkNotNullExpressionValue(summary, "getString(...)");
                            break;
                        // Reached by "green" and by any key not listed above.
                        default:
                            summary = accentActivity.getString(R.string.design_accent_green_summary);
                            Intrinsics.checkNotNullExpressionValue(summary, "getString(...)");
                            break;
                    }
                    int color = accentActivity.accentColorFor(accent);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // An OVAL shape makes the swatch a filled circle.
                    gradientDrawable.setShape(GradientDrawable.OVAL);
                    gradientDrawable.setColor(color);
                    // 28 dp is turned into pixels by density times 28 plus 0.5, then truncated,
                    // which rounds to the nearest pixel; at density 2.625 that is 73.5 + 0.5 =
                    // 74.0, so 74 px, used for both width and height.
                    gradientDrawable.setSize((int) ((28 * accentActivity.getResources().getDisplayMetrics().density) + 0.5f), (int) ((28 * accentActivity.getResources().getDisplayMetrics().density) + 0.5f));
                    LauncherPrefs accentPrefs = accentActivity.prefs;
                    if (accentPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // accent is never null, so equals is safe to call on it; a null or unknown
                    // stored accent just leaves every row unselected. The swatch is passed as a
                    // drawable and the icon resource is null.
                    accentOptions.add(new DialogOption(label, summary, null, gradientDrawable, accent.equals(accentPrefs.getAccentMode()), false, 36));
                }
                // Callback mode 2 falls into DesignSelectionCallback's default branch, which
                // writes accent_mode and recreates the activity.
                SwitchlyUtils.showSelectionDialog(accentActivity, accentTitle, accentDescription, accentOptions, new DesignSelectionCallback(accentActivity, accentValues, 2), 8);
                return;
            default:
                // These are the strings stored in language_mode; the index order must match
                // languageLabels, languageSummaries and languageIcons.
                String[] languageValueArray = {"system", "en", "de"};
                DesignSettingsActivity languageActivity = this.activity;
                List languageValues = kotlin.collections.CollectionsKt.listOf(languageValueArray);
                List languageLabels = kotlin.collections.CollectionsKt.listOf(new String[]{languageActivity.getString(R.string.design_language_system), languageActivity.getString(R.string.design_language_en), languageActivity.getString(R.string.design_language_de)});
                List languageSummaries = kotlin.collections.CollectionsKt.listOf(new String[]{languageActivity.getString(R.string.design_language_system_summary), languageActivity.getString(R.string.design_language_en_summary), languageActivity.getString(R.string.design_language_de_summary)});
                // Both specific languages share the same icon; only the system entry uses a
                // different one.
                List languageIcons = kotlin.collections.CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.drawable.ic_settings), Integer.valueOf(R.drawable.ic_more), Integer.valueOf(R.drawable.ic_more)});
                String languageTitle = languageActivity.getString(R.string.design_language_dialog_title);
                Intrinsics.checkNotNullExpressionValue(languageTitle, "getString(...)");
                String languageDescription = languageActivity.getString(R.string.design_language_dialog_description);
                ArrayList languageOptions = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(kotlin.collections.CollectionsKt.getIndices(languageValues), 10));
                Iterator languageIterator = kotlin.collections.CollectionsKt.getIndices(languageValues).iterator();
                while (languageIterator.hasNext()) {
                    int languageIndex = ((kotlin.collections.IntIterator) languageIterator).nextInt();
                    Object rawLanguageLabel = languageLabels.get(languageIndex);
                    Intrinsics.checkNotNullExpressionValue(rawLanguageLabel, "get(...)");
                    CharSequence languageLabel = (CharSequence) rawLanguageLabel;
                    CharSequence languageSummary = (CharSequence) languageSummaries.get(languageIndex);
                    Integer languageIcon = (Integer) languageIcons.get(languageIndex);
                    Object languageValue = languageValues.get(languageIndex);
                    LauncherPrefs languagePrefs = languageActivity.prefs;
                    if (languagePrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // Same selection rule as the theme rows: the row equal to the stored language
                    // mode is selected, and none if it matches no value.
                    languageOptions.add(new DialogOption(languageLabel, languageSummary, languageIcon, null, Intrinsics.areEqual(languageValue, languagePrefs.getLanguageMode()), false, 40));
                }
                // Callback mode 0 writes language_mode and re-applies appearance.
                SwitchlyUtils.showSelectionDialog(languageActivity, languageTitle, languageDescription, languageOptions, new DesignSelectionCallback(languageActivity, languageValues, 0), 8);
                return;
        }
    }
}
