/*
 * Launches the app's launcher activity under Robolectric with native graphics, after giving the
 * emulated device this machine's memory and disk figures. It then lets the main looper run two
 * seconds so delayed posts settle. It walks the window's view tree, printing visible text and
 * textless clickable controls. Last, it renders the window into a PNG at the path in the start.png
 * system property, with target/start.png as the default. hostFigures must run before the activity
 * is built so that any memory or storage query made while the activity starts already gets these
 * figures.
 */
package com.fenleno.ramboost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/** Starts the app under Robolectric: the manifest's launcher activity, then prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        hostFigures(context);
        // Null when the manifest declares no launcher activity for this package, and then the next
        // line throws a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and making it visible, so the
        // window is attached and laid out before it is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The main looper is paused under Robolectric, so work posted with a delay would never
        // run; idleFor moves its clock two seconds ahead and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        View window = activity.getWindow().getDecorView();
        System.out.println("== " + launcher.getName() + " shows:");
        print(window);
        // createBitmap throws on a zero width or height, so this relies on setup() having laid out
        // the decor view.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 is ignored by compress.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window picture: " + png.getAbsolutePath());
    }

    /** Robolectric's device has no RAM or storage: it is given this machine's own figures. */
    private static void hostFigures(Context context) throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            // A line such as "MemTotal:       16318172 kB" matches; stripping every non-digit
            // leaves 16318172, and times 1024 that gives 16709808128 bytes. Any line not in the
            // "name: number kB" form gives 0.
            long bytes = line.matches("\\w+:\\s+\\d+ kB") ? Long.parseLong(line.replaceAll("\\D", "")) * 1024 : 0;
            if (line.startsWith("MemTotal:")) {
                memory.totalMem = bytes;
            } else if (line.startsWith("MemAvailable:")) {
                memory.availMem = bytes;
            }
        }
        // From now on, getMemoryInfo on the app's ActivityManager reports the host's total and
        // available RAM.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        File disk = new File("/");
        // A block size of 4096 bytes is assumed: each count below is host bytes divided by it, so
        // block count times block size comes back to about the host figure. The int casts hold up
        // to 2^31 − 1 blocks, about 8 TiB.
        int block = 4096;
        // The internal data directory and external storage get the same figures, all taken from
        // the root file system.
        for (File dir : new File[] {Environment.getDataDirectory(), Environment.getExternalStorageDirectory()}) {
            // The arguments are total blocks, free blocks and available blocks. Available uses
            // getUsableSpace, which can be lower than free space.
            ShadowStatFs.registerStats(dir, (int) (disk.getTotalSpace() / block),
                    (int) (disk.getFreeSpace() / block), (int) (disk.getUsableSpace() / block));
        }
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped with all its children.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews, so a labelled button prints its label. An empty TextView prints
        // nothing here and is also kept out of the bracket branch below.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view.isClickable() && !(view instanceof TextView)) {
            // A control with no text of its own, such as an icon tab or an image button.
            System.out.println("[" + view.getClass().getSimpleName() + "]");
        }
        // Depth first in child order, so the printout follows the layout's drawing order from top
        // of tree down.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
