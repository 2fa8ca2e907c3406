/*
 * Handles a dialog click in one of two ways, chosen by kind. For kind 0 it reads a selected index
 * from a shared IntRef and passes it to a callback, but only when the index lies inside the list.
 * For any other kind it restores backup JSON into the activity's shared preferences, limited to
 * the chosen categories. The restore removes the existing keys of those categories, writes the
 * decoded values of the same categories, commits and normalizes. It then shows a toast, and on
 * success refreshes the security state and recreates the activity.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.backup.BackupRestoreActivity;

import kotlin.Result.Failure;

import app.nfc.ui.SwitchlyUtils;
import app.prefs.BackupCategory;
import app.prefs.DecodedBackup;
import app.prefs.LauncherPrefs;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog click handler that either reports the chosen option or restores the
 * selected categories of a backup.
 */
public final class BackupRestoreClickListener implements DialogInterface.OnClickListener {
    /**
     * What owner, data and extra hold depends on kind. For 0 they are an IntRef selection, a List
     * and a Function1 callback. For any other value they are the BackupRestoreActivity, the backup
     * JSON String and a Set of categories. The casts in onClick throw ClassCastException if these
     * don't match.
     */
    public BackupRestoreClickListener(Object owner, Object data, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
    }

    public final int kind;
    public final Object owner;
    public final Object data;
    public final Object extra;

    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                Ref.IntRef intHolder = (Ref.IntRef) this.owner;
                // A negative index (for example -1) or one at or past the list size does nothing;
                // with 3 items, only 0 to 2 reach the callback.
                if (intHolder.element >= 0) {
                    List list = (List) this.data;
                    if (intHolder.element < list.size()) {
                        Function1 appFunction = (Function1) this.extra;
                        appFunction.invoke(Integer.valueOf(intHolder.element));
                        return;
                    }
                    return;
                }
                return;
            default:
                BackupRestoreActivity backupRestoreActivity = (BackupRestoreActivity) this.owner;
                LauncherPrefs prefs = backupRestoreActivity.prefs;
                if (prefs == null) {
                    // throwUninitializedPropertyAccessException always throws; the throw null
                    // after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences sharedPreferences = prefs.prefs;
                String backupJson = (String) this.data;
                Set selectedCategories = (Set) this.extra;
                Object outcome;
                // Any throwable in this block is caught and stored as a Failure, so a bad backup
                // shows the failure toast instead of crashing. This includes the requirement
                // checks and an unsupported value type.
                try {
                    // An empty selection is rejected before the JSON is parsed.
                    if (selectedCategories.isEmpty()) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    DecodedBackup decodedBackup = LauncherPrefs.parseBackup(backupJson);
                    // Each chosen category must exist in the backup; choosing {A, B} from a backup
                    // holding only {A} fails before anything is edited.
                    if (!selectedCategories.isEmpty()) {
                        Iterator categoryIterator = selectedCategories.iterator();
                        while (categoryIterator.hasNext()) {
                            if (!((Set) decodedBackup.categories).contains(categoryIterator.next())) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                        }
                    }
                    // Only backup entries whose key maps to a chosen category are kept, in the
                    // backup's own order.
                    LinkedHashMap backupValues = decodedBackup.values;
                    LinkedHashMap selectedValues = new LinkedHashMap();
                    Iterator valueIterator = backupValues.entrySet().iterator();
                    while (valueIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) valueIterator.next();
                        if (selectedCategories.contains(LauncherPrefs.categoryForKey((String) entry.getKey()))) {
                            selectedValues.put(entry.getKey(), entry.getValue());
                        }
                    }
                    // Current keys of the chosen categories are queued for removal, so a key
                    // missing from the backup does not survive the restore. Keys that fail
                    // isAllowedKey, or that belong to other categories, are kept.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    Iterable keys = sharedPreferences.getAll().keySet();
                    ArrayList keysToRemove = new ArrayList();
                    for (Object key : keys) {
                        String keyName = (String) key;
                        Intrinsics.checkNotNull(keyName);
                        if (LauncherPrefs.isAllowedKey(keyName) && selectedCategories.contains(LauncherPrefs.categoryForKey(keyName))) {
                            keysToRemove.add(key);
                        }
                    }
                    // Removals and puts are staged on one editor; at commit Android applies all
                    // removals before the puts, so a key both removed and restored ends up with
                    // the backup value.
                    Iterator removeIterator = keysToRemove.iterator();
                    while (removeIterator.hasNext()) {
                        editor.remove((String) removeIterator.next());
                    }
                    Iterator selectedIterator = selectedValues.entrySet().iterator();
                    while (selectedIterator.hasNext()) {
                        Map.Entry selectedEntry = (Map.Entry) selectedIterator.next();
                        String prefKey = (String) selectedEntry.getKey();
                        Object value = selectedEntry.getValue();
                        // Each value goes to the matching typed put. A Set keeps only its String
                        // elements. Any other type throws before commit, so nothing from this
                        // restore is written.
                        if (value instanceof Boolean) {
                            editor.putBoolean(prefKey, ((Boolean) value).booleanValue());
                        } else if (value instanceof Integer) {
                            editor.putInt(prefKey, ((Number) value).intValue());
                        } else if (value instanceof Long) {
                            editor.putLong(prefKey, ((Number) value).longValue());
                        } else if (value instanceof Float) {
                            editor.putFloat(prefKey, ((Number) value).floatValue());
                        } else if (value instanceof String) {
                            editor.putString(prefKey, (String) value);
                        } else if (value instanceof Set) {
                            Iterable setValues = (Iterable) value;
                            ArrayList stringValues = new ArrayList();
                            for (Object element : setValues) {
                                if (element instanceof String) {
                                    stringValues.add(element);
                                }
                            }
                            editor.putStringSet(prefKey, CollectionsKt.toSet(stringValues));
                        } else {
                            throw new IllegalStateException("Unsupported decoded backup type");
                        }
                    }
                    // normalizeAfterImport is reached only after commit and only when no step
                    // above threw.
                    editor.commit();
                    prefs.normalizeAfterImport(selectedCategories);
                    outcome = Boolean.TRUE;
                } catch (Throwable t) {
                    outcome = new Failure(t);
                }
                // A Failure maps to false; otherwise outcome is Boolean.TRUE.
                boolean success = (Boolean) (outcome instanceof Failure ? Boolean.FALSE : outcome);
                if (success) {
                    LauncherPrefs restoredPrefs = backupRestoreActivity.prefs;
                    if (restoredPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // On success the security state is refreshed with the activity's prefs before
                    // the toast; its return value is not used.
                    SwitchlyUtils.getSecurityState(backupRestoreActivity, restoredPrefs);
                }
                // String resources for the restore success and failure messages
                Toast.makeText(backupRestoreActivity, success ? R.string.backup_restore_done : R.string.backup_restore_failed, Toast.LENGTH_SHORT).show();
                if (success) {
                    // recreate rebuilds the activity only after a successful restore; on failure
                    // the screen stays as it was.
                    backupRestoreActivity.recreate();
                }
                return;
        }
    }
}
