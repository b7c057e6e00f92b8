/*
 * Draws multi-line text itself. Each wrapped line that is neither the last line nor ends with a
 * newline is stretched to the measured width by spreading the leftover space evenly between
 * characters. onDraw keeps the current baseline and the view width in fields that
 * drawJustifiedLine reads, so that method works only when called from inside the drawing loop.
 * Text of a single line is drawn by the normal TextView path.
 */
package io.simi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * 满张文本绘制
 */
public class JustifyTextView extends AppCompatTextView {

    private int baseY;//当前行文本基线的y坐标
    /**
     * Set from the measured width on each onDraw; lines are stretched to this width.
     */
    private int viewWidth;

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) return;
        int lineCount = layout.getLineCount();
        if (lineCount < 2) {
            super.onDraw(canvas);//只有一行，交给系统绘制
        } else {
            TextPaint paint = getPaint();
            // Sets the paint to the text color for the current view state before drawing by hand.
            paint.setColor(getCurrentTextColor());
            paint.drawableState = getDrawableState();
            Paint.FontMetrics fm = paint.getFontMetrics();
            String text = getText().toString();
            viewWidth = getMeasuredWidth();

            // The first baseline is placed one text size below the top, and each later line adds
            // height.
            baseY = 0;
            baseY += getTextSize();
            // Line step is the rounded-up font height times the spacing multiplier plus the extra
            // spacing. For example, ascent -37.2 and descent 9.3 give 47, and with multiplier 1.0
            // and extra 4 the step is 51 pixels.
            int height = (int) (Math.ceil(fm.descent - fm.ascent) * layout.getSpacingMultiplier() + layout.getSpacingAdd());
            for (int i = 0; i < lineCount; i++) {//换行后的每一行循环，非段落数
                int startPosition = layout.getLineStart(i);
                int endPosition = layout.getLineEnd(i);
                float width = StaticLayout.getDesiredWidth(text, startPosition, endPosition, getPaint());
                //获取每一行实际显示的文本内容
                String line = text.substring(startPosition, endPosition);
                // On the last allowed line, when text was cut after it, the final two characters
                // are replaced with "......". Lines of two or fewer characters are left as they are.
                if (i == getMaxLines() - 1 && (endPosition < text.length() || layout.getEllipsisCount(i) > 0)
                        && line.length() > 2) {//剩余内容太少，不添加“......”了
                    line = line.substring(0, line.length() - 2) + "......";
                }
                if (endsWithoutNewline(line) && i < layout.getLineCount() - 1) {//非段落结尾且非最后一行，两端对齐
                    drawJustifiedLine(canvas, line, width);
                } else {
                    canvas.drawText(line, 0, baseY, paint);//左对齐
                }
                baseY += height;
            }
        }
    }

    private void drawJustifiedLine(Canvas canvas, String line, float width) {//line为每行从左到右的具体文本
        float x = 0;
        // On a line longer than three characters, two leading ASCII spaces are drawn as a fixed
        // indent and removed before the gap is computed.
        if (hasLeadingSpaces(line)) {
            canvas.drawText("  ", 0, baseY, getPaint());//空两格
            x = StaticLayout.getDesiredWidth("  ", getPaint());
            line = line.substring(2);//去掉段首的两个空格
        }
        int originalCount = line.length() - 1;
        int start = 0;//第一个字的位置
        // Two full-width ideographic spaces also form a fixed indent; setting start to 2 skips
        // them so they get no gap.
        if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
            String string = line.substring(0, 2);//前两个字符为全角空格
            float indentWidth = StaticLayout.getDesiredWidth(string, getPaint());//前两个字符的宽度
            canvas.drawText(string, x, baseY, getPaint());
            x += indentWidth;
            start = 2;
        }
        // Leftover width is split over the gaps after the indent. For example, a view of 300, a
        // line width of 270 and the line "abcdef" give originalCount 5 and gap 6, so 6 characters
        // are placed with 5 gaps.
        float gap = (viewWidth - width) / (originalCount - start);//字间距
        for (int i = start; i < line.length(); i++) {
            String string = String.valueOf(line.charAt(i));//实际的每个字
            float w = StaticLayout.getDesiredWidth(string, getPaint());
            canvas.drawText(string, x, baseY, getPaint());
            x += (w + gap);
        }
    }

    private boolean hasLeadingSpaces(String text) {
        return text.length() > 3 && text.charAt(0) == ' ' && text.charAt(1) == ' ';
    }

    private boolean endsWithoutNewline(String text) {
        return text != null && text.length() != 0 && text.charAt(text.length() - 1) != '\n';
    }
}
