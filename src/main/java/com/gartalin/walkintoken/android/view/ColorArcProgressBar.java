/*
 * Draws a step gauge whose geometry is recomputed on every onDraw from the view's current size and
 * padding, so it follows any resize without extra state. Each setter only stores its value and
 * calls invalidate, and the next draw reads all three values together. Drawing happens in a fixed
 * order: the full grey track first, then the progress arc over it, then the ticks, then the
 * centred number on top.
 */
package com.gartalin.walkintoken.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Step meter: a 270 degree arc filled up to the current value out of the maximum, with a tick every
 * interval (in thousands) and the current value written in the middle.
 */
public class ColorArcProgressBar extends View {

    /**
     * Canvas angles run clockwise from three o'clock, so the arc starts at 135 (lower left), ends
     * at 405 = 45 (lower right) and leaves a 90 degree gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private float maxValues = 10000f;
    private float currentValues;
    /**
     * Counted in thousands: onDraw multiplies it by 1000, so the default 2 puts a tick every 2000.
     */
    private float intervalValue = 2f;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke widths and text size are given in dp and scaled to pixels by the screen density.
        float density = getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeWidth(12 * density);
        backgroundPaint.setColor(Color.parseColor("#D6DCE5"));
        // Copies style, round cap, width and colour from the track paint, so it must come after
        // the track paint is set up; only the colour is then replaced.
        progressPaint.set(backgroundPaint);
        progressPaint.setColor(Color.parseColor("#E91E63"));
        tickPaint.setStrokeWidth(2 * density);
        tickPaint.setColor(Color.parseColor("#03285C"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#03285C"));
        textPaint.setTextSize(32 * density);
    }

    public void setMaxValues(float maxValues) {
        // Not clamped; when it is zero or negative, onDraw shows an empty arc.
        this.maxValues = maxValues;
        invalidate();
    }

    public void setCurrentValues(float currentValues) {
        // Negative input becomes 0; values above the maximum are kept, so the text shows the real
        // count while the arc stops at full.
        this.currentValues = Math.max(0, currentValues);
        invalidate();
    }

    public void setIntervalValue(float intervalValue) {
        // A value of zero or below turns the ticks off, because onDraw only draws them when the
        // step is positive.
        this.intervalValue = intervalValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = backgroundPaint.getStrokeWidth();
        // The smaller inner side is used so the arc stays a circle in a non-square view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // The oval is inset by one stroke on each side; if nothing would be left, nothing is
        // drawn. For example, at density 2 the stroke is 24 px, so any size of 48 px or less draws
        // nothing.
        if (size <= 2 * stroke) {
            return;
        }
        // Centres the square along the longer side and insets it by the stroke, so the stroke and
        // its round caps stay inside the view. Example with no padding: 400×300 gives size 300 and
        // left = 50 + 24 = 74, top = 24, so the oval is 252 px square.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke;
        arcRect.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, backgroundPaint);
        // The fraction is capped at 1: for example, 2500 of 10000 gives 0.25 and a 67.5 degree
        // sweep.
        float fraction = maxValues > 0 ? Math.min(1f, currentValues / maxValues) : 0f;
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * fraction, false, progressPaint);

        float step = intervalValue * 1000f;
        // Ticks are drawn only when there are at most 100 steps. With max 10000 and interval 2,
        // the step is 2000, 10000/2000 = 5, and ticks are drawn at 0, 2000, … 10000, which is six
        // ticks.
        if (step > 0 && maxValues / step <= 100) {
            float cx = arcRect.centerX(), cy = arcRect.centerY(), r = arcRect.width() / 2;
            for (float v = 0; v <= maxValues; v += step) {
                // Maps a value onto the arc: 5000 of 10000 gives 135 + 135 = 270 degrees, straight
                // up.
                double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * v / maxValues);
                float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
                // Each tick runs radially from r − 2·stroke to r − stroke, just inside the ring,
                // whose inner edge is at r − stroke/2.
                canvas.drawLine(cx + cos * (r - 2 * stroke), cy + sin * (r - 2 * stroke),
                        cx + cos * (r - stroke), cy + sin * (r - stroke), tickPaint);
            }
        }
        // The value is cut to a whole number; Locale.ENGLISH keeps the digits ASCII. Ascent is
        // negative, so subtracting half of (descent + ascent) moves the baseline down until the
        // glyphs sit centred. For example, ascent −30 and descent 8 move it down 11 px.
        canvas.drawText(String.format(Locale.ENGLISH, "%d", (long) currentValues), arcRect.centerX(),
                arcRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
