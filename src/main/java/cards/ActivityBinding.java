package cards;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/** The security card of the settings hub: NFC hub, blocked notifications, protection, QR writer rows. */
public final class ActivityBinding {
    @NonNull public final LinearLayout nfcHubRow;
    @NonNull public final LinearLayout notificationsRow;
    @NonNull public final LinearLayout protectionRow;
    @NonNull public final LinearLayout qrWriterRow;

    public ActivityBinding(@NonNull LinearLayout nfcHubRow, @NonNull LinearLayout notificationsRow, @NonNull LinearLayout protectionRow, @NonNull LinearLayout qrWriterRow) {
        this.nfcHubRow = nfcHubRow;
        this.notificationsRow = notificationsRow;
        this.protectionRow = protectionRow;
        this.qrWriterRow = qrWriterRow;
    }
}
