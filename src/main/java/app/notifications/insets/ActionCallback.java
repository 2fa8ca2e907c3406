/*
 * Wraps one of many screen actions as a single-argument Kotlin function, so lists, dialogs and
 * onboarding steps can hand one value back to an activity or to the launcher preferences. invoke
 * casts the argument and the stored receiver to the types its kind expects. It then shows a
 * dialog, starts a screen or writes one preference, and every branch returns kotlin.Unit. The kind
 * is fixed at construction. equals compares method name, signature, flags, receiver and owner
 * class, and hashCode uses a subset of those, so kind plays no part in comparing two instances.
 */
package app.notifications.insets;

import android.app.role.RoleManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.launcher.MainActivity;
import at.solmerel.switchlylauncher.manage.ManageAppsActivity;
import at.solmerel.switchlylauncher.nfc.NfcPairActivity;
import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity;
import at.solmerel.switchlylauncher.onboarding.OnboardingActivity;
import at.solmerel.switchlylauncher.permissions.PermissionsActivity;
import at.solmerel.switchlylauncher.profile.ProfilesActivity;

import app.compat.RoleHelper;
import app.dialog.DialogOption;
import app.nfc.ui.ConfirmClickListener;
import app.nfc.ui.MultiCaseFunction;
import app.nfc.ui.SwitchlyUtils;
import app.prefs.BlockedNotificationEntry;
import app.prefs.InstalledApp;
import app.prefs.LauncherPrefs;
import app.profile.ui.ProfileAction;
import app.profile.ui.ProfileActionTask;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

// Function reference; kind selects which screen callback runs.
public final class ActionCallback implements kotlin.jvm.functions.Function1, kotlin.jvm.internal.FunctionBase, Serializable {

    /**
     * Set to false by the constructor, so createReflection builds a class reference from
     * ownerClass rather than a package reference.
     */
    public final boolean isTopLevel;
    /**
     * Always 0 from the constructor, but it still takes part in equals.
     */
    public final int flags;
    /**
     * Filled lazily by equals and toString with the result of resolveSelf. Because it is transient
     * it is not serialized, comes back null after deserialization, and is recomputed on next use.
     */
    public transient Object reflectedSelf;
    /**
     * The object invoke acts on. Its required type depends on kind, and equals compares it with a
     * null-safe check.
     */
    public final Object receiver;
    /**
     * Turned into a Kotlin class reference by createReflection, which both equals and hashCode
     * use.
     */
    public final Class ownerClass;
    /**
     * Part of equality and the hash. toString prints it, and the value "<init>" makes toString
     * describe a constructor instead.
     */
    public final String methodName;
    /**
     * Compared in equals and mixed into hashCode alongside methodName.
     */
    public final String signature;
    public final int kind;


    /**
     * The kind value decides both the branch of invoke and the receiver type invoke casts to. Kind 0 needs a
     * ManageBlockedNotificationsActivity, 1 an OnboardingActivity, 2 a ProfilesActivity, 3 to 12 a
     * LauncherPrefs, and 13 or higher a MainActivity. A mismatched receiver fails with
     * ClassCastException on the first call.
     */
    public ActionCallback(Object receiver, Class ownerClass, String methodName, String signature, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.ownerClass = ownerClass;
        this.methodName = methodName;
        this.signature = signature;
        this.isTopLevel = false;
        this.flags = 0;
    }

    @Override
    public final int getArity() {
        // Matches invoke, which takes exactly one argument.
        return 1;
    }

