/*
 * Applies a screen-time exclusion change for one app when invoked. It first stores the flag for
 * the item's package, then shows a message naming the app, and finally asks the activity to
 * refresh its usage state.
 */
package app.usage.apps;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.usage.MostUsedAppsActivity;

import app.nfc.ui.SwitchlyUtils;
import app.prefs.LauncherPrefs;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LoadedAppsCallback implements Function0 {
	public final MostUsedAppsActivity activity;
	public final AppUsage item;
	public final boolean exclude;
	public final LauncherPrefs prefs;

	public LoadedAppsCallback(LauncherPrefs launcherPrefs, AppUsage appUsage, boolean exclude, MostUsedAppsActivity mostUsedAppsActivity) {
		this.prefs = launcherPrefs;
		this.item = appUsage;
		this.exclude = exclude;
		this.activity = mostUsedAppsActivity;
	}

	@Override
	public final Object invoke() {
		// exclude is the value stored as the package's screen-time exclusion, and it also
		// picks which message is shown.
		this.prefs.setScreenTimeExcluded(this.item.packageName, this.exclude);
		int messageId = this.exclude ? R.string.most_used_excluded_message
				: R.string.most_used_included_message;
		MostUsedAppsActivity mostUsedAppsActivity = this.activity;
		// The label is the format argument and may be null, since AppUsage does not check it.
		String message = mostUsedAppsActivity.getString(messageId, this.item.label);
		// Throws if getString returned null, so no message is shown and no refresh happens.
		Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
		SwitchlyUtils.showMessage(mostUsedAppsActivity, message, false);
		mostUsedAppsActivity.refreshUsageState();
		return Unit.INSTANCE;
	}
}
