/*
 * Opens a first screen under Robolectric, lets it settle, draws it into a 720 by 1280 PNG, then
 * follows the next screen the app started in its own package, up to four screens. The test fails
 * if no screen was saved or a PNG is empty.
 */
package com.evvinia.xed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Assert;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: launches the manifest's launcher, or the activity named by -Dstart.activity,
 * under Robolectric against the server stand-in, follows the screens it opens and saves a PNG of
 * each under target/screens.
 */
public class StartAppTest extends AppTest {
    /**
     * Caps the chain, so screens that keep starting one another still end.
     */
    private static final int MAX_SCREENS = 4;
    /**
     * Fifty steps of 100 ms give about five seconds of settling per screen.
     */
    private static final int SETTLE_STEPS = 50;

    @Test
    public void startsAndSavesEachScreen() throws Exception {
        Intent intent = firstIntent();
        File out = new File(System.getProperty("start.out", "target/screens"));
        out.mkdirs();
        int shown = 0;
        while (intent != null && shown < MAX_SCREENS) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            settle();
            // Files are named by order and simple class name, e.g. 1-LoginActivity.png; the regex
            // strips everything up to the last dot.
            File png = new File(out, (++shown) + "-" + intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + ".png");
            save(controller.get().getWindow().getDecorView(), png);
            System.out.println("screen " + png);
            Assert.assertTrue(png.length() > 0);
            intent = nextStarted();
            // Intents with no component or outside the app's package, such as a camera or browser
            // intent, are skipped so only the app's own screens are built.
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()))) {
                intent = nextStarted();
            }
        }
        Assert.assertTrue(shown > 0);
    }

    /**
     * Lets the screen settle as on a device: the main looper runs for a few seconds of wall-clock time,
     * its clock keeping pace, so that the server's answers and the images (other threads) are in.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < SETTLE_STEPS; i++) {
            // idleFor moves the looper's clock on with the real sleep, so delayed posts such as
            // timers fire as they would on a device.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static Intent firstIntent() throws Exception {
        String name = System.getProperty("start.activity", "");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (!name.isEmpty()) {
            // A name given by property is taken as a class in the app's package, even if it is not
            // a launcher.
            return new Intent().setClassName(pkg, name);
        }
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        if (launcher != null) {
            return launcher;
        }
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities;
        // With no launcher activity, the first activity declared in the manifest is used.
        return new Intent().setClassName(pkg, activities[0].name);
    }

    private static void save(View root, File png) throws Exception {
        int width = 720;
        int height = 1280;
        // Measuring and laying out at a fixed size keeps the PNG independent of Robolectric's
        // screen size.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
