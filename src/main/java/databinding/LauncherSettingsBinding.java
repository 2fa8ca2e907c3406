package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import cards.ActivityBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import rows.RowGroup;

/** View binding of layout activity_launcher_settings; LauncherSettingsActivity binds it by hand. */
public final class LauncherSettingsBinding implements ViewBinding {
    @NonNull public final LinearLayout rowAbout;
    @NonNull public final LinearLayout rowBackup;
    @NonNull public final LinearLayout rowDesign;
    @NonNull public final LinearLayout rowHome;
    @NonNull public final LinearLayout rowPermissions;
    @NonNull public final LinearLayout rowPersonalQr;
    @NonNull public final LinearLayout rowSupport;
    @NonNull public final LinearLayout rowSwitchly;
    @NonNull public final ActivityBinding cardSecurity;
    @NonNull public final ImageView statusIcon;
    @NonNull public final LinearLayout root;
    @NonNull public final RowGroup cardApps;
    @NonNull public final MaterialCardView statusCard;
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final TextView tvStatus;
    @NonNull public final TextView tvSummary;

    public LauncherSettingsBinding(@NonNull LinearLayout rowAbout, @NonNull LinearLayout rowBackup, @NonNull LinearLayout rowDesign,
            @NonNull LinearLayout rowHome, @NonNull LinearLayout rowPermissions, @NonNull LinearLayout rowPersonalQr, @NonNull LinearLayout rowSupport,
            @NonNull LinearLayout rowSwitchly, @NonNull ActivityBinding cardSecurity, @NonNull ImageView statusIcon, @NonNull LinearLayout root,
            @NonNull RowGroup cardApps, @NonNull MaterialCardView statusCard, @NonNull MaterialToolbar toolbar,
            @NonNull TextView tvStatus, @NonNull TextView tvSummary) {
        this.rowAbout = rowAbout;
        this.rowBackup = rowBackup;
        this.rowDesign = rowDesign;
        this.rowHome = rowHome;
        this.rowPermissions = rowPermissions;
        this.rowPersonalQr = rowPersonalQr;
        this.rowSupport = rowSupport;
        this.rowSwitchly = rowSwitchly;
        this.cardSecurity = cardSecurity;
        this.statusIcon = statusIcon;
        this.root = root;
        this.cardApps = cardApps;
        this.statusCard = statusCard;
        this.toolbar = toolbar;
        this.tvStatus = tvStatus;
        this.tvSummary = tvSummary;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
