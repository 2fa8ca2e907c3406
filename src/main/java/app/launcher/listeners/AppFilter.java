package app.launcher.listeners;

import at.solmerel.switchlylauncher.launcher.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.prefs.InstalledApp;
import app.prefs.LauncherPrefs;

import java.util.Set;

/**
 * Mode 0 keeps an app unless it is hidden. A non-blank query still shows hidden apps when
 * hide_hidden_from_search is off. packages holds the hidden apps for mode 0 and the essential
 * apps for mode 1.
 */
public final class AppFilter implements kotlin.jvm.functions.Function1<InstalledApp, Boolean> {
    public final String query;
    public final Set<String> packages;
    public final MainActivity activity;
    public final int mode;

    public AppFilter(String query, MainActivity activity, Set<String> packages, int mode) {
        this.query = query;
        this.activity = activity;
        this.packages = packages;
        this.mode = mode;
    }

    @Override
    public final Boolean invoke(final InstalledApp candidate) {
        switch (mode) {
            case 0 -> {
                InstalledApp app = (InstalledApp) candidate;
                Intrinsics.checkNotNullParameter((Object) app, "app");
                if (!StringsKt.isBlank((CharSequence) query)) {
                    LauncherPrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    if (!prefs.prefs.getBoolean("hide_hidden_from_search", true)) {
                        return true;
                    }
                }
                return !packages.contains(app.packageName);
            }
            default -> {
                Intrinsics.checkNotNullParameter(candidate, "it");
                // This mode returns false only for a blank query on start page 0 with an app not
                // in packages; everything else is true.
                return !(StringsKt.isBlank((CharSequence) query) && activity.startPage == 0 && !packages.contains(((InstalledApp) candidate).packageName));
            }
        }
    }
}
