/*
 * Immutable description of one onboarding page that OnboardingAdapter renders. It holds resource
 * ids for the icon, title and description, optional badge and status text, a readiness flag, an
 * optional action label id and an enabled flag. equals, hashCode and toString cover all eight
 * fields.
 */
package app.insets;

public final class Page {
    public final boolean actionEnabled;
    /**
     * Null means the page has no action button.
     */
    public final Integer actionLabelRes;
    /**
     * Null or blank text hides the badge.
     */
    public final CharSequence badge;
    public final int descriptionRes;
    public final int iconRes;
    public final CharSequence status;
    public final boolean statusReady;
    public final int titleRes;

    public Page(int iconRes, int titleRes, int descriptionRes, CharSequence badge, CharSequence status, boolean statusReady, Integer actionLabelRes, boolean actionEnabled) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.badge = badge;
        this.status = status;
        this.statusReady = statusReady;
        this.actionLabelRes = actionLabelRes;
        this.actionEnabled = actionEnabled;
    }

    // Bits in mask select default values for the optional arguments.
    public Page(int iconRes, int titleRes, int descriptionRes, String badge, String status, boolean statusReady, Integer actionLabelRes, int mask) {
        // Bit 8 drops badge, 16 drops status, 32 forces statusReady false and 64 drops
        // actionLabelRes; bits 1, 2 and 4 are not checked. For example, mask 24 (8 + 16) keeps
        // only the ids, statusReady and the label. actionEnabled is always true on this path.
        this(iconRes, titleRes, descriptionRes, (mask & 8) != 0 ? null : badge, (mask & 16) != 0 ? null : status, (mask & 32) != 0 ? false : statusReady, (mask & 64) != 0 ? null : actionLabelRes, true);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Page)) {
            return false;
        }
        Page page = (Page) obj;
        // Nullable fields are compared with areEqual, which counts two nulls as equal.
        return this.iconRes == page.iconRes && this.titleRes == page.titleRes && this.descriptionRes == page.descriptionRes && kotlin.jvm.internal.Intrinsics.areEqual(this.badge, page.badge) && kotlin.jvm.internal.Intrinsics.areEqual(this.status, page.status) && this.statusReady == page.statusReady && kotlin.jvm.internal.Intrinsics.areEqual(this.actionLabelRes, page.actionLabelRes) && this.actionEnabled == page.actionEnabled;
    }

    public final int hashCode() {
        // Folds the fields in declaration order with a multiplier of 31, with null fields adding
        // 0. For example, iconRes 1, titleRes 2 and descriptionRes 3 give (3 + (2 + 1*31)*31)*31 =
        // 31806 before badge is added.
        int base = (Integer.hashCode(this.descriptionRes) + ((Integer.hashCode(this.titleRes) + (Integer.hashCode(this.iconRes) * 31)) * 31)) * 31;
        CharSequence badge = this.badge;
        int withBadge = (base + (badge == null ? 0 : badge.hashCode())) * 31;
        CharSequence status = this.status;
        int withStatusReady = (Boolean.hashCode(this.statusReady) + ((withBadge + (status == null ? 0 : status.hashCode())) * 31)) * 31;
        Integer actionLabelRes = this.actionLabelRes;
        return Boolean.hashCode(this.actionEnabled) + ((withStatusReady + (actionLabelRes != null ? actionLabelRes.hashCode() : 0)) * 31);
    }

    public final String toString() {
        int iconRes = this.iconRes;
        int titleRes = this.titleRes;
        int descriptionRes = this.descriptionRes;
        CharSequence badge = this.badge;
        CharSequence status = this.status;
        boolean statusReady = this.statusReady;
        Integer actionLabelRes = this.actionLabelRes;
        boolean actionEnabled = this.actionEnabled;
        // Lists every field by name in declaration order.
        StringBuilder sb = new StringBuilder("Page(iconRes=");
        sb.append(iconRes);
        sb.append(", titleRes=");
        sb.append(titleRes);
        sb.append(", descriptionRes=");
        sb.append(descriptionRes);
        sb.append(", badge=");
        sb.append((Object) badge);
        sb.append(", status=");
        sb.append((Object) status);
        sb.append(", statusReady=");
        sb.append(statusReady);
        sb.append(", actionLabelRes=");
        sb.append(actionLabelRes);
        sb.append(", actionEnabled=");
        sb.append(actionEnabled);
        sb.append(")");
        return sb.toString();
    }
}
