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
	public final boolean forceRefresh;
	public final LauncherPrefs loader;

	public LoadedAppsCallback(LauncherPrefs launcherPrefs, AppUsage appUsage, boolean forceRefresh, MostUsedAppsActivity mostUsedAppsActivity) {
		this.loader = launcherPrefs;
		this.item = appUsage;
		this.forceRefresh = forceRefresh;
		this.activity = mostUsedAppsActivity;
	}

	@Override
	public final Object invoke() {
		int i = MostUsedAppsActivity.DEFAULT_VALUE;
		// forceRefresh is the value stored as the package's screen-time exclusion, and it also
		// picks which message is shown.
		this.loader.setScreenTimeExcluded(this.item.packageName, this.forceRefresh);
		int messageId = this.forceRefresh ? R.string.most_used_excluded_message
				: R.string.most_used_included_message;
		Object[] objArr = {this.item.label};
		MostUsedAppsActivity mostUsedAppsActivity = this.activity;
		String string = mostUsedAppsActivity.getString(messageId, objArr);
		Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
		SwitchlyUtils.showMessage(mostUsedAppsActivity, string, false);
		// This runs after the preference write, so a reload that reads the excluded set sees the
		// change.
		mostUsedAppsActivity.refreshUsageState();
		return Unit.INSTANCE;
	}
}
