/*
 * Sets up a simulated device from -D system properties, then opens one activity of the app and
 * reports what it shows. start() runs the steps in a fixed order: qualifiers, preferences and the
 * sample apps first, then the locale, the bridge and the intent, because the activity reads them
 * while it is created. Next it builds and resumes the activity and runs the main looper. Last,
 * findActivity turns the given name into a class, printTexts walks the view tree, and
 * writeScreenshot draws the decor view to a PNG.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: the host's part. Launches one activity of the app under Robolectric with the app's own
 * manifest and resources, after installing a few launchable sample apps, then prints the visible texts
 * of the screen and writes a PNG screenshot. Run through the README's start command:
 * -Dactivity=MainActivity (simple or full class name), optional -Daction=, -Ddata=, -Dextras=key=value,...,
 * -Dbridge=denied|request|granted (installs the companion app's stand-in bridge), -Dlanguage=de|en|system (the
 * language chosen earlier in Design settings), -Dshot=path.png,
 * -Dqualifiers=+night-xxhdpi (added to the device's) and -Dsetup=done (onboarding and home tour already seen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartScreen {
    /** Package, label: the launchable apps the home screen finds. */
    public static final String[][] SAMPLE_APPS = {
        {"com.example.notes", "Notes"},
        {"com.example.calculator", "Calculator"},
        {"com.example.camera", "Camera"},
        {"com.example.messages", "Messages"},
        {"com.example.weather", "Weather"},
    };

    /** Makes each sample app resolvable as a MAIN/LAUNCHER activity with its own launch intent. */
    public static void installSampleApps() {
        // Registers the apps in Robolectric's package manager so that a query for MAIN/LAUNCHER
        // activities returns them.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String[] app : SAMPLE_APPS) {
            // Each sample app's only activity is its package plus ".MainActivity", for example
            // com.example.notes.MainActivity.
            ComponentName component = new ComponentName(app[0], app[0] + ".MainActivity");
            PackageInfo info = new PackageInfo();
            info.packageName = app[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app[0];
            info.applicationInfo.nonLocalizedLabel = app[1];
            info.applicationInfo.sourceDir = "/data/app/" + app[0] + ".apk";
            ActivityInfo activity = new ActivityInfo();
            activity.name = component.getClassName();
            activity.packageName = app[0];
            activity.nonLocalizedLabel = app[1];
            activity.applicationInfo = info.applicationInfo;
            // The activity is exported so that an intent from the app under test can start it.
            activity.exported = true;
            pm.installPackage(info);
            pm.addOrUpdateActivity(activity);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(component, filter);
        }
    }

    @Test
    public void start() throws Exception {
        // The qualifiers are applied before anything else so that later resources and views use
        // the changed configuration.
        if (!System.getProperty("qualifiers", "").isEmpty()) {
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        android.content.SharedPreferences prefs = new app.prefs.LauncherPrefs(RuntimeEnvironment.getApplication()).prefs;
        if (System.getProperty("setup", "").equals("done")) {
            // commit() writes at once, so both flags are stored before the activity is built.
            prefs.edit().putBoolean("setup_completed", true).putBoolean("home_tour_seen", true).commit();
        }
        installSampleApps();
        String language = System.getProperty("language", "");
        if (!language.isEmpty()) {
            // apply() updates the in-memory preferences at once, so the activity sees the value
            // even if the disk write has not finished.
            prefs.edit().putString("language_mode", language).apply();
            // What the system keeps of an earlier choice in Design settings.
            RuntimeEnvironment.getApplication().getSystemService(android.app.LocaleManager.class)
                    .setApplicationLocales(android.os.LocaleList.forLanguageTags("system".equals(language) ? "" : language));
        }
        // A bare -Dbridge= gives an empty string, not the default, so an empty value is also
        // turned into "none".
        stubs.CompanionBridgeProvider.install(System.getProperty("bridge", "none").isEmpty() ? "none" : System.getProperty("bridge", "none"));
        String name = System.getProperty("activity", "MainActivity");
        // findActivity throws IllegalArgumentException if the name matches nothing, and no
        // activity is started.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), findActivity(name));
        String action = System.getProperty("action", "");
        if (!action.isEmpty()) {
            intent.setAction(action);
        }
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        // Splitting "" gives one empty entry, and indexOf returns -1, so nothing is added. Only
        // the first '=' splits an entry: "id=7,q=a=b" gives id="7" and q="a=b". Entries with no
        // key, such as "=x", are skipped, and every extra is a String.
        for (String extra : System.getProperty("extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
            }
        }
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before the looper runs.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(findActivity(name), intent).setup();
        // This moves the paused main looper forward two seconds, which runs posted work and any
        // delays that end within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity shown = controller.get();
        // peek leaves the intent in place and returns null if the activity started nothing. The
        // started activity itself is never launched.
        Intent next = shadowOf(shown).peekNextStartedActivity();
        if (next != null) {
            System.out.println("Started next: " + next);
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("== " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
        printTexts(root);
        writeScreenshot(root, System.getProperty("shot", "").isEmpty() ? "target/screenshot-" + shown.getClass().getSimpleName() + ".png" : System.getProperty("shot"));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> findActivity(String name) throws Exception {
        // A name with a dot is loaded as given, without checking the manifest.
        if (name.contains(".")) {
            return (Class<? extends Activity>) Class.forName(name);
        }
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES);
        for (ActivityInfo activity : info.activities) {
            // The leading dot stops "MainActivity" from matching "XMainActivity". The first match
            // in manifest order is used.
            if (activity.name.endsWith("." + name)) {
                return (Class<? extends Activity>) Class.forName(activity.name);
            }
        }
        throw new IllegalArgumentException("No activity named " + name + " in the manifest");
    }

    private static void printTexts(View view) {
        // isShown is false if this view or any parent is not visible, so hidden subtrees are
        // skipped completely.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint instead. The hint may be null, which the next check
            // handles.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(shown);
            }
        }
        // Children are visited depth-first in child order, so texts print roughly in the order the
        // views are laid out.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void writeScreenshot(View root, String path) throws Exception {
        // A width or height of zero means no layout took place, so a 1080×1920 canvas is used
        // instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        // PNG is lossless, so the quality value 100 has no effect on the output.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
