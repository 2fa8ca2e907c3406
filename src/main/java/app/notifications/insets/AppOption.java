/*
 * Holds a package name, which may be null, together with a label that must not be null. Equality,
 * hashing and toString all use both fields.
 */
package app.notifications.insets;

public final class AppOption {

    public final String label;
    public final String packageName;

    public AppOption(String packageName, String label) {
        // A null label fails here at construction; packageName is not checked.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(label, "label");
        this.packageName = packageName;
        this.label = label;
    }

    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppOption)) {
            return false;
        }
        final AppOption appOption = (AppOption)o;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.packageName, appOption.packageName) && kotlin.jvm.internal.Intrinsics.areEqual(this.label, appOption.label);
    }

    public final int hashCode() {
        final String packageName = this.packageName;
        // The package hash is weighted by 31; a null package adds 0, so the hash then equals
        // label.hashCode().
        return this.label.hashCode() + ((packageName == null) ? 0 : packageName.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("AppOption(packageName=");
        sb.append(this.packageName);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(")");
        return sb.toString();
    }
}
