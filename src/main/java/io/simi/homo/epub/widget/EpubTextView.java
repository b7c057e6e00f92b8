/*
 * Draws its own text one character at a time so that wrapped lines are justified to the view
 * width, while painting stored highlight colours and shading a selected range. Callers set chapter
 * and indexOfChapter so that each character's offset in the view can be turned into a chapter
 * offset for the HighlightRepository lookup. onDraw walks the layout lines, advancing a shared
 * baseline, and sends each line to drawJustifiedLine or straight to drawCharacters. drawCharacters
 * reuses the view's own paint, changing its colour, fake bold and underline for every character,
 * so each character sets all three before it is drawn.
 */
package io.simi.homo.epub.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;

import io.simi.homo.epub.data.HighlightRepository;

public class EpubTextView extends AppCompatTextView {

    // 两端对齐时使用的视图宽度
    private int viewWidth;
    // 渲染基线偏移量
    private int baseline;

    /**
     * Start and end offsets into the view's text, both inclusive when drawing; equal values mean
     * nothing is selected.
     */
    private Pair<Integer, Integer> selection = Pair.create(0, 0);

    private int selectColor;

    private int chapter;
    private int indexOfChapter;

    public EpubTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(true);
    }

    public EpubTextView(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before layout has run there are no line breaks to follow, so nothing is drawn.
        if (layout == null) {
            return;
        }
        // A single line has nothing to justify, so the platform's own drawing is used.
        if (layout.getLineCount() < 2) {
            super.onDraw(canvas);
            return;
        }

        final TextPaint paint = getPaint();
        // The paint colour is set here because super.onDraw, which normally does it, is skipped on
        // this path.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        String text = getText().toString();
        viewWidth = getMeasuredWidth();

        // Reset on every draw and started at one text size down, so the first line's glyphs sit
        // below the top edge instead of above it.
        baseline = 0;
        baseline += getTextSize();

        // Example: ascent -30 and descent 8 give 38; with multiplier 1.2 and add 0 that is 45.6,
        // which the int cast cuts to 45 pixels per line.
        int lineHeight = (int) (layout.getSpacingAdd()
                + Math.ceil(metrics.descent - metrics.ascent) * layout.getSpacingMultiplier());
        for (int index = 0; index < layout.getLineCount(); index++) {
            int start = layout.getLineStart(index);
            int end = layout.getLineEnd(index);
            float lineWidth = StaticLayout.getDesiredWidth(text, start, end, getPaint());
            String lineText = text.substring(start, end);
            // Lines that end in a newline keep natural spacing from x 0, while the others are
            // stretched to the view width.
            if (isWrapped(lineText)) {
                drawJustifiedLine(canvas, lineText, lineWidth, metrics.ascent, metrics.descent, start);
            } else {
                drawCharacters(canvas, lineText, 0, 0, 0, metrics.ascent, metrics.descent, start);
            }
            baseline += lineHeight;
        }
    }

    private void drawJustifiedLine(Canvas canvas,
                                   String lineText,
                                   float lineWidth,
                                   float top,
                                   float bottom,
                                   int start) {
        float x0 = 0;
        if (startsWithIndent(lineText)) {
            // Two spaces are drawn in place of the two-space indent dropped from the line; start
            // moves past them, so the rest keep their offsets in the text.
            canvas.drawText("  ", 0, baseline, getPaint());
            x0 += StaticLayout.getDesiredWidth("  ", getPaint());
            lineText = lineText.substring(2);
            start += 2;
        }
        // One less than the character count, which is the number of gaps the leftover width is
        // spread over.
        int lastCharIndex = lineText.length() - 1;
        int beginIndex = 0;

        // A leading pair of ideographic spaces is drawn as one block at its natural width, and
        // stretching starts after it.
        if (lineText.length() > 2
                && lineText.charAt(beginIndex) == '\u3000'
                && lineText.charAt(beginIndex + 1) == '\u3000') {
            String indent = lineText.substring(0, 2);
            float indentWidth = StaticLayout.getDesiredWidth(indent, getPaint());
            canvas.drawText(indent, x0, baseline, getPaint());
            beginIndex = 2;
            x0 += indentWidth;
        }
        // Example: view width 1000, line width 940 and 31 characters give 60 / 30 = 2 extra pixels
        // after every character but the last.
        float interval = (viewWidth - lineWidth) / lastCharIndex;
        drawCharacters(canvas, lineText, beginIndex, interval, x0, top, bottom, start);
    }

    private void drawCharacters(Canvas canvas, String line, int beginIndex, float interval,
                                float x0, float top, float bottom, int start) {
        // pos follows each character's offset in the view's text, for the selection test and the
        // highlight lookup.
        int pos = start + beginIndex;
        for (int i = beginIndex; i < line.length(); i++) {
            String s = String.valueOf(line.charAt(i));
            float w = StaticLayout.getDesiredWidth(s, getPaint());


            if (!selection.first.equals(selection.second)) {
                if (pos >= selection.first && pos <= selection.second) {
                    getPaint().setColor(selectColor);
                    // The rectangle reaches back by interval so that the stretched gap before a
                    // selected character is shaded too; the text is drawn after it so it stays on
                    // top.
                    canvas.drawRect(x0 - interval,
                            baseline - getTextSize(),
                            x0 + w,
                            baseline + 10,
                            getPaint());
                }
            }
            getPaint().setColor(getTextColors().getDefaultColor());
            // applyHighlight sets colour, bold and underline every time, so one character's
            // highlight does not carry over to the next.
            applyHighlight(pos);
            canvas.drawText(s, x0, baseline, getPaint());
            x0 += w + interval;
            pos++;

        }
    }

    private void applyHighlight(int offset) {
        // A return of -1 means no highlight at this chapter offset; any other value is drawn as
        // the text colour.
        int color = HighlightRepository.getHighlightColor(chapter, indexOfChapter + offset);
        if (color != -1) {
            getPaint().setFakeBoldText(true);
            getPaint().setUnderlineText(true);
            getPaint().setColor(color);
        } else {
            getPaint().setFakeBoldText(false);
            getPaint().setUnderlineText(false);
            getPaint().setColor(getTextColors().getDefaultColor());
        }
    }

    private boolean startsWithIndent(String lineText) {
        // Requires two ASCII spaces and more than three characters, so a line that is only a short
        // indent is drawn without this branch.
        return lineText.length() > 3
                && lineText.charAt(0) == (char) 0x20
                && lineText.charAt(1) == (char) 0x20;
    }

    private boolean isWrapped(String lineText) {
        // Null or empty lines count as not wrapped, so they take the plain drawing path.
        return lineText != null
                && lineText.length() != 0
                && lineText.charAt(lineText.length() - 1) != (char) 0x0a; //换行符
    }

    public void setSelectColor(@ColorInt int selectColor) {
        this.selectColor = selectColor;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setIndexOfChapter(int indexOfChapter) {
        this.indexOfChapter = indexOfChapter;
    }
}
