package com.here.odnp.gnss.cep_estimator;

/**
 * GNSS API compatibility hook, invoked before building a measurement request.
 */
public final class GnssApiCompat {

    /**
     * Initialize GNSS API compatibility layer. Does nothing.
     */
    public static void initialize() {
    }
}
