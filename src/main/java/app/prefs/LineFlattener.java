package app.prefs;

/** Turns a line into a single line: the "|~|" separator and newlines become spaces. */
public final class LineFlattener implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final LauncherPrefs receiver;

    public LineFlattener(LauncherPrefs receiver, int variant) {
        this.variant = variant;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object value) {
        // Both branches apply the same two replacements, so the variant value never changes the
        // result.
        switch (this.variant) {
            case 0:
                String notificationField = (String) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(notificationField, "it");
                return notificationField.replace("|~|", " ").replace("\n", " ");
            default:
                String tagField = (String) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tagField, "it");
                return tagField.replace("|~|", " ").replace("\n", " ");
        }
    }
}
