/*
 * Draws the text itself, line by line, from the laid-out Layout. Each line that does not end a
 * paragraph is stretched to the content width by spreading the leftover width evenly between its
 * characters. Lines ending in a newline, the final line and one-character lines are drawn at the
 * left without stretching. Before a layout exists, the default drawing is used.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that spreads each line except a paragraph's last over the full width, character by
 * character (the guides mix Chinese, which has no spaces, with other text).
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // Colour and drawable state are set by hand because this path never calls super.onDraw.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            // Layout baselines are measured within the content, so the top padding is added.
            float y = layout.getLineBaseline(i) + getCompoundPaddingTop();
            float x = getCompoundPaddingLeft();
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            // The trailing newline is not drawn.
            String shown = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
            if (lastOfParagraph || shown.length() < 2) {
                canvas.drawText(shown, x, y, paint);
                continue;
            }
            // The leftover width is shared among the gaps between characters: a 300 px width and
            // 240 px of text over 7 characters gives 10 px after each character but the last.
            float gap = (width - paint.measureText(shown)) / (shown.length() - 1);
            for (int c = 0; c < shown.length(); c++) {
                String ch = String.valueOf(shown.charAt(c));
                canvas.drawText(ch, x, y, paint);
                x += paint.measureText(ch) + gap;
            }
        }
    }
}
