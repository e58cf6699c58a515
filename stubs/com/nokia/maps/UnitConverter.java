// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps;

/** The native layer keeps lengths in centimeters and weights in kilograms; the API uses meters and tons. */
public final class UnitConverter {
    private UnitConverter() {
    }

    public static float convertLength(int centimeters) {
        return centimeters / 100f;
    }

    public static int toLengthNative(float meters) {
        return Math.round(meters * 100f);
    }

    public static float convertWeight(int kilograms) {
        return kilograms / 1000f;
    }

    public static int toWeightNative(float tons) {
        return Math.round(tons * 1000f);
    }
}
