/*
 * Declares an empty model type with no fields, methods or state.
 */
package com.velteza.alvevik.data.model;

public class Direction {
}
