package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import bridge.AppEntry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the companion app's bridge provider (another program): answers
 * content://<authority>/status and /ignored_usage_apps from the state the run sets.
 */
public class CompanionBridgeProvider extends ContentProvider {
    /** "denied" (no usable status), "request" (the query is refused) or "granted". */
    public static String state = "granted";
    public static boolean blockingActive = true;
    public static String profileName = null;
    public static long activeUntilMillis = 0;
    public static List<String> ignoredApps = new ArrayList<>();

    /** Installs the companion app with this provider as its bridge, unless state is "none". */
    public static void install(String newState) {
        state = newState;
        if (newState.equals("none")) {
            return;
        }
        AppEntry entry = AppEntry.SWITCHLY;
        ProviderInfo provider = new ProviderInfo();
        provider.authority = entry.authority;
        provider.packageName = entry.packageName;
        provider.name = CompanionBridgeProvider.class.getName();
        PackageInfo info = new PackageInfo();
        info.packageName = entry.packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = entry.packageName;
        provider.applicationInfo = info.applicationInfo;
        info.providers = new ProviderInfo[]{provider};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Robolectric.buildContentProvider(CompanionBridgeProvider.class).create(provider);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if ("request".equals(state)) {
            throw new SecurityException("launcher not allowed yet");
        }
        if ("ignored_usage_apps".equals(uri.getLastPathSegment())) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"package_name"});
            for (String pkg : ignoredApps) {
                cursor.addRow(new Object[]{pkg});
            }
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"bridge_version", "blocking_active", "profile_name", "active_until_millis"});
        cursor.addRow(new Object[]{"granted".equals(state) ? 1 : 0, blockingActive ? 1 : 0, profileName, activeUntilMillis});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
