// Stand-in for com.liulishuo.magicprogresswidget.MagicProgressBar (not served): a bar filled to a
// percent, set at once or animated.
package com.liulishuo.magicprogresswidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * percent runs from 0 to 1; the fill is drawn over a light track with round ends.
 */
public class MagicProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int fillColor = Color.parseColor("#FF4081");
    private int backgroundColor = Color.parseColor("#E0E0E0");
    private float percent;
    private ValueAnimator animator;

    /**
     * In this stub the layout attributes are passed only to View and never read, so the fill and
     * track colours always stay at the fixed defaults above, unlike the library, which takes them
     * from XML attributes.
     */
    public MagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        if (animator != null) animator.cancel();
        applyPercent(percent);
    }

    private void applyPercent(float percent) {
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    /**
     * Moves from the current percent to the new one over duration milliseconds.
     */
    public void setSmoothPercent(float percent, long duration) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(this.percent, Math.max(0f, Math.min(1f, percent)));
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyPercent((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (percent > 0) {
            rect.set(0, 0, getWidth() * percent, getHeight());
            paint.setColor(fillColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
