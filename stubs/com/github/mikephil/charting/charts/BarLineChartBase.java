// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only; no registry serves
// it): a chart with an x axis and a left and right y axis, mapping values to pixels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * Values map linearly to pixels inside the content rectangle, and each draw recomputes the ranges,
 * then draws the axes and then the series.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean drawGridBackground = false;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);

    protected float xMin;
    protected float xMax;
    protected float yMin;
    protected float yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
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

    public void setScaleEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
        this.scaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        this.gridBackgroundColor = color;
    }

    /** Extra x room on each side of the data, in x units (half a bar for bar charts). */
    protected float xPadding() {
        return 0f;
    }

    /** Sets the value ranges from the axes and the data. */
    protected void computeRanges() {
        float[] x = xAxis.computeRange(mData.getXMin() - xPadding(), mData.getXMax() + xPadding(), 0f);
        xMin = x[0];
        xMax = x[1];
        // Both y axes share the left axis's range here, whereas the library scales the right axis
        // from the data sets that depend on it.
        YAxis y = axisLeft;
        float[] yr = y.computeRange(Math.min(0f, mData.getYMin()), mData.getYMax(), y.getSpaceTop());
        yMin = yr[0];
        yMax = yr[1];
    }

    @Override
    protected void computeContentRect() {
        super.computeContentRect();
        // Room for the axis labels.
        float labelRoom = dp(xAxis.getTextSize()) + dp(xAxis.getYOffset()) * 2f;
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                content.bottom -= labelRoom;
            }
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                content.top += labelRoom;
            }
        }
        if (axisLeft.isEnabled()) {
            content.left += dp(axisLeft.getTextSize()) * 3f;
        }
        if (axisRight.isEnabled()) {
            content.right -= dp(axisRight.getTextSize()) * 3f;
        }
    }

    protected float pixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float pixelY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    protected float valueX(float px) {
        return xMin + (px - content.left) / content.width() * (xMax - xMin);
    }

    @Override
    protected void drawData(Canvas canvas) {
        computeRanges();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas);
        drawValues(canvas);
    }

    /** Draws the series themselves. */
    protected abstract void drawValues(Canvas canvas);

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        textPaint.setTypeface(xAxis.getTypeface());
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Grid and axis lines use fixed greys here, in drawYAxis too, rather than the axis's own
        // grid and line colours as in the library.
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(dp(1f));
        float[] positions = labelPositions(xAxis.isForceLabelsEnabled(), xAxis.getLabelCount(),
                xAxis.isGranularityEnabled() ? xAxis.getGranularity() : 0f, xMin, xMax);
        float step = positions.length > 1 ? positions[1] - positions[0] : 0f;
        // BOTH_SIDED draws labels only at the bottom here; the library draws them at the top and
        // the bottom.
        boolean bottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP
                && xAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
        float y = bottom ? content.bottom + dp(xAxis.getYOffset()) + textPaint.getTextSize()
                : content.top - dp(xAxis.getYOffset());
        canvas.drawLine(content.left, bottom ? content.bottom : content.top, content.right,
                bottom ? content.bottom : content.top, paint);
        for (float value : positions) {
            float drawAt = xAxis.isCenterAxisLabelsEnabled() ? value + step / 2f : value;
            if (drawAt < xMin || drawAt > xMax) {
                continue;
            }
            float px = pixelX(drawAt);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
            canvas.drawText(xAxis.getValueFormatter().getAxisLabel(value, xAxis), px, y, textPaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        textPaint.setTypeface(axis.getTypeface());
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(dp(0.5f));
        float[] positions = labelPositions(axis.isForceLabelsEnabled(), axis.getLabelCount(),
                axis.isGranularityEnabled() ? axis.getGranularity() : 0f, yMin, yMax);
        for (float value : positions) {
            float py = pixelY(value);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
            float x = left ? content.left - dp(axis.getXOffset()) : content.right + dp(axis.getXOffset());
            canvas.drawText(axis.getValueFormatter().getAxisLabel(value, axis), x,
                    py + textPaint.getTextSize() / 3f, textPaint);
        }
    }

    /**
     * Label values over [min, max]: exactly count evenly spaced when forced, else about count at a
     * round step no finer than the granularity.
     */
    private static float[] labelPositions(boolean force, int count, float granularity, float min, float max) {
        if (count < 2) {
            count = 2;
        }
        float range = max - min;
        if (force) {
            float[] values = new float[count];
            float step = range / (count - 1);
            for (int i = 0; i < count; i++) {
                values[i] = min + i * step;
            }
            return values;
        }
        // The library divides the range by the label count, not by one less, before rounding the
        // step.
        double raw = range / (count - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = Math.ceil(raw / magnitude) * magnitude;
        if (granularity > 0 && step < granularity) {
            step = granularity;
        }
        double first = Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step) + 1;
        if (n < 1) {
            return new float[0];
        }
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }
}
