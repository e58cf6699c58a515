// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.odnp.gnss;

import android.location.GnssMeasurementRequest;

public final class GnssMeasurementRequestFactory {
    private GnssMeasurementRequestFactory() {
    }

    /** A builder for a measurement request (API 31 and later). */
    public static GnssMeasurementRequest.Builder createBuilder() {
        return new GnssMeasurementRequest.Builder();
    }
}
