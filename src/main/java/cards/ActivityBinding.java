package cards;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/** The security card of the settings hub: NFC hub, blocked notifications, protection, QR writer rows. */
public final class ActivityBinding {
    @NonNull public final LinearLayout firstRow;
    @NonNull public final LinearLayout secondRow;
    @NonNull public final LinearLayout thirdRow;
    @NonNull public final LinearLayout fourthRow;

    public ActivityBinding(@NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow, @NonNull LinearLayout fourthRow) {
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
    }
}
