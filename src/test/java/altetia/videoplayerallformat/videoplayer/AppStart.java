/*
 * Takes the app from its splash screen to whatever screen the splash opens, runnable from main or
 * as a JUnit test. start brings up a local BackendServer and the stub media provider, grants
 * exactly what the splash asked for, polls until the splash starts an activity with a component,
 * and builds that activity from the same intent. print walks the visible view tree through
 * collect, and save lays the decor view out at screen size and renders it into a bitmap.
 */
package altetia.videoplayerallformat.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import altetia.videoplayerallformat.videoplayer.activity.PIX_SplashScreenActivity;
import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host the way a tap on its icon does: Robolectric launches the launcher
 * activity, the storage permission is granted as a user grants it, and the app follows its own flow
 * to the Start screen. Prints the texts on each screen and saves a PNG of the Start screen.
 * Run with: mvn -q test-compile exec:exec
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Runs the test class through JUnitCore so it can be launched as a program. It prints each
     * failure's stack trace and exits with 1 on any failure, 0 otherwise, so the calling build
     * step can check the result.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        // Registered under the "media" authority before the splash starts, so queries to that
        // authority reach the stub.
        Robolectric.setupContentProvider(stubs.media.MediaStoreProvider.class, "media");
        try {
            Activity splash = Robolectric.buildActivity(PIX_SplashScreenActivity.class).setup().get();
            print("Splash screen", splash);
            // Uses whatever the splash actually requested rather than a fixed list, and answers
            // all of it granted. grants has the same length, so two requested permissions give
            // {GRANTED, GRANTED}.
            String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
            ShadowApplication app = shadowOf(splash.getApplication());
            app.grantPermissions(asked);
            int[] grants = new int[asked.length];
            java.util.Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(1, asked, grants);
            Intent next = null;
            // Up to 30 seconds in 100 ms steps; each round idles the looper and takes at most one
            // started intent.
            for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(splash).getNextStartedActivity();
                if (next != null && next.getComponent() == null) {
                    next = null; // the system's permission screen
                }
            }
            if (next == null) {
                throw new AssertionError("the splash never moved on");
            }
            // Builds the target from the very intent the splash sent, so its extras reach it.
            // Class.forName resolves the component's class, and asSubclass throws
            // ClassCastException if it is not an Activity.
            Activity start = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print("Now on " + start.getClass().getSimpleName(), start);
            // Absolute path, so the printed location does not depend on the working directory;
            // save creates the parent folder.
            File png = new File("target/start-screen.png").getAbsoluteFile();
            save(start.getWindow().getDecorView(), png);
            System.out.println("Saved " + png);
        } finally {
            backend.stop();
        }
    }

    private static void print(String title, Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + title + ": " + texts);
    }

    /**
     * Depth-first in child order. A view that is not VISIBLE is skipped together with all its
     * children, and empty texts are left out. Buttons are TextViews, so their labels are collected
     * too.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void save(View root, File png) throws Exception {
        // Screen size comes from the configured qualifiers: 360x640 dp at xhdpi (density 2) gives
        // 720x1280 px.
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // EXACTLY specs force the decor view to the full screen size, and the layout pass places
        // it at the origin, before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        // NATIVE graphics mode makes draw put real pixels into this ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
