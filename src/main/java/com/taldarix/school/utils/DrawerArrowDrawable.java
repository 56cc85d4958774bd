package com.taldarix.school.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The drawer indicator: three bars (the "hamburger") that turn into a left-pointing back arrow as
 * the parameter goes from 0 to 1, rotating half a turn on the way. Flip mirrors the drawing top to
 * bottom; both end shapes are symmetric, so it only changes the way the bars turn, which lets
 * closing the drawer keep spinning the same way as opening it. Sizes are in dp, scaled by the
 * density of the Resources given, and the drawing is fitted to the bounds.
 */
public class DrawerArrowDrawable extends Drawable {

    // In dp, relative to the centre of a 24dp square.
    private static final float SIZE = 24f;
    private static final float STROKE_WIDTH = 2f;
    /**
     * Bars run from x -9 to 9 at y -5, 0 and 5, leaving 3dp clear on each side of the 24dp square.
     */
    private static final float BAR_HALF_LENGTH = 9f;
    private static final float BAR_GAP = 5f;
    private static final float ARROW_TIP = 8f;
    private static final float SHAFT_START = -8f;
    private static final float HEAD_LENGTH = 6.5f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int intrinsicSize;

    private float parameter;
    private boolean flip;

    public DrawerArrowDrawable(Resources resources) {
        // At density 2.625, 24dp rounds to 63px for both width and height.
        intrinsicSize = Math.round(SIZE * resources.getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // In dp: draw() scales the canvas from dp to pixels.
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setColor(Color.WHITE);
    }

    /** Sets the colour of the bars and the arrow. */
    public void setStrokeColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    /** Mirrors the drawing top to bottom, reversing the way the bars turn. */
    public void setFlip(boolean flip) {
        if (this.flip != flip) {
            this.flip = flip;
            invalidateSelf();
        }
    }

    /** 0 draws the three bars, 1 the back arrow; values outside 0..1 are clamped. */
    public void setParameter(float parameter) {
        float clamped = Math.max(0f, Math.min(1f, parameter));
        // Redraws only on a real change, so repeated calls with the same value during a drag cost
        // nothing.
        if (this.parameter != clamped) {
            this.parameter = clamped;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Empty bounds would give a zero scale, so nothing is drawn.
        if (bounds.isEmpty()) {
            return;
        }
        float p = parameter;
        // 6.5 × cos 45° ≈ 4.60: each head arm runs at 45° from the tip (8, 0) back to (3.40,
        // ±4.60). The shaft stops 1dp short of the tip, half the stroke, so its round cap ends at
        // the tip.
        float headOffset = HEAD_LENGTH * 0.7071f;

        // The arrow is built pointing right and turned half a turn, so it ends pointing left.
        path.rewind();
        // top bar: its right end becomes the tip, its left end the upper end of the head
        line(-BAR_HALF_LENGTH, -BAR_GAP, ARROW_TIP - headOffset, -headOffset,
                BAR_HALF_LENGTH, -BAR_GAP, ARROW_TIP, 0f, p);
        // middle bar: becomes the shaft, stopping just short of the tip
        line(-BAR_HALF_LENGTH, 0f, SHAFT_START, 0f,
                BAR_HALF_LENGTH, 0f, ARROW_TIP - STROKE_WIDTH / 2f, 0f, p);
        // bottom bar: the mirror of the top bar
        line(-BAR_HALF_LENGTH, BAR_GAP, ARROW_TIP - headOffset, headOffset,
                BAR_HALF_LENGTH, BAR_GAP, ARROW_TIP, 0f, p);

        // The smaller side sets the scale so the drawing stays square; 63×80 bounds give 63 / 24 =
        // 2.625px per dp.
        float scale = Math.min(bounds.width(), bounds.height()) / SIZE;
        canvas.save();
        canvas.translate(bounds.exactCenterX(), bounds.exactCenterY());
        // Canvas calls apply to the path in reverse: scale, then rotate, then flip, then move to
        // the centre. Flipping after the turn is what reverses its direction.
        if (flip) {
            canvas.scale(1f, -1f);
        }
        canvas.rotate(180f * p);
        canvas.scale(scale, scale);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    /** Adds to the path the line whose ends move from (x1, y1) to (x2, y2) and (x3, y3) to (x4, y4). */
    private void line(float x1, float y1, float x2, float y2,
                      float x3, float y3, float x4, float y4, float p) {
        // Linear in p; at p = 0.5 the top bar's left end sits at (-2.80, -4.80), halfway from (-9,
        // -5) to (3.40, -4.60).
        path.moveTo(x1 + (x2 - x1) * p, y1 + (y2 - y1) * p);
        path.lineTo(x3 + (x4 - x3) * p, y3 + (y4 - y3) * p);
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicSize;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Anti-aliased strokes leave partly transparent pixels around the bars.
        return PixelFormat.TRANSLUCENT;
    }
}
