package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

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
