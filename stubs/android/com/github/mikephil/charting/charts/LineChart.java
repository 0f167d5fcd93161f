// Stands in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (PhilJay/MPAndroidChart 3.1.x; no
// version is served by a registry): a plain View that keeps its LineData and draws it as lines with the axes,
// labels and point values; without data it draws the "no data" text. No touch gestures.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class LineChart extends View {

    private static final int LINE_COLOR = Color.rgb(140, 234, 255);
    /**
     * The labels are spaced evenly from the minimum to the maximum. The library's axis instead
     * picks rounded steps and uses six labels by default.
     */
    private static final int Y_LABELS = 5;
    private static final ValueFormatter PLAIN = new ValueFormatter() {
    };

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean dragEnabled = true;
    private boolean pinchZoom;
    private float phaseY = 1f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setNoDataTextColor(int noDataTextColor) {
        this.noDataTextColor = noDataTextColor;
    }

    public void setGridBackgroundColor(int gridBackgroundColor) {
        this.gridBackgroundColor = gridBackgroundColor;
    }

    /** Kept for the real chart's drag gesture; this stand-in does not scroll. */
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    /** Kept for the real chart's pinch gesture; this stand-in does not zoom. */
    public void setPinchZoom(boolean pinchZoom) {
        this.pinchZoom = pinchZoom;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Drops the data, so the "no data" text is drawn again. */
    public void clear() {
        data = null;
        invalidate();
    }

    /** Grows the lines from the bottom to their values over the given time. */
    public void animateY(int durationMillis) {
        // The animator keeps ValueAnimator's default accelerate-decelerate interpolator. The
        // library's animateY(int) runs with linear easing.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private boolean hasEntries() {
        if (data == null) return false;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            if (data.getDataSetByIndex(i).getEntryCount() > 0) return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float pad = 8 * density;
        float textSize = 10 * density;
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);

        if (!hasEntries()) {
            paint.setColor(noDataTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }

        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (axisLeft.getAxisMinimumOrNull() != null) yMin = axisLeft.getAxisMinimumOrNull();
        if (yMax <= yMin) yMax = yMin + 1;
        if (xMax <= xMin) {
            xMin -= 1;
            xMax += 1;
        }

        float[] yValues = new float[Y_LABELS];
        float labelWidth = 0;
        for (int i = 0; i < Y_LABELS; i++) {
            yValues[i] = yMin + (yMax - yMin) * i / (Y_LABELS - 1);
            labelWidth = Math.max(labelWidth, paint.measureText(axisLeft.getFormattedLabel(yValues[i])));
        }
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float bottomText = (xAxis.isEnabled() && xBottom ? textSize + pad : 0) + (legend.isEnabled() ? textSize + pad : 0);
        RectF content = new RectF(pad + (axisLeft.isEnabled() ? labelWidth + pad : 0),
                pad + (xAxis.isEnabled() && !xBottom ? textSize + pad : 0) + textSize,
                getWidth() - pad - (axisRight.isEnabled() ? labelWidth + pad : labelWidth / 2),
                getHeight() - pad - bottomText);
        float spanX = xMax - xMin, spanY = yMax - yMin;

        // The content area is always filled with the grid colour here. The library's chart fills
        // it only when grid background drawing is switched on, which is off by default.
        paint.setColor(gridBackgroundColor);
        canvas.drawRect(content, paint);

        // Y axes: labels, grid lines and axis lines
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) continue;
            boolean left = axis == axisLeft;
            paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (float v : yValues) {
                float y = content.bottom - (v - yMin) / spanY * content.height();
                paint.setColor(axis.getTextColor());
                canvas.drawText(axis.getFormattedLabel(v), left ? content.left - pad / 2 : content.right + pad / 2,
                        y + textSize / 3, paint);
                if (axis.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawLine(content.left, y, content.right, y, paint);
                }
            }
            paint.setColor(axis.getAxisLineColor());
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }

        // X axis: a label under (or over) each point of the first data set
        if (xAxis.isEnabled()) {
            paint.setTextAlign(Paint.Align.CENTER);
            LineDataSet first = data.getDataSetByIndex(0);
            float labelY = xBottom ? content.bottom + pad + textSize : content.top - pad;
            for (int j = 0; j < first.getEntryCount(); j++) {
                float v = first.getEntryForIndex(j).getX();
                float x = content.left + (v - xMin) / spanX * content.width();
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(xAxis.getFormattedLabel(v), x, labelY, paint);
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                }
            }
            paint.setColor(xAxis.getAxisLineColor());
            float y = xBottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }

        // The lines, their fill, circles and value labels
        ValueFormatter valueFormatter = data.getValueFormatter();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            if (set.getEntryCount() == 0) continue;
            Path line = new Path();
            float[] xs = new float[set.getEntryCount()];
            float[] ys = new float[set.getEntryCount()];
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                xs[j] = content.left + (e.getX() - xMin) / spanX * content.width();
                ys[j] = content.bottom - (e.getY() - yMin) * phaseY / spanY * content.height();
                if (j == 0) line.moveTo(xs[j], ys[j]);
                else line.lineTo(xs[j], ys[j]);
            }
            canvas.save();
            canvas.clipRect(content);
            if (set.isDrawFilled() && set.getFillDrawable() != null) {
                Path fill = new Path(line);
                fill.lineTo(xs[xs.length - 1], content.bottom);
                fill.lineTo(xs[0], content.bottom);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                set.getFillDrawable().setBounds((int) content.left, (int) content.top, (int) content.right,
                        (int) content.bottom);
                set.getFillDrawable().draw(canvas);
                canvas.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            // Every line and its circles use this one fixed colour. The library draws each data
            // set in the colours set on it, so colours given to a data set have no effect here.
            paint.setColor(LINE_COLOR);
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            if (set.isDrawCirclesEnabled()) {
                for (int j = 0; j < xs.length; j++) canvas.drawCircle(xs[j], ys[j], 3 * density, paint);
            }
            canvas.restore();
            paint.setColor(set.getValueTextColor());
            for (int j = 0; j < xs.length; j++) {
                float v = set.getEntryForIndex(j).getY();
                String label = (valueFormatter != null ? valueFormatter : PLAIN).getFormattedValue(v);
                canvas.drawText(label, xs[j], ys[j] - pad / 2, paint);
            }
        }

        paint.setTextAlign(Paint.Align.LEFT);
        if (legend.isEnabled()) {
            paint.setColor(legend.getTextColor());
            float x = content.left;
            for (int i = 0; i < data.getDataSetCount(); i++) {
                String label = String.valueOf(data.getDataSetByIndex(i).getLabel());
                canvas.drawText(label, x, getHeight() - pad, paint);
                x += paint.measureText(label) + pad;
            }
        }
        if (description.isEnabled()) {
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), content.right, content.bottom - pad, paint);
        }
    }
}
