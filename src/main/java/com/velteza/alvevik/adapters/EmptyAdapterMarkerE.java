/*
 * Declares an empty final class with no fields or methods.
 */
package com.velteza.alvevik.adapters;

public final class EmptyAdapterMarkerE {}
