/*
 * Groups the three row views of one card with an int mask, all set once in the constructor. The
 * class reads none of them and does no work, so the meaning of the mask is left to its users.
 */
package rows;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * The apps card of the settings hub: Manage apps, Most used, Profiles rows. The mask tells which
 * rows were given (15: all).
 */
public final class RowGroup {
    @NonNull public final View manageAppsRow;
    @NonNull public final View mostUsedRow;
    @NonNull public final View profilesRow;
    public final int mask;

    public RowGroup(@NonNull View manageAppsRow, @NonNull View mostUsedRow, @NonNull View profilesRow, int mask) {
        this.manageAppsRow = manageAppsRow;
        this.mostUsedRow = mostUsedRow;
        this.profilesRow = profilesRow;
        this.mask = mask;
    }
}
