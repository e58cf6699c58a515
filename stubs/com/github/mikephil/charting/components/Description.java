// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only; no registry serves
// it): the small description text in a chart's corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "Description Label";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
