/*
 * Holds regexes for enable and disable commands that end in a one-to-four-digit number, and parses
 * that number from an enable command.
 */
package app.nfc.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public abstract class TempOverrideParser {
    public static final kotlin.text.Regex disablePattern = new kotlin.text.Regex("temp_disable(\\d{1,4})");
    public static final kotlin.text.Regex enablePattern = new kotlin.text.Regex("temp_enable(\\d{1,4})");

    // Returns the number from a "temp_enable<n>" command, or null if the command does not match.
    public static Integer parseTempEnableMinutes(String command) {
        Matcher matcher = enablePattern.toPattern().matcher(command);
        Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
        kotlin.text.MatchResult match;
        // The whole string must match, so "temp_enable15" gives 15, while "temp_enable12345" and
        // "xtemp_enable5" give null.
        if (!matcher.matches()) {
            match = null;
        } else {
            match = enablePattern.matchEntire(command);
        }
        if (match != null) {
            String minutes = (String) kotlin.collections.CollectionsKt.getOrNull(match.getGroupValues(), 1);
            if (minutes != null) {
                // At most four digits reach toIntOrNull, so it cannot overflow, and "0000" yields
                // 0.
                return kotlin.text.StringsKt.toIntOrNull(minutes);
            }
        }
        return null;
    }

}
