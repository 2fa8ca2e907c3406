package app.prefs;

/** Turns a line into a single line: the "|~|" separator and newlines become spaces. */
public final class LineFlattener implements kotlin.jvm.functions.Function1 {
    public final int $arity;
    public final LauncherPrefs receiver;

    public LineFlattener(LauncherPrefs receiver, int i10) {
        this.$arity = i10;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches apply the same two replacements, so the arity value never changes the
        // result.
        switch (this.$arity) {
            case 0:
                String it = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                return it.replace("|~|", " ").replace("\n", " ");
            default:
                String it2 = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it2, "it");
                return it2.replace("|~|", " ").replace("\n", " ");
        }
    }
}
