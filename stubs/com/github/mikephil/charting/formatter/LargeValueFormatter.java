// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only; no registry serves
// it): writes large values short, with a k/m/b/t suffix (1500 -> "1.5k"), in at most maxLength
// characters.
package com.github.mikephil.charting.formatter;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class LargeValueFormatter extends ValueFormatter {

    private static final String[] SUFFIXES = {"", "k", "m", "b", "t"};

    private int maxLength = 5;

    public LargeValueFormatter() {
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public String getFormattedValue(float value) {
        double abs = Math.abs((double) value);
        int group = 0;
        while (abs >= 1000d && group < SUFFIXES.length - 1) {
            abs /= 1000d;
            group++;
        }
        double scaled = value < 0 ? -abs : abs;
        String suffix = SUFFIXES[group];
        // Fewer decimals until the number and its suffix fit; the integer part is never cut.
        for (int decimals = 2; decimals >= 0; decimals--) {
            String number = new BigDecimal(scaled).setScale(decimals, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString();
            String text = number + suffix;
            if (text.length() <= maxLength || decimals == 0) {
                return text;
            }
        }
        return scaled + suffix;
    }
}
