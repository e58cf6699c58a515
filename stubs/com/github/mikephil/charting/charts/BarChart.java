// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only; no registry serves
// it): a bar chart. Each entry is drawn as a filled rectangle of the bar width at its x, in its set's
// colour, with its formatted value above.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Each bar spans from zero to its value times the y animation phase, and a touch highlights the
 * first data set whose bar covers the touched x.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow = false;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    /** Puts the sets' bars side by side; see BarData.groupBars. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        }
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    @Override
    protected float xPadding() {
        return mData == null ? 0f : mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawValues(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        canvas.save();
        canvas.clipRect(content);
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = pixelX(e.getX() - half);
                float right = pixelX(e.getX() + half);
                if (drawBarShadow) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                float top = pixelY(e.getY() * phaseY);
                float base = pixelY(0f);
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
            }
        }
        canvas.restore();
        for (BarDataSet set : mData.getDataSets()) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            textPaint.setTypeface(set.getValueTypeface());
            textPaint.setTextSize(dp(set.getValueTextSize()));
            textPaint.setColor(set.getValueTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (BarEntry e : set.getValues()) {
                String text = set.getValueFormatter().getBarLabel(e);
                if (text == null || text.isEmpty()) {
                    continue;
                }
                float top = pixelY(e.getY() * phaseY);
                // The library flips this offset for negative values so their labels sit below the
                // bar; here a negative bar's label, with values drawn above the bar, lands inside
                // the bar just over its lower end.
                float y = drawValueAboveBar ? top - dp(3f) : top + textPaint.getTextSize() + dp(3f);
                canvas.drawText(text, pixelX(e.getX()), y, textPaint);
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || !content.contains(x, y)) {
            return null;
        }
        float value = valueX(x);
        float half = mData.getBarWidth() / 2f;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            for (BarEntry e : mData.getDataSetByIndex(s).getValues()) {
                if (value >= e.getX() - half && value <= e.getX() + half) {
                    return new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight high) {
        if (mData == null) {
            return null;
        }
        return new float[]{pixelX(high.getX()), pixelY(high.getY() * phaseY)};
    }
}
