/*
 * Checks the LauncherPrefs store on the Robolectric application. It covers four areas: per-profile
 * scoping of package sets and which keys may be stored; ordering and filtering of paired NFC tags;
 * the temporary protection mode and its expiry; and validation of backup JSON. setUp builds a
 * fresh LauncherPrefs on the application before each test.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The rules of the settings store that every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class LauncherPrefsTest {
    private LauncherPrefs prefs;

    @Before
    public void setUp() {
        prefs = new LauncherPrefs(RuntimeEnvironment.getApplication());
    }

    @Test
    public void packageSetsAreScopedToTheirProfile() {
        // The set is written under Work before Work becomes current, so the later reads show that
        // the profile name, not the call order, selects the set.
        prefs.setHiddenPackages(new HashSet<>(Collections.singleton("com.example.notes")), "Work");
        prefs.setCurrentProfile("Work");
        assertEquals(Collections.singleton("com.example.notes"), LauncherPrefs.getHiddenPackagesForCurrentProfile(prefs));
        prefs.setCurrentProfile("Default");
        assertTrue(LauncherPrefs.getHiddenPackagesForCurrentProfile(prefs).isEmpty());
        // Only the profile-suffixed form of the key is allowed; the bare key and a runtime_ key
        // are both refused.
        assertTrue(LauncherPrefs.isAllowedKey("hidden_packages:Work"));
        assertFalse(LauncherPrefs.isAllowedKey("hidden_packages"));
        assertFalse(LauncherPrefs.isAllowedKey("runtime_daily:x"));
    }

    @Test
    public void pairedTagsAreStoredSortedAndOnlyEnabledOnesCount() {
        // The tags go in as zeta then Alpha and come back as Alpha then zeta, sorted by name. The
        // disabled 04BB is still listed, but only the enabled 04AA counts as a paired NFC id.
        prefs.savePairedTags(Arrays.asList(
                new PairedTag("04AA", "zeta", "desk", true),
                new PairedTag("04BB", "Alpha", "", false)));
        List<PairedTag> tags = prefs.getPairedTags();
        assertEquals("Alpha", tags.get(0).name);
        assertEquals("zeta", tags.get(1).name);
        assertFalse(tags.get(0).enabled);
        assertEquals(Collections.singleton("04AA"), prefs.getPairedNfcIds());
        assertEquals("04AA", prefs.findPairedTag("04AA").uid);
    }

    @Test
    public void temporaryModeRestoresThePreviousModeOnceExpired() {
        prefs.setProtectionMode(ProtectionMode.NFC_REQUIRED);
        // While active, the temporary NONE overrides the stored NFC_REQUIRED, and calling
        // expireTempMode before its deadline changes nothing.
        prefs.startTempMode(ProtectionMode.NONE, 5);
        assertTrue(prefs.isTempModeActive());
        assertEquals(ProtectionMode.NONE, prefs.readProtectionMode());
        prefs.expireTempMode();
        assertEquals(ProtectionMode.NONE, prefs.readProtectionMode());

        // Writing runtime_temp_until one millisecond in the past through the raw preferences fakes
        // an elapsed deadline without waiting; commit makes it visible before expireTempMode reads
        // it, which then restores NFC_REQUIRED.
        prefs.prefs.edit().putLong("runtime_temp_until", System.currentTimeMillis() - 1).commit();
        prefs.expireTempMode();
        assertFalse(prefs.isTempModeActive());
        assertEquals(ProtectionMode.NFC_REQUIRED, prefs.readProtectionMode());
    }

    @Test
    public void backupParsingChecksFormatVersionKeysAndCategories() {
        String good = "{\"format\":\"switchly-launcher-backup\",\"schemaVersion\":1,\"categories\":[\"rules\"],"
                + "\"values\":{\"hidden_packages:Default\":{\"type\":\"string_set\",\"value\":[\"a.b\"]}}}";
        DecodedBackup backup = LauncherPrefs.parseBackup(good);
        assertEquals(1, backup.schemaVersion);
        assertEquals(Collections.singleton(BackupCategory.RULES), backup.categories);
        assertEquals(Collections.singleton("a.b"), backup.values.get("hidden_packages:Default"));

        // Each case changes one thing in the good document: the format name, schemaVersion 2, an
        // unknown category, or a key outside the allowed set. The unknown category is only
        // required to throw some RuntimeException.
        assertThrows(IllegalArgumentException.class, () -> LauncherPrefs.parseBackup(good.replace("switchly-launcher-backup", "other")));
        assertThrows(IllegalArgumentException.class, () -> LauncherPrefs.parseBackup(good.replace("\"schemaVersion\":1", "\"schemaVersion\":2")));
        assertThrows(RuntimeException.class, () -> LauncherPrefs.parseBackup(good.replace("\"rules\"", "\"unknown\"")));
        assertThrows(IllegalArgumentException.class, () -> LauncherPrefs.parseBackup(good.replace("hidden_packages:Default", "runtime_x")));
    }
}
