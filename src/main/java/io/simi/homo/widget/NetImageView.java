/*
 * Loads images through Glide into this view in three shapes: rounded corners, rounded with a
 * themed border, and a circle cropped from the center. Each setter builds a request on the
 * application context and attaches one of the inner transformations. These are non-static inner
 * classes, so they can read the view's context, resources and saved theme. Each one draws the
 * source through a BitmapShader onto a bitmap taken from Glide's pool or newly created, and under
 * the night theme it first sets a color-matrix filter on that paint. Each getId appends the theme
 * index, so results cached under one theme are not reused in the other.
 */
package io.simi.homo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import io.simi.homo.R;
import io.simi.homo.callback.PreferenceUtils;

/**
 * 网络图片
 */
public class NetImageView extends AppCompatImageView {

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rounded corners with a 600 ms cross-fade, and DiskCacheStrategy.ALL keeps both the source
     * and the transformed result on disk. Because the request uses the application context, it is
     * not tied to an activity or fragment lifecycle.
     */
    public void setImage(Object object) {
        Glide.with(getContext().getApplicationContext())
                .load(object)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade(600)
                .bitmapTransform(new Transformation[]{new RoundedTransformation(getContext().getApplicationContext())})
                .into(this);
    }

    /**
     * Same as setImage, but the image appears without the fade.
     */
    public void setImageNoCrossFade(Object object) {
        Glide.with(getContext().getApplicationContext())
                .load(object)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new Transformation[]{new RoundedTransformation(getContext().getApplicationContext())})
                .into(this);
    }

    /**
     * No disk cache strategy is set here, so Glide's default applies.
     */
    public void setImageStroke(Object object) {
        Glide.with(getContext().getApplicationContext())
                .load(object)
                .crossFade(600)
                .bitmapTransform(new Transformation[]{new StrokeTransformation(getContext().getApplicationContext())})
                .into(this);
    }

    public void setImageCircle(Object object) {
        Glide.with(getContext().getApplicationContext())
                .load(object)
                .crossFade(600)
                .bitmapTransform(new Transformation[]{new CircleTransformation(getContext().getApplicationContext())})
                .into(this);
    }

    /**
     * Draws the whole source with 2-pixel corner radii at the source's own size; outWidth and
     * outHeight are not used.
     */
    private class RoundedTransformation extends BitmapTransformation {

        /**
         * Instantiates a new Bitmap transformation.
         *
         * @param context An Android context
         */
        RoundedTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            if (source == null) return null;
            // The pool returns null when it holds no bitmap of this size and config, so a new
            // bitmap is created instead.
            Bitmap output = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (output == null) {
                output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            // Night theme only. The filter stays on the paint, so it also applies when the shader
            // draws the source further down.
            if (getTheme() == 1) {
                paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{0.1F, 0.1F, 0.1F, 0.0F, 0.0F, 0.1F, 0.1F, 0.1F, 0.0F, 0.0F, 0.1F, 0.1F, 0.1F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F})));
                canvas.drawBitmap(output, 0, 0, paint);
            }
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            // The shader paints the source pixel for pixel inside the rect, clamping at its edges,
            // and anti-aliasing smooths the corners.
            canvas.drawRoundRect(
                    new RectF(0.0F, 0.0F, (float) source.getWidth(), (float) source.getHeight()), 2.0F, 2.0F, paint);
            return output;
        }

        /**
         * Glide keys cached transformed results by this id, so day and night results for the same
         * image are stored apart; at night the id is the inner class name followed by " - 1".
         */
        @Override
        public String getId() {
            return getClass().getName() + " - " + getTheme();
        }
    }

    /**
     * Same as RoundedTransformation, but the radius comes from a dimension resource and a 2-pixel
     * outline in the theme's line color is drawn on top.
     */
    private class StrokeTransformation extends BitmapTransformation {

        /**
         * Instantiates a new Bitmap transformation.
         *
         * @param context An Android context
         */
        StrokeTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            if (source == null) return null;
            Bitmap output = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (output == null) {
                output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            if (getTheme() == 1) {
                paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{0.1F, 0.1F, 0.1F, 0.0F, 0.0F, 0.1F, 0.1F, 0.1F, 0.0F, 0.0F, 0.1F, 0.1F, 0.1F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F})));
                canvas.drawBitmap(output, 0, 0, paint);
            }
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            // getDimension returns pixels already scaled for the display density.
            float radius = getResources().getDimension(R.dimen.D01);
            RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);//先画矩形
            // A separate paint is used so the outline carries no shader or color filter and draws
            // only its stroke color.
            Paint stroke = new Paint();
            stroke.setAntiAlias(true);
            stroke.setDither(true);
            stroke.setStyle(Paint.Style.STROKE);
            // The stroke is centered on the rect edge, so about half of its width falls outside
            // the bitmap and is clipped.
            stroke.setStrokeWidth(2.0f);
            // Resolves the themeLine attribute from the view context's current theme to a color
            // resource id; with resolveRefs true, resourceId names the final resource.
            TypedValue attribute = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.themeLine, attribute, true);
            int color = ActivityCompat.getColor(getContext(), attribute.resourceId);
            stroke.setColor(color);
            canvas.drawRoundRect(rect, radius, radius, stroke);//再画边框
            return output;
        }

        @Override
        public String getId() {
            return getClass().getName() + " - " + getTheme();
        }
    }

    /**
     * Crops the source to its centered square and draws that square as a circle.
     */
    private class CircleTransformation extends BitmapTransformation {

        /**
         * Instantiates a new Bitmap transformation.
         *
         * @param context An Android context
         */
        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            if (source == null) return null;
            // Example: a 300×200 source gives size 200, x 50 and y 0, so the middle 200×200 square
            // is kept.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            if (getTheme() == 1) {
                paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{0.1F, 0.1F, 0.1F, 0.0F, 0.0F, 0.1F, 0.1F, 0.1F, 0.0F, 0.0F, 0.1F, 0.1F, 0.1F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F})));
                canvas.drawBitmap(result, 0, 0, paint);
            }
            BitmapShader shader = new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            // Center and radius are both half the side, so the circle touches all four edges; for
            // example, size 200 gives r = 100.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName() + " - " + getTheme();
        }
    }

    /**
     * Reads the saved theme style id, falling back to the day style when nothing is stored. It
     * maps the night style to 1 and any other value to 0.
     */
    private int getTheme() {
        int savedTheme = PreferenceUtils.get(getContext(), "KEY_APP_THEME", Integer.valueOf(R.style.AppTheme_Day)).intValue();
        return savedTheme == R.style.AppTheme_Night ? 1 : 0;
    }
}
