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
     * kind selects the behaviour and fixes the types of the other arguments. For 0 they are
     * IntHolder, List and AppFunction. For any other value they are BackupRestoreActivity, the
     * backup String and a Set of BackupCategory.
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
                // The callback fires only when the held index is between 0 and list.size() - 1.
                // Otherwise the click does nothing.
                if (intHolder.element >= 0) {
                    List list = (List) this.data;
                    if (intHolder.element < list.size()) {
                        Function1 appFunction = (Function1) this.extra;
                        Integer valueOf = Integer.valueOf(intHolder.element);
                        appFunction.invoke(valueOf);
                        return;
                    }
                    return;
                }
                return;
            default:
                BackupRestoreActivity backupRestoreActivity = (BackupRestoreActivity) this.owner;
                LauncherPrefs prefs = backupRestoreActivity.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences sharedPreferences = prefs.prefs;
                String str = (String) this.data;
                Set set = (Set) this.extra;
                Object outcome;
                try {
                    // An empty selection throws. The catch below turns the throw into a failed
                    // restore.
                    if (set.isEmpty()) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    DecodedBackup decodeBackup = LauncherPrefs.parseBackup(str);
                    // Every requested category must be present in the backup. This is checked
                    // before any preference is touched.
                    if (!set.isEmpty()) {
                        Iterator it = set.iterator();
                        while (it.hasNext()) {
                            if (!((Set) decodeBackup.categories).contains((BackupCategory) it.next())) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                        }
                    }
                    // Keeps only backup entries whose key maps to a selected category.
                    // LinkedHashMap preserves the backup's order.
                    LinkedHashMap linkedHashMap = decodeBackup.values;
                    LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                    Iterator it2 = linkedHashMap.entrySet().iterator();
                    while (it2.hasNext()) {
                        Map.Entry entry = (Map.Entry) it2.next();
                        if (set.contains(LauncherPrefs.categoryForKey((String) entry.getKey()))) {
                            linkedHashMap2.put(entry.getKey(), entry.getValue());
                        }
                    }
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    // Existing keys in the selected categories are removed so settings missing
                    // from the backup don't survive. Keys outside the selection, or rejected by
                    // isAllowedKey, stay.
                    Iterable keys = sharedPreferences.getAll().keySet();
                    ArrayList arrayList = new ArrayList();
                    for (Object key : keys) {
                        String keyName = (String) key;
                        Intrinsics.checkNotNull(keyName);
                        if (LauncherPrefs.isAllowedKey(keyName) && set.contains(LauncherPrefs.categoryForKey(keyName))) {
                            arrayList.add(key);
                        }
                    }
                    Iterator it3 = arrayList.iterator();
                    while (it3.hasNext()) {
                        edit.remove((String) it3.next());
                    }
                    Iterator it4 = linkedHashMap2.entrySet().iterator();
                    while (it4.hasNext()) {
                        Map.Entry entry2 = (Map.Entry) it4.next();
                        String prefKey = (String) entry2.getKey();
                        Object value = entry2.getValue();
                        // Only the SharedPreferences value types are accepted. Any other type
                        // throws before commit, so nothing from this restore is written.
                        if (value instanceof Boolean) {
                            edit.putBoolean(prefKey, ((Boolean) value).booleanValue());
                        } else if (value instanceof Integer) {
                            edit.putInt(prefKey, ((Number) value).intValue());
                        } else if (value instanceof Long) {
                            edit.putLong(prefKey, ((Number) value).longValue());
                        } else if (value instanceof Float) {
                            edit.putFloat(prefKey, ((Number) value).floatValue());
                        } else if (value instanceof String) {
                            edit.putString(prefKey, (String) value);
                        } else if (value instanceof Set) {
                            Iterable setValues = (Iterable) value;
                            ArrayList arrayList2 = new ArrayList();
                            // Non-String elements of a set are dropped.
                            for (Object element : setValues) {
                                if (element instanceof String) {
                                    arrayList2.add(element);
                                }
                            }
                            edit.putStringSet(prefKey, CollectionsKt.toSet(arrayList2));
                        } else {
                            throw new IllegalStateException("Unsupported decoded backup type");
                        }
                    }
                    // commit writes synchronously, so the recreated activity reads the restored
                    // values.
                    edit.commit();
                    // Runs only after a commit without exceptions.
                    prefs.normalizeAfterImport(set);
                    outcome = Boolean.TRUE;
                } catch (Throwable t) {
                    // Any Throwable, including the requirement checks and parse errors, becomes a
                    // failure outcome.
                    outcome = new Failure(t);
                }
                boolean success = (Boolean) (outcome instanceof Failure ? Boolean.FALSE : outcome);
                if (success) {
                    LauncherPrefs prefs2 = backupRestoreActivity.prefs;
                    if (prefs2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    SwitchlyUtils.getSecurityState(backupRestoreActivity, prefs2);
                }
                // String resources for the restore success and failure messages
                Toast.makeText(backupRestoreActivity, success ? R.string.backup_restore_done : R.string.backup_restore_failed, 0).show();
                if (success) {
                    // The activity is recreated only on success, so it rebuilds from the restored
                    // preferences.
                    backupRestoreActivity.recreate();
                }
                return;
        }
    }
}
