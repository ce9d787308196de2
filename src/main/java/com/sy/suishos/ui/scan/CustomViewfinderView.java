/*
 * Draws a custom overlay over the ZXing viewfinder. Each onDraw first refreshes the parent's
 * framingRect, then paints the mask, frame, corners and laser, in that order, with one shared
 * Paint. Each step sets the colour, style and stroke it needs, because the previous step leaves
 * them changed. Drawing ends by scheduling another draw about 16 ms later, which animates the
 * laser. laserPosition is the only state carried from one frame to the next, and dp sizes are
 * converted through the display density.
 */
package com.sy.suishos.ui.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;

/**
 * Draws a dark mask, a thin frame, thick corner marks and a moving laser line over the framing
 * rectangle from framingRect.
 */
public final class CustomViewfinderView extends ViewfinderView {
    /**
     * The mask is black at about 80% opacity.
     */
    private final int cornerColor = Color.WHITE;
    private final float cornerLength = 30.0f;
    private final float cornerStrokeWidth = 6.0f;
    private final int frameColor = Color.WHITE;
    private final int laserColor = Color.GREEN;
    /**
     * Y coordinate in pixels of the laser's top edge. A value of 0 means it has not been placed
     * yet.
     */
    private float laserPosition;
    private final float laserThickness = 3.0f;
    private final int maskColor = 0xCC000000;
    private final Paint paint = new Paint();
    /**
     * Pixels, not dp, moved per draw. At one draw every 16 ms this is about 310 px per second.
     */
    private final int laserSpeed = 5;

    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // framingRect is computed here from the preview size, so this call must come before the
        // null check.
        refreshSizes();
        // Nothing is drawn and no redraw is scheduled while framingRect is null.
        if (this.framingRect == null) {
            return;
        }
        drawMask(canvas);
        drawFrame(canvas);
        drawCorners(canvas);
        drawLaser(canvas);
        // 16 ms gives roughly 62 redraws per second.
        postInvalidateDelayed(16);
    }

    // Darkens everything outside the framing rectangle
    private final void drawMask(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Rect frame = this.framingRect;
        if (frame != null) {
            this.paint.setColor(this.maskColor);
            float fullWidth = (float) width;
            canvas.drawRect(0.0f, 0.0f, fullWidth, (float) frame.top, this.paint);
            // The side and bottom bands begin one pixel past frame.right and frame.bottom. With
            // left=100, right=300, top=200, bottom=400 on a 400x800 canvas, the bands are top
            // 0–200, left 0–100 by 200–401, right 301–400 by 200–401, and bottom 401–800.
            canvas.drawRect(0.0f, (float) frame.top, (float) frame.left, (float) (frame.bottom + 1), this.paint);
            canvas.drawRect((float) (frame.right + 1), (float) frame.top, fullWidth, (float) (frame.bottom + 1), this.paint);
            canvas.drawRect(0.0f, (float) (frame.bottom + 1), fullWidth, (float) height, this.paint);
        }
    }

    private final void drawFrame(Canvas canvas) {
        Rect frame = this.framingRect;
        if (frame != null) {
            this.paint.setColor(this.frameColor);
            this.paint.setStrokeWidth(dpToPx(1.0f));
            // The style must be reset because the shared Paint is still FILL from the previous
            // frame's laser.
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(frame, this.paint);
        }
    }

    private final void drawCorners(Canvas canvas) {
        Rect frame = this.framingRect;
        if (frame != null) {
            float strokeWidth = dpToPx(this.cornerStrokeWidth);
            float length = dpToPx(this.cornerLength);
            this.paint.setColor(this.cornerColor);
            this.paint.setStrokeWidth(strokeWidth);
            this.paint.setStyle(Paint.Style.STROKE);
            // Extends lines by half the stroke so the corner edges meet cleanly
            float offset = strokeWidth / 2f;
            canvas.drawLine(frame.left - offset, frame.top, frame.left + length, frame.top, this.paint);
            canvas.drawLine(frame.left, frame.top - offset, frame.left, frame.top + length, this.paint);
            canvas.drawLine(frame.right - length, frame.top, frame.right + offset, frame.top, this.paint);
            canvas.drawLine(frame.right, frame.top - offset, frame.right, frame.top + length, this.paint);
            canvas.drawLine(frame.left - offset, frame.bottom, frame.left + length, frame.bottom, this.paint);
            canvas.drawLine(frame.left, frame.bottom - length, frame.left, frame.bottom + offset, this.paint);
            canvas.drawLine(frame.right - length, frame.bottom, frame.right + offset, frame.bottom, this.paint);
            canvas.drawLine(frame.right, frame.bottom - length, frame.right, frame.bottom + offset, this.paint);
        }
    }

    private final void drawLaser(Canvas canvas) {
        Rect frame = this.framingRect;
        if (frame != null) {
            // If frame.top is itself 0, this check repeats on each pass, but the line still starts
            // at 0.
            if (this.laserPosition == 0.0f) {
                this.laserPosition = (float) frame.top;
            }
            // Moves the line down each frame and restarts at the top once past the bottom
            float position = this.laserPosition;
            // With top=200 and bottom=400, the drawn positions run 205, 210 … 400, 405, then
            // return to 200.
            if (position > ((float) frame.bottom)) {
                position = (float) frame.top;
            } else {
                position += (float) this.laserSpeed;
            }
            this.laserPosition = position;
            this.paint.setColor(this.laserColor);
            this.paint.setStyle(Paint.Style.FILL);
            // The line is inset 2 dp from each side and is laserThickness dp tall.
            canvas.drawRect(((float) frame.left) + dpToPx(2.0f), this.laserPosition, ((float) frame.right) - dpToPx(2.0f), this.laserPosition + dpToPx(this.laserThickness), this.paint);
        }
    }

    private final float dpToPx(float dp) {
        // The +0.5 rounding offset stays in the float result, so 1 dp at density 3 gives 3.5 px.
        return (dp * getContext().getResources().getDisplayMetrics().density) + 0.5f;
    }
}
