/*
 * Keeps the launcher's settings in two SharedPreferences files. The main file holds profiles,
 * per-profile app lists and minute limits, appearance, protection mode, paired NFC tags and daily
 * counters; the second holds the log of blocked notifications. Per-profile values sit under keys
 * "prefix:profile", and limits under "limit_minutes:package:profile". The key sets below decide
 * which keys a JSON backup may carry and under which category. The first construction in a process
 * migrates and cleans stored data, and reads through getProtectionMode first end an expired
 * temporary mode.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;

import kotlin.collections.builders.SetBuilder;

import comparators.SortComparator;

import kotlin.jvm.internal.Intrinsics;

import protection.ProtectionModeParser;

import kotlin.ranges.RangesKt;

import kotlin.text.StringsKt;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LauncherPrefs {
    private static final String KEY_CURRENT_PROFILE = "current_profile";
    private static final String KEY_PROFILES = "profiles";
    private static final String KEY_PREMIUM_UNLOCKED = "premium_unlocked";
    /**
     * Starts with runtime_, so isAllowedKey keeps it out of backups even apart from its place in
     * INTERNAL_KEYS.
     */
    private static final String KEY_EMERGENCY_UNLOCK_DATE = "runtime_emergency_unlock_date";
    private static final String KEY_NOTIFICATION_RETENTION_DAYS = "notification_retention_days";
    private static final String KEY_OPENING_DELAY_SECONDS = "opening_delay_seconds";
    /**
     * Used as a per-profile prefix: the stored key is "blocked_notification_packages:" followed by
     * the profile name.
     */
    private static final String KEY_BLOCKED_NOTIFICATION_PACKAGES_PREFIX = "blocked_notification_packages";
    /**
     * Main settings file; every key in this class except the blocked-notification log is read from
     * it, and exportBackup reads only this file.
     */
    public final SharedPreferences prefs;
    /**
     * Holds only the blocked-notification log under KEY_BLOCKED_NOTIFICATION_ENTRIES, so that log
     * never reaches exportBackup.
     */
    public final SharedPreferences notificationPrefs;

    /**
     * The same key name exists in both files: in prefs it is a legacy copy that
     * migrateNotificationEntries moves across and then deletes.
     */
    private static final String KEY_BLOCKED_NOTIFICATION_ENTRIES = "blocked_notification_entries";

    private static final String KEY_SCREEN_TIME_EXCLUDED = "screen_time_excluded_packages";

    private static final String KEY_HIDDEN_PACKAGES = "hidden_packages";
    private static final String KEY_ESSENTIALS = "essential_packages";
    private static final String KEY_FRICTION_PACKAGES = "friction_packages";
    private static final String KEY_WARNING_PACKAGES = "warning_packages";
    private static final String KEY_BLOCKED_PACKAGES = "blocked_packages";
    /**
     * Per-app limit keys carry two parts after the prefix: "limit_minutes:" + package + ":" +
     * profile, for example "limit_minutes:a.b:Work".
     */
    private static final String KEY_LIMIT_MINUTES = "limit_minutes";

    private static final String KEY_SHOW_TODAY_SUMMARY = "show_today_summary";
    private static final String KEY_SHOW_SWITCHLY_STATUS = "show_switchly_status";
    private static final String KEY_HIDE_HIDDEN_FROM_SEARCH = "hide_hidden_from_search";

    private static final String KEY_HOME_ICON_SIZE_DP = "home_icon_size_dp";
    private static final String KEY_HOME_GRID_COLUMNS = "home_grid_columns";

    private static final String KEY_THEME_MODE = "theme_mode";
    private static final String KEY_LANGUAGE_MODE = "language_mode";
    private static final String KEY_ACCENT_MODE = "accent_mode";

    private static final String KEY_LOW_STIM_MODE = "low_stim_mode";
    private static final String KEY_START_ON_ESSENTIALS = "start_on_essentials";
    private static final String KEY_SHOW_SEARCH = "show_search_bar";
    private static final String KEY_SHOW_LABELS = "show_app_labels";
    private static final String KEY_SHOW_CLOCK = "show_large_clock";

    private static final String KEY_PROTECTION_MODE = "protection_mode";
    private static final String KEY_LAST_PROTECTION_MODE = "last_protection_mode";
    private static final String KEY_MIXED_ALLOW_NFC = "mixed_allow_nfc";
    private static final String KEY_MIXED_ALLOW_QR = "mixed_allow_qr";
    private static final String KEY_MIXED_ALLOW_BUTTON = "mixed_allow_button";
    private static final String KEY_MIXED_ALLOW_PROFILES = "mixed_allow_profiles";
    private static final String KEY_MIXED_ALLOW_SETTINGS = "mixed_allow_settings";
    private static final String KEY_MIXED_ALLOW_MANAGE_APPS = "mixed_allow_manage_apps";
    private static final String KEY_MIXED_ALLOW_MANAGE_NFC = "mixed_allow_manage_nfc";
    private static final String KEY_PAIRED_NFC_IDS = "paired_nfc_ids";
    private static final String KEY_PAIRED_NFC_TAGS = "paired_nfc_tags";
    private static final String KEY_NFC_ACTION_TOKEN = "nfc_action_token";
    private static final String KEY_QR_ACTION_TOKEN = "qr_action_token";

    /**
     * Always present in the profile list and used whenever the current profile is missing, blank
     * or not listed.
     */
    private static final String DEFAULT_PROFILE = "Default";

    private static final String INTERNAL_SETUP_COMPLETED = "setup_completed";

    /**
     * Temporary protection mode state: the mode to return to, the mode set, and the end time in
     * epoch milliseconds. startTempMode writes all three together, and setProtectionMode and
     * expireTempMode remove all three together.
     */
    private static final String RUNTIME_TEMP_PREV_KEY = "runtime_temp_previous_mode";
    private static final String RUNTIME_TEMP_TARGET_KEY = "runtime_temp_target_mode";
    private static final String RUNTIME_TEMP_UNTIL_KEY = "runtime_temp_until";

    /**
     * Joins the fields of a serialized notification or paired tag; the parsers split on the same
     * string.
     */
    private static final String FIELD_SEPARATOR = "|~|";

    /**
     * Static and volatile so the constructor's one-time work runs once per process and the flag
     * set inside the lock is visible to callers on any thread.
     */
    public static volatile boolean initialized;

    /**
     * getNotificationEntries keeps at most this many entries, taken in the order of its sort.
     */
    private static final int MAX_BLOCKED_NOTIFICATION_ENTRIES = 500;

    /**
     * Holds the ISO date that the runtime_daily: counters belong to; any other date means the
     * counters are stale.
     */
    private static final String KEY_RUNTIME_DAILY_DATE = "runtime_daily_day";

    private static final String KEY_RUNTIME_DAILY_PREFIX = "runtime_daily:";

    /**
     * Minute limits are clamped to 0..1440 when written and read; countActiveLimits counts only
     * values above 0.
     */
    private static final int MIN_LIMIT_MINUTES = 0;
    private static final int MAX_LIMIT_MINUTES = 1440;

    /**
     * Retention window for blocked notifications, clamped to this range on read, with a default of
     * 30 days.
     */
    private static final int MIN_NOTIFICATION_RETENTION_DAYS = 1;
    private static final int MAX_NOTIFICATION_RETENTION_DAYS = 90;

    /**
     * getProfiles returns this set when no profile list has been stored yet.
     */
    public static final Set<String> DEFAULT_PROFILES = SetsKt.setOf(new String[]{DEFAULT_PROFILE, "Work", "Private"});

    /**
     * Never exported and never accepted on import; isAllowedKey also rejects every key that starts
     * with runtime_.
     */
    public static final Set<String> INTERNAL_KEYS = SetsKt.setOf(new String[]{
            INTERNAL_SETUP_COMPLETED,
            RUNTIME_TEMP_PREV_KEY,
            RUNTIME_TEMP_TARGET_KEY,
            RUNTIME_TEMP_UNTIL_KEY,
            KEY_EMERGENCY_UNLOCK_DATE,
            KEY_BLOCKED_NOTIFICATION_ENTRIES
    });

    /**
     * Fixed keys exported under RULES, together with every key built from a PROFILE_PREFIXES
     * entry.
     */
    public static final Set<String> GENERAL_KEYS = SetsKt.setOf(new String[]{
            KEY_NOTIFICATION_RETENTION_DAYS,
            KEY_CURRENT_PROFILE,
            KEY_PROFILES,
            KEY_OPENING_DELAY_SECONDS,
            KEY_SCREEN_TIME_EXCLUDED
    });

    /**
     * Fixed keys exported under APPEARANCE.
     */
    public static final Set<String> APPEARANCE_KEYS = SetsKt.setOf(new String[]{
            KEY_LOW_STIM_MODE,
            KEY_START_ON_ESSENTIALS,
            KEY_SHOW_SEARCH,
            KEY_SHOW_LABELS,
            KEY_SHOW_CLOCK,
            KEY_SHOW_TODAY_SUMMARY,
            KEY_SHOW_SWITCHLY_STATUS,
            KEY_HIDE_HIDDEN_FROM_SEARCH,
            KEY_HOME_ICON_SIZE_DP,
            KEY_HOME_GRID_COLUMNS,
            KEY_THEME_MODE,
            KEY_LANGUAGE_MODE,
            KEY_ACCENT_MODE
    });

    /**
     * Fixed keys exported under PROTECTION, including the paired tag data and both action tokens.
     */
    public static final Set<String> PROTECTION_KEYS = SetsKt.setOf(new String[]{
            KEY_PROTECTION_MODE,
            KEY_LAST_PROTECTION_MODE,
            KEY_MIXED_ALLOW_NFC,
            KEY_MIXED_ALLOW_QR,
            KEY_MIXED_ALLOW_BUTTON,
            KEY_MIXED_ALLOW_PROFILES,
            KEY_MIXED_ALLOW_SETTINGS,
            KEY_MIXED_ALLOW_MANAGE_APPS,
            KEY_MIXED_ALLOW_MANAGE_NFC,
            KEY_PAIRED_NFC_IDS,
            KEY_PAIRED_NFC_TAGS,
            KEY_NFC_ACTION_TOKEN,
            KEY_QR_ACTION_TOKEN
    });

    /**
     * Union of the three category sets in the order general, appearance, protection; the cast
     * succeeds only because SetsKt.plus builds a LinkedHashSet.
     */
    public static final LinkedHashSet<String> ALL_KEYS = (LinkedHashSet<String>) SetsKt.plus(
            SetsKt.plus(GENERAL_KEYS, APPEARANCE_KEYS),
            PROTECTION_KEYS
    );

    /**
     * Bases of per-profile keys; a key belongs to a profile when it starts with one of these
     * followed by ':'.
     */
    public static final Set<String> PROFILE_PREFIXES = SetsKt.setOf(new String[]{
            KEY_HIDDEN_PACKAGES,
            KEY_ESSENTIALS,
            KEY_FRICTION_PACKAGES,
            KEY_WARNING_PACKAGES,
            KEY_BLOCKED_PACKAGES,
            KEY_LIMIT_MINUTES,
            KEY_BLOCKED_NOTIFICATION_PACKAGES_PREFIX
    });

    /**
     * Allowed stored values for theme, language and accent; the getters turn anything else into
     * "system", "system" and "green".
     */
    public static final Set<String> THEME_MODES = SetsKt.setOf(new String[]{"system", "light", "dark"});

    public static final Set<String> LANGUAGE_MODES = SetsKt.setOf(new String[]{"system", "en", "de"});

    public static final Set<String> ACCENT_COLORS = SetsKt.setOf(new String[]{"green", "blue", "purple", "orange", "pink", "teal", "red", "amber", "gray"});

    /**
     * Both files are opened on every construction, and only the migration block is guarded. The
     * unlocked check skips the lock once the flag is set, and the second check inside the lock
     * stops two threads from both running the migration.
     */
    public LauncherPrefs(Context context) {
        Context appContext = context.getApplicationContext();
        this.prefs = appContext.getSharedPreferences("switchly_launcher_prefs", Context.MODE_PRIVATE);
        this.notificationPrefs = appContext.getSharedPreferences("switchly_launcher_notifications", Context.MODE_PRIVATE);
        if (initialized) {
            return;
        }
        synchronized (LauncherPrefs.class) {
            if (!initialized) {
                migrateNotificationEntries();
                clearLegacyKeys();
                // Repairs a stored current profile that no longer exists.
                getCurrentProfile();
                // Set only after all three steps finish; if one throws, the flag stays false and
                // the next construction runs them again.
                initialized = true;
            }
        }
    }

    /**
     * Decides whether a key may appear in a backup. Internal and runtime_ keys are rejected first,
     * then fixed keys pass, then keys of the form prefix:profile pass. "hidden_packages:Work" is
     * allowed, while "hidden_packages" without a colon and "runtime_daily:x" are not.
     */
    public static boolean isAllowedKey(String key) {
        if (INTERNAL_KEYS.contains(key) || key.startsWith("runtime_")) {
            return false;
        }
        if (ALL_KEYS.contains(key)) {
            return true;
        }
        for (String prefix : PROFILE_PREFIXES) {
            if (key.startsWith(prefix + ":")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the profile as given, without normalizing, so ("blocked_packages", " Work") and
     * ("blocked_packages", "Work") address different keys.
     */
    public static String profileKey(String base, String profile) {
        return base + ":" + profile;
    }

    /**
     * Trims, collapses each run of whitespace to one space, cuts to 30 characters and trims again,
     * since the cut can leave a trailing space. "  My   Work  " gives "My Work"; blank input gives
     * null.
     */
    public static String normalizeProfile(String input) {
        String clean = StringsKt.trim(input).toString().replaceAll("\\s+", " ");
        clean = StringsKt.trim(StringsKt.take(clean, 30)).toString();
        if (StringsKt.isBlank(clean)) {
            return null;
        }
        return clean;
    }

    /**
     * These static helpers resolve the current profile first, which may repair the stored value,
     * and then call the per-profile method.
     */
    public static void setBlockedPackagesForCurrentProfile(LauncherPrefs launcherPrefs, Set packages) {
        String profile = launcherPrefs.getCurrentProfile();
        launcherPrefs.setBlockedPackages(packages, profile);
    }

    public static void setEssentialPackagesForCurrentProfile(LauncherPrefs launcherPrefs, Set packages) {
        String profile = launcherPrefs.getCurrentProfile();
        launcherPrefs.setEssentialPackages(packages, profile);
    }

    public static void setHiddenPackagesForCurrentProfile(LauncherPrefs launcherPrefs, Set packages) {
        String profile = launcherPrefs.getCurrentProfile();
        launcherPrefs.setHiddenPackages(packages, profile);
    }

    /**
     * False whenever the mode is NONE, whatever the list holds; the list is read only otherwise.
     * getProtectionMode may also end an expired temporary mode as a side effect.
     */
    public static boolean isBlockedInCurrentProfile(LauncherPrefs launcherPrefs, String packageName) {
        String profile = launcherPrefs.getCurrentProfile();
        return launcherPrefs.getProtectionMode() != ProtectionMode.NONE
                && launcherPrefs.getBlockedPackages(profile).contains(packageName);
    }

    public static Set<String> getHiddenPackagesForCurrentProfile(LauncherPrefs launcherPrefs) {
        String profile = launcherPrefs.getCurrentProfile();
        return launcherPrefs.getHiddenPackages(profile);
    }

    /**
     * Profile-prefixed keys are checked first, so any "prefix:..." key counts as RULES. Fixed keys
     * follow their set, and anything else gives null, which parseBackup rejects and exportBackup
     * skips.
     */
    public static BackupCategory categoryForKey(String key) {
        for (String prefix : PROFILE_PREFIXES) {
            if (key.startsWith(prefix + ":")) {
                return BackupCategory.RULES;
            }
        }
        if (GENERAL_KEYS.contains(key)) {
            return BackupCategory.RULES;
        }
        if (APPEARANCE_KEYS.contains(key)) {
            return BackupCategory.APPEARANCE;
        }
        if (PROTECTION_KEYS.contains(key)) {
            return BackupCategory.PROTECTION;
        }
        return null;
    }

    /**
     * Validates a backup document and decodes it into categories, typed values and version,
     * without writing to prefs. Any failure leaves through sneakyThrow as the original exception,
     * so callers see JSONException, IllegalArgumentException or IllegalStateException unchanged.
     */
    public static DecodedBackup parseBackup(String json) {
        try {
            JSONObject root = new JSONObject(json);
            // The format must match exactly; a missing format field throws JSONException from
            // getString.
            if (!Intrinsics.areEqual(root.getString("format"), "switchly-launcher-backup")) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            // schemaVersion takes precedence over version. With neither present, -1 fails the
            // check below, so only version 1 passes.
            int version;
            if (root.has("schemaVersion")) {
                version = root.getInt("schemaVersion");
            } else if (root.has("version")) {
                version = root.getInt("version");
            } else {
                version = -1;
            }
            if (version != 1) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            JSONObject values = root.getJSONObject("values");
            // Caps the number of values at 10000 before any entry is parsed.
            if (values.length() > 10000) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            // categories is optional. Each name must equal the key of some BackupCategory, or the
            // whole backup is rejected; repeated names collapse in the set.
            JSONArray categoryArray = root.optJSONArray("categories");
            Set categories = null;
            if (categoryArray != null) {
                SetBuilder builder = new SetBuilder();
                int length = categoryArray.length();
                for (int index = 0; index < length; index++) {
                    String name = categoryArray.getString(index);
                    Iterator entriesIterator = java.util.Arrays.asList(BackupCategory.values()).iterator();
                    BackupCategory match = null;
                    while (entriesIterator.hasNext()) {
                        BackupCategory candidate = (BackupCategory) entriesIterator.next();
                        if (candidate.key.equals(name)) {
                            match = candidate;
                            break;
                        }
                    }
                    if (match == null) {
                        throw new IllegalStateException("Unsupported backup category");
                    }
                    builder.add(match);
                }
                categories = SetsKt.build(builder);
            }
            // A missing array becomes an empty set here and is filled from the keys' own
            // categories after the loop.
            if (categories == null) {
                categories = EmptySet.INSTANCE;
            }
            LinkedHashMap<String, Object> parsedValues = new LinkedHashMap<>();
            LinkedHashSet<BackupCategory> usedCategories = new LinkedHashSet<>();
            Iterator<String> keys = values.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each key must be at most 240 characters long, allowed by isAllowedKey and mapped
                // to a category. Its category is recorded so it can be checked against the
                // declared ones after the loop.
                if (key.length() > 240) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                if (!isAllowedKey(key)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                BackupCategory category = categoryForKey(key);
                if (category == null) {
                    throw new IllegalStateException("Unsupported backup key");
                }
                usedCategories.add(category);
                JSONObject entry = values.getJSONObject(key);
                // Each entry is an object {"type": ..., "value": ...}; the type selects the JSON
                // getter, and an unknown type rejects the backup.
                String type = entry.getString("type");
                Object value;
                switch (type) {
                    case "string_set": {
                        // A string set holds at most 5000 items of at most 10000 characters each;
                        // repeated items collapse into one.
                        JSONArray items = entry.getJSONArray("value");
                        if (items.length() > 5000) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        SetBuilder builder = new SetBuilder();
                        int length = items.length();
                        for (int index = 0; index < length; index++) {
                            String item = items.getString(index);
                            if (item.length() > 10000) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            builder.add(item);
                        }
                        value = SetsKt.build(builder);
                        break;
                    }
                    case "string": {
                        String text = entry.getString("value");
                        if (text.length() > 10000) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        value = text;
                        break;
                    }
                    // org.json's getters coerce where they can, so for example getInt on 3.0 gives
                    // 3; a value that cannot be converted throws JSONException.
                    case "int":
                        value = entry.getInt("value");
                        break;
                    case "long":
                        value = entry.getLong("value");
                        break;
                    case "boolean":
                        value = entry.getBoolean("value");
                        break;
                    case "float": {
                        double number = entry.getDouble("value");
                        // Rejects NaN and infinite values.
                        if (!(Math.abs(number) <= Double.MAX_VALUE)) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        value = (float) number;
                        break;
                    }
                    default:
                        throw new IllegalStateException("Unsupported backup value type");
                }
                parsedValues.put(key, value);
            }
            // With no categories declared, the used ones are taken. Declared categories may go
            // beyond the used ones, but every used category must be declared: declaring only
            // APPEARANCE while holding hidden_packages:Work, a RULES key, is rejected. With
            // nothing declared and no values, the backup is rejected.
            if (categories.isEmpty()) {
                categories = usedCategories;
            }
            if (categories.isEmpty()) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            for (BackupCategory used : usedCategories) {
                if (!categories.contains(used)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
            }
            // The version passed here is always 1, since every other value was rejected above.
            return new DecodedBackup(categories, parsedValues, version);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Writes every setting a backup may hold as the document parseBackup reads: the format,
     * schemaVersion 1, the categories present and each value with its type. Keys are sorted, so
     * the same settings give the same text.
     */
    public final String exportBackup() {
        try {
            JSONObject values = new JSONObject();
            LinkedHashSet<BackupCategory> present = new LinkedHashSet<>();
            // The TreeMap copy sorts keys by string order, which keeps the output text stable for
            // equal settings.
            for (Map.Entry<String, ?> entry : new java.util.TreeMap<String, Object>(prefs.getAll()).entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                BackupCategory category = categoryForKey(key);
                // Internal, runtime_ and legacy keys are skipped, as is any value whose type has
                // no matching case in parseBackup.
                if (!isAllowedKey(key) || category == null) {
                    continue;
                }
                String type;
                if (value instanceof Set) {
                    type = "string_set";
                    // A string set becomes a JSON array, which parseBackup reads back as
                    // string_set.
                    value = new JSONArray((Collection<?>) value);
                } else if (value instanceof String) {
                    type = "string";
                } else if (value instanceof Integer) {
                    type = "int";
                } else if (value instanceof Long) {
                    type = "long";
                } else if (value instanceof Boolean) {
                    type = "boolean";
                } else if (value instanceof Float) {
                    type = "float";
                } else {
                    continue;
                }
                values.put(key, new JSONObject().put("type", type).put("value", value));
                present.add(category);
            }
            JSONArray categories = new JSONArray();
            // Categories are written in enum order and only when at least one value uses them, so
            // the list covers every used category, as parseBackup requires.
            for (BackupCategory category : BackupCategory.values()) {
                if (present.contains(category)) {
                    categories.put(category.key);
                }
            }
            // toString(2) indents nested levels by two spaces; parseBackup accepts any whitespace.
            return new JSONObject()
                    .put("format", "switchly-launcher-backup")
                    .put("schemaVersion", 1)
                    .put("categories", categories)
                    .put("values", values)
                    .toString(2);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Splits on FIELD_SEPARATOR, where limit 0 means no limit, and needs at least six fields;
     * extra fields are ignored. The sixth field must be a decimal long, or the result is null.
     * "n1|~|a.b|~|App|~|Hi|~|Yo|~|123" gives timestamp 123.
     */
    public static BlockedNotificationEntry parseNotification(String raw) {
        List parts = StringsKt.split(raw, new String[]{FIELD_SEPARATOR}, false, 0);
        if (parts.size() < 6) {
            return null;
        }
        String id = (String) parts.get(0);
        String packageName = (String) parts.get(1);
        String appLabel = (String) parts.get(2);
        String title = (String) parts.get(3);
        String text = (String) parts.get(4);
        String timestampText = (String) parts.get(5);
        Long timestamp = null;
        // Any break parse leaves timestamp null, which makes the method return null.
        parse:
        {
            int length = timestampText.length();
            if (length == 0) {
                break parse;
            }
            int index = 0;
            boolean negative;
            long limit = -Long.MAX_VALUE;
            char first = timestampText.charAt(0);
            // A first character below '0' may only be a sign followed by more characters, so "+"
            // or "-" alone and any other leading character fail. A negative number may reach
            // Long.MIN_VALUE; a positive one may reach only -Long.MAX_VALUE before negation.
            if (first < '0') {
                if (length == 1) {
                    break parse;
                }
                if (first == '+') {
                    negative = false;
                    index = 1;
                } else if (first == '-') {
                    negative = true;
                    limit = Long.MIN_VALUE;
                    index = 1;
                } else {
                    break parse;
                }
            } else {
                negative = false;
            }
            // Digits are accumulated as a negative number so that Long.MIN_VALUE fits.
            long limitForMaxRadix = -256204778801521550L;
            long limitBeforeMul = limitForMaxRadix;
            long result = 0L;
            for (; index < length; index++) {
                int digit = Character.digit((int) timestampText.charAt(index), 10);
                if (digit < 0) {
                    break parse;
                }
                // Overflow guard: the first time result drops below the coarse bound, the bound is
                // tightened to limit / 10 and checked again. Falling below it a second time means
                // result * 10 would overflow.
                if (result < limitBeforeMul) {
                    if (limitBeforeMul != limitForMaxRadix) {
                        break parse;
                    }
                    limitBeforeMul = limit / 10;
                    if (result < limitBeforeMul) {
                        break parse;
                    }
                }
                result *= 10;
                // result * 10 - digit must not go below limit; writing the test as result < limit
                // + digit keeps the comparison itself from overflowing.
                if (result < limit + digit) {
                    break parse;
                }
                result -= digit;
            }
            // Trace for "-42": negative, result goes 0, -4, -42, and -42 is kept as it is. For
            // "42", result reaches -42 and is negated to 42.
            timestamp = negative ? result : -result;
        }
        if (timestamp == null) {
            return null;
        }
        return new BlockedNotificationEntry(id, packageName, appLabel, title, text, timestamp);
    }

    /**
     * Fields are uid, name, description and an enabled flag. A blank uid gives null, missing
     * fields become "", and a missing flag counts as enabled because only "0" disables.
     * "abc|~|Door" gives ("abc", "Door", "", true).
     */
    public static PairedTag parsePairedTag(String serialized) {
        List parts = StringsKt.split(serialized, new String[]{FIELD_SEPARATOR}, false, 0);
        String uid = (String) (parts.size() > 0 ? parts.get(0) : "");
        if (StringsKt.isBlank(uid)) {
            return null;
        }

        String name = (String) (parts.size() > 1 ? parts.get(1) : "");
        String description = (String) (parts.size() > 2 ? parts.get(2) : "");
        boolean enabled = !Intrinsics.areEqual(parts.size() > 3 ? parts.get(3) : "1", "0");
        return new PairedTag(uid, name, description, enabled);
    }

    /**
     * Reads without expiring, so this turns false as soon as the end time passes, even while the
     * stored mode stays until expireTempMode runs.
     */
    public final boolean isTempModeActive() {
        return prefs.getLong(RUNTIME_TEMP_UNTIL_KEY, 0L) > System.currentTimeMillis();
    }

    /**
     * An unknown stored value such as "fr" reads as "system".
     */
    public final String getLanguageMode() {
        String stored = prefs.getString(KEY_LANGUAGE_MODE, "system");
        String normalized = stored == null ? null : (LANGUAGE_MODES.contains(stored) ? stored : null);
        return normalized == null ? "system" : normalized;
    }

    /**
     * Whatever is stored, a parsed NONE is replaced by NFC_REQUIRED, so this never returns NONE.
     */
    public final ProtectionMode getLastProtectionMode() {
        String stored = prefs.getString(KEY_LAST_PROTECTION_MODE, "nfc");
        ProtectionMode mode = ProtectionModeParser.parse(stored);
        if (mode == ProtectionMode.NONE) {
            return ProtectionMode.NFC_REQUIRED;
        }
        return mode;
    }

    /**
     * Moves the legacy log from prefs into notificationPrefs only when the dedicated store is
     * empty. If both hold entries, the dedicated log wins and the legacy one is dropped.
     */
    public final void migrateNotificationEntries() {
        Set emptySet = EmptySet.INSTANCE;
        Set<String> currentLegacy = prefs.getStringSet(KEY_BLOCKED_NOTIFICATION_ENTRIES, emptySet);
        if (currentLegacy == null) {
            currentLegacy = emptySet;
        }
        if (!currentLegacy.isEmpty()) {
            Set<String> dedicated = notificationPrefs.getStringSet(KEY_BLOCKED_NOTIFICATION_ENTRIES, emptySet);
            if (dedicated == null || dedicated.isEmpty()) {
                notificationPrefs.edit().putStringSet(KEY_BLOCKED_NOTIFICATION_ENTRIES, currentLegacy).apply();
            }
        }
        // The legacy key is removed whether or not it was copied, so this step does nothing on
        // later runs.
        if (prefs.contains(KEY_BLOCKED_NOTIFICATION_ENTRIES)) {
            prefs.edit().remove(KEY_BLOCKED_NOTIFICATION_ENTRIES).apply();
        }
    }

    /**
     * Created lazily: a missing or blank token is replaced by a new random UUID, which is stored
     * and returned, so later calls return the same value. The key is in PROTECTION_KEYS and
     * therefore travels with a backup.
     */
    public final String getNfcActionToken() {
        String value = prefs.getString(KEY_NFC_ACTION_TOKEN, null);
        if (value != null && !StringsKt.isBlank(value)) {
            return value;
        }
        String generated = UUID.randomUUID().toString();
        prefs.edit().putString(KEY_NFC_ACTION_TOKEN, generated).apply();
        return generated;
    }

    /**
     * Repairs state after an import of the given categories. For RULES, Default is put into the
     * profile list, and the current profile is reset when it is not listed. For PROTECTION, a
     * stored NFC_REQUIRED mode with no enabled paired uid is switched to NONE.
     */
    public final void normalizeAfterImport(Set categories) {
        if (categories.contains(BackupCategory.RULES)) {
            Set profiles = SetsKt.plus(getProfiles(), DEFAULT_PROFILE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet(KEY_PROFILES, profiles);
            if (!profiles.contains(getCurrentProfile())) {
                editor.putString(KEY_CURRENT_PROFILE, DEFAULT_PROFILE);
            }
            editor.apply();
        }
        if (categories.contains(BackupCategory.PROTECTION)
                && readProtectionMode() == ProtectionMode.NFC_REQUIRED
                && getPairedNfcIds().isEmpty()) {
            setProtectionMode(ProtectionMode.NONE);
        }
    }

    /**
     * Returns the enabled uids from the tag set when that set has any entry. A tag set whose
     * entries all fail to parse still takes precedence and gives an empty result.
     */
    public final Set<String> getPairedNfcIds() {
        Set emptySet = EmptySet.INSTANCE;
        Set<String> tags = prefs.getStringSet(KEY_PAIRED_NFC_TAGS, emptySet);
        if (tags == null) {
            tags = emptySet;
        }
        if (!tags.isEmpty()) {
            List<String> ids = new ArrayList<>();
            for (String serialized : tags) {
                PairedTag tag = parsePairedTag(serialized);
                if (tag != null && tag.enabled) {
                    ids.add(tag.uid);
                }
            }
            return CollectionsKt.toSet(ids);
        }

        // Fallback when no tag entries exist: the legacy id set, with blank values dropped.
        Set<String> legacy = prefs.getStringSet(KEY_PAIRED_NFC_IDS, emptySet);
        if (legacy == null) {
            legacy = emptySet;
        }
        List<String> ids = new ArrayList<>();
        for (String value : legacy) {
            if (!StringsKt.isBlank(value)) {
                ids.add(value);
            }
        }
        return CollectionsKt.toSet(ids);
    }

    /**
     * Linear search over getPairedTags, so ids from the legacy set are found too; returns null
     * when no uid matches.
     */
    public final PairedTag findPairedTag(String uid) {
        for (PairedTag tag : getPairedTags()) {
            if (Intrinsics.areEqual(tag.uid, uid)) {
                return tag;
            }
        }
        return null;
    }

    /**
     * Tag entries that fail to parse are dropped. The tag-set branch and the legacy branch sort
     * with different SortComparator instances.
     */
    public final List<PairedTag> getPairedTags() {
        Set emptySet = EmptySet.INSTANCE;
        Set<String> serializedSet = prefs.getStringSet(KEY_PAIRED_NFC_TAGS, emptySet);
        if (serializedSet == null) {
            serializedSet = emptySet;
        }
        if (!serializedSet.isEmpty()) {
            List<PairedTag> list = new ArrayList<>();
            for (String serialized : serializedSet) {
                PairedTag tag = parsePairedTag(serialized);
                if (tag != null) {
                    list.add(tag);
                }
            }
            return CollectionsKt.sortedWith(list, new SortComparator(9));
        }

        // Without any tag entries, each legacy id becomes a tag with only its uid given.
        Set<String> includedIds = getPairedNfcIds();
        List<PairedTag> legacyList = new ArrayList<>();
        for (String uid : includedIds) {
            // Name, description and enabled flag take the constructor's defaults.
            legacyList.add(new PairedTag(uid, null, null, 14));
        }
        return CollectionsKt.sortedWith(legacyList, new SortComparator(10));
    }

    /**
     * Normalizes every stored name, drops blank ones and always adds Default; two names that
     * normalize alike collapse into one. With nothing stored, the default set already holds
     * Default, so nothing is written. Stored {" Work ", "x"} gives {Work, x, Default} and is
     * written back.
     */
    public final LinkedHashSet<String> getProfiles() {
        Set emptySet = EmptySet.INSTANCE;
        Set<String> stored = prefs.getStringSet(KEY_PROFILES, DEFAULT_PROFILES);
        if (stored == null) {
            stored = emptySet;
        }
        List<String> normalizedList = new ArrayList<>();
        for (String profile : stored) {
            String normalizedProfile = normalizeProfile(profile);
            if (normalizedProfile != null) {
                normalizedList.add(normalizedProfile);
            }
        }
        Set normalized = CollectionsKt.toSet(normalizedList);
        LinkedHashSet<String> profiles = (LinkedHashSet<String>) SetsKt.plus(normalized, DEFAULT_PROFILE);
        // commit writes synchronously, so the repaired list is on disk before this returns.
        if (!profiles.equals(normalized)) {
            this.prefs.edit().putStringSet(KEY_PROFILES, profiles).commit();
        }
        return profiles;
    }

    /**
     * Ends an expired temporary mode before reading, so this getter may write; readProtectionMode
     * only reads.
     */
    public final ProtectionMode getProtectionMode() {
        expireTempMode();
        return readProtectionMode();
    }

    public final ProtectionMode readProtectionMode() {
        // Defaults to "none" when unset; ProtectionModeParser turns the stored string into the
        // enum.
        String stored = prefs.getString(KEY_PROTECTION_MODE, "none");
        return ProtectionModeParser.parse(stored);
    }

    /**
     * Same lazy scheme as getNfcActionToken, with its own key.
     */
    public final String getQrActionToken() {
        String value = prefs.getString(KEY_QR_ACTION_TOKEN, null);
        if (value != null && !StringsKt.isBlank(value)) {
            return value;
        }
        String generated = UUID.randomUUID().toString();
        prefs.edit().putString(KEY_QR_ACTION_TOKEN, generated).apply();
        return generated;
    }

    /**
     * The profile part of a profile-scoped key: what follows "prefix:", and for limits what follows
     * the package too. For example, ("limit_minutes:a.b:x:y", "limit_minutes") gives "x:y".
     */
    private static String profileOfKey(String key, String prefix) {
        // For limits, the profile part starts after the first ':' that follows the prefix. If
        // there is no such ':', indexOf gives -1, start becomes 0 and the whole key is returned,
        // so "limit_minutes:abc" matches no real profile.
        int start = prefix.length() + 1;
        if (prefix.equals(KEY_LIMIT_MINUTES)) {
            start = key.indexOf(':', start) + 1;
        }
        return key.substring(start);
    }

    /**
     * Removes every profile-scoped key whose profile part is profile, including per-app limits such
     * as "limit_minutes:a.b:Work". Keys are collected first and removed in one edit.
     */
    public final void deleteProfileData(String profile) {
        String suffix = ":" + profile;
        List<String> keysToRemove = new ArrayList<>();
        for (String key : prefs.getAll().keySet()) {
            // Only the first prefix a key starts with is checked: the break leaves the inner loop
            // whether or not the profile matched.
            for (String prefix : PROFILE_PREFIXES) {
                if (key.startsWith(prefix + ":")) {
                    if (profileOfKey(key, prefix).equals(profile)) {
                        keysToRemove.add(key);
                    }
                    break;
                }
            }
        }
        // All removals go through one editor and are applied together.
        if (!keysToRemove.isEmpty()) {
            SharedPreferences.Editor editor = prefs.edit();
            for (String key : keysToRemove) {
                editor.remove(key);
            }
            editor.apply();
        }
    }

    /**
     * Replaces the whole tag set: each tag becomes uid|~|name|~|description|~|1 or 0, with each
     * field passed through LineFlattener before joining. Tags that serialize alike collapse into
     * one entry.
     */
    public final void savePairedTags(Collection<PairedTag> tags) {
        SharedPreferences.Editor editor = prefs.edit();
        List<String> serializedTags = new ArrayList<>();
        for (PairedTag tag : tags) {
            String enabledFlag = tag.enabled ? "1" : "0";
            serializedTags.add(CollectionsKt.joinToString(
                    CollectionsKt.listOf(new String[]{tag.uid, tag.name, tag.description, enabledFlag}),
                    FIELD_SEPARATOR,
                    "", "", -1, "...", new LineFlattener(this, 1)
            ));
        }
        // The legacy id set is rewritten in the same edit with only the enabled uids, so both keys
        // change together and getPairedNfcIds gives the same result from either.
        editor.putStringSet(KEY_PAIRED_NFC_TAGS, CollectionsKt.toSet(serializedTags));

        List<String> enabledIds = new ArrayList<>();
        for (PairedTag tag : tags) {
            if (tag.enabled) {
                enabledIds.add(tag.uid);
            }
        }
        editor.putStringSet(KEY_PAIRED_NFC_IDS, CollectionsKt.toSet(enabledIds));
        editor.apply();
    }

    /**
     * Returns an empty set when the key is absent.
     */
    public final Set<String> getScreenTimeExcludedPackages() {
        Set emptySet = EmptySet.INSTANCE;
        Set<String> result = prefs.getStringSet(KEY_SCREEN_TIME_EXCLUDED, emptySet);
        return result == null ? emptySet : result;
    }

    /**
     * These per-profile setters store the set as given under its profile key. Passing null to
     * putStringSet removes the key, as SharedPreferences defines.
     */
    public final void setBlockedNotificationPackages(Set packages, String profile) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(profileKey(KEY_BLOCKED_NOTIFICATION_PACKAGES_PREFIX, profile), packages);
        editor.apply();
    }

    public final void setBlockedPackages(Set packages, String profile) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(profileKey(KEY_BLOCKED_PACKAGES, profile), packages);
        editor.apply();
    }

    /**
     * Does nothing for a blank name or one that is not in the list; "  Work " is stored as "Work"
     * when Work exists.
     */
    public final void setCurrentProfile(String profile) {
        String normalized = normalizeProfile(profile);
        if (normalized != null && getProfiles().contains(normalized)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_CURRENT_PROFILE, normalized);
            editor.apply();
        }
    }

    /**
     * The key is limit_minutes:package:profile. Minutes are clamped, so 2000 stores 1440 and -5
     * stores 0, which is also what getLimitMinutes reads for an unset key.
     */
    public final void setLimitMinutes(String packageName, int minutes, String profile) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(profileKey(KEY_LIMIT_MINUTES + ":" + packageName, profile),
                RangesKt.coerceIn(minutes, MIN_LIMIT_MINUTES, MAX_LIMIT_MINUTES));
        editor.apply();
    }

    public final void setEssentialPackages(Set packages, String profile) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(profileKey(KEY_ESSENTIALS, profile), packages);
        editor.apply();
    }

    /**
     * An unknown stored value such as "cyan" reads as "green".
     */
    public final String getAccentMode() {
        String stored = prefs.getString(KEY_ACCENT_MODE, "green");
        String normalized = stored == null ? null : (ACCENT_COLORS.contains(stored) ? stored : null);
        return normalized == null ? "green" : normalized;
    }

    public final void setFrictionPackages(Set packages, String profile) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(profileKey(KEY_FRICTION_PACKAGES, profile), packages);
        editor.apply();
    }

    /**
     * Expiring first means a finished temporary mode has already put its previous mode back, so
     * current is the mode to return to. If a temporary mode is still running, its saved previous
     * mode is kept, so chained temporary modes all end in the mode set before the first.
     */
    public final void startTempMode(ProtectionMode temp, int minutes) {
        expireTempMode();
        ProtectionMode current = readProtectionMode();
        ProtectionMode previous = isTempModeActive() ? getTempPreviousMode() : current;
        long now = System.currentTimeMillis();
        // Minutes are clamped to 1..240: 90 gives until = now + 5,400,000 ms, and 0 gives one
        // minute.
        int safeMinutes = RangesKt.coerceIn(minutes, 1, 240);
        long until = now + (safeMinutes * 60_000L);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(RUNTIME_TEMP_PREV_KEY, previous.key);
        editor.putString(RUNTIME_TEMP_TARGET_KEY, temp.key);
        editor.putLong(RUNTIME_TEMP_UNTIL_KEY, until);
        // The mode switches at once. last_protection_mode is updated only when the target is not
        // NONE.
        editor.putString(KEY_PROTECTION_MODE, temp.key);
        if (temp != ProtectionMode.NONE) {
            editor.putString(KEY_LAST_PROTECTION_MODE, temp.key);
        }
        editor.apply();
    }

    /**
     * Prunes the stored log, then reads it back sorted. Entries older than the retention window or
     * failing to parse are dropped, and the rest are sorted and cut to 500. The pruned set is
     * written only when its size differs from the stored one.
     */
    public final List<BlockedNotificationEntry> getNotificationEntries() {
        Set emptySet = EmptySet.INSTANCE;
        Set<String> stored = notificationPrefs.getStringSet(KEY_BLOCKED_NOTIFICATION_ENTRIES, emptySet);
        if (stored == null) {
            stored = emptySet;
        }
        if (!stored.isEmpty()) {
            // Retention is clamped to 1..90 days with a default of 30; 30 days gives a cutoff of
            // now minus 2,592,000,000 ms.
            long cutoff = System.currentTimeMillis()
                    - RangesKt.coerceIn(prefs.getInt(KEY_NOTIFICATION_RETENTION_DAYS, 30),
                    MIN_NOTIFICATION_RETENTION_DAYS, MAX_NOTIFICATION_RETENTION_DAYS) * 86400000L;
            List<BlockedNotificationEntry> parsed = new ArrayList<>();
            for (String raw : stored) {
                BlockedNotificationEntry entry = parseNotification(raw);
                if (entry != null) {
                    parsed.add(entry);
                }
            }
            List<BlockedNotificationEntry> recent = new ArrayList<>();
            for (BlockedNotificationEntry entry : parsed) {
                if (entry.timestamp >= cutoff) {
                    recent.add(entry);
                }
            }
            // The sort applied before the 500-entry cut decides which entries survive; the
            // returned list is sorted separately below.
            List<BlockedNotificationEntry> kept = CollectionsKt.take(
                    CollectionsKt.sortedWith(recent, new SortComparator(11)), MAX_BLOCKED_NOTIFICATION_ENTRIES);
            // Rewrites the stored entries when old or excess ones were dropped.
            if (kept.size() != stored.size()) {
                SharedPreferences.Editor editor = notificationPrefs.edit();
                List<String> serialized = new ArrayList<>();
                for (BlockedNotificationEntry entry : kept) {
                    serialized.add(serializeNotification(entry));
                }
                editor.putStringSet(KEY_BLOCKED_NOTIFICATION_ENTRIES, CollectionsKt.toSet(serialized));
                editor.apply();
            }
        }
        // This reread sees the pruned set, because apply updates the in-memory map at once.
        Set<String> current = notificationPrefs.getStringSet(KEY_BLOCKED_NOTIFICATION_ENTRIES, emptySet);
        if (current == null) {
            current = emptySet;
        }
        List<BlockedNotificationEntry> list = new ArrayList<>();
        for (String raw : current) {
            BlockedNotificationEntry entry = parseNotification(raw);
            if (entry != null) {
                list.add(entry);
            }
        }
        return CollectionsKt.sortedWith(list, new SortComparator(8));
    }

    /**
     * Appends one blocked notification to the stored set, then prunes by retention and count as
     * getNotificationEntries does.
     */
    public final void addNotificationEntry(BlockedNotificationEntry entry) {
        Set<String> stored = notificationPrefs.getStringSet(KEY_BLOCKED_NOTIFICATION_ENTRIES, EmptySet.INSTANCE);
        // The set from getStringSet must not be changed in place, so the entry is added to a copy.
        // An identical serialized entry is not added twice.
        Set<String> updated = new LinkedHashSet<>(stored == null ? EmptySet.INSTANCE : stored);
        updated.add(serializeNotification(entry));
        notificationPrefs.edit().putStringSet(KEY_BLOCKED_NOTIFICATION_ENTRIES, updated).apply();
        // Called for its pruning side effect; the returned list is dropped.
        getNotificationEntries();
    }

    public final void setHiddenPackages(Set packages, String profile) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(profileKey(KEY_HIDDEN_PACKAGES, profile), packages);
        editor.apply();
    }

    public final Set<String> getBlockedNotificationPackages(String profile) {
        String key = profileKey(KEY_BLOCKED_NOTIFICATION_PACKAGES_PREFIX, profile);
        Set emptySet = EmptySet.INSTANCE;
        Set<String> result = prefs.getStringSet(key, emptySet);
        return result == null ? emptySet : result;
    }

    /**
     * An explicit mode ends any temporary mode by removing all three temp keys in the same edit,
     * so expireTempMode later finds nothing to restore.
     */
    public final void setProtectionMode(ProtectionMode mode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(RUNTIME_TEMP_PREV_KEY);
        editor.remove(RUNTIME_TEMP_TARGET_KEY);
        editor.remove(RUNTIME_TEMP_UNTIL_KEY);
        editor.putString(KEY_PROTECTION_MODE, mode.key);
        if (mode != ProtectionMode.NONE) {
            editor.putString(KEY_LAST_PROTECTION_MODE, mode.key);
        }
        editor.apply();
    }

    public final Set<String> getBlockedPackages(String profile) {
        String key = profileKey(KEY_BLOCKED_PACKAGES, profile);
        Set emptySet = EmptySet.INSTANCE;
        Set<String> result = prefs.getStringSet(key, emptySet);
        return result == null ? emptySet : result;
    }

    /**
     * Works on a copy, because the set returned by getStringSet must not be modified. Adding a
     * present package or removing an absent one still rewrites the key.
     */
    public final void setScreenTimeExcluded(String packageName, boolean excluded) {
        Set<String> current = getScreenTimeExcludedPackages();
        Set<String> updated = new LinkedHashSet<>(current);
        if (excluded) {
            updated.add(packageName);
        } else {
            updated.remove(packageName);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(KEY_SCREEN_TIME_EXCLUDED, updated);
        editor.apply();
    }

    /**
     * Counters are valid for the date stored in runtime_daily_day, taken from LocalDate.now() in
     * the default time zone as yyyy-MM-dd. On the same day the counter rises by 1. On a new day
     * the counter starts at 1, so a count of 7 stored yesterday gives 1 on today's first call.
     */
    public final void incrementDailyCount(String key) {
        String today = LocalDate.now().toString();
        SharedPreferences pref = this.prefs;
        String storedDay = pref.getString(KEY_RUNTIME_DAILY_DATE, null);
        boolean sameDay = Intrinsics.areEqual(storedDay, today);
        int nextValue = sameDay ? pref.getInt(key, 0) + 1 : 1;

        SharedPreferences.Editor editor = pref.edit();
        // On a new day, every runtime_daily: key is removed and the new date written in the same
        // edit as the new count.
        if (!sameDay) {
            // A new day starts: all counters of the previous day are dropped.
            List<String> keysToRemove = new ArrayList<>();
            for (String storedKey : pref.getAll().keySet()) {
                if (storedKey.startsWith(KEY_RUNTIME_DAILY_PREFIX)) {
                    keysToRemove.add(storedKey);
                }
            }
            for (String storedKey : keysToRemove) {
                editor.remove(storedKey);
            }
            editor.putString(KEY_RUNTIME_DAILY_DATE, today);
        }
        editor.putInt(key, nextValue);
        editor.apply();
    }

    public final void setWarningPackages(Set packages, String profile) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(profileKey(KEY_WARNING_PACKAGES, profile), packages);
        editor.apply();
    }

    /**
     * Branches on the ordinal of the current mode, after ending any expired temporary mode.
     * Ordinal 0 allows, 1 denies, and 2 reads the stored mixed flag, defaulting to true; any other
     * ordinal throws NoWhenBranchMatchedException.
     */
    public final boolean canManageApps() {
        int ordinal = getProtectionMode().ordinal();
        if (ordinal == 0) {
            return true;
        }
        if (ordinal == 1) {
            return false;
        }
        if (ordinal == 2) {
            return prefs.getBoolean(KEY_MIXED_ALLOW_MANAGE_APPS, true);
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Same scheme as canManageApps, with the manage-NFC flag.
     */
    public final boolean canManageNfc() {
        int ordinal = getProtectionMode().ordinal();
        if (ordinal == 0) {
            return true;
        }
        if (ordinal == 1) {
            return false;
        }
        if (ordinal == 2) {
            return prefs.getBoolean(KEY_MIXED_ALLOW_MANAGE_NFC, true);
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Defaults to "none" when no temporary mode has been started or after its keys were removed.
     */
    public final ProtectionMode getTempPreviousMode() {
        String stored = prefs.getString(RUNTIME_TEMP_PREV_KEY, "none");
        return ProtectionModeParser.parse(stored);
    }

    public final boolean canManageProfiles() {
        int ordinal = getProtectionMode().ordinal();
        if (ordinal == 0) {
            return true;
        }
        if (ordinal == 1) {
            return false;
        }
        if (ordinal == 2) {
            return prefs.getBoolean(KEY_MIXED_ALLOW_PROFILES, true);
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Returns 0 when no temporary mode is stored. Otherwise returns the end time in epoch
     * milliseconds, even when it has passed but has not yet been expired.
     */
    public final long getTempUntil() {
        return prefs.getLong(RUNTIME_TEMP_UNTIL_KEY, 0L);
    }

    public final boolean canManageSettings() {
        int ordinal = getProtectionMode().ordinal();
        if (ordinal == 0) {
            return true;
        }
        if (ordinal == 1) {
            return false;
        }
        if (ordinal == 2) {
            return prefs.getBoolean(KEY_MIXED_ALLOW_SETTINGS, true);
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Home screen settings. The ints are clamped as they are stored and read: icon size 48..84 dp
     * (default 64), opening delay 1..30 s (default 5), grid columns 3..6 (default 4).
     */
    public final int getHomeIconSizeDp() {
        return RangesKt.coerceIn(prefs.getInt(KEY_HOME_ICON_SIZE_DP, 64), 48, 84);
    }

    public final void setHomeIconSizeDp(int dp) {
        prefs.edit().putInt(KEY_HOME_ICON_SIZE_DP, RangesKt.coerceIn(dp, 48, 84)).apply();
    }

    public final int getOpeningDelaySeconds() {
        // Read clamped as well, so an imported 0 reads as 1.
        return RangesKt.coerceIn(prefs.getInt(KEY_OPENING_DELAY_SECONDS, 5), 1, 30);
    }

    public final void setOpeningDelaySeconds(int seconds) {
        prefs.edit().putInt(KEY_OPENING_DELAY_SECONDS, RangesKt.coerceIn(seconds, 1, 30)).apply();
    }

    public final int getHomeGridColumns() {
        // A stored 10 reads as 6 and a stored 1 reads as 3.
        return RangesKt.coerceIn(prefs.getInt(KEY_HOME_GRID_COLUMNS, 4), 3, 6);
    }

    public final void setHomeGridColumns(int columns) {
        prefs.edit().putInt(KEY_HOME_GRID_COLUMNS, RangesKt.coerceIn(columns, 3, 6)).apply();
    }

    /**
     * The appearance flags are plain writes with no validation; each key is in APPEARANCE_KEYS and
     * goes into backups.
     */
    public final void setShowAppLabels(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_LABELS, show).apply();
    }

    public final void setLowStimulationUi(boolean enabled) {
        prefs.edit().putBoolean(KEY_LOW_STIM_MODE, enabled).apply();
    }

    public final void setShowSearchBar(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_SEARCH, show).apply();
    }

    public final void setHideHiddenAppsFromSearch(boolean hide) {
        prefs.edit().putBoolean(KEY_HIDE_HIDDEN_FROM_SEARCH, hide).apply();
    }

    public final void setDefaultToEssentials(boolean essentials) {
        prefs.edit().putBoolean(KEY_START_ON_ESSENTIALS, essentials).apply();
    }

    public final void setShowTodaySummary(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_TODAY_SUMMARY, show).apply();
    }

    public final void setShowLargeClock(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_CLOCK, show).apply();
    }

    /**
     * Whether a settings-type screen may stay open: the same rule as canManageSettings.
     */
    public final boolean isAccessAllowed() {
        return canManageSettings();
    }

    /**
     * An unknown stored value such as "sepia" reads as "system".
     */
    public final String getThemeMode() {
        String stored = prefs.getString(KEY_THEME_MODE, "system");
        String normalized = stored == null ? null : (THEME_MODES.contains(stored) ? stored : null);
        return normalized == null ? "system" : normalized;
    }

    /**
     * Inserts or merges one tag by uid, ignoring a blank uid. Existing tags, legacy ids included,
     * are loaded into a map kept in insertion order, so a new tag goes last and an updated one
     * keeps its place.
     */
    public final void upsertPairedTag(PairedTag tag) {
        String uid = tag.uid;
        if (StringsKt.isBlank(uid)) {
            return;
        }

        Map<String, PairedTag> byUid = new LinkedHashMap<>();
        for (PairedTag existing : getPairedTags()) {
            byUid.put(existing.uid, existing);
        }

        // A blank name or description keeps the stored one, or "" for a new tag. Upserting ("abc",
        // "", "Hall") over ("abc", "Door", "") gives ("abc", "Door", "Hall").
        PairedTag current = byUid.get(uid);
        String name = StringsKt.isBlank(tag.name)
                ? (current == null || current.name == null ? "" : current.name)
                : tag.name;
        String description = StringsKt.isBlank(tag.description)
                ? (current == null || current.description == null ? "" : current.description)
                : tag.description;

        // An existing tag keeps its enabled state.
        byUid.put(uid, new PairedTag(uid, name, description, current == null ? tag.enabled : current.enabled));
        // Saving through savePairedTags turns any legacy ids into tag entries and rewrites the
        // enabled-id set.
        savePairedTags(byUid.values());
    }

    /**
     * Deletes premium_unlocked and every launch_count: key in one edit; the constructor calls it
     * in its one-time block.
     */
    public final void clearLegacyKeys() {
        Set<String> removeKeys = new LinkedHashSet<>();
        for (String key : prefs.getAll().keySet()) {
            if (KEY_PREMIUM_UNLOCKED.equals(key) || key.startsWith("launch_count:")) {
                removeKeys.add(key);
            }
        }
        if (!removeKeys.isEmpty()) {
            SharedPreferences.Editor editor = prefs.edit();
            for (String key : removeKeys) {
                editor.remove(key);
            }
            editor.apply();
        }
    }

    public final Set<String> getWarningPackages(String profile) {
        String key = profileKey(KEY_WARNING_PACKAGES, profile);
        Set emptySet = EmptySet.INSTANCE;
        Set<String> result = prefs.getStringSet(key, emptySet);
        return result == null ? emptySet : result;
    }

    /**
     * Copies the six per-profile sets, then every per-app limit of fromProfile, each set in its
     * own edit and all limits in one more. A limit key is moved by stripping ":" + fromProfile and
     * appending ":" + toProfile, so limit_minutes:a.b:Work becomes limit_minutes:a.b:Private.
     */
    public final void copyProfile(String fromProfile, String toProfile) {
        setHiddenPackages(getHiddenPackages(fromProfile), toProfile);
        setEssentialPackages(getEssentialPackages(fromProfile), toProfile);
        setFrictionPackages(getFrictionPackages(fromProfile), toProfile);
        setWarningPackages(getWarningPackages(fromProfile), toProfile);
        setBlockedPackages(getBlockedPackages(fromProfile), toProfile);
        setBlockedNotificationPackages(getBlockedNotificationPackages(fromProfile), toProfile);
        String fromSuffix = ":".concat(fromProfile);
        String toSuffix = ":".concat(toProfile);
        Map<String, ?> all = prefs.getAll();
        LinkedHashMap<String, Object> limits = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String key = entry.getKey();
            // Matching uses the exact profile part, so a profile named Work does not pick up
            // limit_minutes:a.b:x:Work, whose profile part is x:Work.
            if (key.startsWith(KEY_LIMIT_MINUTES + ":") && profileOfKey(key, KEY_LIMIT_MINUTES).equals(fromProfile)) {
                limits.put(entry.getKey(), entry.getValue());
            }
        }
        if (!limits.isEmpty()) {
            SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<String, Object> entry : limits.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                Integer minutes = value instanceof Integer ? (Integer) value : null;
                if (minutes != null) {
                    // Values that are not Integers are skipped. The key stays the same apart from
                    // the profile suffix, so the package part is kept as stored.
                    editor.putInt(StringsKt.removeSuffix(key, fromSuffix) + toSuffix, minutes);
                }
            }
            editor.apply();
        }
    }

    /**
     * Checks the normalized stored name against getProfiles, which may itself rewrite the list. A
     * missing or blank name means Default. Because the list always holds Default, callers always
     * get a listed profile.
     */
    public final String getCurrentProfile() {
        Set<String> profiles = getProfiles();
        String stored = prefs.getString(KEY_CURRENT_PROFILE, DEFAULT_PROFILE);
        String normalized = stored == null ? null : normalizeProfile(stored);
        if (normalized == null) {
            normalized = DEFAULT_PROFILE;
        }
        if (profiles.contains(normalized)) {
            return normalized;
        }
        // A name not in the list is replaced by Default and committed synchronously before
        // returning.
        prefs.edit().putString(KEY_CURRENT_PROFILE, DEFAULT_PROFILE).commit();
        return DEFAULT_PROFILE;
    }

    /**
     * Counters from an earlier day read as 0, even though they stay stored until
     * incrementDailyCount resets them.
     */
    public final int getDailyCount(String key) {
        String storedDay = this.prefs.getString(KEY_RUNTIME_DAILY_DATE, null);
        String today = LocalDate.now().toString();
        return Intrinsics.areEqual(storedDay, today) ? this.prefs.getInt(key, 0) : 0;
    }

    /**
     * Returns 0 when unset, and stored values are clamped again on read.
     */
    public final int getLimitMinutes(String packageName, String profile) {
        String key = profileKey(KEY_LIMIT_MINUTES + ":" + packageName, profile);
        return RangesKt.coerceIn(prefs.getInt(key, 0), MIN_LIMIT_MINUTES, MAX_LIMIT_MINUTES);
    }

    /**
     * Counts limit keys above 0 across all profiles and packages; non-integer values count as 0.
     */
    public final int countActiveLimits() {
        Map<String, ?> all = prefs.getAll();
        if (all.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key.startsWith(KEY_LIMIT_MINUTES + ":")) {
                Integer minutes = value instanceof Integer ? (Integer) value : null;
                if ((minutes != null ? minutes : 0) > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The field order matches the indices parseNotification reads. The timestamp is written in
     * decimal, and each field passes through LineFlattener before joining.
     */
    public final String serializeNotification(BlockedNotificationEntry notification) {
        String[] fields = new String[]{
                notification.id,
                notification.packageName,
                notification.appLabel,
                notification.title,
                notification.text,
                String.valueOf(notification.timestamp)
        };
        return CollectionsKt.joinToString(CollectionsKt.listOf(fields), FIELD_SEPARATOR, "", "", -1, "...", new LineFlattener(this, 0));
    }

    public final Set<String> getEssentialPackages(String profile) {
        String key = profileKey(KEY_ESSENTIALS, profile);
        Set emptySet = EmptySet.INSTANCE;
        Set<String> result = prefs.getStringSet(key, emptySet);
        return result == null ? emptySet : result;
    }

    /**
     * Returns early when no temporary mode is stored (until is 0) or its end is still ahead. With
     * until = 1000 and now = 2000, the previous mode is put back in the same edit that removes the
     * three temp keys.
     */
    public final void expireTempMode() {
        long until = prefs.getLong(RUNTIME_TEMP_UNTIL_KEY, 0L);
        if (until <= 0 || until > System.currentTimeMillis()) {
            return;
        }

        // The temporary mode is over: restore the mode that was active before it.
        ProtectionMode previous = getTempPreviousMode();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(RUNTIME_TEMP_PREV_KEY);
        editor.remove(RUNTIME_TEMP_TARGET_KEY);
        editor.remove(RUNTIME_TEMP_UNTIL_KEY);
        editor.putString(KEY_PROTECTION_MODE, previous.key);
        if (previous != ProtectionMode.NONE) {
            editor.putString(KEY_LAST_PROTECTION_MODE, previous.key);
        }
        editor.apply();
    }

    public final Set<String> getFrictionPackages(String profile) {
        String key = profileKey(KEY_FRICTION_PACKAGES, profile);
        Set emptySet = EmptySet.INSTANCE;
        Set<String> result = prefs.getStringSet(key, emptySet);
        return result == null ? emptySet : result;
    }

    public final Set<String> getHiddenPackages(String profile) {
        String key = profileKey(KEY_HIDDEN_PACKAGES, profile);
        Set emptySet = EmptySet.INSTANCE;
        Set<String> result = prefs.getStringSet(key, emptySet);
        return result == null ? emptySet : result;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so callers can write throw sneakyThrow(...). The
        // cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
