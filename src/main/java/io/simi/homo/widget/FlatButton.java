/*
 * A compat button with fake-bold text. The shorter constructors chain to the three-argument one,
 * passing null attributes and a style attribute of 0, so the bold flag is set in one place for
 * every construction path.
 */
package io.simi.homo.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 默认加粗按钮
 */
public class FlatButton extends AppCompatButton {

    public FlatButton(Context context) {
        this(context, null);
    }

    public FlatButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getPaint().setFakeBoldText(true);
    }
}
