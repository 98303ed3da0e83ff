/*
 * Runs the app from its launcher entry as a device would and saves a picture of each screen. It
 * resolves the launch intent from the manifest and builds whatever activity that intent names. It
 * lets the splash run its wait and server check, then builds the activity the splash starts and
 * waits for the grid's images before saving.
 */
package com.zendedor.basketballwallpapers;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import wallpaperserver.WallpaperServer;

/**
 * The app's start as its host runs it (mvn -B test -Dtest=StartApp; not part of the test run):
 * starts the server stand-in, opens the manifest's LAUNCHER activity, runs the splash's wait and
 * the server's reply, opens the activity the app starts, and saves each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        new WallpaperServer().useAsProxy();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = open(intent);
        // The first two seconds let the splash draw its picture before the save; the next two
        // carry the clock past its wait so the server check starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        save(splash, "screen-1-splash.png");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Await.until(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Activity main = open(shadowOf(splash).getNextStartedActivity());
        RecyclerView grid = (RecyclerView) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0);
        // The grid counts as ready once it has tiles and its last laid-out tile holds a drawable,
        // meaning Glide has delivered that image.
        Await.until(() -> grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(grid.getChildCount() - 1)).getDrawable() != null);
        save(main, "screen-2-wallpapers.png");
        System.out.println("Reached " + main.getLocalClassName() + " with " + grid.getAdapter().getItemCount() + " wallpapers");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The activity class is known only from the intent's component, so it is loaded by name
        // and built with that same intent.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void save(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since its width and height size the bitmap, and
        // createBitmap throws on a zero size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
