/*
 * Extends Robolectric's LocaleManager shadow for API 34 and up. After the superclass stores the
 * locales, it copies them into the application's resource configuration and the process default
 * LocaleList. An empty list falls back to the system resources' locales.
 */
package stubs;

import android.app.LocaleManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocaleManager;

/**
 * Stand-in for the system's part of per-app languages (registered in robolectric.properties).
 * Robolectric's LocaleManager only stores the locales that an app sets; Android also gives the
 * app's resources and default locale that language (an empty list: the device's), so the screens
 * opened next show it.
 */
@Implements(value = LocaleManager.class, minSdk = 34)
public class SystemLocaleManager extends ShadowLocaleManager {
    @Implementation
    @Override
    protected void setApplicationLocales(String packageName, LocaleList locales, boolean fromDelegate) {
        super.setApplicationLocales(packageName, locales, fromDelegate);
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // Works on a copy, and updateConfiguration then applies it to the application resources.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocales(locales.isEmpty() ? Resources.getSystem().getConfiguration().getLocales() : locales);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        // Sets the default locale list for the whole process, so Locale-based formatting follows
        // the chosen language as well.
        LocaleList.setDefault(config.getLocales());
    }
}
