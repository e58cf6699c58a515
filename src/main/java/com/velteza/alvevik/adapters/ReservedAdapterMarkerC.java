/*
 * Declares a final class whose body is empty, holding no members.
 */
package com.velteza.alvevik.adapters;

public final class ReservedAdapterMarkerC {
}
