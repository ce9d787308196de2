package com.sy.suishos.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose text, once startMarquee is called, runs from the right edge to the left on one
 * line and starts again when it has left the view.
 */
public class MarqueeTextView extends AppCompatTextView {
    /** Pixels the text moves per frame. */
    private float speed = 1f;
    /**
     * False until startMarquee; after that onDraw replaces the usual text drawing.
     */
    private boolean running;
    /** Where the text starts, from the view's left edge; NaN until the first frame. */
    private float offset = Float.NaN;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void startMarquee() {
        running = true;
        offset = Float.NaN;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The color is set on every frame, so a change of text color shows at once.
        paint.setColor(getCurrentTextColor());
        String text = getText().toString();
        float textWidth = paint.measureText(text);
        // Starts again from the right edge once the text has fully left on the left: 200 px of
        // text restarts when offset drops below -200.
        if (Float.isNaN(offset) || offset < -textWidth) {
            offset = getWidth();
        }
        // Centres the text vertically. ascent is negative, so a height of 100, ascent -30 and
        // descent 8 give (100 + 30 - 8) / 2 = 61.
        float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2f;
        canvas.drawText(text, offset, baseline, paint);
        // speed is per frame, so the real speed follows the frame rate: 1 px at 60 frames a second
        // is 60 px a second.
        offset -= speed;
        // Each frame asks for the next one, so the text keeps moving for as long as the view is
        // drawn.
        postInvalidateOnAnimation();
    }
}
