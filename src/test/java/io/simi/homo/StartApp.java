package io.simi.homo;

import static io.simi.homo.HomoDevice.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import io.simi.homo.activity.StartActivity;

/**
 * Starts the app as a user opens it (not a test: surefire's default pattern skips it). The
 * stand-in server is up and the cloud seeded from stubs/data/, the device has an ID, the
 * phone-state permission and a network; Homo and StartActivity come from the manifest and the
 * splash runs out. Prints the texts of the screen reached and writes target/start-screen.png.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    @BeforeClass
    public static void serve() {
        // Starts the server and seeds the cloud once for the class, before any activity is built.
        HomoDevice.serve();
    }

    @Test
    public void start() throws Exception {
        HomoDevice.device(true);
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        // the splash, then the guide page's animations, drawn at 10 frames a second
        Bitmap bitmap = null;
        // 60 frames of 100 ms each, so six seconds of clock time: enough for the splash to run out
        // and the next screen's animations to play.
        for (int frame = 0; frame < 60; frame++) {
            idle(100);
            // Robolectric removes the intent it returns, so each started screen is built only
            // once.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // Built from the intent itself so its extras reach the new screen. The new screen
                // replaces the old one as the screen that is drawn and watched.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            // Only the last frame's bitmap is kept and written. The loop always runs, so it is
            // never null below.
            bitmap = draw(screen);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : HomoDevice.screen()) {
            System.out.println("  " + text);
        }
        File png = new File("target/start-screen.png");
        OutputStream out = new FileOutputStream(png);
        // PNG is lossless and ignores the quality argument.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Draws the window as a frame at the clock's time (the view animations run on it).
     */
    private static Bitmap draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The view animations read their time from this field. Setting it to the paused clock
        // draws each frame 100 ms further on than the one before.
        ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        // The size comes from the w360dp-h640dp-hdpi qualifiers: at the 1.5 hdpi scale, about 540
        // by 960 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }
}
