/*
 * Builds empty WindowInsetsCompat values, with one class per API level. The base returns insets
 * with no platform object behind them; InsetsBuilderApi29 wraps a platform WindowInsets from
 * WindowInsets.Builder, and the higher-level classes inherit that unchanged.
 */
package app.compat.insets;

import android.view.WindowInsets;

/**
 * Builds empty insets for WindowInsetsCompat2.CONSUMED: from API 29 through the platform's
 * WindowInsets.Builder, before that without platform insets.
 */
public class InsetsBuilder {
    public WindowInsetsCompat build() {
        return new WindowInsetsCompat();
    }
}

class InsetsBuilderApi29 extends InsetsBuilder {
    @Override
    public WindowInsetsCompat build() {
        return new WindowInsetsCompat(new WindowInsets.Builder().build());
    }
}

/**
 * Adds nothing of its own; build comes from InsetsBuilderApi29, as it does for the other higher
 * levels.
 */
class InsetsBuilderApi30 extends InsetsBuilderApi29 {
}

class InsetsBuilderApi31 extends InsetsBuilderApi30 {
}

class InsetsBuilderApi34 extends InsetsBuilderApi31 {
}

class InsetsBuilderApi35 extends InsetsBuilderApi34 {
}

class InsetsBuilderApi36 extends InsetsBuilderApi35 {
}
