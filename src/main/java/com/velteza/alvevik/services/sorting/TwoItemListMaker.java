package com.velteza.alvevik.services.sorting;

import androidx.camera.core.S_2;

import java.util.List;

/**
 * Wraps two values, here the updated-time range, into a List.
 */
public final class TwoItemListMaker {

    // Builds a list holding the two given values
     public static List of(Object value1, Object value2) {
        return S_2.a(new Object[]{value1, value2});
    }
}
