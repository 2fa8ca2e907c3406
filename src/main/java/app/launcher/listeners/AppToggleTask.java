/*
 * Carries out one action on a single installed app, chosen by kind: 0 launches it, 1 toggles
 * whether it is hidden, 2 toggles whether it is essential, and any other value opens its settings
 * dialog. The two toggles read the current profile's package sets, edit copies and write them
 * back. They then give haptic feedback, start a background refresh and offer an undo snackbar
 * built from the sets as read before the edit. The settings dialog is inflated, its views are
 * checked one by one, it is prefilled from the prefs, and it is handed to AppSettingsShowListener
 * together with a refresh task. Each access to prefs, appsLoader or binding throws
 * UninitializedPropertyAccessException while that field is still unset.
 */
package app.launcher.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.Result.Failure;
import kotlin.Unit;
import appsettings.AppButtonListener;
import appsettings.AppSettingsShowListener;
import appsettings.EntrySelectListener;
import appsettings.RowBehavior;
import appsettings.RowMode;
import bindings.DialogAppSettingsBinding;
import databinding.MainBinding;
import app.ui.DialogClickListener;
import app.prefs.InstalledApp;
import app.prefs.InstalledAppsLoader;
import app.prefs.LauncherPrefs;
import app.profile.ui.DialogButtonListener;
import app.nfc.ui.SwitchlyUtils;

