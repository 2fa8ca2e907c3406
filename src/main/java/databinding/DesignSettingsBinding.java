package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;

/** View binding of layout activity_design_settings; DesignSettingsActivity binds it by hand. */
public final class DesignSettingsBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final LinearLayout rowAccent;
    @NonNull public final LinearLayout rowLanguage;
    @NonNull public final LinearLayout rowTheme;
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final TextView tvAccent;
    @NonNull public final TextView tvLanguage;
    @NonNull public final TextView tvTheme;
    @NonNull public final View viewAccentSwatch;

    public DesignSettingsBinding(@NonNull LinearLayout root, @NonNull LinearLayout rowAccent, @NonNull LinearLayout rowLanguage,
            @NonNull LinearLayout rowTheme, @NonNull MaterialToolbar toolbar, @NonNull TextView tvAccent,
            @NonNull TextView tvLanguage, @NonNull TextView tvTheme, @NonNull View viewAccentSwatch) {
        this.root = root;
        this.rowAccent = rowAccent;
        this.rowLanguage = rowLanguage;
        this.rowTheme = rowTheme;
        this.toolbar = toolbar;
        this.tvAccent = tvAccent;
        this.tvLanguage = tvLanguage;
        this.tvTheme = tvTheme;
        this.viewAccentSwatch = viewAccentSwatch;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
