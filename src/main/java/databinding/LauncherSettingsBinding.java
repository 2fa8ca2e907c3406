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
    @NonNull public final LinearLayout row1;
    @NonNull public final LinearLayout row2;
    @NonNull public final LinearLayout row3;
    @NonNull public final LinearLayout row4;
    @NonNull public final LinearLayout row5;
    @NonNull public final LinearLayout row6;
    @NonNull public final LinearLayout row7;
    @NonNull public final LinearLayout row8;
    @NonNull public final ActivityBinding cardB;
    @NonNull public final ImageView statusIcon;
    @NonNull public final LinearLayout root;
    @NonNull public final RowGroup cardA;
    @NonNull public final MaterialCardView cardC;
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final TextView statusText;
    @NonNull public final TextView summaryText;

    public LauncherSettingsBinding(@NonNull LinearLayout row1, @NonNull LinearLayout row2, @NonNull LinearLayout row3,
            @NonNull LinearLayout row4, @NonNull LinearLayout row5, @NonNull LinearLayout row6, @NonNull LinearLayout row7,
            @NonNull LinearLayout row8, @NonNull ActivityBinding cardB, @NonNull ImageView statusIcon, @NonNull LinearLayout root,
            @NonNull RowGroup cardA, @NonNull MaterialCardView cardC, @NonNull MaterialToolbar toolbar,
            @NonNull TextView statusText, @NonNull TextView summaryText) {
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.row7 = row7;
        this.row8 = row8;
        this.cardB = cardB;
        this.statusIcon = statusIcon;
        this.root = root;
        this.cardA = cardA;
        this.cardC = cardC;
        this.toolbar = toolbar;
        this.statusText = statusText;
        this.summaryText = summaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
