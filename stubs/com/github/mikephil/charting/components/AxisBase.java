// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only; no registry serves
// it): an axis' range, label count, step and label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stores an axis' range, step, label count and formatter. computeRange takes the custom minimum or
 * maximum when set, else the data's, with the top padded by spaceTopPercent of the range; data
 * 0..80 with 10 gives 0..88. When max is not above min, it uses min + 1 as the maximum rather than
 * widening both ends as MPAndroidChart does.
 */
public abstract class AxisBase extends ComponentBase {

    private ValueFormatter valueFormatter;
    private boolean drawGridLines = true;
    private boolean centerAxisLabels = false;
    private float granularity = 1f;
    private boolean granularityEnabled = false;
    private int labelCount = 6;
    private boolean forceLabels = false;
    private boolean customAxisMin = false;
    private boolean customAxisMax = false;
    private float axisMinimum = 0f;
    private float axisMaximum = 0f;

    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            valueFormatter = new ValueFormatter();
        }
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }

    public void setCenterAxisLabels(boolean enabled) {
        this.centerAxisLabels = enabled;
    }

    public float getGranularity() {
        return granularity;
    }

    /** Smallest step between two labels; setting it turns granularity on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        this.granularityEnabled = true;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        this.granularityEnabled = enabled;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int count) {
        this.labelCount = count;
        this.forceLabels = false;
    }

    /** With force, exactly count labels are drawn, evenly over the range. */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        this.customAxisMin = true;
        this.axisMinimum = min;
    }

    public void resetAxisMinimum() {
        this.customAxisMin = false;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMaximum(float max) {
        this.customAxisMax = true;
        this.axisMaximum = max;
    }

    public void resetAxisMaximum() {
        this.customAxisMax = false;
    }

    public boolean isAxisMaxCustom() {
        return customAxisMax;
    }

    /**
     * The range the chart uses: the set minimum/maximum, else the data's, with extra room on top
     * given in percent (spaceTopPercent) of the data range.
     */
    public float[] computeRange(float dataMin, float dataMax, float spaceTopPercent) {
        float min = customAxisMin ? axisMinimum : dataMin;
        float max = customAxisMax ? axisMaximum : dataMax + Math.abs(dataMax - min) * spaceTopPercent / 100f;
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }
}
