/*
 * Declares an empty class with no fields or methods.
 */
package com.velteza.alvevik.views;

public class MapHelper {
}
