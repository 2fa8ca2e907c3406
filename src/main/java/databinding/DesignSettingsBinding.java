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
    @NonNull public final LinearLayout accentRow;
    @NonNull public final LinearLayout languageRow;
    @NonNull public final LinearLayout themeRow;
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final TextView accentText;
    @NonNull public final TextView languageText;
    @NonNull public final TextView themeText;
    @NonNull public final View accentSwatch;

    public DesignSettingsBinding(@NonNull LinearLayout root, @NonNull LinearLayout accentRow, @NonNull LinearLayout languageRow,
            @NonNull LinearLayout themeRow, @NonNull MaterialToolbar toolbar, @NonNull TextView accentText,
            @NonNull TextView languageText, @NonNull TextView themeText, @NonNull View accentSwatch) {
        this.root = root;
        this.accentRow = accentRow;
        this.languageRow = languageRow;
        this.themeRow = themeRow;
        this.toolbar = toolbar;
        this.accentText = accentText;
        this.languageText = languageText;
        this.themeText = themeText;
        this.accentSwatch = accentSwatch;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
