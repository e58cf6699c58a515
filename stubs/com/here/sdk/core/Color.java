// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core;

/** An RGBA color with components in [0, 1]. */
public final class Color {
    public float red;
    public float green;
    public float blue;
    public float alpha;

    public Color(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /** From a packed ARGB int, as android.graphics.Color uses. */
    public static Color valueOf(int argb) {
        return new Color(((argb >> 16) & 0xff) / 255f, ((argb >> 8) & 0xff) / 255f, (argb & 0xff) / 255f,
                ((argb >>> 24) & 0xff) / 255f);
    }

    public int toArgb() {
        return (Math.round(alpha * 255) << 24) | (Math.round(red * 255) << 16) | (Math.round(green * 255) << 8)
                | Math.round(blue * 255);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && toArgb() == ((Color) o).toArgb();
    }

    @Override
    public int hashCode() {
        return toArgb();
    }
}
