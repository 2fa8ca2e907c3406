package app.launcher.listeners;

import android.content.Context;
import android.content.Intent;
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

/**
 * Per-app actions for one list entry. Kind 0 launches the app, 1 toggles hidden, 2 toggles
 * essential, and any other kind opens the per-app settings dialog.
 */
public final class AppToggleTask implements Function0<Unit> {
    public final int kind;
    public final MainActivity activity;
    public final InstalledApp app;

    public AppToggleTask(MainActivity mainActivity, InstalledApp installedApp, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.app = installedApp;
    }

    @Override
    public final Unit invoke() {
        MainActivity mainActivity = this.activity;
        int i2 = this.kind;
        InstalledApp installedApp = this.app;
        switch (i2) {
            case 0:
                InstalledAppsLoader installedAppsLoader = mainActivity.tagHelper;
                if (installedAppsLoader == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("repo");
                    throw null;
                }
                String str = installedApp.packageName;
                Context context = installedAppsLoader.context;
                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(str);
                boolean launched;
                if (launchIntentForPackage == null) {
                    launched = false;
                } else {
                    // The new-task flag lets startActivity work from a context that may not be an
                    // Activity.
                    launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Object obj2;
                    try {
                        context.startActivity(launchIntentForPackage);
                        obj2 = Boolean.TRUE;
                    } catch (Throwable th) {
                        obj2 = new Failure(th);
                    }
                    Boolean bool = Boolean.FALSE;
                    // Any exception from startActivity counts as not launched, so the user gets a
                    // message instead of a crash.
                    launched = (Boolean) (obj2 instanceof Failure ? bool : obj2);
                }
                if (launched) {
                    LauncherPrefs launcherPrefs = mainActivity.prefs;
                    if (launcherPrefs != null) {
                        // Only a successful launch is counted. AppEntryBuilder reads this same
                        // key, so the prefix must match in both places.
                        launcherPrefs.incrementDailyCount("runtime_daily:open:".concat(installedApp.packageName));
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SwitchlyUtils.showMessageRes(mainActivity, R.string.app_launch_failed, false);
                return Unit.INSTANCE;
            case 1:
                LauncherPrefs launcherPrefs2 = mainActivity.prefs;
                if (launcherPrefs2 != null) {
                    boolean z = LauncherPrefs.initialized;
                    Set<String> hiddenPackages = launcherPrefs2.getHiddenPackages(launcherPrefs2.getCurrentProfile());
                    LauncherPrefs launcherPrefs3 = mainActivity.prefs;
                    if (launcherPrefs3 != null) {
                        Set<String> essentialPackages = launcherPrefs3.getEssentialPackages(launcherPrefs3.getCurrentProfile());
                        // Copies are edited so that the sets returned by prefs stay unchanged; the
                        // undo action restores from those originals.
                        Set<String> hidden = new LinkedHashSet<>(hiddenPackages);
                        Set<String> essential = new LinkedHashSet<>(essentialPackages);
                        boolean contains = hidden.contains(installedApp.packageName);
                        if (!contains) {
                            // Hiding also drops the app from essential, so a package is never both
                            // hidden and essential. Unhiding leaves essential as it was.
                            hidden.add(installedApp.packageName);
                            essential.remove(installedApp.packageName);
                        } else {
                            hidden.remove(installedApp.packageName);
                        }
                        LauncherPrefs launcherPrefs4 = mainActivity.prefs;
                        if (launcherPrefs4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        LauncherPrefs.setHiddenPackagesForCurrentProfile(launcherPrefs4, hidden);
                        LauncherPrefs launcherPrefs5 = mainActivity.prefs;
                        if (launcherPrefs5 != null) {
                            LauncherPrefs.setEssentialPackagesForCurrentProfile(launcherPrefs5, essential);
                            MainBinding mainBinding = mainActivity.binding;
                            if (mainBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            View root = mainBinding.rootView;
                            Intrinsics.checkNotNullExpressionValue(root, "root");
                            root.performHapticFeedback(4);
                            mainActivity.refreshInBackground();
                            MainBinding mainBinding2 = mainActivity.binding;
                            if (mainBinding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // The message reflects the state before the toggle. The undo action
                            // receives the pre-change hidden and essential sets.
                            Snackbar snackbar = Snackbar.make(mainBinding2.rootView, mainActivity.getString(!contains ? R.string.app_hidden : R.string.app_unhidden, installedApp.label), 0);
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
                LauncherPrefs launcherPrefs6 = mainActivity.prefs;
                if (launcherPrefs6 != null) {
                    boolean z2 = LauncherPrefs.initialized;
                    Set<String> hiddenPackages2 = launcherPrefs6.getHiddenPackages(launcherPrefs6.getCurrentProfile());
                    LauncherPrefs launcherPrefs7 = mainActivity.prefs;
                    if (launcherPrefs7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    Set<String> essentialPackages2 = launcherPrefs7.getEssentialPackages(launcherPrefs7.getCurrentProfile());
                    LauncherPrefs launcherPrefs8 = mainActivity.prefs;
                    if (launcherPrefs8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    Set<String> blockedPackages = launcherPrefs8.getBlockedPackages(launcherPrefs8.getCurrentProfile());
                    Set<String> hidden2 = new LinkedHashSet<>(hiddenPackages2);
                    Set<String> essential2 = new LinkedHashSet<>(essentialPackages2);
                    Set<String> blocked = new LinkedHashSet<>(blockedPackages);
                    // Making an app essential removes it from hidden and blocked. Clearing
                    // essential touches neither.
                    boolean contains2 = essential2.contains(installedApp.packageName);
                    if (!contains2) {
                        essential2.add(installedApp.packageName);
                        hidden2.remove(installedApp.packageName);
                        blocked.remove(installedApp.packageName);
                    } else {
                        essential2.remove(installedApp.packageName);
                    }
                    LauncherPrefs launcherPrefs9 = mainActivity.prefs;
                    if (launcherPrefs9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    LauncherPrefs.setHiddenPackagesForCurrentProfile(launcherPrefs9, hidden2);
                    LauncherPrefs launcherPrefs10 = mainActivity.prefs;
                    if (launcherPrefs10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    LauncherPrefs.setEssentialPackagesForCurrentProfile(launcherPrefs10, essential2);
                    LauncherPrefs launcherPrefs11 = mainActivity.prefs;
                    if (launcherPrefs11 != null) {
                        LauncherPrefs.setBlockedPackagesForCurrentProfile(launcherPrefs11, blocked);
                        MainBinding mainBinding3 = mainActivity.binding;
                        if (mainBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        View root2 = mainBinding3.rootView;
                        Intrinsics.checkNotNullExpressionValue(root2, "root");
                        root2.performHapticFeedback(4);
                        mainActivity.refreshInBackground();
                        MainBinding mainBinding4 = mainActivity.binding;
                        if (mainBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Snackbar snackbar2 = Snackbar.make(mainBinding4.rootView, mainActivity.getString(!contains2 ? R.string.app_essential_added : R.string.app_essential_removed, installedApp.label), 0);
                        // Undo receives all three pre-change sets, because this toggle may have
                        // changed each of them.
                        snackbar2.setAction(R.string.undo, new DialogButtonListener(mainActivity, hiddenPackages2, essentialPackages2, blockedPackages, 2));
                        snackbar2.show();
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            default:
                LauncherPrefs launcherPrefs12 = mainActivity.prefs;
                if (launcherPrefs12 != null) {
                    // Kind 12 has no case in ActivityActionTask, so it falls to
                    // refreshInBackground.
                    ActivityActionTask activityActionTask = new ActivityActionTask(mainActivity, 12);
                    Intrinsics.checkNotNullParameter(installedApp, "app");
                    View inflate = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_app_settings, null, false);
                    int i3 = R.id.app_info_button;
                    // Each required view is looked up in turn. i3 holds the id of the current
                    // lookup, so the exception below names the first one missing.
                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.app_info_button);
                    if (materialButton != null) {
                        i3 = R.id.button_uninstall;
                        MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.button_uninstall);
                        if (materialButton2 != null) {
                            i3 = R.id.limit_input;
                            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.limit_input);
                            if (textInputEditText != null) {
                                i3 = R.id.mode_dropdown;
                                MaterialAutoCompleteTextView materialAutoCompleteTextView = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(inflate, R.id.mode_dropdown);
                                if (materialAutoCompleteTextView != null) {
                                    i3 = R.id.row_mode_dropdown;
                                    MaterialAutoCompleteTextView materialAutoCompleteTextView2 = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(inflate, R.id.row_mode_dropdown);
                                    if (materialAutoCompleteTextView2 != null) {
                                        i3 = R.id.limit_layout;
                                        if (((TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.limit_layout)) != null) {
                                            i3 = R.id.switch_block_notifications;
                                            MaterialSwitch materialSwitch = (MaterialSwitch) ViewBindings.findChildViewById(inflate, R.id.switch_block_notifications);
                                            if (materialSwitch != null) {
                                                i3 = R.id.switch_app_blocked;
                                                MaterialSwitch materialSwitch2 = (MaterialSwitch) ViewBindings.findChildViewById(inflate, R.id.switch_app_blocked);
                                                if (materialSwitch2 != null) {
                                                    i3 = R.id.switch_screen_time_excluded;
                                                    MaterialSwitch materialSwitch3 = (MaterialSwitch) ViewBindings.findChildViewById(inflate, R.id.switch_screen_time_excluded);
                                                    if (materialSwitch3 != null) {
                                                        LinearLayout linearLayout = (LinearLayout) inflate;
                                                        DialogAppSettingsBinding activityBinding = new DialogAppSettingsBinding(linearLayout, materialButton, materialButton2, textInputEditText, materialAutoCompleteTextView, materialAutoCompleteTextView2, materialSwitch, materialSwitch2, materialSwitch3);
                                                        // Labels for the row mode dropdown and the launch behavior dropdown
                                                        List asList = CollectionsKt.listOf(new String[]{mainActivity.getString(R.string.row_mode_normal), mainActivity.getString(R.string.row_mode_essential), mainActivity.getString(R.string.row_mode_hidden)});
                                                        // Both label lists must stay in the same order as
                                                        // RowMode.entries and RowBehavior.entries, because
                                                        // labels are chosen by enum index.
                                                        List asList2 = CollectionsKt.listOf(new String[]{mainActivity.getString(R.string.manage_mode_normal), mainActivity.getString(R.string.manage_mode_confirm), mainActivity.getString(R.string.manage_mode_delay)});
                                                        materialAutoCompleteTextView2.setSimpleItems((String[]) asList.toArray(new String[0]));
                                                        materialAutoCompleteTextView.setSimpleItems((String[]) asList2.toArray(new String[0]));
                                                        boolean z3 = LauncherPrefs.initialized;
                                                        Set<String> hiddenPackages3 = launcherPrefs12.getHiddenPackages(launcherPrefs12.getCurrentProfile());
                                                        String str2 = installedApp.packageName;
                                                        // Hidden takes precedence over essential, and delay
                                                        // (friction) over warning, when a package is in both
                                                        // sets.
                                                        RowMode rowMode = hiddenPackages3.contains(str2) ? RowMode.HIDDEN : launcherPrefs12.getEssentialPackages(launcherPrefs12.getCurrentProfile()).contains(str2) ? RowMode.ESSENTIAL : RowMode.NORMAL;
                                                        RowBehavior rowBehavior = launcherPrefs12.getFrictionPackages(launcherPrefs12.getCurrentProfile()).contains(str2) ? RowBehavior.DELAY : launcherPrefs12.getWarningPackages(launcherPrefs12.getCurrentProfile()).contains(str2) ? RowBehavior.WARNING : RowBehavior.NORMAL;
                                                        // These holders keep the current dropdown selection.
                                                        // The item listeners update them, and the show
                                                        // listener reads the final values.
                                                        ObjectRef objectRef = new ObjectRef();
                                                        objectRef.element = rowMode;
                                                        ObjectRef objectRef2 = new ObjectRef();
                                                        objectRef2.element = rowBehavior;
                                                        EnumEntries modeEntries = RowMode.entries;
                                                        materialAutoCompleteTextView2.setText((CharSequence) asList.get(modeEntries.indexOf(rowMode)), false);
                                                        EnumEntries behaviorEntries = RowBehavior.entries;
                                                        materialAutoCompleteTextView.setText((CharSequence) asList2.get(behaviorEntries.indexOf(rowBehavior)), false);
                                                        materialAutoCompleteTextView2.setOnItemClickListener(new EntrySelectListener(objectRef, modeEntries, 0));
                                                        materialAutoCompleteTextView.setOnItemClickListener(new EntrySelectListener(objectRef2, behaviorEntries, 1));
                                                        int limitMinutes = launcherPrefs12.getLimitMinutes(str2, launcherPrefs12.getCurrentProfile());
                                                        Integer valueOf = limitMinutes;
                                                        // A limit of 0 or less shows an empty field. A
                                                        // positive limit such as 90 is shown as "90",
                                                        // formatted with the default locale's integer
                                                        // format.
                                                        if (limitMinutes <= 0) {
                                                            valueOf = null;
                                                        }
                                                        String obj3;
                                                        if (valueOf != null) {
                                                            NumberFormat integerInstance = NumberFormat.getIntegerInstance();
                                                            Intrinsics.checkNotNullExpressionValue(integerInstance, "getIntegerInstance(...)");
                                                            obj3 = integerInstance.format(valueOf);
                                                        } else {
                                                            obj3 = null;
                                                        }
                                                        textInputEditText.setText(obj3 == null ? "" : obj3);
                                                        // The switches reflect the current profile's blocked
                                                        // and notification-blocked sets. The screen-time
                                                        // exclusion set is not per profile.
                                                        materialSwitch2.setChecked(launcherPrefs12.getBlockedPackages(launcherPrefs12.getCurrentProfile()).contains(str2));
                                                        materialSwitch.setChecked(launcherPrefs12.getBlockedNotificationPackages(launcherPrefs12.getCurrentProfile()).contains(str2));
                                                        materialSwitch3.setChecked(launcherPrefs12.getScreenTimeExcludedPackages().contains(str2));
                                                        materialButton.setOnClickListener(new AppButtonListener(mainActivity, installedApp, 0));
                                                        materialButton2.setOnClickListener(new AppButtonListener(mainActivity, installedApp, 1));
                                                        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(mainActivity);
                                                        String label = installedApp.label;
                                                        alertDialogBuilder.setTitle(label);
                                                        alertDialogBuilder.setView(linearLayout);
                                                        alertDialogBuilder.setNegativeButton(R.string.cancel, null);
                                                        alertDialogBuilder.setPositiveButton(R.string.save, null);
                                                        AlertDialog dialog = alertDialogBuilder.create();
                                                        // The custom view, both selection holders and the
                                                        // refresh task go to the show listener, which runs
                                                        // once the dialog is displayed.
                                                        dialog.setOnShowListener(new AppSettingsShowListener(activityBinding, dialog, objectRef, objectRef2, installedApp, launcherPrefs12, activityActionTask));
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
                    // Reached only when one of the lookups above returned null.
                    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i3)));
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
        }
    }
}
