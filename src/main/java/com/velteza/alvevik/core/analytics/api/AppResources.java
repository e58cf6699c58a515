/*
 * Holds no members, and its private constructor blocks instantiation.
 */
package com.velteza.alvevik.core.analytics.api;

public final class AppResources {
    private AppResources() {
        // Not instantiable.
    }
}
