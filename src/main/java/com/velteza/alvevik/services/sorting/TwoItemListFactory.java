package com.velteza.alvevik.services.sorting;


import java.util.List;

/**
 * Wraps two values, here the created-time range, into a List.
 */
public final class TwoItemListFactory {

    // Builds a list holding the two given values
     public static List of(Object value1, Object value2) {
        return List.of(value1, value2);
    }
}
