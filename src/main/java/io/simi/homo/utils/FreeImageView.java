/*
 * Loads a URL through Fresco and, once the final image is set, adds a 1dp dark border, with 1dp
 * rounded corners when no rounding was set before. The styling happens at once or after a delay.
 * setFreeImageURL stores the delay in a field that the shared controller listener reads when the
 * image arrives, so a later call changes the delay for a load still in progress.
 */
package io.simi.homo.utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import io.simi.utils.Utils;
import io.simi.widget.ImageView;

public class FreeImageView extends ImageView {
    /**
     * Delay in milliseconds before styling; values below 1 style at once.
     */
    private long delayedTime = 0;
    private ControllerListener<ImageInfo> imageLoadListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            if (delayedTime < 1) {
                setRoundingParams();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setRoundingParams();
                    }
                }, delayedTime);
            }
        }
    };

    public FreeImageView(Context context) {
        super(context);
    }

    public FreeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FreeImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FreeImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public void setFreeImageURL(String url) {
        setFreeImageURL(url, 0);
    }

    public void setFreeImageURL(String url, long delayedTime) {
        this.delayedTime = delayedTime;
        final ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController)
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(getController())
                        .setControllerListener(imageLoadListener)
                        .build();
        setController(controller);
    }

    private void setRoundingParams() {
        RoundingParams roundingParams = getHierarchy().getRoundingParams();
        // Rounding already set, for example from the layout, is kept and only gains the border.
        if (null == roundingParams) {
            roundingParams = RoundingParams.fromCornersRadius(Utils.dp2px(1.0F));
        }
        roundingParams.setBorder(0xff111111, Utils.dp2px(1.0F));
        getHierarchy().setRoundingParams(roundingParams);
    }
}
