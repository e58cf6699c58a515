package com.velteza.alvevik.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.velteza.alvevik.testing.Screen;
import com.velteza.standin.keystore.AndroidKeyStoreProvider;

/**
 * Starts the app under Robolectric, the way a launcher would, and writes a PNG of the screen it
 * reaches. Not a test: the name keeps it out of the normal test run; the README's "Start" command
 * runs it on its own.
 *
 * System properties:
 *   start.activity  an activity of the manifest to start instead of the launcher (".X", "X" or the
 *                   full class name)
 *   start.png       where the PNG goes (default target/start/screen.png, from the module directory)
 *   start.wait      milliseconds each screen is given before the next step (default 3000); one
 *                   that shows no text yet and opens nothing gets up to 30 s more
 *
 * The device is a user's: online, with its Android Keystore (the stand-in under stubs/), and
 * background threads run in real time while the main looper's clock moves on. The server stand-in
 * is brought up first (README "Start"). The Application is the manifest's own. When the started
 * screen opens another screen of the app, that one is started in turn (at most MAX_HOPS times); the
 * last one is the screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    private static final int MAX_HOPS = 5;
    private static final long MAX_EXTRA_WAIT_MILLIS = 30000;

    @Test
    public void start() throws Exception {
        Application application = ApplicationProvider.getApplicationContext();
        Security.addProvider(new AndroidKeyStoreProvider());
        Screen.INSTANCE.online(application);
        String packageName = application.getPackageName();
        long waitMillis = Long.getLong("start.wait", 3000L);
        File png = new File(System.getProperty("start.png", "target/start/screen.png")).getAbsoluteFile();

        String requested = System.getProperty("start.activity", "").trim();
        Intent intent = requested.isEmpty()
                ? launcherIntent(application, packageName)
                : namedActivityIntent(application, packageName, requested);

        Activity activity = null;
        List<String> path = new ArrayList<>();
        for (int hop = 0; intent != null && hop <= MAX_HOPS; hop++) {
            String className = intent.getComponent().getClassName();
            path.add(className);
            System.out.println("start: " + className);
            try {
                activity = Robolectric.buildActivity(activityClass(className), intent).setup().get();
            } catch (Throwable t) {
                if (activity == null) {
                    throw new AssertionError("start: " + className + " could not start: " + t, t);
                }
                // The screen reached so far is kept; the one it opened is reported.
                System.out.println("start: " + String.join(" -> ", path) + " could not start: " + t);
                break;
            }
            Screen.INSTANCE.settle(waitMillis, 50);
            // A screen still deciding (no text yet, nothing opened) gets more time.
            for (long more = 0; more < MAX_EXTRA_WAIT_MILLIS && Screen.INSTANCE.texts(activity).isEmpty()
                    && shadowOf(application).peekNextStartedActivity() == null; more += 250) {
                Screen.INSTANCE.settle(250, 50);
            }

            Intent next = shadowOf(application).getNextStartedActivity();
            intent = next != null && next.getComponent() != null
                    && packageName.equals(next.getComponent().getPackageName()) ? next : null;
        }

        writeScreenshot(activity, png);
        System.out.println("start: reached " + activity.getClass().getName() + ", screenshot " + png);
    }

    private static Intent launcherIntent(Application application, String packageName) {
        PackageManager packageManager = application.getPackageManager();
        Intent launcher = packageManager.getLaunchIntentForPackage(packageName);
        if (launcher == null) {
            Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
            List<ResolveInfo> found = packageManager.queryIntentActivities(query, 0);
            if (found.isEmpty()) {
                throw new AssertionError("start: the manifest names no launcher activity");
            }
            ActivityInfo info = found.get(0).activityInfo;
            launcher = query.setComponent(new ComponentName(info.packageName, info.name));
        }
        return launcher;
    }

    private static Intent namedActivityIntent(Application application, String packageName, String requested)
            throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = application.getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        String wanted = requested.startsWith(".") ? packageName + requested : requested;
        List<String> declared = new ArrayList<>();
        if (packageInfo.activities != null) {
            for (ActivityInfo info : packageInfo.activities) {
                declared.add(info.name);
                if (info.name.equals(wanted) || info.name.endsWith("." + requested)) {
                    return new Intent(Intent.ACTION_MAIN).setClassName(packageName, info.name);
                }
            }
        }
        throw new AssertionError("start: " + requested + " is no activity of the manifest " + declared);
    }

    private static Class<? extends Activity> activityClass(String className) throws ClassNotFoundException {
        return Class.forName(className).asSubclass(Activity.class);
    }

    /**
     * Draws the window's root view into a bitmap of the screen's size and writes it as PNG.
     */
    private static void writeScreenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = root.getWidth() > 0 ? root.getWidth() : metrics.widthPixels;
        int height = root.getHeight() > 0 ? root.getHeight() : metrics.heightPixels;
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));

        File directory = png.getParentFile();
        if (directory != null && !directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        try (OutputStream out = new FileOutputStream(png)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("PNG encoding failed");
            }
        }
    }
}
