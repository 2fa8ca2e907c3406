package app.nfc.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public abstract class TempOverrideParser {
    /**
     * Both patterns accept only 1 to 4 digits after the prefix, so a parsed value is never
     * negative and at most 9999.
     */
    public static final o2.h disablePattern = new o2.h("temp_disable(\\d{1,4})");
    public static final o2.h enablePattern = new o2.h("temp_enable(\\d{1,4})");

    // Returns the number from a "temp_enable<n>" command, or null if the command does not match.
    public static Integer parseTempEnableMinutes(String command) {
        // matches() must cover the whole command, so "temp_enable15x" or a leading space gives
        // null.
        Matcher matcher = ((Pattern) enablePattern.b).matcher(command);
        Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
        F.i match;
        if (!matcher.matches()) {
            match = null;
        } else {
            match = new F.i(matcher, command);
        }
        if (match != null) {
            String minutes = (String) b2.j_2.f0(match.D(), 1);
            if (minutes != null) {
                return v2.k_2.K(minutes);
            }
        }
        return null;
    }

}
