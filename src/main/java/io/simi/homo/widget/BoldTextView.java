/*
 * A text view whose paint draws fake-bold glyphs. Each of the three constructors ends by calling
 * applyBoldStyle, so the text is bold whether the view is inflated or built in code, and no bold
 * typeface is needed.
 */
package io.simi.homo.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 默认加粗文本
 */
public class BoldTextView extends AppCompatTextView {

    public BoldTextView(Context context) {
        super(context);
        applyBoldStyle();
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBoldStyle();
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBoldStyle();
    }

    private void applyBoldStyle() {
        getPaint().setFakeBoldText(true);
    }
}