    @Override
    public final Object invoke(Object argument) {
        // Each case first casts the argument to its expected type, so the wrong type fails with
        // ClassCastException before any side effect. For example, an Integer passed where a
        // BlockedNotificationEntry is needed fails this way.
        switch (this.kind) {
            case 0:
                BlockedNotificationEntry entry = (BlockedNotificationEntry) argument;
                // Rejects a null entry before any of its fields are read.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entry, "p0");
                ManageBlockedNotificationsActivity manageBlockedNotificationsActivity = (ManageBlockedNotificationsActivity) this.receiver;
                // The result is unused; the call only throws NullPointerException when the
                // receiver is null.
                manageBlockedNotificationsActivity.getClass();
                // The timestamp is read as epoch milliseconds and formatted in the default locale
                // with a medium date and a short time.
                String date = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(entry.timestamp));
                com.google.android.material.dialog.MaterialAlertDialogBuilder dialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(manageBlockedNotificationsActivity);
                String title = entry.title;
                // When the title is blank, a string resource is shown in its place.
                if (kotlin.text.StringsKt.isBlank(title)) {
                    title = manageBlockedNotificationsActivity.getString(R.string.blocked_notification_no_title);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                }
                dialogBuilder.setTitle(title);
                // The message is the label and the date on separate lines. The text is added after
                // a blank line only when it is not blank, giving "Label\nDate\n\nText".
                StringBuilder sb = new StringBuilder();
                // The first line comes from the activity's resolveLabel, which receives both the
                // package name and the stored label.
                sb.append(manageBlockedNotificationsActivity.resolveLabel(entry.packageName, entry.appLabel));
                sb.append("\n");
                sb.append(date);
                String text = entry.text;
                if (!kotlin.text.StringsKt.isBlank(text)) {
                    sb.append("\n\n");
                    sb.append(text);
                }
                dialogBuilder.setMessage(sb.toString());
                // With a null listener, OK only closes the dialog.
                dialogBuilder.setPositiveButton(android.R.string.ok, null);
                // Delete hands the activity and the entry to a ConfirmClickListener built with
                // case 1. Nothing is removed in this method itself.
                dialogBuilder.setNegativeButton(R.string.delete, new ConfirmClickListener(manageBlockedNotificationsActivity, entry, 1));
                dialogBuilder.show();
                return kotlin.Unit.INSTANCE;
            case 1:
                // Only steps 1 to 4 act; any other number falls through every branch and does
                // nothing.
                int step = ((Number) argument).intValue();
                OnboardingActivity onboardingActivity = (OnboardingActivity) this.receiver;
                if (step != 1) {
                    if (step == 2) {
                        onboardingActivity.getClass();
                        // Step 2 opens the app manager with start_filter set to "essentials".
                        onboardingActivity.startActivity(new Intent(onboardingActivity, ManageAppsActivity.class).putExtra("start_filter", "essentials"));
                    } else if (step == 3) {
                        onboardingActivity.startActivity(new Intent(onboardingActivity, NfcPairActivity.class));
                    } else if (step == 4) {
                        onboardingActivity.startActivity(new Intent(onboardingActivity, PermissionsActivity.class));
                    }
                } else {
                    // Step 1 asks to become the home app. The launch goes through the activity's
                    // result launcher, so the result returns to the activity.
                    androidx.activity.result.ActivityResultLauncher permissionLauncher = onboardingActivity.permissionLauncher;
                    RoleManager roleManager;
                    Intent homeIntent;
                    // RoleManager exists only from Android 10 (API 29), and getSystemService may
                    // still return null. Both checks and canRequestHomeRole must pass before the
                    // role request intent is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            && (roleManager = onboardingActivity.getSystemService(RoleManager.class)) != null
                            && RoleHelper.canRequestHomeRole(roleManager)) {
                        homeIntent = RoleHelper.createRequestHomeRoleIntent(roleManager);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(homeIntent, "createRequestRoleIntent(...)");
                    } else {
                        // Otherwise the system home settings screen opens, so the user can pick
                        // the default home app by hand.
                        homeIntent = new Intent("android.settings.HOME_SETTINGS");
                    }
                    permissionLauncher.launch(homeIntent);
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                String profileName = (String) argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileName, "p0");
                ProfilesActivity profilesActivity = (ProfilesActivity) this.receiver;
                profilesActivity.getClass();
                // Actions are added in a fixed order: manage apps, rename, duplicate, switch,
                // delete. For "Default" while it is current, only manage apps and duplicate
                // appear; for "Work" while another profile is active, all five do. The last int
                // given to each ProfileActionTask (0 to 4) stays tied to its action whatever is
                // left out.
                List actions = new ArrayList();
                String manageTitle = profilesActivity.getString(R.string.profile_manage_apps);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(manageTitle, "getString(...)");
                String manageSummary = profilesActivity.getString(R.string.profile_manage_apps_summary);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(manageSummary, "getString(...)");
                actions.add(new ProfileAction(manageTitle, manageSummary, R.drawable.ic_hide, false, new ProfileActionTask(profilesActivity, profileName, 0)));
                // "Default" is the stored profile key, and it gets neither the rename entry nor
                // the delete entry.
                if (!profileName.equals("Default")) {
                    String renameTitle = profilesActivity.getString(R.string.profile_rename);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(renameTitle, "getString(...)");
                    String renameSummary = profilesActivity.getString(R.string.profile_rename_summary);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(renameSummary, "getString(...)");
                    actions.add(new ProfileAction(renameTitle, renameSummary, R.drawable.ic_profile_rename, false, new ProfileActionTask(profilesActivity, profileName, 1)));
                }
                String duplicateTitle = profilesActivity.getString(R.string.profile_duplicate);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(duplicateTitle, "getString(...)");
                String duplicateSummary = profilesActivity.getString(R.string.profile_duplicate_summary);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(duplicateSummary, "getString(...)");
                actions.add(new ProfileAction(duplicateTitle, duplicateSummary, R.drawable.ic_profile_duplicate, false, new ProfileActionTask(profilesActivity, profileName, 2)));
                // If prefs has not been set yet, this throws UninitializedPropertyAccessException
                // instead of building the menu.
                LauncherPrefs prefs = profilesActivity.prefs;
                if (prefs == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Switching is offered only for a profile other than the current one.
                if (!profileName.equals(prefs.getCurrentProfile())) {
                    String switchTitle = profilesActivity.getString(R.string.profile_switch);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(switchTitle, "getString(...)");
                    String switchSummary = profilesActivity.getString(R.string.profile_switch_summary);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(switchSummary, "getString(...)");
                    actions.add(new ProfileAction(switchTitle, switchSummary, R.drawable.ic_profile_switch, false, new ProfileActionTask(profilesActivity, profileName, 3)));
                }
                if (!profileName.equals("Default")) {
                    String deleteTitle = profilesActivity.getString(R.string.profile_delete);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(deleteTitle, "getString(...)");
                    String deleteSummary = profilesActivity.getString(R.string.profile_delete_summary);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(deleteSummary, "getString(...)");
                    // Delete is the only action added with the destructive flag set to true.
                    actions.add(new ProfileAction(deleteTitle, deleteSummary, R.drawable.ic_profile_delete, true, new ProfileActionTask(profilesActivity, profileName, 4)));
                }
                List options = actions;
                // The name is swapped for its localized text only here, after every check above
                // has compared the raw key. It is then used only as the dialog title.
                if (profileName.equals("Default")) {
                    profileName = profilesActivity.getString(R.string.default_profile_name);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(profileName, "getString(...)");
                }
                int size = options.size();
                // Each ProfileAction becomes a DialogOption at the same index, so position i in
                // the dialog matches options.get(i). That same list is what the MultiCaseFunction
                // below receives.
                ArrayList dialogOptions = new ArrayList(size);
                ListIterator iterator = options.listIterator(0);
                while (iterator.hasNext()) {
                    ProfileAction action = (ProfileAction) iterator.next();
                    dialogOptions.add(new DialogOption(action.title, action.summary, action.icon, null, false, action.destructive, 24));
                }
                // The selection goes to a MultiCaseFunction built with case 3 and the
                // ProfileAction list.
                SwitchlyUtils.showSelectionDialog(profilesActivity, profileName, null, dialogOptions, new MultiCaseFunction(3, options), 10);
                return kotlin.Unit.INSTANCE;
            case 3:
                int iconSize = ((Number) argument).intValue();
                // Kinds 3 to 12 each write one key into the SharedPreferences held by the
                // LauncherPrefs receiver.
                SharedPreferences.Editor iconSizeEditor = ((LauncherPrefs) this.receiver).prefs.edit();
                // The int is clamped to 48..84 (coerceIn) before it is stored. The
                // same pattern uses 1 and 30 for the opening delay and 3 and 6 for the grid
                // columns.
                iconSizeEditor.putInt("home_icon_size_dp", kotlin.ranges.RangesKt.coerceIn(iconSize, 48, 84));
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so it neither blocks nor reports failure. With the clamp above, 100
                // is stored as 84 and 40 as 48.
                iconSizeEditor.apply();
                return kotlin.Unit.INSTANCE;
            case 4:
                // Unboxing a null argument throws NullPointerException, and every boolean case
                // below shares this.
                boolean showLabels = ((Boolean) argument).booleanValue();
                SharedPreferences.Editor labelsEditor = ((LauncherPrefs) this.receiver).prefs.edit();
                labelsEditor.putBoolean("show_app_labels", showLabels);
                labelsEditor.apply();
                return kotlin.Unit.INSTANCE;
            case 5:
                boolean lowStim = ((Boolean) argument).booleanValue();
                SharedPreferences.Editor lowStimEditor = ((LauncherPrefs) this.receiver).prefs.edit();
                lowStimEditor.putBoolean("low_stim_mode", lowStim);
                lowStimEditor.apply();
                return kotlin.Unit.INSTANCE;
            case 6:
                boolean showSearchBar = ((Boolean) argument).booleanValue();
                SharedPreferences.Editor searchBarEditor = ((LauncherPrefs) this.receiver).prefs.edit();
                searchBarEditor.putBoolean("show_search_bar", showSearchBar);
                searchBarEditor.apply();
                return kotlin.Unit.INSTANCE;
            case 7:
                boolean hideHiddenFromSearch = ((Boolean) argument).booleanValue();
                SharedPreferences.Editor hideHiddenEditor = ((LauncherPrefs) this.receiver).prefs.edit();
                hideHiddenEditor.putBoolean("hide_hidden_from_search", hideHiddenFromSearch);
                hideHiddenEditor.apply();
                return kotlin.Unit.INSTANCE;
            case 8:
                int openingDelay = ((Number) argument).intValue();
                SharedPreferences.Editor openingDelayEditor = ((LauncherPrefs) this.receiver).prefs.edit();
                // For example, 0 is stored as 1, 45 as 30, and 10 is kept.
                openingDelayEditor.putInt("opening_delay_seconds", kotlin.ranges.RangesKt.coerceIn(openingDelay, 1, 30));
                openingDelayEditor.apply();
                return kotlin.Unit.INSTANCE;
            case 9:
                boolean startOnEssentials = ((Boolean) argument).booleanValue();
                SharedPreferences.Editor startOnEssentialsEditor = ((LauncherPrefs) this.receiver).prefs.edit();
                startOnEssentialsEditor.putBoolean("start_on_essentials", startOnEssentials);
                startOnEssentialsEditor.apply();
                return kotlin.Unit.INSTANCE;
            case 10:
                boolean showTodaySummary = ((Boolean) argument).booleanValue();
                SharedPreferences.Editor todaySummaryEditor = ((LauncherPrefs) this.receiver).prefs.edit();
                todaySummaryEditor.putBoolean("show_today_summary", showTodaySummary);
                todaySummaryEditor.apply();
                return kotlin.Unit.INSTANCE;
            case 11:
                boolean showLargeClock = ((Boolean) argument).booleanValue();
                SharedPreferences.Editor largeClockEditor = ((LauncherPrefs) this.receiver).prefs.edit();
                largeClockEditor.putBoolean("show_large_clock", showLargeClock);
                largeClockEditor.apply();
                return kotlin.Unit.INSTANCE;
            case 12:
                int gridColumns = ((Number) argument).intValue();
                SharedPreferences.Editor gridColumnsEditor = ((LauncherPrefs) this.receiver).prefs.edit();
                // For example, 2 is stored as 3 and 8 as 6.
                gridColumnsEditor.putInt("home_grid_columns", kotlin.ranges.RangesKt.coerceIn(gridColumns, 3, 6));
                gridColumnsEditor.apply();
                return kotlin.Unit.INSTANCE;
            case 13:
                InstalledApp clickedApp = (InstalledApp) argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clickedApp, "p0");
                MainActivity mainActivity = (MainActivity) this.receiver;
                // Kind 13 only forwards the tapped app to the activity.
                mainActivity.onAppClicked(clickedApp);
                return kotlin.Unit.INSTANCE;
            // Every kind outside 0 to 13 lands here, so its receiver must be a MainActivity.
            default:
                InstalledApp installedApp = (InstalledApp) argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(installedApp, "p0");
                MainActivity quickActionsActivity = (MainActivity) this.receiver;
                LauncherPrefs hiddenPrefs = quickActionsActivity.prefs;
                if (hiddenPrefs == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Looks up the package name in the current profile's hidden set. The result picks
                // Hide or Unhide as the second option's title.
                boolean hidden = hiddenPrefs.getHiddenPackages(hiddenPrefs.getCurrentProfile()).contains(installedApp.packageName);
                LauncherPrefs essentialPrefs = quickActionsActivity.prefs;
                if (essentialPrefs == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Does the same lookup in the current profile's essential set, choosing add or
                // remove for the third option's title.
                boolean essential = essentialPrefs.getEssentialPackages(essentialPrefs.getCurrentProfile()).contains(installedApp.packageName);
                String infoTitle = quickActionsActivity.getString(R.string.quick_action_info);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(infoTitle, "getString(...)");
                String infoDescription = quickActionsActivity.getString(R.string.quick_action_info_description);
                // Four options in fixed order: app info, hide or unhide, essential add or remove,
                // and app settings.
                DialogOption[] quickActions = new DialogOption[4];
                quickActions[0] = new DialogOption(infoTitle, infoDescription, R.drawable.ic_info, null, false, false, 56);
                String hideTitle = quickActionsActivity.getString(hidden ? R.string.quick_action_unhide : R.string.quick_action_hide);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(hideTitle, "getString(...)");
                String hideDescription = quickActionsActivity.getString(R.string.quick_action_hide_description);
                quickActions[1] = new DialogOption(hideTitle, hideDescription, R.drawable.ic_hide, null, false, false, 56);
                String essentialTitle = quickActionsActivity.getString(essential ? R.string.quick_action_essential_remove : R.string.quick_action_essential_add);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(essentialTitle, "getString(...)");
                String essentialDescription = quickActionsActivity.getString(R.string.quick_action_essential_description);
                quickActions[2] = new DialogOption(essentialTitle, essentialDescription, R.drawable.ic_essential, null, false, false, 56);
                String settingsTitle = quickActionsActivity.getString(R.string.quick_action_settings);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(settingsTitle, "getString(...)");
                String settingsDescription = quickActionsActivity.getString(R.string.quick_action_settings_description);
                quickActions[3] = new DialogOption(settingsTitle, settingsDescription, R.drawable.ic_app_settings, null, false, false, 56);
                List optionList = kotlin.collections.ArraysKt.asList(quickActions);
                // The choice goes to an ActionHandler built with the activity, this app and case
                // 4.
                ActionHandler handler = new ActionHandler(quickActionsActivity, installedApp, 4);
                // The dialog is titled with the app's label.
                SwitchlyUtils.showSelectionDialog(quickActionsActivity, installedApp.label, null, optionList, handler, 10);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Returns this instance, so reflectedSelf ends up holding the callback itself.
     */
    public final Object resolveSelf() {
        return this;
    }

    /**
     * Because isTopLevel is false for every instance, this returns a KClass built from
     * ownerClass.
     */
    public final kotlin.reflect.KDeclarationContainer createReflection() {
        Class cls = this.ownerClass;
        if (!this.isTopLevel) {
            return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(cls);
        }
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinPackage(cls);
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance is equal without further checks.
        if (obj == this) {
            return true;
        }
        if (obj instanceof ActionCallback) {
            ActionCallback other = (ActionCallback) obj;
            // Two callbacks are equal when method name, signature, flags, receiver and owner class
            // all match, with the receiver compared null-safely. Kind is not compared, so kinds 4
            // and 5 on one LauncherPrefs with identical names and owner would compare equal.
            return this.methodName.equals(other.methodName) && this.signature.equals(other.signature) && this.flags == other.flags && kotlin.jvm.internal.Intrinsics.areEqual(this.receiver, other.receiver) && createReflection().equals(other.createReflection());
        }
        // Any object that is not an ActionCallback is unequal.
        if (!(obj instanceof ActionCallback)) {
            return false;
        }
        Object self = this.reflectedSelf;
        if (self == null) {
            self = resolveSelf();
            this.reflectedSelf = self;
        }
        return obj.equals(self);
    }

    @Override
    public final int hashCode() {
        // Mixes owner class, methodName and signature with factor 31. All three are compared in
        // equals, so equal callbacks get equal hashes.
        createReflection();
        return (((createReflection().hashCode() * 31) + this.methodName.hashCode()) * 31) + this.signature.hashCode();
    }

    @Override
    public final String toString() {
        // Uses the same lazy cache as equals.
        Object self = this.reflectedSelf;
        if (self == null) {
            self = resolveSelf();
            this.reflectedSelf = self;
        }
        // Since resolveSelf returns this, the text below is what gets returned, for example
        // "function showEntryDetails (Kotlin reflection is not available)".
        if (self != this) {
            return self.toString();
        }
        String name = this.methodName;
        return "<init>".equals(name) ? "constructor (Kotlin reflection is not available)" : "function " + name + " (Kotlin reflection is not available)";
    }
}
