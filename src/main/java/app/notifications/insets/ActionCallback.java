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
     * The only constructor fixes isTopLevel to false and flags to 0. Its last argument is stored
     * in kind, not in flags.
     */
    public final boolean isTopLevel;
    public final int flags;
    /**
     * Transient, so it is not serialized. Both equals and toString fill it from resolveSelf on
     * first use.
     */
    public transient Object reflectedSelf;
    public final Object receiver;
    public final Class ownerClass;
    public final String methodName;
    public final String signature;
    public final int kind;


    /**
     * The kind value decides both the branch of f and the receiver type f casts to. Kind 0 needs a
     * ManageBlockedNotificationsActivity, 1 an OnboardingActivity, 2 a ProfilesActivity, 3 to 12 a
     * LauncherPrefs, and 13 or higher a MainActivity. A mismatched receiver fails with
     * ClassCastException on the first call.
     */
    public ActionCallback(Object obj, Class cls, String name, String signature, int flags) {
        this.kind = flags;
        this.receiver = obj;
        this.ownerClass = cls;
        this.methodName = name;
        this.signature = signature;
        this.isTopLevel = false;
        this.flags = 0;
    }

    @Override
    public final int getArity() {
        return 1;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                BlockedNotificationEntry entry = (BlockedNotificationEntry) p0;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entry, "p0");
                ManageBlockedNotificationsActivity manageBlockedNotificationsActivity = (ManageBlockedNotificationsActivity) this.receiver;
                int i = ManageBlockedNotificationsActivity.defaultIndex;
                manageBlockedNotificationsActivity.getClass();
                // Style 2 is DateFormat.MEDIUM for the date and 3 is DateFormat.SHORT for the
                // time.
                String format = DateFormat.getDateTimeInstance(2, 3).format(new Date(entry.timestamp));
                com.google.android.material.dialog.MaterialAlertDialogBuilder dialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(manageBlockedNotificationsActivity);
                String str = entry.title;
                // When v2.d.S holds for the title, a string resource is shown in its place.
                if (kotlin.text.StringsKt.isBlank(str)) {
                    str = manageBlockedNotificationsActivity.getString(R.string.blocked_notification_no_title);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                }
                dialogBuilder.setTitle(str);
                // The message is the label and the date on separate lines. The text is added after
                // a blank line only when v2.d.S is false for it, giving "Label\nDate\n\nText".
                StringBuilder sb = new StringBuilder();
                sb.append(manageBlockedNotificationsActivity.resolveLabel(entry.packageName, entry.appLabel));
                sb.append("\n");
                sb.append(format);
                String str2 = entry.text;
                if (!kotlin.text.StringsKt.isBlank(str2)) {
                    sb.append("\n\n");
                    sb.append(str2);
                }
                dialogBuilder.setMessage(sb.toString());
                dialogBuilder.setPositiveButton(android.R.string.ok, null);
                dialogBuilder.setNegativeButton(R.string.delete, new ConfirmClickListener(manageBlockedNotificationsActivity, entry, 1));
                dialogBuilder.show();
                return kotlin.Unit.INSTANCE;
            case 1:
                // The onboarding step code selects the action. Values other than 1 to 4 do
                // nothing.
                int intValue = ((Number) p0).intValue();
                OnboardingActivity onboardingActivity = (OnboardingActivity) this.receiver;
                if (intValue != 1) {
                    if (intValue == 2) {
                        int i2 = OnboardingActivity.INITIAL_PAGE;
                        onboardingActivity.getClass();
                        onboardingActivity.startActivity(new Intent(onboardingActivity, ManageAppsActivity.class).putExtra("start_filter", "essentials"));
                    } else if (intValue == 3) {
                        onboardingActivity.startActivity(new Intent(onboardingActivity, NfcPairActivity.class));
                    } else if (intValue == 4) {
                        onboardingActivity.startActivity(new Intent(onboardingActivity, PermissionsActivity.class));
                    }
                } else {
                    androidx.activity.result.ActivityResultLauncher permissionLauncher = onboardingActivity.permissionLauncher;
                    RoleManager roleManager;
                    Intent homeIntent;
                    // RoleManager exists only from API 29. Short-circuiting keeps older versions
                    // from calling getSystemService for it, and the role intent is used only when
                    // the role can be requested. In every other case the system home settings
                    // screen opens instead.
                    if (Build.VERSION.SDK_INT >= 29
                            && (roleManager = onboardingActivity.getSystemService(RoleManager.class)) != null
                            && RoleHelper.canRequestHomeRole(roleManager)) {
                        homeIntent = RoleHelper.createRequestHomeRoleIntent(roleManager);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(homeIntent, "createRequestRoleIntent(...)");
                    } else {
                        homeIntent = new Intent("android.settings.HOME_SETTINGS");
                    }
                    // Either intent goes through the same permissionLauncher.
                    permissionLauncher.launch(homeIntent);
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                String profileName = (String) p0;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileName, "p0");
                ProfilesActivity profilesActivity = (ProfilesActivity) this.receiver;
                int i3 = ProfilesActivity.UNSET_VALUE;
                profilesActivity.getClass();
                // Each action carries a fixed task index from 0 to 4. A skipped action therefore
                // does not shift which task the remaining ones run.
                List actions = new ArrayList();
                String str3 = profilesActivity.getString(R.string.profile_manage_apps);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str3, "getString(...)");
                String str4 = profilesActivity.getString(R.string.profile_manage_apps_summary);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str4, "getString(...)");
                actions.add(new ProfileAction(str3, str4, R.drawable.ic_hide, false, new ProfileActionTask(profilesActivity, profileName, 0)));
                // The "Default" profile never gets the second or the last action.
                if (!profileName.equals("Default")) {
                    String str5 = profilesActivity.getString(R.string.profile_rename);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str5, "getString(...)");
                    String str6 = profilesActivity.getString(R.string.profile_rename_summary);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str6, "getString(...)");
                    actions.add(new ProfileAction(str5, str6, R.drawable.ic_profile_rename, false, new ProfileActionTask(profilesActivity, profileName, 1)));
                }
                String str7 = profilesActivity.getString(R.string.profile_duplicate);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str7, "getString(...)");
                String str8 = profilesActivity.getString(R.string.profile_duplicate_summary);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str8, "getString(...)");
                actions.add(new ProfileAction(str7, str8, R.drawable.ic_profile_duplicate, false, new ProfileActionTask(profilesActivity, profileName, 2)));
                // The prefs field must be set before this branch runs; otherwise the branch ends
                // in a throw.
                LauncherPrefs prefs = profilesActivity.prefs;
                if (prefs == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The fourth action appears only for profiles other than the current one.
                if (!profileName.equals(prefs.getCurrentProfile())) {
                    String str9 = profilesActivity.getString(R.string.profile_switch);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str9, "getString(...)");
                    String str10 = profilesActivity.getString(R.string.profile_switch_summary);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str10, "getString(...)");
                    actions.add(new ProfileAction(str9, str10, R.drawable.ic_profile_switch, false, new ProfileActionTask(profilesActivity, profileName, 3)));
                }
                if (!profileName.equals("Default")) {
                    String str11 = profilesActivity.getString(R.string.profile_delete);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str11, "getString(...)");
                    String str12 = profilesActivity.getString(R.string.profile_delete_summary);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str12, "getString(...)");
                    // Only this last action is marked destructive, and that flag is passed on to
                    // its DialogOption.
                    actions.add(new ProfileAction(str11, str12, R.drawable.ic_profile_delete, true, new ProfileActionTask(profilesActivity, profileName, 4)));
                }
                List options = actions;
                // The name is replaced only for the dialog title. Every ProfileActionTask was
                // created before this point, so the tasks still receive the stored name "Default".
                if (profileName.equals("Default")) {
                    profileName = profilesActivity.getString(R.string.default_profile_name);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(profileName, "getString(...)");
                }
                int size = options.size();
                ArrayList arrayList = new ArrayList(size);
                ListIterator iterator = options.listIterator(0);
                while (iterator.hasNext()) {
                    ProfileAction action = (ProfileAction) iterator.next();
                    // Rows keep the order of options, and the same options list is handed to
                    // MultiCaseFunction.
                    arrayList.add(new DialogOption(action.title, action.summary, action.icon, null, false, action.destructive, 24));
                }
                SwitchlyUtils.showSelectionDialog(profilesActivity, profileName, null, arrayList, new MultiCaseFunction(3, options), 10);
                return kotlin.Unit.INSTANCE;
            case 3:
                int intValue2 = ((Number) p0).intValue();
                // Cases 3 to 12 each write one key with apply. This updates the in-memory
                // preferences at once and writes to disk asynchronously.
                SharedPreferences.Editor edit = ((LauncherPrefs) this.receiver).prefs.edit();
                // The int goes through q1.e_2.h together with 48 and 84 before it is stored. The
                // same pattern uses 1 and 30 for the opening delay and 3 and 6 for the grid
                // columns.
                edit.putInt("home_icon_size_dp", kotlin.ranges.RangesKt.coerceIn(intValue2, 48, 84));
                edit.apply();
                return kotlin.Unit.INSTANCE;
            case 4:
                boolean booleanValue = ((Boolean) p0).booleanValue();
                SharedPreferences.Editor edit2 = ((LauncherPrefs) this.receiver).prefs.edit();
                edit2.putBoolean("show_app_labels", booleanValue);
                edit2.apply();
                return kotlin.Unit.INSTANCE;
            case 5:
                boolean booleanValue2 = ((Boolean) p0).booleanValue();
                SharedPreferences.Editor edit3 = ((LauncherPrefs) this.receiver).prefs.edit();
                edit3.putBoolean("low_stim_mode", booleanValue2);
                edit3.apply();
                return kotlin.Unit.INSTANCE;
            case 6:
                boolean booleanValue3 = ((Boolean) p0).booleanValue();
                SharedPreferences.Editor edit4 = ((LauncherPrefs) this.receiver).prefs.edit();
                edit4.putBoolean("show_search_bar", booleanValue3);
                edit4.apply();
                return kotlin.Unit.INSTANCE;
            case 7:
                boolean booleanValue4 = ((Boolean) p0).booleanValue();
                SharedPreferences.Editor edit5 = ((LauncherPrefs) this.receiver).prefs.edit();
                edit5.putBoolean("hide_hidden_from_search", booleanValue4);
                edit5.apply();
                return kotlin.Unit.INSTANCE;
            case 8:
                int intValue3 = ((Number) p0).intValue();
                SharedPreferences.Editor edit6 = ((LauncherPrefs) this.receiver).prefs.edit();
                edit6.putInt("opening_delay_seconds", kotlin.ranges.RangesKt.coerceIn(intValue3, 1, 30));
                edit6.apply();
                return kotlin.Unit.INSTANCE;
            case 9:
                boolean booleanValue5 = ((Boolean) p0).booleanValue();
                SharedPreferences.Editor edit7 = ((LauncherPrefs) this.receiver).prefs.edit();
                edit7.putBoolean("start_on_essentials", booleanValue5);
                edit7.apply();
                return kotlin.Unit.INSTANCE;
            case 10:
                boolean booleanValue6 = ((Boolean) p0).booleanValue();
                SharedPreferences.Editor edit8 = ((LauncherPrefs) this.receiver).prefs.edit();
                edit8.putBoolean("show_today_summary", booleanValue6);
                edit8.apply();
                return kotlin.Unit.INSTANCE;
            case 11:
                boolean booleanValue7 = ((Boolean) p0).booleanValue();
                SharedPreferences.Editor edit9 = ((LauncherPrefs) this.receiver).prefs.edit();
                edit9.putBoolean("show_large_clock", booleanValue7);
                edit9.apply();
                return kotlin.Unit.INSTANCE;
            case 12:
                int intValue4 = ((Number) p0).intValue();
                SharedPreferences.Editor edit10 = ((LauncherPrefs) this.receiver).prefs.edit();
                edit10.putInt("home_grid_columns", kotlin.ranges.RangesKt.coerceIn(intValue4, 3, 6));
                edit10.apply();
                return kotlin.Unit.INSTANCE;
            case 13:
                InstalledApp clickedApp = (InstalledApp) p0;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clickedApp, "p0");
                MainActivity mainActivity = (MainActivity) this.receiver;
                int i4 = MainActivity.DEFAULT_ZERO;
                mainActivity.onAppClicked(clickedApp);
                return kotlin.Unit.INSTANCE;
            default:
                InstalledApp installedApp = (InstalledApp) p0;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(installedApp, "p0");
                MainActivity mainActivity2 = (MainActivity) this.receiver;
                LauncherPrefs prefs2 = mainActivity2.prefs;
                if (prefs2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                boolean initialized = LauncherPrefs.initialized;
                // Both the hidden and the essential lookups use the profile that is current when
                // the dialog opens. The dialog is not rebuilt if either state changes while it is
                // shown.
                boolean contains = prefs2.getHiddenPackages(prefs2.getCurrentProfile()).contains(installedApp.packageName);
                LauncherPrefs prefs3 = mainActivity2.prefs;
                if (prefs3 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                boolean contains2 = prefs3.getEssentialPackages(prefs3.getCurrentProfile()).contains(installedApp.packageName);
                String string = mainActivity2.getString(R.string.quick_action_info);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String string2 = mainActivity2.getString(R.string.quick_action_info_description);
                // There are always four options. The titles of the second and third swap strings
                // by hidden and essential state, so each of those rows reads as a toggle.
                DialogOption[] dialogOptionArr = new DialogOption[4];
                dialogOptionArr[0] = new DialogOption(string, string2, R.drawable.ic_info, null, false, false, 56);
                String string3 = mainActivity2.getString(contains ? R.string.quick_action_unhide : R.string.quick_action_hide);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                String string4 = mainActivity2.getString(R.string.quick_action_hide_description);
                dialogOptionArr[1] = new DialogOption(string3, string4, R.drawable.ic_hide, null, false, false, 56);
                String string5 = mainActivity2.getString(contains2 ? R.string.quick_action_essential_remove : R.string.quick_action_essential_add);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                String string6 = mainActivity2.getString(R.string.quick_action_essential_description);
                dialogOptionArr[2] = new DialogOption(string5, string6, R.drawable.ic_essential, null, false, false, 56);
                String string7 = mainActivity2.getString(R.string.quick_action_settings);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
                String string8 = mainActivity2.getString(R.string.quick_action_settings_description);
                dialogOptionArr[3] = new DialogOption(string7, string8, R.drawable.ic_app_settings, null, false, false, 56);
                List optionList = kotlin.collections.ArraysKt.asList(dialogOptionArr);
                // The selected option is handled by ActionHandler case 4 for this app.
                ActionHandler handler = new ActionHandler(mainActivity2, installedApp, 4);
                SwitchlyUtils.showSelectionDialog(mainActivity2, installedApp.label, null, optionList, handler, 10);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * This returns the callback itself, so reflectedSelf always ends up as this object.
     */
    public final Object resolveSelf() {
        return this;
    }

    /**
     * Because isTopLevel is false for every instance, this returns an o2.b_2 built from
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
        if (obj == this) {
            return true;
        }
        if (obj instanceof ActionCallback) {
            ActionCallback other = (ActionCallback) obj;
            // The method name, signature, flags, receiver and createReflection result must all
            // match. The kind value is not compared.
            return this.methodName.equals(other.methodName) && this.signature.equals(other.signature) && this.flags == other.flags && kotlin.jvm.internal.Intrinsics.areEqual(this.receiver, other.receiver) && createReflection().equals(other.createReflection());
        }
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
        // The hash uses only values that equals also compares, so equal callbacks hash the same.
        createReflection();
        return (((createReflection().hashCode() * 31) + this.methodName.hashCode()) * 31) + this.signature.hashCode();
    }

    @Override
    public final String toString() {
        Object self = this.reflectedSelf;
        if (self == null) {
            self = resolveSelf();
            this.reflectedSelf = self;
        }
        // Since resolveSelf returns this, the text below is what gets returned, for example
        // "function f (Kotlin reflection is not available)".
        if (self != this) {
            return self.toString();
        }
        // The name "<init>" marks a constructor reference.
        String name = this.methodName;
        return "<init>".equals(name) ? "constructor (Kotlin reflection is not available)" : "function " + name + " (Kotlin reflection is not available)";
    }
}
