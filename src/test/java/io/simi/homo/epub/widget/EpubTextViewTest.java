/*
 * Checks that EpubTextView draws an indented paragraph that wraps over several lines with every
 * character, in order, and underlines only the highlighted one. A highlight is first stored
 * through HighlightRepository for book "b". The view is then laid out 300 px wide and drawn onto a
 * canvas that records text instead of painting it.
 */
package io.simi.homo.epub.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ContextThemeWrapper;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import io.simi.homo.R;
import io.simi.homo.entity.BookExcerpt;
import io.simi.homo.epub.data.HighlightRepository;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EpubTextViewTest {

    @Test
    public void indentedWrappedLineIsDrawnWithoutDroppingACharacter() {
        // a highlight on the first character after the indent, offset 2
        HighlightRepository.load("b", true);
        // Each repository call is followed by idling the main looper, so any work it posts on the
        // main thread is done before the next step.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        HighlightRepository.save(new BookExcerpt("b", "书", "章", "这", 0, 2, 3, true), new com.avos.avoscloud.SaveCallback() {
            @Override
            public void done(com.avos.avoscloud.AVException e) {
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        EpubTextView view = new EpubTextView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Day));
        String text = "  这是一段开头缩进两格的正文文字，长得足够折成好几行，每行都要两端对齐。\n";
        view.setText(text);
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 300, view.getMeasuredHeight());
        assertTrue(view.getLayout().getLineCount() > 1);
        final StringBuilder drawn = new StringBuilder(), highlighted = new StringBuilder();
        // Only this drawText overload is recorded, so the assertions also need the view to draw
        // its text through it; the underline flag on the paint marks a highlighted run.
        view.draw(new Canvas(Bitmap.createBitmap(300, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                drawn.append(s);
                if (paint.isUnderlineText()) highlighted.append(s);
            }
        });
        // The whole text, both indent spaces and the final line break included, must be drawn
        // exactly once and in order.
        assertEquals(text, drawn.toString());
        assertEquals("这", highlighted.toString());
    }
}
