/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.velteza.alvevik.ui.activities;

public final class UnusedMarker {
}