import at.solmerel.switchlylauncher.launcher.MainActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;
import at.solmerel.switchlylauncher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.NumberFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class AppToggleTask implements Function0<Unit> {
    /**
     * Only 0, 1 and 2 have their own cases, so every other value opens the settings dialog.
     */
    public final int kind;
    public final MainActivity activity;
    public final InstalledApp app;

    public AppToggleTask(MainActivity mainActivity, InstalledApp installedApp, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.app = installedApp;
    }

    @Override
    public final Unit invoke() {
        MainActivity mainActivity = this.activity;
        int kind = this.kind;
        InstalledApp installedApp = this.app;
        switch (kind) {
            case 0:
                InstalledAppsLoader appsLoader = mainActivity.appsLoader;
                if (appsLoader == null) {
                    // A missing loader is reported under the name repo.
                    Intrinsics.throwUninitializedPropertyAccessException("repo");
                    throw null;
                }
                String launchPackage = installedApp.packageName;
                Context context = appsLoader.context;
                // getLaunchIntentForPackage returns null for a package with no launcher entry, and
                // that counts as a failed launch.
                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(launchPackage);
                boolean launched;
                if (launchIntentForPackage == null) {
                    launched = false;
                } else {
                    // The launch uses the loader's context rather than the activity, and NEW_TASK
                    // lets it start even when that context is not an activity.
                    launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Object launchResult;
                    // Any Throwable from startActivity, such as ActivityNotFoundException or
                    // SecurityException, becomes a Failure and then false, so a broken launch
                    // shows app_launch_failed instead of crashing.
                    try {
                        context.startActivity(launchIntentForPackage);
                        launchResult = Boolean.TRUE;
                    } catch (Throwable error) {
                        launchResult = new Failure(error);
                    }
                    Boolean fallback = Boolean.FALSE;
                    launched = (Boolean) (launchResult instanceof Failure ? fallback : launchResult);
                }
                // Only a successful launch bumps the open count, under runtime_daily:open: plus
                // the package name, e.g. runtime_daily:open:com.example.notes; this is the key
                // AppEntryBuilder reads for the row.
                if (launched) {
                    LauncherPrefs countPrefs = mainActivity.prefs;
                    if (countPrefs != null) {
                        countPrefs.incrementDailyCount("runtime_daily:open:".concat(installedApp.packageName));
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // A failed launch leaves the open count untouched.
                SwitchlyUtils.showMessageRes(mainActivity, R.string.app_launch_failed, false);
                return Unit.INSTANCE;
            case 1:
                LauncherPrefs hiddenTogglePrefs = mainActivity.prefs;
                if (hiddenTogglePrefs != null) {
                    // Both sets belong to the current profile; they are never changed here and are
                    // kept for the undo action, while all edits go into the LinkedHashSet copies
                    // below.
                    Set<String> hiddenPackages = hiddenTogglePrefs.getHiddenPackages(hiddenTogglePrefs.getCurrentProfile());
                    LauncherPrefs essentialPrefs = mainActivity.prefs;
                    if (essentialPrefs != null) {
                        Set<String> essentialPackages = essentialPrefs.getEssentialPackages(essentialPrefs.getCurrentProfile());
                        Set<String> hidden = new LinkedHashSet<>(hiddenPackages);
                        Set<String> essential = new LinkedHashSet<>(essentialPackages);
                        boolean wasHidden = hidden.contains(installedApp.packageName);
                        // Hiding also removes the app from the essential set, so it is not in
                        // both; unhiding only drops it from hidden and leaves the essential set as
                        // it is.
                        if (!wasHidden) {
                            hidden.add(installedApp.packageName);
                            essential.remove(installedApp.packageName);
                        } else {
                            hidden.remove(installedApp.packageName);
                        }
                        LauncherPrefs saveHiddenPrefs = mainActivity.prefs;
                        if (saveHiddenPrefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // Both sets are saved on every toggle; when unhiding, essential is written
                        // back exactly as it was read.
                        LauncherPrefs.setHiddenPackagesForCurrentProfile(saveHiddenPrefs, hidden);
                        LauncherPrefs saveEssentialPrefs = mainActivity.prefs;
                        if (saveEssentialPrefs != null) {
                            LauncherPrefs.setEssentialPackagesForCurrentProfile(saveEssentialPrefs, essential);
                            MainBinding hapticBinding = mainActivity.binding;
                            if (hapticBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            View root = hapticBinding.rootView;
                            Intrinsics.checkNotNullExpressionValue(root, "root");
                            // CLOCK_TICK is a light tick; performHapticFeedback may do nothing
                            // when haptics are turned off for the view or in system settings.
                            root.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                            // The refresh is started before the snackbar appears, so the list can
                            // reflect the change while the undo is still on offer.
                            mainActivity.refreshInBackground();
                            MainBinding snackbarBinding = mainActivity.binding;
                            if (snackbarBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // The message follows the direction of the change: app_hidden when the
                            // app was visible before, app_unhidden otherwise, each formatted with
                            // the app label.
                            Snackbar snackbar = Snackbar.make(snackbarBinding.rootView, mainActivity.getString(!wasHidden ? R.string.app_hidden : R.string.app_unhidden, installedApp.label), Snackbar.LENGTH_LONG);
                            // The undo listener gets the hidden and essential sets as they were
                            // before this toggle, not the edited copies, together with kind 3.
                            snackbar.setAction(R.string.undo, new DialogClickListener(mainActivity, hiddenPackages, essentialPackages, 3));
                            snackbar.show();
                            return Unit.INSTANCE;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            case 2:
                LauncherPrefs essentialTogglePrefs = mainActivity.prefs;
                if (essentialTogglePrefs != null) {
                    Set<String> hiddenPackages = essentialTogglePrefs.getHiddenPackages(essentialTogglePrefs.getCurrentProfile());
                    LauncherPrefs essentialPrefs = mainActivity.prefs;
                    if (essentialPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    Set<String> essentialPackages = essentialPrefs.getEssentialPackages(essentialPrefs.getCurrentProfile());
                    LauncherPrefs blockedPrefs = mainActivity.prefs;
                    if (blockedPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // All three sets are read before any copy is edited, so the undo below gets
                    // one snapshot from before the change.
                    Set<String> blockedPackages = blockedPrefs.getBlockedPackages(blockedPrefs.getCurrentProfile());
                    Set<String> hidden = new LinkedHashSet<>(hiddenPackages);
                    Set<String> essential = new LinkedHashSet<>(essentialPackages);
                    Set<String> blocked = new LinkedHashSet<>(blockedPackages);
                    boolean wasEssential = essential.contains(installedApp.packageName);
                    // Marking an app essential also removes it from hidden and blocked, so of the
                    // three sets it ends up only in essential; un-marking removes it from
                    // essential only.
                    if (!wasEssential) {
                        essential.add(installedApp.packageName);
                        hidden.remove(installedApp.packageName);
                        blocked.remove(installedApp.packageName);
                    } else {
                        essential.remove(installedApp.packageName);
                    }
                    LauncherPrefs saveHiddenPrefs = mainActivity.prefs;
                    if (saveHiddenPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // All three sets are saved whichever branch ran; on un-marking, hidden and
                    // blocked are written back as they were read.
                    LauncherPrefs.setHiddenPackagesForCurrentProfile(saveHiddenPrefs, hidden);
                    LauncherPrefs saveEssentialPrefs = mainActivity.prefs;
                    if (saveEssentialPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    LauncherPrefs.setEssentialPackagesForCurrentProfile(saveEssentialPrefs, essential);
                    LauncherPrefs saveBlockedPrefs = mainActivity.prefs;
                    if (saveBlockedPrefs != null) {
                        LauncherPrefs.setBlockedPackagesForCurrentProfile(saveBlockedPrefs, blocked);
                        MainBinding hapticBinding = mainActivity.binding;
                        if (hapticBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        View root = hapticBinding.rootView;
                        Intrinsics.checkNotNullExpressionValue(root, "root");
                        root.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                        mainActivity.refreshInBackground();
                        MainBinding snackbarBinding = mainActivity.binding;
                        if (snackbarBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // app_essential_added when the app was not essential before,
                        // app_essential_removed otherwise.
                        Snackbar snackbar = Snackbar.make(snackbarBinding.rootView, mainActivity.getString(!wasEssential ? R.string.app_essential_added : R.string.app_essential_removed, installedApp.label), Snackbar.LENGTH_LONG);
                        // Undo gets all three pre-change sets with kind 2, because this toggle can
                        // touch three sets where the hide toggle touches two.
                        snackbar.setAction(R.string.undo, new DialogButtonListener(mainActivity, hiddenPackages, essentialPackages, blockedPackages, 2));
                        snackbar.show();
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            default:
                // prefs is checked first, so a missing prefs fails before any view is inflated.
                LauncherPrefs prefs = mainActivity.prefs;
                if (prefs != null) {
                    // Kind 12 has no case in ActivityActionTask and falls to its default, so this
                    // task only calls refreshInBackground; it is handed to the show listener
                    // below.
                    ActivityActionTask refreshTask = new ActivityActionTask(mainActivity, 12);
                    Intrinsics.checkNotNullParameter(installedApp, "app");
                    // Inflated with no parent and not attached, because the dialog builder hosts
                    // the view through setView.
                    View view = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_app_settings, null, false);
                    int missingId = R.id.app_info_button;
                    // Each required view is looked up in turn. missingId holds the id of the current
                    // lookup, so the exception below names the first one missing.
                    MaterialButton appInfoButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.app_info_button);
                    if (appInfoButton != null) {
                        missingId = R.id.button_uninstall;
                        MaterialButton uninstallButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.button_uninstall);
                        if (uninstallButton != null) {
                            missingId = R.id.limit_input;
                            TextInputEditText limitInput = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.limit_input);
                            if (limitInput != null) {
                                missingId = R.id.mode_dropdown;
                                MaterialAutoCompleteTextView behaviorDropdown = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(view, R.id.mode_dropdown);
                                if (behaviorDropdown != null) {
                                    missingId = R.id.row_mode_dropdown;
                                    MaterialAutoCompleteTextView rowModeDropdown = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(view, R.id.row_mode_dropdown);
                                    if (rowModeDropdown != null) {
                                        missingId = R.id.limit_layout;
                                        // limit_layout is only checked for presence; the binding
                                        // is built without it.
                                        if (((TextInputLayout) ViewBindings.findChildViewById(view, R.id.limit_layout)) != null) {
                                            missingId = R.id.switch_block_notifications;
                                            MaterialSwitch blockNotificationsSwitch = (MaterialSwitch) ViewBindings.findChildViewById(view, R.id.switch_block_notifications);
                                            if (blockNotificationsSwitch != null) {
                                                missingId = R.id.switch_app_blocked;
                                                MaterialSwitch appBlockedSwitch = (MaterialSwitch) ViewBindings.findChildViewById(view, R.id.switch_app_blocked);
                                                if (appBlockedSwitch != null) {
                                                    missingId = R.id.switch_screen_time_excluded;
                                                    MaterialSwitch screenTimeExcludedSwitch = (MaterialSwitch) ViewBindings.findChildViewById(view, R.id.switch_screen_time_excluded);
                                                    if (screenTimeExcludedSwitch != null) {
                                                        // The layout's root must be a LinearLayout, or this
                                                        // cast throws ClassCastException.
                                                        LinearLayout dialogRoot = (LinearLayout) view;
                                                        DialogAppSettingsBinding dialogBinding = new DialogAppSettingsBinding(dialogRoot, appInfoButton, uninstallButton, limitInput, behaviorDropdown, rowModeDropdown, blockNotificationsSwitch, appBlockedSwitch, screenTimeExcludedSwitch);
                                                        // Labels for the row mode dropdown and the launch behavior dropdown
                                                        List rowModeLabels = CollectionsKt.listOf(new String[]{mainActivity.getString(R.string.row_mode_normal), mainActivity.getString(R.string.row_mode_essential), mainActivity.getString(R.string.row_mode_hidden)});
                                                        List behaviorLabels = CollectionsKt.listOf(new String[]{mainActivity.getString(R.string.manage_mode_normal), mainActivity.getString(R.string.manage_mode_confirm), mainActivity.getString(R.string.manage_mode_delay)});
                                                        // setSimpleItems fills each dropdown with its labels
                                                        // in list order.
                                                        rowModeDropdown.setSimpleItems((String[]) rowModeLabels.toArray(new String[0]));
                                                        behaviorDropdown.setSimpleItems((String[]) behaviorLabels.toArray(new String[0]));
                                                        Set<String> hiddenPackages = prefs.getHiddenPackages(prefs.getCurrentProfile());
                                                        String packageName = installedApp.packageName;
                                                        // Hidden takes precedence over essential, which
                                                        // takes precedence over normal; an app found in both
                                                        // the hidden and essential sets shows as HIDDEN.
                                                        RowMode rowMode = hiddenPackages.contains(packageName) ? RowMode.HIDDEN : prefs.getEssentialPackages(prefs.getCurrentProfile()).contains(packageName) ? RowMode.ESSENTIAL : RowMode.NORMAL;
                                                        // A package in the friction set shows DELAY even if
                                                        // it is also in the warning set; a package only in
                                                        // the warning set shows WARNING, and any other
                                                        // package shows NORMAL.
                                                        RowBehavior rowBehavior = prefs.getFrictionPackages(prefs.getCurrentProfile()).contains(packageName) ? RowBehavior.DELAY : prefs.getWarningPackages(prefs.getCurrentProfile()).contains(packageName) ? RowBehavior.WARNING : RowBehavior.NORMAL;
                                                        // The selections live in ObjectRef holders that go
                                                        // to both the dropdown listeners and the show
                                                        // listener, so they all work on the same holder
                                                        // rather than on separate copies.
                                                        ObjectRef selectedRowMode = new ObjectRef();
                                                        selectedRowMode.element = rowMode;
                                                        ObjectRef selectedBehavior = new ObjectRef();
                                                        selectedBehavior.element = rowBehavior;
                                                        EnumEntries modeEntries = RowMode.entries;
                                                        // The label shown is the one at the enum entry's
                                                        // index, so each label list must follow its enum's
                                                        // declaration order; the false argument sets the
                                                        // text without filtering the dropdown.
                                                        rowModeDropdown.setText((CharSequence) rowModeLabels.get(modeEntries.indexOf(rowMode)), false);
                                                        EnumEntries behaviorEntries = RowBehavior.entries;
                                                        behaviorDropdown.setText((CharSequence) behaviorLabels.get(behaviorEntries.indexOf(rowBehavior)), false);
                                                        rowModeDropdown.setOnItemClickListener(new EntrySelectListener(selectedRowMode, modeEntries, 0));
                                                        behaviorDropdown.setOnItemClickListener(new EntrySelectListener(selectedBehavior, behaviorEntries, 1));
                                                        // A limit of 0 or below leaves the field empty; a
                                                        // positive limit is formatted with the default
                                                        // locale's integer format, e.g. 90 gives 90 and 1500
                                                        // gives 1,500 in an English locale.
                                                        int limitMinutes = prefs.getLimitMinutes(packageName, prefs.getCurrentProfile());
                                                        Integer limitValue = limitMinutes;
                                                        if (limitMinutes <= 0) {
                                                            limitValue = null;
                                                        }
                                                        String limitText;
                                                        if (limitValue != null) {
                                                            NumberFormat integerInstance = NumberFormat.getIntegerInstance();
                                                            Intrinsics.checkNotNullExpressionValue(integerInstance, "getIntegerInstance(...)");
                                                            limitText = integerInstance.format(limitValue);
                                                        } else {
                                                            limitText = null;
                                                        }
                                                        limitInput.setText(limitText == null ? "" : limitText);
                                                        // The switches start from the stored sets: blocked
                                                        // and blocked notifications for the current profile,
                                                        // and screen-time exclusion from a set read with no
                                                        // profile argument.
                                                        appBlockedSwitch.setChecked(prefs.getBlockedPackages(prefs.getCurrentProfile()).contains(packageName));
                                                        blockNotificationsSwitch.setChecked(prefs.getBlockedNotificationPackages(prefs.getCurrentProfile()).contains(packageName));
                                                        screenTimeExcludedSwitch.setChecked(prefs.getScreenTimeExcludedPackages().contains(packageName));
                                                        // AppButtonListener kind 0 goes on the app info
                                                        // button, kind 1 on the uninstall button.
                                                        appInfoButton.setOnClickListener(new AppButtonListener(mainActivity, installedApp, 0));
                                                        uninstallButton.setOnClickListener(new AppButtonListener(mainActivity, installedApp, 1));
                                                        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(mainActivity);
                                                        String label = installedApp.label;
                                                        alertDialogBuilder.setTitle(label);
                                                        alertDialogBuilder.setView(dialogRoot);
                                                        alertDialogBuilder.setNegativeButton(R.string.cancel, null);
                                                        // Save and Cancel get no click listeners here; once
                                                        // the dialog is shown, the show listener receives
                                                        // the binding, the dialog, both selection holders,
                                                        // the app, prefs and the refresh task.
                                                        alertDialogBuilder.setPositiveButton(R.string.save, null);
                                                        AlertDialog dialog = alertDialogBuilder.create();
                                                        dialog.setOnShowListener(new AppSettingsShowListener(dialogBinding, dialog, selectedRowMode, selectedBehavior, installedApp, prefs, refreshTask));
                                                        dialog.show();
                                                        return Unit.INSTANCE;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached when any lookup above returns null; getResourceName turns the stored
                    // id into its full resource name for the message.
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
        }
    }
}
