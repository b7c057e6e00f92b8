/*
 * Fresco SimpleDraweeView subclass whose every constructor first passes its context through
 * initFresco, so Fresco is set up before the super constructor needs it. Images load from a URL
 * string through setImageURL.
 */
package io.simi.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * 按 URL 加载图片的 Fresco 图片控件；第一个实例创建前初始化 Fresco（Java 内存管线，不依赖 native 代码）
 */
public class ImageView extends SimpleDraweeView {

    public ImageView(Context context) {
        // initFresco runs inside the super call's argument, before the instance exists, which is
        // why it is static and returns the same context.
        super(initFresco(context));
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(initFresco(context), attrs);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyle) {
        super(initFresco(context), attrs, defStyle);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(initFresco(context), attrs, defStyleAttr, defStyleRes);
    }

    public ImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(initFresco(context), hierarchy);
    }

    /**
     * @param url http(s)://、file://、res://包名/资源id 等；null 时清空图片
     */
    public void setImageURL(String url) {
        // Hands the string to SimpleDraweeView.setImageURI(String), which parses it and starts the
        // load.
        setImageURI(url);
    }

    /**
     * hasBeenInitialized makes every call after the first skip setup. The application context
     * keeps no activity alive, and BUFFER_MEMORY chunks with native code disabled keep the
     * pipeline in Java memory.
     */
    private static Context initFresco(Context context) {
        if (!Fresco.hasBeenInitialized()) {
            Context app = context.getApplicationContext();
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .experiment().setNativeCodeDisabled(true)
                    .build());
        }
        return context;
    }
}
