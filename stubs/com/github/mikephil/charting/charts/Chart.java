// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only; no registry serves
// it): the base chart view. It keeps the data it is given, draws it with plain shapes (subclasses'
// drawData), animates the values in, and on a tap selects the value under the finger, tells the
// listener and draws the marker over it.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base view that keeps the data, draws it through the subclass's drawData inside a content
 * rectangle, then the legend, description and markers over it, and animates by stepping phaseX or
 * phaseY from 0 to 1 with a redraw on each frame. Touch covers only taps. Unlike MPAndroidChart,
 * there is no drag, fling or gesture handling, so the friction coefficient is clamped and stored
 * but drives nothing.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private IMarker marker;
    private OnChartValueSelectedListener selectionListener;
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private String noDataText = "No chart data available.";
    protected Highlight[] highlighted;
    protected float phaseY = 1f;
    protected float phaseX = 1f;
    protected final float[] extraOffsets = new float[4];
    protected final RectF content = new RectF();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        highlighted = null;
        notifyDataSetChanged();
        invalidate();
    }

    /** Recomputes what depends on the data (ranges) after it changed. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
    }

    public void clear() {
        mData = null;
        highlighted = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        if (coef < 0f) {
            coef = 0f;
        }
        if (coef >= 1f) {
            coef = 0.999f;
        }
        this.dragDecelerationFrictionCoef = coef;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    /** Extra room around the drawing, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    /** Selects these values (null or empty: none) without telling the listener. */
    public void highlightValues(Highlight[] highs) {
        highlighted = (highs == null || highs.length == 0) ? null : highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    /** Grows the values from 0 to their height over the duration. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        if (easing != null) {
            animator.setInterpolator(easing);
        }
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        phaseY = 0f;
        animator.start();
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.Linear);
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        if (easing != null) {
            animator.setInterpolator(easing);
        }
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        phaseX = 0f;
        animator.start();
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** The drawing area: the view less padding and extra offsets. */
    protected void computeContentRect() {
        // Unlike MPAndroidChart, the legend and description take no room here, so a legend placed
        // at an edge is drawn over the data.
        content.set(getPaddingLeft() + dp(extraOffsets[0]),
                getPaddingTop() + dp(extraOffsets[1]),
                getWidth() - getPaddingRight() - dp(extraOffsets[2]),
                getHeight() - getPaddingBottom() - dp(extraOffsets[3]));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        computeContentRect();
        drawData(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    /** Draws the values into content. */
    protected abstract void drawData(Canvas canvas);

    /** The entry drawn at (x, y) in pixels, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Where the highlighted value was drawn, in pixels; null if it is not in the data. */
    protected abstract float[] getMarkerPosition(Highlight high);

    protected Entry getEntryForHighlight(Highlight high) {
        if (mData == null) {
            return null;
        }
        DataSet<? extends Entry> set = mData.getDataSetByIndex(high.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (Entry e : set.getValues()) {
            if (e.getX() == high.getX() && e.getY() == high.getY()) {
                return e;
            }
        }
        return null;
    }

    protected void drawMarkers(Canvas canvas) {
        // Unlike MPAndroidChart, markers whose position lies outside the content bounds are not
        // skipped, and there is no switch to turn marker drawing off.
        if (marker == null || highlighted == null) {
            return;
        }
        for (Highlight high : highlighted) {
            Entry e = getEntryForHighlight(high);
            float[] pos = getMarkerPosition(high);
            if (e == null || pos == null) {
                continue;
            }
            high.setDraw(pos[0], pos[1]);
            marker.refreshContent(e, high);
            marker.draw(canvas, pos[0], pos[1]);
        }
    }

    protected void drawDescription(Canvas canvas) {
        if (!description.isEnabled() || description.getText() == null) {
            return;
        }
        textPaint.setTypeface(description.getTypeface());
        textPaint.setTextSize(dp(description.getTextSize()));
        textPaint.setColor(description.getTextColor());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(),
                getWidth() - getPaddingRight() - dp(description.getXOffset()),
                getHeight() - getPaddingBottom() - dp(description.getYOffset()), textPaint);
    }

    /** Labels and colours of the legend: one per data set, or per entry for pie slices. */
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            entries.add(new Object[]{set.getLabel(), set.getColor()});
        }
        return entries;
    }

    protected void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        List<Object[]> entries = legendEntries();
        textPaint.setTypeface(legend.getTypeface());
        textPaint.setTextSize(dp(legend.getTextSize()));
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(legend.getFormSize());
        float gap = dp(4f);
        float lineHeight = Math.max(form, textPaint.getTextSize()) + dp(legend.getYEntrySpace());
        boolean horizontal = legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;

        float totalWidth = 0f;
        float maxWidth = 0f;
        for (Object[] entry : entries) {
            String label = entry[0] == null ? "" : entry[0].toString();
            float width = form + gap + textPaint.measureText(label);
            maxWidth = Math.max(maxWidth, width);
            totalWidth += width + dp(legend.getXEntrySpace());
        }
        float blockWidth = horizontal ? totalWidth : maxWidth;
        float blockHeight = horizontal ? lineHeight : lineHeight * entries.size();

        float left;
        switch (legend.getHorizontalAlignment()) {
            case CENTER:
                left = (getWidth() - blockWidth) / 2f;
                break;
            case RIGHT:
                left = getWidth() - getPaddingRight() - dp(legend.getXOffset()) - blockWidth;
                break;
            default:
                left = getPaddingLeft() + dp(legend.getXOffset());
        }
        float top;
        switch (legend.getVerticalAlignment()) {
            case TOP:
                top = getPaddingTop() + dp(legend.getYOffset());
                break;
            case CENTER:
                top = (getHeight() - blockHeight) / 2f;
                break;
            default:
                top = getHeight() - getPaddingBottom() - dp(legend.getYOffset()) - blockHeight;
        }

        float x = left;
        float y = top;
        for (Object[] entry : entries) {
            String label = entry[0] == null ? "" : entry[0].toString();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((Integer) entry[1]);
            canvas.drawRect(x, y + (lineHeight - form) / 2f, x + form, y + (lineHeight + form) / 2f, paint);
            canvas.drawText(label, x + form + gap, y + lineHeight / 2f + textPaint.getTextSize() / 3f, textPaint);
            if (horizontal) {
                x += form + gap + textPaint.measureText(label) + dp(legend.getXEntrySpace());
            } else {
                y += lineHeight;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) {
            return false;
        }
        // Any ACTION_UP counts as a tap, even at the end of a drag. MPAndroidChart instead decides
        // taps through its gesture detector.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (highlightPerTapEnabled) {
                Highlight high = getHighlightByTouchPoint(event.getX(), event.getY());
                if (high == null || (highlighted != null && sameAs(highlighted[0], high))) {
                    highlightValues(null);
                    if (selectionListener != null) {
                        selectionListener.onNothingSelected();
                    }
                } else {
                    highlightValues(new Highlight[]{high});
                    if (selectionListener != null) {
                        selectionListener.onValueSelected(getEntryForHighlight(high), high);
                    }
                }
            }
            performClick();
        }
        return true;
    }

    private static boolean sameAs(Highlight a, Highlight b) {
        return a.getX() == b.getX() && a.getY() == b.getY() && a.getDataSetIndex() == b.getDataSetIndex();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
