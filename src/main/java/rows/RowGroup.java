package rows;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * The apps card of the settings hub: Manage apps, Most used, Profiles rows. The mask tells which
 * rows were given (15: all).
 */
public final class RowGroup {
    @NonNull public final View itemB;
    @NonNull public final View itemC;
    @NonNull public final View itemD;
    public final int mask;

    public RowGroup(@NonNull View itemB, @NonNull View itemC, @NonNull View itemD, int mask) {
        this.itemB = itemB;
        this.itemC = itemC;
        this.itemD = itemD;
        this.mask = mask;
    }
}
