// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only; no registry serves
// it): a pie (ring) chart. Each entry is an arc sized by its share of the sum, in the set's colours,
// around a hole; values (as percent when asked) and entry labels are written at the slices.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring chart that lays out each entry as an arc whose sweep is its share of the y sum times
 * phaseY, starting at rotationAngle. It paints the hole over the slices and hit-tests taps by
 * distance and angle against the same angles. For example, at full phase the values 1 and 3 from
 * 270 degrees give arcs starting at 270 and 360, sweeping 90 and 270. Unlike MPAndroidChart,
 * rotationEnabled is only stored: no drag rotates the pie.
 */
public class PieChart extends Chart<PieData> {

    private boolean usePercentValues = false;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadiusPercent = 55f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private int entryLabelColor = Color.WHITE;
    private Typeface entryLabelTypeface;
    private float entryLabelTextSize = 13f;
    private boolean drawEntryLabels = true;
    private final RectF circle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return holeRadiusPercent;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        this.entryLabelTypeface = typeface;
    }

    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    @Override
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        PieDataSet set = mData.getDataSet();
        if (set != null) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                entries.add(new Object[]{set.getEntryForIndex(i).getLabel(), set.getColor(i)});
            }
        }
        return entries;
    }

    private float radius() {
        return Math.min(content.width(), content.height()) / 2f;
    }

    /** Start angle and sweep of each slice, in degrees, with the current animation phase. */
    private float[][] angles() {
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float[][] result = new float[set.getEntryCount()][2];
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sum == 0f ? 0f : set.getEntryForIndex(i).getValue() / sum * 360f * phaseY;
            result[i][0] = angle;
            result[i][1] = sweep;
            angle += sweep;
        }
        return result;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        if (set == null) {
            return;
        }
        float r = radius();
        float cx = content.centerX();
        float cy = content.centerY();
        circle.set(cx - r, cy - r, cx + r, cy + r);
        float[][] angles = angles();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < angles.length; i++) {
            // Slice space is taken off each sweep as degrees, and the slice is skipped when
            // nothing is left. MPAndroidChart treats slice space as a width in dp.
            float sweep = angles[i][1] - set.getSliceSpace();
            if (sweep <= 0f) {
                continue;
            }
            paint.setColor(set.getColor(i));
            canvas.drawArc(circle, angles[i][0] + set.getSliceSpace() / 2f, sweep, true, paint);
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, r * transparentCircleRadiusPercent / 100f, paint);
            paint.setAlpha(255);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, r * holeRadiusPercent / 100f, paint);
            // The center text is always one line, in black, at 12 dp. MPAndroidChart lets its
            // colour and size be set and lays it out over several lines.
            if (drawCenterText && centerText.length() > 0) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setColor(Color.BLACK);
                textPaint.setTextSize(dp(12f));
                canvas.drawText(centerText.toString(), cx, cy + textPaint.getTextSize() / 3f, textPaint);
            }
        }
        drawSliceTexts(canvas, set, angles, r, cx, cy);
    }

    private void drawSliceTexts(Canvas canvas, PieDataSet set, float[][] angles, float r, float cx, float cy) {
        float sum = mData.getYValueSum();
        float inner = drawHole ? r * holeRadiusPercent / 100f : 0f;
        for (int i = 0; i < angles.length; i++) {
            PieEntry e = set.getEntryForIndex(i);
            double mid = Math.toRadians(angles[i][0] + angles[i][1] / 2f);
            float value = usePercentValues && sum != 0f ? e.getValue() / sum * 100f : e.getValue();

            float valueRadius = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                    ? r * 1.15f : (r + inner) / 2f;
            if (set.isDrawValuesEnabled()) {
                textPaint.setTypeface(set.getValueTypeface());
                textPaint.setTextSize(dp(set.getValueTextSize()));
                textPaint.setColor(set.getValueTextColor());
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(set.getValueFormatter().getPieLabel(value, e),
                        cx + (float) Math.cos(mid) * valueRadius,
                        cy + (float) Math.sin(mid) * valueRadius, textPaint);
            }

            if (drawEntryLabels && e.getLabel() != null) {
                float labelRadius = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                        ? r * 1.15f : (r + inner) / 2f;
                textPaint.setTypeface(entryLabelTypeface);
                textPaint.setTextSize(dp(entryLabelTextSize));
                textPaint.setColor(entryLabelColor);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(e.getLabel(), cx + (float) Math.cos(mid) * labelRadius,
                        cy + (float) Math.sin(mid) * labelRadius + textPaint.getTextSize(), textPaint);
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getDataSet() == null) {
            return null;
        }
        float dx = x - content.centerX();
        float dy = y - content.centerY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance > radius() || (drawHole && distance < radius() * holeRadiusPercent / 100f)) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float[][] angles = angles();
        for (int i = 0; i < angles.length; i++) {
            float relative = ((angle - angles[i][0]) % 360f + 360f) % 360f;
            if (relative <= angles[i][1]) {
                PieEntry e = mData.getDataSet().getEntryForIndex(i);
                return new Highlight(i, e.getY(), 0);
            }
        }
        return null;
    }

    @Override
    protected com.github.mikephil.charting.data.Entry getEntryForHighlight(Highlight high) {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        int index = (int) high.getX();
        return set == null || index < 0 || index >= set.getEntryCount() ? null : set.getEntryForIndex(index);
    }

    @Override
    protected float[] getMarkerPosition(Highlight high) {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        int index = (int) high.getX();
        if (set == null || index < 0 || index >= set.getEntryCount()) {
            return null;
        }
        float[] slice = angles()[index];
        double mid = Math.toRadians(slice[0] + slice[1] / 2f);
        // This is a fixed 0.75 of the radius. MPAndroidChart gets the same for a 50% hole, but it
        // moves the marker with the hole size and uses 0.64 of the radius without a hole.
        float r = radius() * 0.75f;
        return new float[]{content.centerX() + (float) Math.cos(mid) * r,
                content.centerY() + (float) Math.sin(mid) * r};
    }
}
