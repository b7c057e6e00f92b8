package io.simi.homo;

import static io.simi.homo.HomoDevice.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
        HomoDevice.serve();
    }

    @Test
    public void start() throws Exception {
        HomoDevice.device(true);
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        // the splash, then the guide page's animations
        idle(2700 + 800 + 1600);
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            idle(1000);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : HomoDevice.screen()) {
            System.out.println("  " + text);
        }
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        OutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
