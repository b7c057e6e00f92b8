/*
 * Runs NetImageView's inner Glide transformations directly on solid red bitmaps and checks the
 * pixels they produce. Each transformation is created and called by reflection with a 100 by 60
 * target size. This lets the tests reach classes and methods the widget does not expose.
 */
package io.simi.homo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import io.simi.homo.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetImageViewTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Day);
    private final NetImageView view = new NetImageView(context);

    private Bitmap transform(String name, Bitmap source) throws Exception {
        Class<?> type = Class.forName("io.simi.homo.widget.NetImageView$" + name);
        // An inner class's constructor takes the enclosing NetImageView as its first parameter,
        // followed here by the Context.
        Constructor<?> constructor = type.getDeclaredConstructor(NetImageView.class, Context.class);
        constructor.setAccessible(true);
        Object transformation = constructor.newInstance(view, context);
        Method transform = type.getDeclaredMethod("transform", BitmapPool.class, Bitmap.class, int.class, int.class);
        transform.setAccessible(true);
        // BitmapPoolAdapter is Glide's pool that holds no bitmaps, so each transformation runs
        // without a shared pool.
        return (Bitmap) transform.invoke(transformation, new BitmapPoolAdapter(), source, 100, 60);
    }

    private static Bitmap solid(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    @Test
    public void roundedCornersAreCutAndTheInsideKept() throws Exception {
        Bitmap out = transform("RoundedTransformation", solid(100, 60));
        assertEquals(100, out.getWidth());
        assertEquals(Color.RED, out.getPixel(50, 30));
        // The corner pixel at (0, 0) must have lost some opacity, while the centre stays fully
        // red.
        assertTrue(Color.alpha(out.getPixel(0, 0)) < 255);
    }

    @Test
    public void strokeDrawsTheThemeLineColourOnTheEdge() throws Exception {
        Bitmap out = transform("StrokeTransformation", solid(100, 60));
        int line = ContextCompat.getColor(context, R.color.colorPrimaryLine);
        assertEquals(Color.RED, out.getPixel(50, 30));
        // The middle of the top row, (50, 0), lies on the stroke; only its red, green and blue are
        // compared with the theme's line colour, leaving alpha out.
        int edge = out.getPixel(50, 0);
        assertNotEquals(Color.RED, edge);
        assertEquals(Color.rgb(Color.red(line), Color.green(line), Color.blue(line)),
                Color.rgb(Color.red(edge), Color.green(edge), Color.blue(edge)));
    }

    @Test
    public void circleIsCenterCroppedToASquare() throws Exception {
        Bitmap source = solid(90, 60);
        // From 90 by 60 the centre crop keeps a 60 by 60 square with a circle of radius 30. Pixel
        // (2, 2) lies about 39.6 px from the centre (30, 30), outside the circle, so it must be
        // fully transparent.
        Bitmap out = transform("CircleTransformation", source);
        assertEquals(60, out.getWidth());
        assertEquals(60, out.getHeight());
        assertEquals(Color.RED, out.getPixel(30, 30));
        assertEquals(0, Color.alpha(out.getPixel(2, 2)));
    }
}
