/*
 * Holder class with no members; the private constructor blocks instantiation.
 */
package com.velteza.alvevik.core.utils;

public final class CoreUtils {
    private CoreUtils() {
    }

}
