/*
 * Builds a BoldTextView under the app's night theme and checks that its paint uses fake bold and
 * that a formatted string resource reads back as expected. It also checks that the theme's line
 * attribute resolves to the night line colour.
 */
package io.simi.homo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import io.simi.homo.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoldTextViewTest {

    @Test
    public void boldTextUnderTheAppsNightThemeAndStrings() {
        ContextThemeWrapper night = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Night);
        BoldTextView view = new BoldTextView(night);
        // itemCommentProgress is formatted with "1/3" as its argument, which gives the text
        // checked below.
        view.setText(night.getString(R.string.itemCommentProgress, "1/3"));
        assertTrue(view.getPaint().isFakeBoldText());
        assertEquals("读到 1/3", view.getText().toString());
        TypedArray line = night.obtainStyledAttributes(new int[]{R.attr.themeLine});
        assertEquals(night.getResources().getColor(R.color.colorNightLine), line.getColor(0, 0));
        line.recycle();
        assertEquals(2130903040, R.mipmap.ic_launcher);
    }
}
