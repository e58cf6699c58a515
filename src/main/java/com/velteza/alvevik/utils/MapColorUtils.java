/*
 * Turns an RGB hex string into a packed ARGB int with a caller-given alpha, and falls back to
 * transparent for any input it cannot parse.
 */
package com.velteza.alvevik.utils;

import android.graphics.Color;

final class MapColorUtils {
    private static final int TRANSPARENT = Color.TRANSPARENT;

    private MapColorUtils() {
    }

    static int getColorWithAlpha(String color, int alpha) {
        String rgbColor = normalizeRgbColor(color);
        if (rgbColor == null) {
            return TRANSPARENT;
        }

        // Only the low 8 bits of alpha are used, e.g. "#FF8800" with alpha 128 gives 0x80FF8800.
        return (int) (((long) ((alpha & 0xFF) << 24)) | Long.parseLong(rgbColor, 16));
    }

    private static String normalizeRgbColor(String color) {
        if (color == null) {
            return null;
        }

        String normalizedColor = color.trim();
        if (normalizedColor.startsWith("#")) {
            normalizedColor = normalizedColor.substring(1);
        } else if (normalizedColor.startsWith("0x") || normalizedColor.startsWith("0X")) {
            normalizedColor = normalizedColor.substring(2);
        }

        // An 8-digit value is read as AARRGGBB and its own alpha digits are dropped, so the alpha
        // argument always decides.
        if (normalizedColor.length() == 8) {
            normalizedColor = normalizedColor.substring(2);
        }

        if (normalizedColor.length() != 6) {
            return null;
        }

        for (int index = 0; index < normalizedColor.length(); index++) {
            if (Character.digit(normalizedColor.charAt(index), 16) == -1) {
                return null;
            }
        }

        return normalizedColor;
    }
}
